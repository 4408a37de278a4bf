/*
 * OneSignal extender service that turns an incoming push into a VideoStoreItem recommendation on
 * TV layouts. It parses the push's additional data into a Payload and fetches details
 * synchronously through the app's CloudService. It copies those details into the item and passes
 * it to NotificationHelper.addRecommendation. Asset payloads use asset details, with series
 * metadata for episodes; every other action is treated as an EPG programme.
 */
package at.rallevex.android.multiscreen.notifications;

import at.rallevex.android.multiscreen.XploreTVApplication;

import app.notifications.NotificationHelper;
import app.cloud.CloudService;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;
import d.g.DeviceUtils;

import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.VideoStoreItem;

public class NotificationDataService extends NotificationExtenderService {

    public static final String CLASS_NAME = NotificationDataService.class.getCanonicalName();

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult message) {
        XploreTVApplication application = (XploreTVApplication) getApplication();
        CloudService cloudService = application.getDataManager();
        Payload payload = NotificationHelper.payloadFromJson(message.payload.additionalData);
        // Nothing is looked up or added when the payload cannot be parsed or DeviceUtils.useTvLayout(this) is false.
        if (payload == null || !DeviceUtils.useTvLayout(this)) {
            return false;
        }
        VideoStoreItem item = new VideoStoreItem();
        if (payload.action.equals("actionOpenAssetDetails")) {
            Asset asset = cloudService.getAssetDetails(payload.assetReferenceId).execute();
            item.setOriginalTitle(asset.getOriginalTitle());
            item.setReferenceID(asset.getReferenceID());
            item.setParentReferenceID(asset.getSeasonReferenceId());
            item.setPosterLandscape(asset.getPosterLandscape());
            item.setPosterPortrait(asset.getPosterPortrait());
            item.setType(asset.getType());
            // The short description is built from the push's own title and body, not from asset
            // text; a title "New episode" and body "Watch now" give "New episode - Watch now".
            item.setDescriptionShort(message.payload.title + " - " + message.payload.body);
            if (asset.getType().equals("episode")) { // If episode, get the series and replace metadata
                // Episodes keep their own reference and season ids but take the series' original
                // title and series reference id.
                Asset series = cloudService.getAssetDetails(asset.getSeriesReferenceId()).execute();
                item.setOriginalTitle(series.getOriginalTitle());
                item.setSeriesReferenceID(series.getSeriesReferenceId());
            }
            NotificationHelper.addRecommendation(application.getBaseContext(), item);
        } else {
            // Any action other than asset details reaches this branch, so the channel and EPG ids
            // come from the payload's comma-split EPG value.
            Emission emission = cloudService.getEpgDetails(payload.channelReferenceId, payload.epgReferenceId).execute();
            item.setDescriptionShort(emission.getTitle());
            item.setOriginalTitle(emission.getOriginalTitle());
            item.setReferenceID(emission.getReferenceID());
            item.setChannelReferenceId(emission.getChannelReferenceID());
            item.setPosterLandscape(emission.getImagePath());
            VideoStoreItem.Type type = VideoStoreItem.Type.EPG;
            item.setType("EPG");
            NotificationHelper.addRecommendation(application.getBaseContext(), item);
        }
        // Returning false here and on the early exit leaves OneSignal to show the push as a normal
        // notification; the recommendation is added alongside it.
        return false;
    }

}
