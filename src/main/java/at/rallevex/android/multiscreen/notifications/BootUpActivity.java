/*
 * Broadcast receiver that calls NotificationHelper.showRebootRecommendations for every intent it
 * receives. The intent's action is not checked, so any broadcast it is registered for triggers it.
 */
package at.rallevex.android.multiscreen.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notifications.NotificationHelper;

public class BootUpActivity extends BroadcastReceiver {

    public static final String CLASS_NAME = BootUpActivity.class.getCanonicalName();

    @Override
    public void onReceive(final Context context, Intent intent) {
        NotificationHelper.showRebootRecommendations(context);
    }

}
