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
 * Asks the server whether an item may play. Returns true only when the response is non-empty and
 * is not one of the four known status strings; that response is then treated as a token.
 */
public class ConcurrencyChecker extends ConcurrencyController {
    public Context context;
    public CloudService service;

    public ConcurrencyChecker(Context context2) {
        this.context = context2;
        this.service = ((XploreTVApplication) context2.getApplicationContext()).getDataManager();
    }

    @Override
    public boolean checkConcurrency(PlayerItem playerItem, String str, String str2) {
        CastControlsActivity castControlsActivity;
        // Both requests in this method use blocking execute(), so it runs off the main thread.
        // This is why every dialog is posted with runOnUiThread.
        this.service.ppvApi.removeConcurrency(CastManager.getInstance().getDeviceName(), "20", 5).execute();
        // For PPV channel items the item itself is changed: the old contentCode moves to imageUrl
        // and the current emission's ID becomes contentCode. If no emission is current, the item
        // stays as it is.
        if (playerItem.drmLicenseUrl.equals("PPV") && (playerItem instanceof ChannelPlayerItem)) {
            Emission currentEmission = ChannelGuide.getInstance().getCurrentEmission(((ChannelPlayerItem) playerItem).channel.getEpgList());
            if (currentEmission != null) {
                playerItem.imageUrl = playerItem.contentCode;
                playerItem.contentCode = currentEmission.getReferenceID();
            }
        }
        CloudService cloudService = this.service;
        String str3 = playerItem.contentCode;
        String str4 = playerItem.drmLicenseUrl;
        String sessionId = CastManager.getInstance().getDeviceName();
        DeviceService deviceService = cloudService.ppvApi;
        String str5 = (String) new ValueRequest<>("CheckConcurrencyV440", deviceService.restApi, deviceService.contentParams(str3, str4, null, sessionId, "20"), String.class).execute();
        // c maps the response: DRM_UNAVAILABLE 0, MAX_SESSIONS_OCCURRED 1, REPLAY_NOT_AVAILABLE 2,
        // NOT_AUTHORIZED 3, anything else -1.
        int c = -1;
        if (CastManager.getInstance().castSession != null) {
            castControlsActivity = CastManager.getInstance().castSession.controlsActivity;
        } else {
            castControlsActivity = null;
        }
        // A missing or empty response shows the generic error dialog and returns false.
        if (TextChecks.hasText(str5)) {
            switch (str5) {
                case "MAX_SESSIONS_OCCURRED":
                    c = 1;
                    break;
                case "NOT_AUTHORIZED":
                    c = 3;
                    break;
                case "DRM_UNAVAILABLE":
                    c = 0;
                    break;
                case "REPLAY_NOT_AVAILABLE":
                    c = 2;
                    break;
                default:
                    break;
            }
            if (c != 0) {
                if (c == 1 || c == 2) {
                    Context context2 = this.context;
                    // No dialog is shown when context is null or its activity is finishing;
                    // otherwise context must be an Activity.
                    if (context2 != null && !((Activity) context2).isFinishing()) {
                        if (TextChecks.isSame(str5, "MAX_SESSIONS_OCCURRED")) {
                            ((Activity) this.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The dialog goes to the cast controls screen when one exists,
                                    // otherwise to the checker's own context.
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
                } else if (c != 3) {
                    // Any response not in the list is stored as authToken when the controller is a
                    // CastPlayer.
                    BasePlayerController basePlayerController = this.playerController;
                    if (basePlayerController != null && (basePlayerController instanceof CastPlayer)) {
                        ((CastPlayer) basePlayerController).authToken = str5;
                    }
                    return true;
                } else if (this.context instanceof Activity) {
                    CastManager instance = CastManager.getInstance();
                    Context context3 = this.context;
                    // NOT_AUTHORIZED starts a cast login with pendingItemUpdate set, but only when
                    // context is an Activity; the check still returns false.
                    instance.pendingItemUpdate = true;
                    instance.loginToCast((Activity) context3);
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
    public void removeConcurrency(String str, String str2, int i) {
        // Releases asynchronously, unlike the blocking release at the start of checkConcurrency;
        // str and str2 are not used.
        this.service.ppvApi.removeConcurrency(CastManager.getInstance().getDeviceName(), "20", i).executeAsync(null);
    }
}
