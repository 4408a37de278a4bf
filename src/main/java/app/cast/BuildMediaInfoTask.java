/*
 * Builds a Cast MediaInfo for the item held by a PrepareTask, loads it on the session's remote
 * media client, then marks the CastPlayer as PREPARED. run reads the context, item and auth token
 * through prepareTask.castPlayer. buildMediaInfo assembles title metadata, an optional image, and
 * a JSON customData object of operator, customer, session-ping, item, schedule and language
 * fields. PrepareTask posts this task to the main looper once its concurrency check passes, so run
 * executes on the main thread. The PREPARED state is set even when there is no remote media client
 * and nothing is loaded.
 */
package app.cast;

import android.content.Context;
import android.net.Uri;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.player.item.ChannelPlayerItem;
import at.rallevex.android.multiscreen.player.item.EmissionPlayerItem;

import app.cast.controls.CastManager;
import app.epg3.ChannelGuide;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;

import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.player.item.PlayerItem;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the PrepareTask. Every input, including castPlayer.authToken, is read when run
 * executes, not when the task is constructed.
 */
public class BuildMediaInfoTask implements Runnable {
    public final PrepareTask prepareTask;

    public BuildMediaInfoTask(PrepareTask prepareTask) {
        this.prepareTask = prepareTask;
    }
    @Override
    public void run() {
        // The MediaInfo is built before the client is checked, so the custom data is assembled
        // even when no load follows.
        MediaInfo mediaInfo = buildMediaInfo(prepareTask.castPlayer.context, prepareTask.item, prepareTask.castPlayer.authToken);
        RemoteMediaClient remoteMediaClient = prepareTask.castPlayer.sessionHolder.getRemoteMediaClient();
        if (remoteMediaClient != null) {
            // A streamUrl of exactly "live" loads with play position -1L. Any other value starts
            // at the item's duration. streamUrl must be non-null, because equals is called on it.
            if (prepareTask.item.streamUrl.equals("live")) {
                remoteMediaClient.load(mediaInfo, new MediaLoadOptions.Builder().setAutoplay(true).setPlayPosition(-1L).setPlaybackRate(1.0).build());
            } else {
                // duration is read as seconds. For example, 90 becomes 90000 ms, the unit
                // setPlayPosition takes.
                long position = TimeUnit.SECONDS.toMillis(prepareTask.item.duration);
                remoteMediaClient.load(mediaInfo, new MediaLoadOptions.Builder().setAutoplay(true).setPlayPosition(position).setPlaybackRate(1.0).build());
            }
        }
        // This is reached on both branches and also when remoteMediaClient is null.
        prepareTask.castPlayer.setState("PREPARED", "NONE");
    }
    /**
     * Returns a MediaInfo whose content id is item.thumbnailUrl. CastPlayer.refreshCurrentItem
     * compares this same field with the remote content id. A JSONException while filling
     * customData is swallowed, so the result may carry only the keys written before the failure.
     */
    private MediaInfo buildMediaInfo(Context context, PlayerItem item, String authToken) {
        // Media type 1 is MediaMetadata.MEDIA_TYPE_MOVIE in the Cast SDK.
        MediaMetadata movieMetadata = new MediaMetadata(1);
        String title = item.title;
        movieMetadata.putString(MediaMetadata.KEY_TITLE, title);

        JSONObject customData = new JSONObject();
        try {
            customData.put("operatorReferenceId", OperatorConfig.getOperatorReferenceId());
            customData.put("suboperatorReferenceId", OperatorConfig.suboperatorReferenceId);
            customData.put("deviceSerial", CastManager.getInstance().getDeviceName());
            customData.put("customerReferenceId", Customer.getInstance().getReferenceID());
            // Both settings are looked up by keys held in string resources, with null as the
            // default. When the lookup yields null, org.json's put drops the name rather than
            // storing a null value.
            customData.put("sessionKeepAlivePingUrl", OperatorConfig.getStringSetting(context.getString(R.string.setting_session_ping_url), null));
            customData.put("sessionKeepAlivePingInterval", OperatorConfig.getIntegerSetting(context.getString(R.string.setting_session_ping_interval), null));
            customData.put("itemReferenceId", item.contentCode);
            customData.put("itemType", item.drmLicenseUrl);
            customData.put("itemTitle", item.title);
            customData.put("itemDescription", item.language);
            customData.put("itemThumbnailURL", item.category);
            customData.put("backgroundImage", item.genre);
            // The flag is sent as the string "false", not as a JSON boolean.
            customData.put("autoPlayNextStream", Boolean.toString(false));
            customData.put("nextStreamWarningText", ConfigProperties.getProperty("binge_watching.message"));
            customData.put("auth_token", authToken);

            Emission emission;
            // Zero in both fields means no schedule was found. The receiver gets 0 for startTime
            // and endTime in that case.
            long startTime = 0;
            long endTime = 0;

            // Times are taken only when the item is an EmissionPlayerItem whose emission exists
            // and has both a start and an end date. If either date is missing, both fields stay 0.
            if (item instanceof EmissionPlayerItem && (emission = ((EmissionPlayerItem) item).emission) != null && emission.getTimeStart() != null && emission.getTimeEnd() != null) {
                startTime = emission.getTimeStart().getTime();
                endTime = emission.getTimeEnd().getTime();
            }

            // Pay-per-view channel items use the emission the channel guide reports as current.
            // Since this runs after the emission check above, its times win whenever both are
            // present.
            if (item.streamUrl.equals("ppv") && item instanceof ChannelPlayerItem) {
                ChannelPlayerItem channelPlayerItem = (ChannelPlayerItem) item;
                emission = ChannelGuide.getInstance().getCurrentEmission(channelPlayerItem.channel.getEpgList());
                if (emission != null && emission.getTimeStart() != null && emission.getTimeEnd() != null) {
                    startTime = emission.getTimeStart().getTime();
                    endTime = emission.getTimeEnd().getTime();
                }
            }

            // Values are epoch milliseconds from Date.getTime. For example, a start of 1000
            // seconds after the epoch is sent as 1000000.
            customData.put("startTime", startTime);
            customData.put("endTime", endTime);

            // Prefers CastManager's preferredLanguage, then the customer's language code in
            // three-letter form (e.g. "en" becomes "eng"). getISO3Language throws
            // MissingResourceException when no such code exists, and language then stays empty.
            String language = "";
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(CastManager.getInstance().preferredLanguage)) {
                language = CastManager.getInstance().preferredLanguage;
            } else if (org.apache.commons.lang3.StringUtils.isNotEmpty(Customer.getInstance().getLanguageCode())) {
                Locale customerLocale = new Locale(Customer.getInstance().getLanguageCode());
                try {
                    language = customerLocale.getISO3Language();
                } catch (MissingResourceException e) {
                    e.printStackTrace();
                }
            }
            // The key is written even when no language was found, in which case it holds an empty
            // string.
            customData.put("itemLanguageCode", language);
        } catch (JSONException e) {
            // IGNORED
        }

        // The image is added only for a non-empty value. Width and height are given as 0, so no
        // size is sent with it.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(item.mediaType)) {
            WebImage image = new WebImage(Uri.parse(item.mediaType), 0, 0);
            movieMetadata.addImage(image);
        }

        String contentId = item.thumbnailUrl;
        // The content type is fixed to the Smooth Streaming manifest type, and the stream type is
        // STREAM_TYPE_NONE, whatever the item. The metadata and customData built above are
        // attached here.
        MediaInfo mediaInfo = new MediaInfo.Builder(contentId)
            .setContentType("application/vnd.ms-sstr+xml")
            .setStreamType(MediaInfo.STREAM_TYPE_NONE)
            .setMetadata(movieMetadata)
            .setCustomData(customData)
            .build();

        return mediaInfo;
    }
}
