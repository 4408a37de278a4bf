/*
 * Builds one TV recommendation notification from the public fields the caller sets first: texts,
 * payload, poster URL, card size and list position. The poster is fetched through ImageRequest as
 * a bitmap, blocking the calling thread. Tapping the notification opens TvDetailsActivity on the
 * payload's item, with its parent stack beneath it.
 */
package app.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.notifications.Payload;
import at.rallevex.android.multiscreen.tvstarinski.details.TvDetailsActivity;

import app.image.ImageRequest;
import app.ui.helpers.AppUiUtils;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;

import java.io.IOException;

@SuppressWarnings("MissingPermission")
public class RecommendationNotification {

    public String description;
    public String title;
    public Payload payload;
    public String posterUrl;
    /**
     * Index in the recommendation list; it sets the priority and the pending-intent request code.
     */
    public int position;
    public int width;
    public int height;

    public Notification buildNotification(Context context) throws IOException {
        ImageRequest imageRequestBuilder = new ImageRequest(context);
        imageRequestBuilder.imageUrl = posterUrl;
        imageRequestBuilder.scaleType = ImageView.ScaleType.FIT_CENTER;
        imageRequestBuilder.width = width;
        imageRequestBuilder.height = height;

        Bitmap largeIcon = null;

        // Any load failure leaves largeIcon null, and the notification is built without a poster.
        try {
            // load the poster synchronously
            RequestBuilder<Bitmap> bitmapRequest = imageRequestBuilder.asBitmap();
            int targetWidth = imageRequestBuilder.width;
            int targetHeight = imageRequestBuilder.height;
            FutureTarget<Bitmap> target = bitmapRequest.submit(targetWidth, targetHeight);
            largeIcon = target.get();
        } catch (Exception e){

        }

        // assemble the main content intent (open when tapped)
        Intent detailsIntent = new Intent(context, TvDetailsActivity.class);
        detailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        if (payload.action.equals("actionOpenAssetDetails")) {
            // The reference id is appended to the action, and Intent.filterEquals compares
            // actions, so different items get distinct pending intents.
            detailsIntent.setAction("com.tv.za.van.ACTION_OPEN_ASSET_NOTIFICATION=" + payload.assetReferenceId);
            detailsIntent.putExtra("referenceID", payload.assetReferenceId);
        } else {
            detailsIntent.setAction("com.tv.za.van.ACTION_OPEN_EPG_NOTIFICATION=" + payload.epgReferenceId);
            detailsIntent.putExtra("referenceID", payload.epgReferenceId);
            detailsIntent.putExtra("channelReferenceID", payload.channelReferenceId);
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // The parent stack of TvDetailsActivity goes below the details intent, so back navigation
        // leaves through its declared parent.
        stackBuilder.addParentStack(TvDetailsActivity.class);
        stackBuilder.addNextIntent(detailsIntent);

        Notification notification = null;

        // Below Lollipop no notification is built and null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Priority falls with position: PRIORITY_MAX is 2, so positions 0 to 4 give priorities
            // 2 down to -2.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setContentTitle(title)
                    .setContentText(description)
                    .setColor(AppUiUtils.getColor("colour_shape_1").intValue())
                    .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                    .setLargeIcon(largeIcon)
                    .setPriority(NotificationCompat.PRIORITY_MAX - position)
                    .setContentIntent(stackBuilder.getPendingIntent(position, PendingIntent.FLAG_UPDATE_CURRENT));

            builder.setSmallIcon(R.drawable.notification_icon);

            NotificationCompat.Style bigPictureStyle = new NotificationCompat.BigPictureStyle(builder);

            notification = bigPictureStyle.build();
        }
        return notification;
    }
}
