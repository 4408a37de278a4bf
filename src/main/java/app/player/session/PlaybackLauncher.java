/*
 * Starts playback of channels, assets and emissions, either on a connected cast device or locally
 * after resolving the stream's redirect. Each entry point first runs the 3G-restriction and
 * geoblocking checks, which show a dialog and stop the flow when playback is not allowed. Local
 * playback goes through resolveStreamAndPlay, whose StreamResolveTask loads the item into the
 * activity's player and reports whether a keep-alive should run. Pay-per-view channels instead
 * fetch the current emission's details asynchronously, and PpvPurchaseCallback decides from the
 * purchase state whether to play. The activity field, set by each entry point, is shared with that
 * callback.
 */
package app.player.session;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import at.rallevex.android.multiscreen.XploreTVApplication;
import at.rallevex.android.multiscreen.player.item.AssetPlayerItem;
import at.rallevex.android.multiscreen.player.item.ChannelPlayerItem;
import at.rallevex.android.multiscreen.player.item.EmissionPlayerItem;
import at.rallevex.android.multiscreen.ui.player.PlayerActivity;

import app.callback.AbstractCallback;
import app.cast.controls.CastManager;
import d.a.a.a.DialogHelper;
import app.drm.check.VOPlayerAdapter;
import app.epg3.ChannelGuide;
import app.locale.ConfigProperties;
import app.player.core.BasePlayerController;
import app.player.info.PlayerItemFactory;
import app.dialog.ErrorActivity;
import app.ui.helpers.AppUiUtils;
import app.ui.skin.SkinnedActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;
import d.g.DeviceUtils;

import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.player.item.ConvivaPlayerItem;
import hr.cs.aviion.player.item.PlayerItem;
import hr.cs.aviion.player.model.PlayerAudioTrack;

import java.lang.ref.WeakReference;

public class PlaybackLauncher {
    /**
     * Overwritten on every startChannelPlayback or startPlayback call; PpvPurchaseCallback reads
     * whatever value it holds when its result arrives.
     */
    public Activity activity;

    public void startChannelPlayback(PlayerItem playerItem, FragmentActivity activity) {
        this.activity = activity;

        // Each check shows its own dialog when it fails, so nothing more is shown here.
        if (!check3gRestriction(activity) || !checkGeoblocking(activity))
            return;

        Channel channel = ChannelGuide.getInstance().getChannelById(playerItem.contentCode);
        // A channel the guide does not know, or one without a streaming URL or with streaming
        // disabled, returns silently with no dialog.
        if (channel == null || !org.apache.commons.lang3.StringUtils.isNotEmpty(channel.getStreamingURL())
            || !channel.getEnabledStreaming()) {
            return;
        }

        // Becomes true only in the wifi-only branch when wifi is connected, or in the unrestricted
        // branch when any connection exists.
        boolean reproduceContent = false;

        if (channel.getDisabledOnWifi()) {
            // Channels disabled on wifi are not started from here
            if ((!channel.getDisabledOn3G()) && (!DeviceUtils.isMobileConnected(this.activity))) {
                // An error shows only when the channel is also allowed on 3G and the device has no
                // mobile connection; in every case of this branch reproduceContent stays false.
                showErrorDialog(this.activity, "error.3gonly.title", "error.3gonly.message");
            }
        } else if (channel.getDisabledOn3G()) {
            // Wifi-only channel: a device on mobile data alone gets the wifi-only error. With the
            // flags disabledOnWifi false and disabledOn3G true, a wifi connection plays the
            // channel.
            if (!DeviceUtils.isWifiConnected(this.activity)) {
                showErrorDialog(this.activity, "error.wifionly.title", "error.wifionly.message");
            } else
                reproduceContent = true;
        } else {
            // Neither restriction set: any connection type plays, and with none the no-internet
            // error is shown.
            if ((DeviceUtils.isWifiConnected(this.activity)) || DeviceUtils.isMobileConnected(this.activity))
                reproduceContent = true;
            else {
                showErrorDialog(this.activity, "error.nointernet.title", "error.nointernet.message");
            }
        }

        if (reproduceContent) {
            // Non-PPV channels play at once, while PPV channels need the purchase check below.
            if (!channel.getIsPPVChannel()) {
                if (CastManager.getInstance().isConnected()) {
                    ChannelPlayerItem item1 = PlayerItemFactory.createChromecastChannelItem(activity, channel);
                    switchToChannel(item1, activity);
                } else {
                    // Passes the caller's playerItem, not the channel found in the guide, to local
                    // playback.
                    resolveStreamAndPlay(activity, playerItem);
                }
            } else {
                // With no current emission, or no Application, nothing happens and no dialog is
                // shown.
                Emission currentChannelEmission = ChannelGuide.getInstance().getCurrentEmission(channel.getEpgList());

                if (currentChannelEmission != null) {
                    if (activity.getApplication() != null) {
                        ((XploreTVApplication) activity.getApplication()).getDataManager()
                            .getEpgDetails(channel.getReferenceID(), currentChannelEmission.getReferenceID())
                            .enqueue(new PpvPurchaseCallback());
                    }
                }
            }
        }
    }

    /**
     * Moves playback to the cast device. When called from the player screen, it hands over the
     * current audio language, or the device's ISO3 language if no track is selected, and closes
     * that screen; from any other activity, preferredLanguage is left as it was.
     */
    public final void switchToChannel(ChannelPlayerItem channelItem, FragmentActivity activity) {
        Object lastTrack = null;
        if (activity instanceof PlayerActivity) {
            VOPlayerAdapter controller = ((PlayerActivity) activity).getVOPlayerController();
            if (controller != null && controller.getAudioTrack() != null) {
                lastTrack = controller.getAudioTrack();
            }
            CastManager.getInstance().preferredLanguage = (lastTrack != null) ? ((PlayerAudioTrack) lastTrack).language : AppUiUtils.getIso3Language();
            activity.finish();
        }

        // Runs after finish(), which only requests the activity's close, so the cast starts
        // whichever screen called this.
        CastManager.getInstance().play(channelItem, null);
    }

    public void startPlayback(PlayerItem playerItem, FragmentActivity activity) {
        this.activity = activity;

        if (!check3gRestriction(activity) || !checkGeoblocking(activity))
            return;

        // While casting, only asset and emission items are rebuilt for the cast device; any other
        // item type does nothing in this branch.
        if (CastManager.getInstance().isConnected()) {

            if (playerItem instanceof AssetPlayerItem) {
                Asset asset = ((AssetPlayerItem)playerItem).asset;
                PlayerItem assetItem = PlayerItemFactory.createAssetItem(activity, asset);
                // The cast copy of an asset uses the asset's Chromecast file in thumbnailUrl, the
                // field StreamResolveTask resolves for local playback.
                assetItem.thumbnailUrl = asset.getFilenameChromecast();

                Object lastTrack = null;
                if (activity instanceof PlayerActivity) {
                    VOPlayerAdapter controller = ((PlayerActivity) activity).getVOPlayerController();
                    if (controller != null && controller.getAudioTrack() != null) {
                        lastTrack = controller.getAudioTrack();
                    }

                    CastManager.getInstance().preferredLanguage =
                        ((lastTrack != null) ? ((PlayerAudioTrack) lastTrack).language : AppUiUtils.getIso3Language());

                    activity.finish();
                }

                CastManager.getInstance().play(assetItem, null);
            } else if (playerItem instanceof EmissionPlayerItem) {
                Emission emission = ((EmissionPlayerItem)playerItem).emission;
                // The false flag is passed to the factory as given; its meaning is not shown here.
                EmissionPlayerItem emissionItem = PlayerItemFactory.createEmissionItemForPlayback(activity, emission, false);

                Object lastTrack = null;
                if (activity instanceof PlayerActivity) {
                    VOPlayerAdapter controller = ((PlayerActivity) activity).getVOPlayerController();
                    if (controller != null && controller.getAudioTrack() != null) {
                        lastTrack = controller.getAudioTrack();
                    }

                    CastManager.getInstance().preferredLanguage =
                        ((lastTrack != null) ? ((PlayerAudioTrack) lastTrack).language : AppUiUtils.getIso3Language());

                    activity.finish();
                }

                CastManager.getInstance().play(emissionItem, null);
            }
        } else {
            resolveStreamAndPlay(activity, playerItem);
        }
    }

    /**
     * Carries the current audio track over only for a start-over reload on the player screen,
     * marked by item.streamUrl equal to startOver. Every other case starts with no preset track.
     */
    public final void resolveStreamAndPlay(Activity activity, PlayerItem item) {
        PlayerAudioTrack lastTrack = null;
        if (activity instanceof PlayerActivity) {
            PlayerActivity playerActivity = (PlayerActivity) activity;
            VOPlayerAdapter controller = playerActivity.getVOPlayerController();

            if (controller != null && item != null) {
                String contentId = item.streamUrl;
                if (contentId != null && contentId.equals("startOver")) {
                    lastTrack = playerActivity.getVOPlayerController().getAudioTrack();
                }
            }
        } else if (activity instanceof ErrorActivity) {
            // No audio track is carried over from this screen
        }

        // Runs the redirect lookup off the UI thread; the item is loaded into the player only when
        // the result arrives.
        new StreamResolveTask(activity, item, lastTrack).execute();
    }

    public final boolean checkGeoblocking(Activity activity) {
        // The return value is only this customer flag; whether the dialog is shown depends on the
        // activity, not on the result.
        boolean canReproduce = Customer.getInstance().getEnabledPlayByGeoblockingRule();

        if (!canReproduce) {
            if (activity != null && !activity.isFinishing()) {
                // Only a live SkinnedActivity gets the dialog; in other cases playback is refused
                // without any message.
                if (activity instanceof SkinnedActivity) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new SkinnedAlertBuilder((SkinnedActivity)activity)
                        .setTitle(ConfigProperties.getProperty("error.geoblocking.title"))
                        .setMessage(ConfigProperties.getProperty("error.geoblocking.message"))
                        .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                    builder.show();
                }
            }
        }

        return canReproduce;
    }

    public final boolean check3gRestriction(Activity activity) {
        // Blocks playback only when the device instance is barred from 3G and is on a mobile
        // connection right now; a barred device on wifi passes.
        boolean disabledOn3g = Customer.getInstance().getDeviceInstanceDisabledOn3g();

        if (disabledOn3g && DeviceUtils.isMobileConnected(activity)) {
            if (activity != null && !activity.isFinishing()) {
                if (activity instanceof SkinnedActivity) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new SkinnedAlertBuilder((SkinnedActivity) activity)
                        .setTitle(ConfigProperties.getProperty("reproduction.disabled_on_3g.error.title"))
                        .setMessage(ConfigProperties.getProperty("reproduction.disabled_on_3g.error.message"))
                        .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    builder.show();
                }
            }

            return false;
        }

        return true;
    }

    /**
     * The activity must be a SkinnedActivity, since it is cast without a check. Title and message
     * are property keys resolved through ConfigProperties.
     */
    public final void showErrorDialog(Activity activity, String title, String message) {
        androidx.appcompat.app.AlertDialog.Builder builder = new SkinnedAlertBuilder((SkinnedActivity)activity)
            .setTitle(ConfigProperties.getProperty(title))
            .setMessage(ConfigProperties.getProperty(message));

        DialogHelper.showWithButton("common.button.ok", builder, null);
    }

    /**
     * Resolves the item's thumbnailUrl through RedirectResolver and then loads the item into the
     * host's player. The context is held weakly, and when it has been collected the result is
     * dropped.
     */
    public static class StreamResolveTask extends RedirectResolver {
        public WeakReference<Context> contextRef;
        public PlayerItem item;
        public PlayerAudioTrack audioTrack;

        public StreamResolveTask(Context context, PlayerItem playerItem, PlayerAudioTrack audioTrack) {
            super(playerItem.thumbnailUrl);
            this.contextRef = new WeakReference<Context>(context);
            this.item = playerItem;
            this.audioTrack = audioTrack;
        }

        @Override
        public void onPostExecute(String redirectUrl) {
            Context context = contextRef.get();
            if (context != null) {
                // True only for a real redirect: RedirectResolver returns the same URL on 2xx and
                // an empty string on failure, and a missing Location header fails isNotEmpty. For
                // example, A redirecting to B gives true and a thumbnailUrl of B, while a 2xx from
                // A gives false and leaves A. Items whose streamUrl is radio never get a
                // keep-alive.
                boolean keepAlive = !org.apache.commons.lang3.StringUtils.equals(item.streamUrl, "radio")
                    && !org.apache.commons.lang3.StringUtils.equals(item.thumbnailUrl, redirectUrl) && org.apache.commons.lang3.StringUtils.isNotEmpty(redirectUrl);

                if (keepAlive)
                    item.thumbnailUrl = redirectUrl;

                // Loading, track restore and keep-alive setup happen only when the context
                // implements PlayerHost; otherwise only the thumbnailUrl and tracker updates
                // apply.
                if (context instanceof PlayerHost) {
                    PlayerHost host = (PlayerHost)context;
                    host.getVOPlayerController().load(item);
                    // Set after load, so the track chosen before a start-over reload is applied to
                    // the new stream.
                    if (audioTrack != null)
                        host.getVOPlayerController().setAudioTrack(audioTrack);
                    host.enableKeepAlive(keepAlive, item.thumbnailUrl);
                }

                // Keeps the analytics tracker pointed at the final URL, which is the redirect
                // target when there was one.
                if ((item instanceof ConvivaPlayerItem) && (((ConvivaPlayerItem)item).convivaTracker != null))
                    ((ConvivaPlayerItem)item).convivaTracker.streamUrl = item.thumbnailUrl;
            }
        }
    }

    /**
     * Contract the playing activity implements so StreamResolveTask can load the item and switch
     * the keep-alive on or off.
     */
    public interface PlayerHost {
        public void enableKeepAlive(boolean enabled, String newUrl);
        public BasePlayerController getVOPlayerController();
    }

    /***************************** CALLBACKS ***********************************/

    public class PpvPurchaseCallback extends AbstractCallback {
        /**
         * Marks the emission as bought if it is in the purchased list (matched with contains) or
         * covered by a PPV subscription. It plays only when it is both bought and a PPV event, and
         * otherwise shows the ppv dialog on a live SkinnedActivity.
         */
        @Override
        public void onOkResult(Object result) {
            Emission emission = (Emission) result;

            // A null purchased list counts as not bought, and the subscription check below can
            // still set it to bought.
            if ((ChannelGuide.getInstance().purchasedEmissions != null)
                && (ChannelGuide.getInstance().purchasedEmissions.contains(emission))) {
                emission.setIsBought(Boolean.TRUE);
            } else {
                emission.setIsBought(Boolean.FALSE);
            }

            if (ChannelGuide.getInstance().isPpvSubscribed(emission)) {
                emission.setIsBought(Boolean.TRUE);
            }

            boolean playContent = false;

            if ((emission.getIsBought()) && (emission.getIsPPVEvent())) {
                playContent = true;
            } else {
                playContent = false;
            }

            if (playContent) {
                Channel channel = ChannelGuide.getInstance().getChannelById(emission.getChannelReferenceID());
                // Built for local playback and used only when no cast device is connected.
                ChannelPlayerItem item = PlayerItemFactory.createChannelItem(activity, channel);

                if (CastManager.getInstance().isConnected()) {
                    ChannelPlayerItem item1 = PlayerItemFactory.createChromecastChannelItem(activity, channel);
                    // The activity field is only ever assigned from a FragmentActivity parameter, so this
                    // cast holds for purchases started by this class.
                    switchToChannel(item1, (FragmentActivity) activity);
                } else {
                    // Uses the outer activity field, which may differ from the one that started
                    // the purchase if another playback began in the meantime.
                    resolveStreamAndPlay(activity, item);
                }
            } else {
                if (activity != null && !activity.isFinishing()) {
                    if (activity instanceof SkinnedActivity) {
                        androidx.appcompat.app.AlertDialog.Builder builder = new SkinnedAlertBuilder((SkinnedActivity)activity)
                            .setTitle(ConfigProperties.getProperty("ppv.title"))
                            .setMessage(ConfigProperties.getProperty("ppv.message"))
                            .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DismissDialogListener());
                        builder.show();
                    }
                }
            }
        }
    }
}
