/*
 * Applies a typed channel number, which is one-based, so 5 selects index 4. Only an index inside
 * the list that differs from the current one changes the channel.
 */
package app.tv.epg;

import android.view.View;

public class ChannelSelectRunnable implements Runnable {
    public final LiveTvFragment fragment;

    public ChannelSelectRunnable(LiveTvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int newChannelIndex = fragment.channelNumberInput - 1;
        if (newChannelIndex >= 0 && newChannelIndex < fragment.channels.size() && newChannelIndex != fragment.channelIndex) {
            fragment.changeChannel(newChannelIndex);
        }
        // Runs whether or not the channel changed, hiding the input container and clearing the
        // number for the next entry.
        fragment.binding.emptyContainer.setVisibility(View.GONE);
        fragment.channelNumberInput = 0;
    }
}
