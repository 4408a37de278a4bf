package app.radio.tasks;

import android.view.View;
import at.rallevex.android.multiscreen.tvstarinski.radio.TvRadioActivity;

/**
 * Tunes to the channel whose number the user typed. The number is one-based, while the channel
 * list is zero-based.
 */
public class ChannelSwitchTask implements Runnable {
    public final TvRadioActivity activity;

    public ChannelSwitchTask(TvRadioActivity activity) {
        this.activity = activity;
    }

    // Tunes to the channel number typed by the user, then hides the number view and resets the input.
    @Override
    public void run() {
        // Typing 3 selects index 2. Numbers outside 1..channels.size() do nothing, and so does the
        // channel already playing.
        if (activity.typedNumber - 1 >= 0 && activity.typedNumber - 1 < activity.channels.size()) {
            if (activity.typedNumber - 1 != activity.currentIndex) {
                activity.tuneToChannel(activity.typedNumber - 1);
            }
        }
        activity.binding.channelNumberView.setVisibility(View.GONE);
        activity.typedNumber = 0;
    }
}
