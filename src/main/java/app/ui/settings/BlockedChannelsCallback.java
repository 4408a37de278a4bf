/*
 * Handles the server's reply to saving the blocked-channel list. On success it closes the progress
 * dialog, puts the activity's blockedReferenceIds into the shared ChannelGuide instance and
 * finishes the screen. On error it closes the dialog and shows the no-internet dialog only when
 * the cause is an unknown host.
 */
package app.ui.settings;

import at.rallevex.android.multiscreen.ui.settings.SettingsBlockedChannelsActivity;

import app.callback.Callback;
import app.epg3.ChannelGuide;

import hr.cs.aviion.core.async.listener.CloudServiceException;

import java.net.UnknownHostException;

public class BlockedChannelsCallback implements Callback {

    public final SettingsBlockedChannelsActivity activity;

    public BlockedChannelsCallback(SettingsBlockedChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOkResult(Object result) {
        Boolean r = (Boolean) result;
        activity.dismissDialog();

        // This overwrites the guide's favouriteChannelIds with the activity's list before
        // finish(), so later readers of the shared guide see it.
        ChannelGuide.getInstance().favouriteChannelIds = activity.blockedReferenceIds;
        activity.finish();
    }

    @Override
    public void onError(CloudServiceException error) {
        activity.dismissDialog();

        // Other failure causes only close the dialog and leave the screen open with no message.
        if (error.getCause() instanceof UnknownHostException) {
            activity.showNoInternetDialog();
        }
    }
}
