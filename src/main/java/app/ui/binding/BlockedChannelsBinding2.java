/*
 * Holds direct references to the views of the tv_settings_blocked_channels_fragment layout: two
 * TvRecyclerView lists, a title and an empty-state message. This abstract class only stores the
 * views handed to its constructor, and callers obtain a concrete instance through inflate.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.tv.common.TvRecyclerView;

public abstract class BlockedChannelsBinding2 extends ViewDataBinding {
    public final TvRecyclerView blockedList;
    public final TextView titleView;
    public final TvRecyclerView channelList;
    public final TextView emptyMessage;

    public BlockedChannelsBinding2(Object bindingComponent, View root_, int localFieldCount, TvRecyclerView blockedList, TextView titleView, TvRecyclerView channelList, TextView emptyMessage) {
        super(bindingComponent, root_, localFieldCount);
        this.blockedList = blockedList;
        this.titleView = titleView;
        this.channelList = channelList;
        this.emptyMessage = emptyMessage;
    }

    /**
     * Inflates the layout through ViewDataBinding.inflateInternal with the default binding
     * component; attachToRoot decides whether the new view is added to root.
     */
    public static BlockedChannelsBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BlockedChannelsBinding2>inflateInternal(inflater, R.layout.tv_settings_blocked_channels_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
