/*
 * Opens the channel at the guide's current index when the cast controls screen has an item whose
 * stream label is set and is not "live".
 */
package app.cast.controls;

import android.view.View;

import app.epg3.ChannelGuide;

import at.rallevex.android.multiscreen.ui.cast.CastControlsActivity;

import hr.cs.aviion.core.model.Channel;

public class ChannelClickListener implements View.OnClickListener {

    public final CastControlsActivity activity;

    public ChannelClickListener(CastControlsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentItem == null || activity.currentItem.streamUrl == null || activity.currentItem.streamUrl.equals("live")) {
            return;
        }

        // The index comes from shared guide state rather than the clicked view, and mainChannels
        // must hold an entry at that index.
        int index = ChannelGuide.getInstance().currentChannelIndex;
        Channel currentChannel = ChannelGuide.getInstance().mainChannels.get(index);
        if (currentChannel != null) {
            activity.openChannel(currentChannel);
        }
    }
}
