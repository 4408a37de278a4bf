package app.notifications;

import android.content.Context;
import android.util.Log;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import at.rallevex.android.multiscreen.notifications.Payload;

/**
 * Holds the context given at construction as a strong reference.
 */
public class ContextListener implements OneSignal.NotificationReceivedHandler {

    public Context context;
    public Payload lastPayload;

    public ContextListener(Context context) {
        this.context = context;
    }

    // The recommendation itself is stored by NotificationDataService; here the payload is kept
    // for the running app.
    @Override
    public void notificationReceived(OSNotification notification) {
        lastPayload = NotificationHelper.payloadFromJson(notification.payload.additionalData);
        Log.d("ContextListener", "Push received: " + lastPayload);
    }

}
