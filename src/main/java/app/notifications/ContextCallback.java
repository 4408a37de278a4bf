package app.notifications;

import android.content.Context;
import android.content.Intent;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import at.rallevex.android.multiscreen.notifications.Payload;
import at.rallevex.android.multiscreen.tvstarinski.details.TvDetailsActivity;

/**
 * Holds the context given at construction as a strong reference.
 */
public class ContextCallback implements OneSignal.NotificationOpenedHandler {

    public Context context;

    public ContextCallback(Context context) {
        this.context = context;
    }

    // Opens the details of the item the push names, with the extras the recommendation card uses.
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        Payload payload = NotificationHelper.payloadFromJson(result.notification.payload.additionalData);
        if (payload == null || payload.action == null) {
            return;
        }
        Intent intent = new Intent(context, TvDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (payload.action.equals("actionOpenAssetDetails")) {
            intent.putExtra("referenceID", payload.assetReferenceId);
        } else {
            intent.putExtra("referenceID", payload.epgReferenceId);
            intent.putExtra("channelReferenceID", payload.channelReferenceId);
        }
        context.startActivity(intent);
    }

}
