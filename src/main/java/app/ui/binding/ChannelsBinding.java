/*
 * Holds the views of the fragment_channels layout as final fields: two RecyclerView lists and a
 * close ImageView. inflate creates the concrete binding instance from that layout resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

public abstract class ChannelsBinding extends ViewDataBinding {
    public final RecyclerView channelList;
    public final RecyclerView secondaryList;
    public final ImageView closeButton;

    public ChannelsBinding(Object bindingComponent, View root_, int localFieldCount, RecyclerView channelList, RecyclerView secondaryList, ImageView closeButton) {
        super(bindingComponent, root_, localFieldCount);
        this.channelList = channelList;
        this.secondaryList = secondaryList;
        this.closeButton = closeButton;
    }

    /**
     * Inflates through inflateInternal with the default component and casts the result;
     * attachToRoot controls whether the view is added to root.
     */
    public static ChannelsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ChannelsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_channels, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
