package app.tv.epg;

import app.locale.SelectableAdapter;

/**
 * Posted task that moves input focus to the item view of the channel row it was created for.
 */
public class ChannelFocusRunnable implements Runnable {

    public final SelectableAdapter.BindingViewHolder holder;

    public ChannelFocusRunnable(ChannelAdapter adapter, SelectableAdapter.BindingViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.itemView.requestFocus();
    }
}
