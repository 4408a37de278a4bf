/*
 * Handles the expand button on landscape channel rows. When the EPG list is hidden and its close
 * button is not mid-animation, the tapped channel is scrolled to and the player is asked to open
 * its EPG list. Otherwise, including a hidden list whose button is still animating, a row other
 * than the first visible one is scrolled to and opened the same way. Tapping the first visible row
 * passes null as the fragment's channel.
 */
package app.epg.list;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import at.rallevex.android.multiscreen.ui.channels.ChannelsFragment;
import at.rallevex.android.multiscreen.ui.player.LivePlayerClickListener;

import hr.cs.aviion.core.model.Channel;

public class ChannelExpandClickListener implements View.OnClickListener {

    public final ChannelAdapter adapter;

    public final ChannelAdapter.ChannelViewHolder holder;

    public ChannelExpandClickListener(ChannelAdapter adapter,
                                      ChannelAdapter.ChannelViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.getAdapterPosition() < 0) {
            return;
        }
        EpgListFragment fragment = adapter.fragment;
        if (fragment != null) {
            Channel item;
            if (!fragment.isEpgVisible()) {
                // The close button counts as animating only while its animation has started and
                // not yet ended; an absent or finished animation lets the open go ahead.
                ChannelsFragment channelsFragment = adapter.fragment;
                // Open the EPG list unless the animation is still running
                if (!(channelsFragment.binding.closeButton.getAnimation() != null
                        && channelsFragment.binding.closeButton.getAnimation().hasStarted()
                        && !channelsFragment.binding.closeButton.getAnimation().hasEnded())) {
                    item = (Channel) adapter.items.get(holder.getAdapterPosition());
                    adapter.recyclerView.smoothScrollToPosition(holder.getAdapterPosition());
                    ((LivePlayerClickListener) adapter.recyclerView.getContext()).onOpenEpgList(item, holder.getAdapterPosition());
                    return;
                }
            }
            // The cast assumes a LinearLayoutManager. Without any layout manager, the code goes
            // straight to clearing the channel.
            if (adapter.recyclerView.getLayoutManager() != null
                    && ((LinearLayoutManager) adapter.recyclerView.getLayoutManager()).findFirstVisibleItemPosition() != holder.getAdapterPosition()) {
                item = (Channel) adapter.items.get(holder.getAdapterPosition());
                adapter.recyclerView.smoothScrollToPosition(holder.getAdapterPosition());
                ((LivePlayerClickListener) adapter.recyclerView.getContext()).onOpenEpgList(item, holder.getAdapterPosition());
                return;
            }
        }
        // Reached when the tapped row is already the first visible one, or when no layout manager
        // is set.
        if (fragment != null) {
            fragment.setChannel(null);
        }
    }
}
