/*
 * Keeps a list of up to five recent recommendation items in default shared preferences as Gson
 * JSON and posts them as TV recommendation notifications, one per item, with its list position as
 * the notification id. addRecommendation writes the list and loadRecommendations reads it.
 * showRebootRecommendations reads it and builds each notification through
 * RecommendationNotification. The class also shows and clears the ongoing radio notification,
 * which uses a fixed channel and id 101.
 */
package app.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.notifications.Payload;
import at.rallevex.android.multiscreen.ui.player.radio.RadioPlayerActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import d.g.DeviceUtils;

import hr.cs.aviion.core.model.VideoStoreItem;
import app.locale.ConfigProperties;
import app.ui.helpers.AppUiUtils;
import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHelper {

    public static void showRebootRecommendations(Context context) {
        // Recommendations are shown only when DeviceUtils.useTvLayout is true for this context.
        if (!DeviceUtils.useTvLayout(context))
            return;

        // Nothing is posted when the preference has never been written, since loadRecommendations
        // then returns null.
        ArrayList<VideoStoreItem> recommendations = NotificationHelper.loadRecommendations(context);
        if (recommendations == null) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = null;
        // The position is the notification id, so posting again replaces earlier notifications at
        // the same index; RecommendationNotification also uses it for priority and the
        // pending-intent request code.
        int position = 0;
        for (VideoStoreItem videoStoreItem : recommendations) {
            RecommendationNotification recommendationNotification = new RecommendationNotification();
            recommendationNotification.position = position;

            try {
                // EPG items use the landscape poster and the series card width and show
                // descriptionShort as the title; asset items swap title and description, and use
                // the portrait poster and the movie card width.
                if (videoStoreItem.getType().equals(VideoStoreItem.Type.EPG)) {
                    // EPG item
                    recommendationNotification.payload = new Payload(videoStoreItem.getChannelReferenceId(), videoStoreItem.getReferenceID());
                    recommendationNotification.title = videoStoreItem.getDescriptionShort();
                    recommendationNotification.description = videoStoreItem.getOriginalTitle();
                    recommendationNotification.posterUrl = videoStoreItem.getPosterLandscape();

                    recommendationNotification.width = context.getResources().getDimensionPixelOffset(R.dimen.tv_promo_card_series_width);
                    recommendationNotification.height = context.getResources().getDimensionPixelOffset(R.dimen.tv_promo_card_height);
                    notification = recommendationNotification.buildNotification(context);
                } else {
                    // asset item
                    recommendationNotification.payload = new Payload(videoStoreItem.getReferenceID());
                    recommendationNotification.description = videoStoreItem.getDescriptionShort();
                    recommendationNotification.title = videoStoreItem.getOriginalTitle();
                    recommendationNotification.posterUrl = videoStoreItem.getPosterPortrait();

                    recommendationNotification.width = context.getResources().getDimensionPixelOffset(R.dimen.tv_promo_card_movie_width);
                    recommendationNotification.height = context.getResources().getDimensionPixelOffset(R.dimen.tv_promo_card_height);
                    notification = recommendationNotification.buildNotification(context);
                }
            } catch (IOException e) {
                notification = null;
            }

            // buildNotification also returns null below Lollipop, so nothing is posted there.
            if (notification != null) {
                notificationManager.notify(position, notification);
            }

            position++;
        }
    }

    /**
     * Returns null when the key is absent, because Gson returns null for null JSON input;
     * otherwise it returns the list in stored order.
     */
    public static ArrayList<VideoStoreItem> loadRecommendations(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("recommendations_preferences", null);
        Type type = new TypeToken<ArrayList<VideoStoreItem>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * A JSONException from the Payload constructor becomes null, which callers treat as nothing to
     * open.
     */
    public static Payload payloadFromJson(JSONObject jsonObject) {
        try {
            return new Payload(jsonObject);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Puts a new item at the front and keeps at most five, e.g. [A,B,C,D,E] plus F gives
     * [F,A,B,C,D]. An item already present, by equals, leaves the order unchanged; either way the
     * list is saved again and returned.
     */
    public static ArrayList<VideoStoreItem> addRecommendation(Context context, VideoStoreItem item) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        ArrayList<VideoStoreItem> recommendationList = NotificationHelper.loadRecommendations(context);

        if (recommendationList == null) {
            recommendationList = new ArrayList<>();
        }

        if (!recommendationList.contains(item)) {
            ArrayList<VideoStoreItem> marked = new ArrayList<>();
            marked.addAll(recommendationList);

            recommendationList = new ArrayList<>();
            recommendationList.add(item); // put the item on the top
            // i counts items in the new list, starting at 1 for the new item, so at most four old
            // items are copied.
            int i = 1;
            for (VideoStoreItem i_item : marked) {
                if (i < 5) { // keep at most 5 items in total
                    recommendationList.add(i_item);
                    i++;
                    continue;
                }
                break;
            }
        }

        Gson gson = new Gson();
        String json = gson.toJson(recommendationList);
        editor.putString("recommendations_preferences", json);
        editor.apply();

        return recommendationList;
    }

    public static void showRadioNotification(Context context, String channelName) {
        String channelId = "com.tv.za.van.NOTIFICATION_RADIO";

        // The notification removes itself after 1500 ms, is ongoing so the user cannot dismiss it
        // meanwhile, and shows no time.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.notification_icon)
                .setColor(AppUiUtils.getColor("highlight_primary"))
                .setContentTitle(channelName)
                .setTimeoutAfter(1500)
                .setContentText(StringUtils.capitalize(ConfigProperties.getProperty("home.menu.radio")))
                .setShowWhen(false)
                .setOngoing(true);

        Intent intent = new Intent(context, RadioPlayerActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, updating its extras
        // on each call.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // From Android O a channel is required; it is registered on each call with sound and
            // vibration off and private lock-screen visibility.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationChannel notificationChannel = null;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationChannel = new NotificationChannel(channelId, "Radio", NotificationManager.IMPORTANCE_DEFAULT);
                    notificationChannel.setSound(null, null);
                    notificationChannel.enableVibration(false);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                }
                manager.createNotificationChannel(notificationChannel);
            }
            // 101 is the id of the radio notification
            manager.notify(101, builder.build());
        }
    }

    public static void clearRadioNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is deleted as well, so the next showRadioNotification registers it
                // again.
                manager.deleteNotificationChannel("com.tv.za.van.NOTIFICATION_RADIO");
            }
            manager.cancel(101);
        }
    }

}
