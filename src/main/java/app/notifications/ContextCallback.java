/*
 * Opens the matching details screen when the user taps a OneSignal push notification. The push's
 * additional data is turned into a Payload by NotificationHelper.payloadFromJson, and
 * DeviceUtils.useTvLayout picks TvDetailsActivity or DetailsActivity.
 */
package app.notifications;

import android.content.Context;
import android.content.Intent;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import at.rallevex.android.multiscreen.notifications.Payload;
import at.rallevex.android.multiscreen.tvstarinski.details.TvDetailsActivity;
import at.rallevex.android.multiscreen.ui.details.DetailsActivity;

import d.g.DeviceUtils;

public class ContextCallback implements OneSignal.NotificationOpenedHandler {

    public Context context;

    public ContextCallback(Context context) {
        this.context = context;
    }

    // Opens the details screen of the interface in use on the item the push names, with the action
    // and extras the recommendation card uses.
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        Payload payload = NotificationHelper.payloadFromJson(result.notification.payload.additionalData);
        // Unparseable data or a payload without an action opens nothing.
        if (payload == null || payload.action == null) {
            return;
        }
        Intent intent = new Intent(context, DeviceUtils.useTvLayout(context) ? TvDetailsActivity.class : DetailsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the stored context need not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Every action other than actionOpenAssetDetails is treated as an EPG item, which also
        // passes the channel reference id.
        if (payload.action.equals("actionOpenAssetDetails")) {
            intent.setAction("com.tv.za.van.ACTION_OPEN_ASSET_NOTIFICATION");
            intent.putExtra("referenceID", payload.assetReferenceId);
        } else {
            intent.setAction("com.tv.za.van.ACTION_OPEN_EPG_NOTIFICATION");
            intent.putExtra("referenceID", payload.epgReferenceId);
            intent.putExtra("channelReferenceID", payload.channelReferenceId);
        }
        context.startActivity(intent);
    }

}
