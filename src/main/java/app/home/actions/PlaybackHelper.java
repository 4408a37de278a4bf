/*
 * Gates and starts playback of player items and live channels. playItem and playChannel first
 * check the customer's 3G restriction and geoblocking, and playChannel adds per-channel network
 * rules and, for PPV channels, an asynchronous purchase check. Approved items go to startPlayback,
 * which runs PlaybackStartTask to resolve the URL and load the item into the activity's player.
 * The activity field set by the play methods is shared with PpvPurchaseListener, which runs later.
 */
package app.home.actions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import app.cloud.CloudService;
import app.callback.AbstractCallback;
import app.drm.check.VOPlayerAdapter;
import app.epg3.ChannelGuide;
import app.locale.ConfigProperties;
import app.player.session.RedirectResolver;
import app.player.info.PlayerItemFactory;
import app.ui.skin.SkinnedActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import at.rallevex.android.multiscreen.XploreTVApplication;
import at.rallevex.android.multiscreen.player.item.ChannelPlayerItem;
import at.rallevex.android.multiscreen.tvstarinski.live.TvLiveTVActivity;

import androidx.fragment.app.FragmentActivity;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.player.item.ConvivaPlayerItem;
import hr.cs.aviion.player.item.PlayerItem;
import hr.cs.aviion.player.model.PlayerAudioTrack;

import org.apache.commons.lang3.StringUtils;

import d.g.DeviceUtils;
import d.a.a.a.DialogHelper;

import java.lang.ref.WeakReference;

public class PlaybackHelper {
    /**
     * Set on every play call and read by PpvPurchaseListener when the EPG details reply arrives,
     * so it holds the activity of the latest call.
     */
    public Activity activity;

    /**
     * Returns true when the customer flag allows play. Otherwise it returns false, and shows an
     * alert only for a live SkinnedActivity; other activities get false with no message.
     */
    public final boolean checkGeoblocking(final Activity activity) {
        if (Customer.getInstance().getEnabledPlayByGeoblockingRule()) {
            return true;
        }

        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof SkinnedActivity) {
                new SkinnedAlertBuilder((SkinnedActivity) activity)
                        .setTitle(ConfigProperties.getProperty("error.geoblocking.title"))
                        .setMessage(ConfigProperties.getProperty("error.geoblocking.message"))
                        .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        }
        return false;
    }

    /**
     * Returns false only when the customer is disabled on 3G and the device is on a mobile
     * connection; the alert has the same activity conditions as geoblocking.
     */
    public final boolean check3gRestriction(final Activity activity) {
        if (Customer.getInstance().getDeviceInstanceDisabledOn3g() && DeviceUtils.isMobileConnected(activity)) {
            if (activity != null && !activity.isFinishing()) {
                if (activity instanceof SkinnedActivity) {
                    new SkinnedAlertBuilder((SkinnedActivity) activity)
                            .setTitle(ConfigProperties.getProperty("reproduction.disabled_on_3g.error.title"))
                            .setMessage(ConfigProperties.getProperty("reproduction.disabled_on_3g.error.message"))
                            .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public void playItem(PlayerItem playerItem, Activity activity) {
        this.activity = activity;

        // The 3G check runs before geoblocking and each failure returns at once, so at most one
        // alert appears per attempt.
        if (!check3gRestriction(activity)) {
            return;
        }

        if (!checkGeoblocking(activity)) {
            return;
        }

        startPlayback(activity, playerItem);
    }


    public void playChannel(PlayerItem playerItem, FragmentActivity activity) {
        this.activity = activity;

        if (!check3gRestriction(activity)) {
            return;
        }

        if (!checkGeoblocking(activity)) {
            return;
        }

        // The item's contentCode is used as the channel ID. An unknown channel, an empty streaming
        // URL or disabled streaming ends the call silently, with no dialog.
        Channel channel = ChannelGuide.getInstance().getChannelById(playerItem.contentCode);

        if (channel != null && StringUtils.isNotEmpty(channel.getStreamingURL()) && channel.getEnabledStreaming()) {
            boolean proceedTuning = false;
            // Rules: disabled on Wi-Fi only means mobile data is required; disabled on 3G only
            // means Wi-Fi is required; neither flag accepts either connection. Both flags set
            // gives neither playback nor a dialog. Example: a 3G-disabled channel on mobile data
            // shows the Wi-Fi-only error.
            if (channel.getDisabledOnWifi()) {
                //2G/3G only
                if (!channel.getDisabledOn3G()) {
                    if (DeviceUtils.isMobileConnected(activity)) {
                        //OK
                        proceedTuning = true;
                    } else {
                        showErrorDialog(activity, "error.3gonly.title", "error.3gonly.message");
                    }
                }
            } else {
                //WiFi allowed
                if (channel.getDisabledOn3G()) {
                    if (DeviceUtils.isWifiConnected(activity)) {
                        //OK
                        proceedTuning = true;
                    } else {
                        //Wi-Fi only
                        showErrorDialog(activity, "error.wifionly.title", "error.wifionly.message");
                    }
                } else if (DeviceUtils.isWifiConnected(activity) || DeviceUtils.isMobileConnected(activity)) {
                    //OK
                    proceedTuning = true;
                } else {
                    //No internet
                    showErrorDialog(activity, "error.nointernet.title", "error.nointernet.message");
                }
            }

            // The item is stored on the application object before playback, including on the PPV
            // path where playback may not follow.
            if (proceedTuning) {
                ((XploreTVApplication) activity.getApplicationContext()).playerItem = playerItem;

                if (!channel.getIsPPVChannel()) {
                    startPlayback(activity, playerItem);
                } else {
                    // PPV playback depends on the emission airing now. With no current emission or
                    // no application object, the call ends with nothing shown.
                    Emission currentEmission = ChannelGuide.getInstance().getCurrentEmission(channel.getEpgList());

                    if (currentEmission != null && activity.getApplication() != null) {
                        XploreTVApplication application = (XploreTVApplication) activity.getApplication();
                        CloudService service = application.getDataManager();

                        String channelRefId = channel.getReferenceID();
                        String emissionRefId = currentEmission.getReferenceID();
                        // The reply is handled by PpvPurchaseListener, which reads the shared
                        // activity field rather than this local argument.
                        service.getEpgDetails(channelRefId, emissionRefId).enqueue(new PpvPurchaseListener());
                    }
                }
            }
        }
    }

    /**
     * The activity must be a SkinnedActivity, since the cast here is unchecked, and the button
     * label is passed as a property key.
     */
    public final void showErrorDialog(Activity activity, String title, String message) {
        DialogHelper.showWithButton("common.button.ok", new SkinnedAlertBuilder((SkinnedActivity) activity)
                .setTitle(ConfigProperties.getProperty(title))
                .setMessage(ConfigProperties.getProperty(message)), null);
    }

    /**
     * Inner class, so it uses the enclosing helper's activity and startPlayback. An emission
     * counts as bought if it is in purchasedEmissions by equals or is covered by a PPV
     * subscription.
     */
    public class PpvPurchaseListener extends AbstractCallback {
        @Override
        public void onOkResult(Object result) {
            Emission emission = (Emission) result;
            boolean emissionIsBought = ChannelGuide.getInstance().purchasedEmissions != null && ChannelGuide.getInstance().purchasedEmissions.contains(emission);
            emission.setIsBought(emissionIsBought);

            if (ChannelGuide.getInstance().isPpvSubscribed(emission)) {
                emission.setIsBought(true);
            }

            // Playback needs both bought and PPV event. It plays a new channel item built from the
            // emission's channel reference, not the original player item.
            if (emission.getIsBought() && emission.getIsPPVEvent()) {
                Channel channel = ChannelGuide.getInstance().getChannelById(emission.getChannelReferenceID());
                ChannelPlayerItem playerItem = PlayerItemFactory.createChannelItem(activity, channel);
                startPlayback(activity, playerItem);
            } else {
                if (activity != null && !activity.isFinishing()) {
                    if (activity instanceof SkinnedActivity) {
                        new SkinnedAlertBuilder((SkinnedActivity) activity)
                                .setTitle(ConfigProperties.getProperty("ppv.title"))
                                .setMessage(ConfigProperties.getProperty("ppv.message"))
                                .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new PpvDialogDismissListener(this)).show();
                    }
                }
            }
        }
    }

    public final void startPlayback(Activity activity, PlayerItem playerItem) {
        PlayerAudioTrack previousAudioTrack = null;

        // On TV live screens with a player, a "startOver" stream keeps the current audio track so
        // the restarted stream can reapply it; every other case passes null.
        if (activity instanceof TvLiveTVActivity) {
            TvLiveTVActivity liveTvActivity = (TvLiveTVActivity) activity;

            if (liveTvActivity.playerController != null) {
                if (playerItem != null && playerItem.streamUrl.equals("startOver")) {
                    previousAudioTrack = liveTvActivity.playerController.getAudioTrack();
                }
            }
        }

        new PlaybackStartTask(activity, playerItem, previousAudioTrack).execute();
    }

    /**
     * The context of a PlaybackStartTask must implement this for the resolved item to be loaded;
     * other contexts still get the URL update but no playback.
     */
    public interface PlaybackHost {
        VOPlayerAdapter getVOPlayerController();

        void enableKeepAlive(boolean isUrlChanged, String url);
    }

    /**
     * Holds the context weakly so a destroyed activity can be collected while the task runs; if it
     * is gone, onPostExecute does nothing.
     */
    public static class PlaybackStartTask extends RedirectResolver {
        public WeakReference<Context> contextRef;
        public PlayerItem item;
        public PlayerAudioTrack audioTrack;

        public PlaybackStartTask(final Context context, PlayerItem item, PlayerAudioTrack audioTrack) {
            super(item.thumbnailUrl);

            this.contextRef = new WeakReference<>(context);
            this.item = item;
            this.audioTrack = audioTrack;
        }

        @Override
        public void onPostExecute(String result) {
            String url = result;
            boolean isUrlChanged = false;
            Context context = contextRef.get();

            if (context != null) {
                // The resolved URL replaces thumbnailUrl only when it is non-empty, differs from
                // the current value and the stream is not "radio"; isUrlChanged records this for
                // enableKeepAlive.
                if (!StringUtils.equals(item.streamUrl, "radio") && !StringUtils.equals(item.thumbnailUrl, url) && StringUtils.isNotEmpty(url)) {
                    item.thumbnailUrl = url;
                    isUrlChanged = true;
                }

                if (context instanceof PlaybackHost) {
                    PlaybackHost controller = (PlaybackHost) context;
                    // The item is loaded before the saved audio track is set, then keep-alive
                    // starts with the final URL.
                    controller.getVOPlayerController().load(item);

                    if (audioTrack != null) {
                        controller.getVOPlayerController().setAudioTrack(audioTrack);
                    }

                    controller.enableKeepAlive(isUrlChanged, item.thumbnailUrl);
                }

                if (item instanceof ConvivaPlayerItem) {
                    ConvivaPlayerItem convivaPlayerItem = (ConvivaPlayerItem) item;

                    // The tracker is given the final URL after any replacement above.
                    if (convivaPlayerItem.convivaTracker != null) {
                        convivaPlayerItem.convivaTracker.streamUrl = item.thumbnailUrl;
                    }
                }
            }
        }
    }
}
