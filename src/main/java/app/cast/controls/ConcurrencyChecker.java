/*
 * Asks the backend whether a playback session may start for an item on the cast player.
 * checkConcurrency first releases the device's previous session and waits for that to finish. It
 * then points PPV channel items at the emission airing now, sends a CheckConcurrencyV440 request
 * and maps the string reply to a result code. Only a non-empty reply that is none of the four
 * known words lets playback go ahead, and that reply becomes the CastPlayer's auth token. Known
 * error replies show a dialog on the UI thread or start a cast login. Both requests use the
 * CastManager device name as session id.
 */
package app.cast.controls;

import android.app.Activity;
import android.content.Context;

import app.cast.CastPlayer;
import app.cloud.CloudService;
import app.epg3.ChannelGuide;
import app.locale.ConfigProperties;
import app.network.rest.request.ValueRequest;
import app.player.core.BasePlayerController;
import app.player.core.ConcurrencyController;
import app.service.parse.DeviceService;
import app.ui.skin.SkinnedActivity;
import app.text.TextChecks;
import at.rallevex.android.multiscreen.XploreTVApplication;
import at.rallevex.android.multiscreen.player.item.ChannelPlayerItem;
import at.rallevex.android.multiscreen.ui.cast.CastControlsActivity;

import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.player.item.PlayerItem;

/**
 * playerController, read in checkConcurrency, is inherited from ConcurrencyController.
 */
public class ConcurrencyChecker extends ConcurrencyController {
    /**
     * Cast to Activity for every dialog and UI-thread post, so it must be an Activity on those
     * paths.
     */
    public Context context;
    /**
     * Taken from the application's data manager in the constructor; its ppvApi carries both the
     * release and the check requests.
     */
    public CloudService service;

    public ConcurrencyChecker(Context context) {
        this.context = context;
        // The application context must be an XploreTVApplication, or this cast throws
        // ClassCastException.
        this.service = ((XploreTVApplication) context.getApplicationContext()).getDataManager();
    }

    @Override
    public boolean checkConcurrency(PlayerItem playerItem, String deviceId, String customerUUID) {
        CastControlsActivity castControlsActivity;
        // Releases this device's earlier session with status 5 before the check and waits for the
        // call to finish.
        this.service.ppvApi.removeConcurrency(CastManager.getInstance().getDeviceName(), "20", 5).execute();
        // Only a PPV channel item is checked against the emission airing now. drmLicenseUrl must
        // not be null, or equals throws here.
        if (playerItem.drmLicenseUrl.equals("PPV") && (playerItem instanceof ChannelPlayerItem)) {
            Emission currentEmission = ChannelGuide.getInstance().getCurrentEmission(((ChannelPlayerItem) playerItem).channel.getEpgList());
            if (currentEmission != null) {
                // Both fields of the passed item are changed in place. For example, contentCode
                // "C" moves into imageUrl, and contentCode becomes the emission's reference ID.
                playerItem.imageUrl = playerItem.contentCode;
                playerItem.contentCode = currentEmission.getReferenceID();
            }
        }
        CloudService cloudService = this.service;
        String contentCode = playerItem.contentCode;
        String drmLicenseUrl = playerItem.drmLicenseUrl;
        String sessionId = CastManager.getInstance().getDeviceName();
        DeviceService deviceService = cloudService.ppvApi;
        // The reply is read as a plain String, and its text alone chooses the outcome below.
        String response = (String) new ValueRequest<>("CheckConcurrencyV440", deviceService.restApi, deviceService.contentParams(contentCode, drmLicenseUrl, null, sessionId, "20"), String.class).execute();
        // resultCode maps the response: DRM_UNAVAILABLE 0, MAX_SESSIONS_OCCURRED 1, REPLAY_NOT_AVAILABLE 2,
        // NOT_AUTHORIZED 3, anything else -1.
        int resultCode = -1;
        // Dialogs go to the cast session's controls activity when a session exists; with no
        // session, castControlsActivity stays null and they use context.
        if (CastManager.getInstance().castSession != null) {
            castControlsActivity = CastManager.getInstance().castSession.controlsActivity;
        } else {
            castControlsActivity = null;
        }
        // An empty or missing reply shows the generic error dialog and returns false.
        if (TextChecks.hasText(response)) {
            switch (response) {
                case "MAX_SESSIONS_OCCURRED":
                    resultCode = 1;
                    break;
                case "NOT_AUTHORIZED":
                    resultCode = 3;
                    break;
                case "DRM_UNAVAILABLE":
                    resultCode = 0;
                    break;
                case "REPLAY_NOT_AVAILABLE":
                    resultCode = 2;
                    break;
                default:
                    break;
            }
            // Code 0 (DRM_UNAVAILABLE) falls to the else branch below, which also shows the
            // generic error dialog.
            if (resultCode != 0) {
                if (resultCode == 1 || resultCode == 2) {
                    Context dialogContext = this.context;
                    // If context is null or its activity is finishing, codes 1 and 2 show nothing
                    // and return false.
                    if (dialogContext != null && !((Activity) dialogContext).isFinishing()) {
                        // Chooses between the two dialogs: code 1 gets the concurrent-session
                        // error, and code 2 gets the no-replay warning.
                        if (TextChecks.isSame(response, "MAX_SESSIONS_OCCURRED")) {
                            ((Activity) this.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Without a controls activity, context is cast to
                                    // SkinnedActivity, so it must be one in that case.
                                    CastManager.getInstance().showDialog(castControlsActivity == null ? (SkinnedActivity) context : castControlsActivity, ConfigProperties.getProperty("error.general.title"), ConfigProperties.getProperty("error.concurent_session"));
                                }
                            });
                        } else {
                            ((Activity) this.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CastManager.getInstance().showDialog(castControlsActivity == null ? (SkinnedActivity) context : castControlsActivity, ConfigProperties.getProperty("common.warning"), ConfigProperties.getProperty("npvr.no_replay"));
                                }
                            });
                        }
                    }
                } else if (resultCode != 3) {
                    // Code -1 path: the reply is stored as authToken only when the inherited
                    // controller is a CastPlayer, but true is returned either way.
                    BasePlayerController basePlayerController = this.playerController;
                    if (basePlayerController != null && (basePlayerController instanceof CastPlayer)) {
                        ((CastPlayer) basePlayerController).authToken = response;
                    }
                    return true;
                } else if (this.context instanceof Activity) {
                    CastManager instance = CastManager.getInstance();
                    Context loginContext = this.context;
                    instance.pendingItemUpdate = true;
                    instance.loginToCast((Activity) loginContext);
                }
            } else {
                ((Activity) this.context).runOnUiThread(new ErrorDialogRunnable(this, castControlsActivity));
            }
        } else {
            ((Activity) this.context).runOnUiThread(new ErrorDialogRunnable(this, castControlsActivity));
        }
        return false;
    }

    @Override
    public void removeConcurrency(String deviceId, String customerUUID, int stopContentStatus) {
        // Releases asynchronously, unlike the blocking release at the start of checkConcurrency;
        // deviceId and customerUUID are not used.
        this.service.ppvApi.removeConcurrency(CastManager.getInstance().getDeviceName(), "20", stopContentStatus).executeAsync(null);
    }
}
