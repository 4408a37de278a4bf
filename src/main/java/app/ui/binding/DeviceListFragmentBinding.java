/*
 * Exposes the single TvRecyclerView of the device list settings fragment and creates the binding
 * by inflating tv_settings_device_list_fragment. The constructor only stores the list, and inflate
 * passes the parent and the attach flag straight to the library's inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.tv.common.TvRecyclerView;

public abstract class DeviceListFragmentBinding extends ViewDataBinding {
    public final TvRecyclerView deviceList;

    /**
     * localFieldCount is passed through to ViewDataBinding unchanged, and the list is kept as the
     * only view field.
     */
    public DeviceListFragmentBinding(Object bindingComponent, View root, int localFieldCount,
                                     TvRecyclerView deviceList) {
        super(bindingComponent, root, localFieldCount);
        this.deviceList = deviceList;
    }

    /**
     * Inflates tv_settings_device_list_fragment with androidx.databinding.DataBindingUtil.getDefaultComponent() as the component. addToRoot
     * controls whether the root is attached to viewGroup.
     */
    public static DeviceListFragmentBinding inflate(LayoutInflater layoutInflater,
                                                    ViewGroup viewGroup, boolean addToRoot) {
        return inflateInternal(layoutInflater,
                R.layout.tv_settings_device_list_fragment, viewGroup, addToRoot,
                androidx.databinding.DataBindingUtil.getDefaultComponent()
        );
    }
}
