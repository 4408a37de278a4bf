/*
 * Service used only to clear the radio notification through NotificationHelper when the user
 * removes the app's task; onBind returns null, so it cannot be bound.
 */
package at.rallevex.android.multiscreen.notifications;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.notifications.NotificationHelper;

public class AppGuardianService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        NotificationHelper.clearRadioNotification(getApplicationContext());
    }
}
