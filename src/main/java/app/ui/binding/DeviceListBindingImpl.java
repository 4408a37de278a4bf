/*
 * Binds the device list layout, whose only binding work is to paint the root frame with a theme
 * colour; the recycler view is found by id and handed to the superclass untouched. Construction
 * maps two views, registers the binding on the root and schedules one styling pass through
 * invalidateAll. executeBindings carries out that pass once and then does nothing until the next
 * invalidateAll.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;
import app.ui.binding.DeviceListFragmentBinding;
import hr.cs.aviion.core.tv.common.TvRecyclerView;

public class DeviceListBindingImpl extends DeviceListFragmentBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 is the recycler view found by id; slot 0, the root frame, is found by its binding
        // tag.
        sViewsWithIds.put(R.id.settings_device_list, 1);
    }
    public final FrameLayout containerLayout;
    public long dirtyFlags;

    public DeviceListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private DeviceListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TvRecyclerView) bindings[1]);
        dirtyFlags = -1L;
        containerLayout = (FrameLayout) bindings[0];
        // The tag was only needed by mapBindings to locate the frame, so it is cleared here.
        containerLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            // The flags are read and cleared together under the lock, so a concurrent
            // invalidateAll is kept for the next pass.
            dirtyFlags = 0;
        }
        if ((flags & 0x1L) != 0) {
            // Runs only when bit 1 was set, that is on the first pass after construction or after
            // an invalidateAll; a new ColorDrawable is built on each such pass.
            containerLayout.setBackground(new ColorDrawable(AppUiUtils.getThemeColor("colour_shape_3")));
        }
    }

}
