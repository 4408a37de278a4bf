/*
 * Checks with the backend whether another playback session is allowed and manages the session
 * ping. checkConcurrency blocks on its requests, starts pinging with operator settings when the
 * backend answers with error code 0, and otherwise posts an alert to the UI thread through
 * runOnUiThread. removeConcurrency releases the session asynchronously and stops pinging. Pinging
 * uses the inherited startPinging and stopPinging.
 */
package at.rallevex.android.multiscreen.ui.player;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.XploreTVApplication;
import at.rallevex.android.multiscreen.player.item.ChannelPlayerItem;

import app.cloud.CloudService;
import app.dialog.ErrorActivity;
import app.epg3.ChannelGuide;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.network.rest.request.ObjectRequest;
import app.player.core.ConcurrencyController;
import app.service.parse.DeviceService;
import app.service.parse.GenericResponseParser;
import app.ui.skin.SkinnedActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.GenericResponse;
import hr.cs.aviion.player.item.PlayerItem;

public class ConcurrencyControllerImpl extends ConcurrencyController {

    public Activity activity;
    public CloudService cloudService;

    public ConcurrencyControllerImpl(Activity activity) {

        this.activity = activity;
        // The activity's application must be an XploreTVApplication, or the cast throws.
        cloudService = ((XploreTVApplication) activity.getApplication()).getDataManager();
    }

    @Override
    public boolean checkConcurrency(PlayerItem playerItem, String mediaUrl, String context) {

        boolean canPlay;

        // Runs synchronously and its result is discarded.
        cloudService.getPurchaseStatus(5).execute();

        final GenericResponse stringGenericResponse;

        // Any earlier ping stops whether or not this check succeeds; it starts again only when
        // playback is allowed.
        stopPinging();

        // for PPV channels, the current emission's id is used as content code
        if (playerItem instanceof ChannelPlayerItem) {

            String drmUrl = playerItem.drmLicenseUrl;
            if (drmUrl != null && drmUrl.equals("PPV")) {

                Emission emission = ChannelGuide.getInstance().getCurrentEmission(((ChannelPlayerItem) playerItem).channel.getEpgList());

                if (emission != null) {

                    // The channel's own content code is moved to imageUrl and replaced by the
                    // emission's reference id, so the request below uses the emission; with no
                    // current emission the item is left unchanged.
                    playerItem.imageUrl = playerItem.contentCode;
                    playerItem.contentCode = emission.getReferenceID();
                }
            }
        }

        DeviceService deviceService = cloudService.ppvApi;
        // Runs synchronously with the item's content code and DRM URL, which for a PPV channel is
        // the literal "PPV".
        stringGenericResponse = (GenericResponse) new ObjectRequest<>("CheckConcurrencyGeneral", deviceService.restApi,
                deviceService.contentParams(playerItem.contentCode, playerItem.drmLicenseUrl, null, null, null),
                GenericResponse.class, new GenericResponseParser(deviceService), true).execute();

        // Only error code 0 allows playback; a null response counts as refused.
        if (stringGenericResponse != null && stringGenericResponse.getErrorCode() == 0) {
            canPlay = true;
        } else {
            canPlay = false;
        }

        if (!canPlay) {

            // With no activity or one that is finishing, no dialog is shown, but false is still
            // returned.
            if (activity != null && !activity.isFinishing()) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Activities that are not SkinnedActivity get no dialog at all.
                        if (activity instanceof SkinnedActivity) {
                            SkinnedAlertBuilder builder = new SkinnedAlertBuilder((SkinnedActivity)activity);

                            boolean closeActivity = true;

                            // Code 602 shows a no-replay warning and keeps the activity open; any
                            // other code, or a null response, shows the concurrent-session error
                            // and closes the activity on OK.
                            if (stringGenericResponse != null && stringGenericResponse.getErrorCode() == 602) {

                                closeActivity = false;
                                builder.setTitle(ConfigProperties.getProperty("common.warning"));
                                builder.setMessage(ConfigProperties.getProperty("npvr.no_replay"));

                            } else {

                                builder.setTitle(ConfigProperties.getProperty("error.general.title"));
                                builder.setMessage(ConfigProperties.getProperty("error.concurent_session"));
                            }

                            if (activity instanceof ErrorActivity) {
                                // Over an ErrorActivity the alert blurs the background.
                                builder.blurBackground = true;
                            }

                            builder.setPositiveButton(ConfigProperties.getProperty("common.button.ok"), positiveButtonListener(closeActivity));

                            builder.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                    // However the dialog closes, a PlayerActivity gets its
                                    // progress bar hidden.
                                    if (activity instanceof PlayerActivity) {
                                        ((PlayerActivity)activity).setProgressBar(View.GONE);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }

        if (canPlay) {

            // The ping URL and interval are looked up by keys from string resources, with "" and 0
            // when the operator has no value.
            startPinging(OperatorConfig.authToken, OperatorConfig.getOperatorReferenceId(),
                    Customer.getInstance().getReferenceID(),
                    OperatorConfig.getStringSetting(activity.getResources().getString(R.string.setting_session_ping_url), ""),
                    OperatorConfig.getIntegerSetting(activity.getResources().getString(R.string.setting_session_ping_interval), 0));
        }

        return canPlay;
    }

    @Override
    public void removeConcurrency(String mediaUrl, String context, int pos) {

        // Fire-and-forget with no listener; mediaUrl and context are not used, only pos is passed
        // on.
        cloudService.ppvApi.removeConcurrency(null, null, pos).executeAsync(null);
        stopPinging();
    }

    /**
     * The dialog is always dismissed; the activity finishes only when finishActivity is true.
     */
    private DialogInterface.OnClickListener positiveButtonListener(final boolean finishActivity) {

        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                if (finishActivity) {
                    activity.finish();
                }
            }
        };
    }
}
