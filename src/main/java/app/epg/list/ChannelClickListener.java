/*
 * Handles taps on a channel row by looking up the channel at the holder's current adapter position
 * and passing it to the hosting context. A home menu gets only the channel click. A live player
 * gets the click and, when the landscape EPG list is visible, also a request to open that
 * channel's EPG list at this position.
 */
package app.epg.list;

import android.view.View;

import at.rallevex.android.multiscreen.ui.player.LivePlayerClickListener;

import app.home.HomeMenuListener;

import hr.cs.aviion.core.model.Channel;

public class ChannelClickListener implements View.OnClickListener {

    public final ChannelAdapter adapter;

    public final ChannelAdapter.ChannelViewHolder holder;

    public ChannelClickListener(ChannelAdapter adapter,
                                ChannelAdapter.ChannelViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        // RecyclerView reports NO_POSITION (-1) while the holder is not bound to an item, so such
        // a tap is dropped.
        if (position < 0) {
            return;
        }
        Channel channel = (Channel) adapter.items.get(position);
        if (adapter.recyclerView.getContext() instanceof HomeMenuListener) {
            ((HomeMenuListener) adapter.recyclerView.getContext()).onChannelClick(channel);
        } else if (adapter.recyclerView.getContext() instanceof LivePlayerClickListener) {
            ((LivePlayerClickListener) adapter.recyclerView.getContext()).onChannelClick(channel);
            // Open EPG
            if (adapter.fragment != null && adapter.fragment.isEpgVisible()) {
                ((LivePlayerClickListener) adapter.recyclerView.getContext()).onOpenEpgList(channel, holder.getAdapterPosition());
            }
        }
    }
}
