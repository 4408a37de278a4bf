package app.notifications;

import android.content.Context;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

/**
 * Holds the context given at construction as a strong reference.
 */
public class ContextListener implements OneSignal.NotificationReceivedHandler {

    public Context context;

    public ContextListener(Context context) {
        this.context = context;
    }

    // The SDK shows the push and NotificationDataService stores its recommendation.
    @Override
    public void notificationReceived(OSNotification notification) {
    }

}
