/*
 * Acts as the process-wide cast controller: it links the app's player to a Google Cast receiver
 * through a CastPlayer wrapper and JSON messages on a custom namespace. When a session starts, it
 * builds the CastPlayer, registers the message listener, pushes the operator skin and logs the
 * stored customer into the receiver. When the session ends, it unregisters, clears item state and
 * releases the player. play and loadItem copy an item, resolve its thumbnail, then load it at once
 * or set pendingItemUpdate so the receiver's device_newid message loads it later.
 * CastPlayerListener turns player state strings into track lists and bookmark calls, and init must
 * run before getInstance.
 */
package app.cast.controls;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;

import app.callback.AbstractCallback;
import app.callback.Callback;
import app.cast.PlayerEventAdapter;
import app.cloud.CloudService;
import app.dialog.BaseActivity;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.player.session.RedirectResolver;
import app.ui.helpers.AppUiUtils;
import app.ui.skin.SkinnedActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.XploreTVApplication;
import at.rallevex.android.multiscreen.ui.login.LoginActivity;
import at.rallevex.android.multiscreen.ui.login.OperatorSelectionActivity;
import at.rallevex.android.multiscreen.ui.player.PlayerActivity;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.model.VideoStoreItemsResult;
import hr.cs.aviion.player.item.PlayerItem;
import hr.cs.aviion.player.model.PlayerAudioTrack;
import hr.cs.aviion.player.model.PlayerSubtitleTrack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import d.a.a.a.DialogHelper;
import d.g.DeviceUtils;

public class CastManager extends app.cast.CastManager {

    /**
     * Set only by init, and each init call replaces it with a new manager; getInstance throws
     * until it is set.
     */
    public static CastManager instance;

    /**
     * Taken from the application's data manager in init; login, bookmark and series requests all
     * go through it.
     */
    public static CloudService cloudService;

    /**
     * Deep copy of the item last handed to the receiver, or waiting for it; its contentCode and
     * streamUrl label choose which bookmark endpoint saveProgress and the IDLE handler call.
     */
    public PlayerItem currentItem;
    /**
     * Series list that goes with currentItem; play compares its first element's parent reference
     * id with the new list to decide whether the series must be fetched again.
     */
    public ArrayList<VideoStoreItem> currentVideoStoreItems;
    /**
     * Rebuilt from the receiver's media tracks on the first PLAYING after PREPARED, holding one
     * entry per distinct receiver language code.
     */
    public ArrayList<PlayerAudioTrack> audioTracks = new ArrayList<>();
    public ArrayList<PlayerSubtitleTrack> subtitleTracks = new ArrayList<>();

    /**
     * Created in onSessionStarted and released and nulled in onSessionEnded; while it is null,
     * loadItem defers loading through pendingItemUpdate.
     */
    public CastPlayer castSession;

    /**
     * Set from outside; onSessionResumed shows the introduction overlay only when this item exists
     * and is visible.
     */
    public MenuItem castMenuItem;

    /**
     * Removed and rebuilt on every resume, so at most one overlay instance is kept.
     */
    public IntroductoryOverlay introOverlay;

    /**
     * One listener made with the manager, attached to each new CastPlayer and detached before that
     * player is released.
     */
    public CastPlayerListener castListener;

    /**
     * True when a resolved item arrived while no CastPlayer existed; cleared once the item is
     * loaded, either directly or on device_newid.
     */
    public boolean pendingItemUpdate;

    /**
     * ISO 639-2 code filled from AppUiUtils.getIso3Language the first time tracks are rebuilt
     * while it is empty, then kept; an audio track in this language becomes the selected one.
     */
    public String preferredLanguage;

    public CastManager(Application context) {
        super(context);
        castListener = new CastPlayerListener(context);
    }

    public static CastManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("init method was not called.");
        }
        return instance;
    }

    /**
     * The Application must be the app's own application class, because it is cast to reach the
     * data manager; any other class throws ClassCastException.
     */
    public static void init(Application context) {
        instance = new CastManager(context);
        cloudService = ((XploreTVApplication) context).getDataManager();
    }

    @Override
    public void onSessionStarted(Activity activity, CastSession session) {
        castSession = new CastPlayer(activity,
            this, new NoOpListener(), new ConcurrencyChecker(activity));
        castSession.initialize(activity, -1, null, null);
        castSession.addListener(castListener);
        try {
            CastSession currentSession = getCastSession();
            CastMessageListener messageListener = new CastMessageListener();
            AppUiUtils.assertMainThread("Must be called from the main thread.");
            currentSession.setMessageReceivedCallbacks("urn:x-cast:cs.aviion", messageListener);
            sendSkinningUpdate();
            loginToCast(activity);
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onSessionResumed(final Activity activity) {
        if (activity instanceof OperatorSelectionActivity
            || activity instanceof LoginActivity) {
            return;
        }

        if (introOverlay != null) {
            introOverlay.remove();
            introOverlay = null;
        }

        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                if (castMenuItem != null && castMenuItem.isVisible()) {
                    boolean shouldShowIntroduction = castMenuItem.isVisible();
                    // With an action view, the item counts as shown only if its hit rectangle's
                    // centre is positive on both axes; an unmeasured view has rect (0,0,0,0),
                    // centre (0,0), and gets no overlay.
                    if (castMenuItem.getActionView() != null) {
                        Rect location = new Rect();
                        castMenuItem.getActionView().getHitRect(location);

                        // The cast button has not been laid out on screen yet
                        shouldShowIntroduction = location.centerX() > 0 && location.centerY() > 0;
                    }

                    if (shouldShowIntroduction) {
                        IntroductoryOverlay.Builder builder =
                                new IntroductoryOverlay.Builder(activity, castMenuItem);
                        builder.setTitleText(ConfigProperties.getProperty("remote.devices.introduction"));
                        builder.setOverlayColor(R.color.colorBackgroundSecondaryTransparent);
                        builder.setSingleTime();
                        introOverlay = builder.build();

                        // The overlay is built on each resume but shown only while the
                        // cast_introduction_shown preference is false, and the flag is written
                        // right after showing, so the introduction appears once per install.
                        if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("cast_introduction_shown", false)) {
                            introOverlay.show();
                            if (activity != null) {
                                PreferenceManager.getDefaultSharedPreferences(activity)
                                        .edit().putBoolean("cast_introduction_shown", true).apply();
                            }
                        }
                    }
                }
            }
        }, 500);
    }

    @Override
    public void onSessionEnded(Activity activity) {
        try {
            if (getCastSession() != null) {
                CastSession currentSession = getCastSession();
                AppUiUtils.assertMainThread("Must be called from the main thread.");
                currentSession.removeMessageReceivedCallbacks("urn:x-cast:cs.aviion");
            }
            // Runs only if unregistering did not throw; an IOException skips it and goes straight
            // to the printout.
            clearCurrentItem();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (castSession != null) {
            // The shared listener is detached first so it is not left attached to the released
            // player, and it can be attached to the next one.
            castSession.listeners.remove(castListener);
            castSession.release();
            castSession = null;
        }
        activity.invalidateOptionsMenu();
        ((BaseActivity) activity).onCastApplicationDisconnected();
    }

    /**
     * Nulls the item and series list and empties audioTracks; subtitleTracks and pendingItemUpdate
     * keep their values.
     */
    public void clearCurrentItem() {
        if (currentItem != null) {
            currentItem = null;
        }

        if (currentVideoStoreItems != null) {
            currentVideoStoreItems = null;
        }

        if (audioTracks != null) {
            audioTracks.clear();
        }
    }

    /**
     * Ends the session only while it is connected or connecting; false asks the framework not to
     * stop the receiver application.
     */
    public void disconnectIfConnected() {
        if (getCastSession() != null) {
            if (getCastSession().isConnected() || getCastSession().isConnecting()) {
                this.castContext.getSessionManager().endCurrentSession(false);
            }
        }
    }

    /**
     * Both track getters read the CastPlayer's defaults and return null when no player exists.
     */
    public PlayerAudioTrack getSelectedAudioTrack() {
        return castSession != null ? castSession.defaultAudioTrack : null;
    }

    public PlayerSubtitleTrack getSelectedSubtitleTrack() {
        return castSession != null ? castSession.defaultSubtitleTrack : null;
    }

    /**
     * Falls back to PLAYER_STATE_UNKNOWN when there is no remote media client or it has no media
     * status yet.
     */
    public int getPlayerState() {
        return (getRemoteMediaClient() != null 
            && getRemoteMediaClient().getMediaStatus() != null)
                ? getRemoteMediaClient().getMediaStatus().getPlayerState() : MediaStatus.PLAYER_STATE_UNKNOWN;
    }

    /**
     * A negative duration is clamped to 0 on the caller's own item before copying. Nothing is
     * loaded and no state changes when thumbnailUrl is null, because all the work happens in the
     * resolver's completion.
     */
    public final void loadItem(final PlayerItem item, final ArrayList<VideoStoreItem> videoStoreItems) {
        if (item.duration < 0) {
            item.duration = 0;
        }

        // Field-by-field copy taken before the async work; subtitleTracks is assigned by
        // reference, so that list stays shared with the caller's item.
        final PlayerItem copy = new PlayerItem();

        copy.title = item.title;
        copy.description = item.description;
        copy.contentCode = item.contentCode;
        copy.thumbnailUrl = item.thumbnailUrl;
        copy.duration = item.duration;
        copy.startPosition = item.startPosition;
        copy.streamUrl = item.streamUrl;
        copy.drmLicenseUrl = item.drmLicenseUrl;
        copy.live = item.live;
        copy.drmEnabled = item.drmEnabled;
        copy.genre = item.genre;
        copy.mediaType = item.mediaType;
        copy.language = item.language;
        copy.channelName = item.channelName;
        copy.category = item.category;
        copy.session = item.session;
        copy.sessionToken = item.sessionToken;
        copy.subtitleTracks = item.subtitleTracks;

        if (item.thumbnailUrl != null) {
            AsyncTask<Void, Void, String> task = new RedirectResolver(item.thumbnailUrl) {
                @Override
                protected void onPostExecute(String resolvedUrl) {
                    // Each completion deep-copies the snapshot, so every commit gets its own
                    // instance; a null copy drops this load without touching currentItem.
                    PlayerItem clone = DeviceUtils.deepCopy(copy);
                    if (clone != null) {
                        // An empty or null resolved URL keeps the unresolved thumbnail; any other
                        // value replaces it.
                        if (!org.apache.commons.lang3.StringUtils.isEmpty(resolvedUrl)) {
                            clone.thumbnailUrl = resolvedUrl;
                        }
                        currentItem = clone;
                        currentVideoStoreItems = videoStoreItems;
                        // With a player, the item is loaded at once and any earlier deferral is
                        // cancelled; otherwise CastMessageListener loads it later.
                        if (castSession != null) {
                            castSession.load(currentItem);
                            pendingItemUpdate = false;
                        } else {
                            // Loaded once the receiver announces a new device id
                            pendingItemUpdate = true;
                        }
                    }
                }
            };
            task.execute();
        }
    }

    /**
     * Logs the phone's stored customer in through the CustomerLoginGlobal request, using
     * getDeviceName() as the DRM device id and this phone's unique id. A network error ends the
     * session with no dialog. A result without a reference id ends it and shows a coded error. A
     * good result tells the receiver its id, registers the device and continues in the activity.
     */
    public final void loginToCast(final Activity activity) {
        String username = Customer.getInstance().getUsername();
        String password = Customer.getInstance().getPassword();
        String DrmDeviceID = getDeviceName();
        String deviceID = DeviceUtils.getUniqueDeviceId(activity);

        Map<String, Object> params = cloudService.customerApi.createLoginParams(
                username, password, "20",
                DrmDeviceID, null, deviceID);
        // Adds a DRMID entry with the same device name, alongside whatever createLoginParams
        // already built.
        params.put("DRMID", DrmDeviceID);

        cloudService.customerApi.createCustomerRequest("CustomerLoginGlobal", params)
                .enqueue(new ReceiverCallback(this, activity) {
                    @Override
                    public void onError(CloudServiceException error) {
                        castContext.getSessionManager()
                                .endCurrentSession(false);
                    }

                    @Override
                    public void onOkResult(Object result) {
                        Customer customer = (Customer) result;
                        // A null customer or an empty reference id counts as a failed login. The
                        // session ends, and an operator reference id holding a whole number (the
                        // negative login codes) is read as an error code. Codes missing from the
                        // switch, including 0 when nothing parses, use the general text.
                        if (customer == null
                                || TextUtils.isEmpty(customer.getReferenceID())) {
                            castContext.getSessionManager()
                                    .endCurrentSession(false);
                            // Example: an operator reference id of "-3" matches the pattern and
                            // gives -3, the no-licences texts; "abc" or null leaves 0 and the
                            // general texts.
                            int errorCode = 0;
                            if (customer != null && customer.getOperatorReferenceID() != null && customer.getOperatorReferenceID().matches("-?[0-9]\\d*")) {
                                errorCode = Integer.parseInt(customer.getOperatorReferenceID());
                            }

                            String title;
                            String content;
                            switch (errorCode) {
                                case -22:
                                    title = ConfigProperties.getProperty("login.error.general.title");
                                    content = ConfigProperties.getProperty("login.error.device_inactive");
                                    break;
                                case -11:
                                    title = ConfigProperties.getProperty("common.warning");
                                    content = ConfigProperties.getProperty("login.error.not_activated");
                                    break;
                                case -10:
                                    title = ConfigProperties.getProperty("login.error.wrong_data.title");
                                    content = ConfigProperties.getProperty("login.error.wrong_data.title");
                                    break;
                                case -6:
                                    title = ConfigProperties.getProperty("login.error.wrong_data.title");
                                    content = ConfigProperties.getProperty("login.error.wrong_data.title");
                                    break;
                                case -4:
                                    title = ConfigProperties.getProperty("login.error.trial_expired.title");
                                    content = ConfigProperties.getProperty("login.error.trial_expired.message");
                                    break;
                                case -3:
                                    title = ConfigProperties.getProperty("login.error.no_licences.title");
                                    content = ConfigProperties.getProperty("login.error.no_licences.message");
                                    break;
                                case -2:
                                    title = ConfigProperties.getProperty("login.error.device.title");
                                    content = ConfigProperties.getProperty("login.error.device.message");
                                    break;
                                case -1:
                                    title = ConfigProperties.getProperty("login.error.wrong_data.title");
                                    content = ConfigProperties.getProperty("login.error.wrong_data.title");
                                    break;
                                default:
                                    title = ConfigProperties.getProperty("login.error.general.title");
                                    content = ConfigProperties.getProperty("login.error.general.message");
                                    break;
                            }

                            // The dialog is posted to the UI thread as a DeferredCall only while a
                            // CastPlayer still exists; otherwise the failure passes silently.
                            if (castSession != null) {
                                activity.runOnUiThread(new DeferredCall(this, title, content));
                            }
                        } else {
                            try {
                                // device_setid tells the receiver the same device name used for
                                // login; a JSONException is swallowed and registration and
                                // navigation still go ahead.
                                JSONObject obj = new JSONObject();
                                obj.put("request", "device_setid");
                                obj.put("value", getDeviceName());
                                sendMessage(obj);
                            } catch (JSONException e) {
                            }
                            AppUiUtils.registerDevice(cloudService, getDeviceId());
                            // A PlayerActivity starts its stream on the receiver; any other
                            // activity must be a BaseActivity to receive the connected notice.
                            if (activity instanceof PlayerActivity) {
                                ((PlayerActivity) activity).startStream();
                            } else {
                                ((BaseActivity) activity).onCastApplicationConnected();
                            }
                        }
                    }
                });
    }

    /**
     * Sends only while the session is connected; otherwise the message is dropped without notice.
     * It must run on the main thread, as the assertion enforces.
     */
    public void sendMessage(JSONObject message) {
        if (getCastSession() != null && getCastSession().isConnected()) {
            CastSession currentSession = getCastSession();
            String payload = message.toString();
            PendingResult<Status> pendingResult = null;
            AppUiUtils.assertMainThread("Must be called from the main thread.");
            pendingResult = currentSession.sendMessage("urn:x-cast:cs.aviion", payload);
            pendingResult.setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status result) {
                    result.isSuccess();
                }
            });
        }
    }

    /**
     * Sends {"request":"set_currenttime","value":seconds}; PlayClickListener passes 0 to restart
     * playback.
     */
    public void setCurrentTime(int seconds) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("request", "set_currenttime");
            obj.put("value", seconds);
            sendMessage(obj);
        } catch (JSONException e) {
        }
    }

    /**
     * Sends {"request":"skinning_update","value":{"colors":...,"images":...}} built from the
     * operator skin's maps; a JSONException means nothing is sent.
     */
    public final void sendSkinningUpdate() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("request", "skinning_update");
            JSONObject value = new JSONObject();
            JSONObject colors = new JSONObject(OperatorConfig.skin.getColorsHex());
            JSONObject images = new JSONObject(OperatorConfig.skin.getImagePaths());
            value.put("colors", colors);
            value.put("images", images);
            obj.put("value", value);
            sendMessage(obj);
        } catch (JSONException e) {
        }
    }

    /**
     * Needs a current item with a contentCode and a media client. The stream position is truncated
     * to seconds, so 95,800 ms gives 95. A positive value is written to currentItem.duration and
     * saved to the EPG or asset bookmark endpoint, chosen by the streamUrl label. Other labels
     * save nothing.
     */
    public void saveProgress(boolean clear) {
        if (currentItem == null || !org.apache.commons.lang3.StringUtils.isNotEmpty(currentItem.contentCode) || getRemoteMediaClient() == null) {
            return;
        }
        long progressMillis = getRemoteMediaClient().getApproximateStreamPosition();
        int bookmark = (int) TimeUnit.MILLISECONDS.toSeconds(progressMillis);

        if (bookmark > 0) {
            currentItem.duration = bookmark;
            // String.valueOf turns a null label into "null", which falls to the default branch
            // rather than failing in the switch.
            switch (String.valueOf(currentItem.streamUrl)) {
                case "historicEPG":
                case "nPVR":
                    cloudService.setEpgBookmark(currentItem.contentCode, bookmark)
                        .enqueue(new ItemFinishedCallback(clear));
                    break;
                case "SVOD":
                case "TVOD":
                    cloudService.setAssetBookmark(currentItem.contentCode, bookmark)
                        .enqueue(new ItemFinishedCallback(clear));
                    break;
                default:
                    // With clear set, the item is cleared right away when there is nothing to
                    // save, or after the bookmark call answers when there is.
                    if (clear) {
                        clearCurrentItem();
                    }
                    break;
            }
        } else if (clear) {
            clearCurrentItem();
        }
    }

    /**
     * Skips null or finishing activities; the activity must be a SkinnedActivity, and the button
     * uses the common.button.ok key.
     */
    public void showDialog(Activity activity, String title, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        SkinnedAlertBuilder builder = (SkinnedAlertBuilder) new SkinnedAlertBuilder((SkinnedActivity) activity)
            .setTitle(title)
            .setMessage(msg);

        DialogHelper.showWithButton("common.button.ok", builder, null);
    }

    /**
     * The receiver-login callback: keeps the manager and the activity the login runs for, so a
     * failed login can show its dialog there (DeferredCall).
     */
    public abstract class ReceiverCallback extends AbstractCallback {
        public final CastManager castManager;
        public final Activity activity;

        public ReceiverCallback(CastManager castManager, Activity activity) {
            this.castManager = castManager;
            this.activity = activity;
        }
    }

    /**
     * Only a device_newid request is acted on: it loads an item that loadItem deferred, once a
     * player and item both exist. Other requests are ignored, and a message without a request
     * field is printed as a JSONException.
     */
    public class CastMessageListener implements Cast.MessageReceivedCallback {

        @Override
        public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
            try {
                JSONObject obj = new JSONObject(message);
                String receivedId = obj.getString("request");
                if (receivedId.equalsIgnoreCase("device_newid")) {
                    if (pendingItemUpdate
                            && castSession != null
                            && currentItem != null) {
                        castSession.load(currentItem);
                        pendingItemUpdate = false;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the item after a bookmark call on both success and error when the flag is set, so a
     * failed request does not keep a finished item around.
     */
    public class ItemFinishedCallback implements Callback {

        public boolean clearOnFinish;

        public ItemFinishedCallback(boolean clearOnFinish) {
            this.clearOnFinish = clearOnFinish;
        }

        @Override
        public void onError(CloudServiceException error) {
            if (clearOnFinish) {
                clearCurrentItem();
            }
        }

        @Override
        public void onOkResult(Object result) {
            Boolean apiResult = (Boolean) result;
            if (clearOnFinish) {
                clearCurrentItem();
            }
        }
    }

    /**
     * Replaces the caller's list contents in place with the fetched episodes when the result is
     * non-empty and keeps them otherwise; the item is loaded in every case, so a failed fetch
     * still plays.
     */
    public class SeriesItemsCallback extends AbstractCallback {
        public PlayerItem item;
        public ArrayList<VideoStoreItem> items;

        public SeriesItemsCallback(PlayerItem item, ArrayList<VideoStoreItem> items) {
            this.item = item;
            this.items = items;
        }

        @Override
        public void onError(CloudServiceException error) {
            loadItem(item, items);
        }

        @Override public void onOkResult(Object result) {
            VideoStoreItemsResult seriesResult = (VideoStoreItemsResult) result;
            if (seriesResult != null && seriesResult.getVideoStoreItems() != null && !seriesResult.getVideoStoreItems().isEmpty()) {
                items.clear();
                items.addAll(seriesResult.getVideoStoreItems());
            }

            loadItem(item, items);
        }
    }

    /**
     * Maps the CastPlayer's state strings to MediaStatus values: PLAYING, PREPARED as BUFFERING,
     * PAUSED, and COMPLETED as IDLE. Any other string stays -1 and matches no case.
     */
    public class CastPlayerListener extends PlayerEventAdapter {

        /**
         * Set by PREPARED and consumed by the next PLAYING, so tracks are rebuilt once per
         * preparation and not on every resume from pause.
         */
        public boolean wasPaused;

        public CastPlayerListener(Context context) {

        }

        @Override
        public void onPlayerStateChanged(String state) {
            int mediaState = -1;
            switch (state) {
                case "PLAYING":
                    mediaState = MediaStatus.PLAYER_STATE_PLAYING;
                    break;
                case "PREPARED":
                    mediaState = MediaStatus.PLAYER_STATE_BUFFERING;
                    break;
                case "PAUSED":
                    mediaState = MediaStatus.PLAYER_STATE_PAUSED;
                    break;
                case "COMPLETED":
                    mediaState = MediaStatus.PLAYER_STATE_IDLE;
                    break;
            }
            switch (mediaState) {
                case MediaStatus.PLAYER_STATE_BUFFERING:
                    wasPaused = true;
                    break;
                case MediaStatus.PLAYER_STATE_PLAYING:
                    // Rebuild the track lists once playback starts after preparation
                    if (wasPaused) {
                        wasPaused = false;

                        if (org.apache.commons.lang3.StringUtils.isEmpty(preferredLanguage)) {
                            preferredLanguage = AppUiUtils.getIso3Language();
                        }

                        // Selections are reset to null and both lists emptied before they are
                        // refilled from the receiver's media info.
                        castSession.setAudioTrack(null);
                        if (audioTracks != null) {
                            audioTracks.clear();
                        }

                        castSession.setSubtitleTrack(null);
                        if (subtitleTracks != null) {
                            subtitleTracks.clear();
                        }

                        ArrayList<String> audioTrackLanguages = new ArrayList<>();
                        ArrayList<String> subtitleTrackLanguages = new ArrayList<>();

                        if (getRemoteMediaClient() != null && getRemoteMediaClient().getMediaInfo() != null &&
                                getRemoteMediaClient().getMediaInfo().getMediaTracks() != null) {
                            for (MediaTrack track : getRemoteMediaClient().getMediaInfo().getMediaTracks()) {
                                if (track.getType() == MediaTrack.TYPE_AUDIO) {
                                    // Duplicates are checked on the receiver's language code,
                                    // while the stored code is ISO 639-2. Example, with
                                    // preferredLanguage "deu" and audio tracks en, de, en: "eng"
                                    // is added and selected when no default exists, "deu" replaces
                                    // it as the preferred language, and the second en is skipped.
                                    if (!audioTrackLanguages.contains(track.getLanguage())) {
                                        String isoLanguageName = new Locale(track.getLanguage()).getISO3Language();
                                        PlayerAudioTrack t = new PlayerAudioTrack();
                                        t.language = isoLanguageName;
                                        t.name = track.getName();
                                        audioTracks.add(t);
                                        if (castSession.defaultAudioTrack == null ||
                                                TextUtils.equals(t.language, preferredLanguage)) {
                                            castSession.setAudioTrack(t);
                                        }
                                        audioTrackLanguages.add(track.getLanguage());
                                    }
                                } else if (track.getType() == MediaTrack.TYPE_TEXT) {
                                    // Subtitle tracks keep their receiver id and are listed in the
                                    // same deduplicated way, but none is selected automatically.
                                    if (!subtitleTrackLanguages.contains(track.getLanguage())) {
                                        String isoLanguageName = new Locale(track.getLanguage()).getISO3Language();
                                        PlayerSubtitleTrack t = new PlayerSubtitleTrack();
                                        t.id = track.getId();
                                        t.language = isoLanguageName;
                                        t.name = track.getName();
                                        subtitleTracks.add(t);
                                        subtitleTrackLanguages.add(track.getLanguage());
                                    }
                                }
                            }
                        }
                    }
                    break;
                // A pause stores the bookmark but keeps the item, so playback can go on.
                case MediaStatus.PLAYER_STATE_PAUSED:
                    saveProgress(false);
                    break;
                case MediaStatus.PLAYER_STATE_IDLE:
                    // At completion the saved bookmark is removed for EPG and asset content, and
                    // the item is cleared once the call answers; other labels are cleared at once.
                    if (currentItem != null) {
                        switch (String.valueOf(currentItem.streamUrl)) {
                            case "historicEPG":
                            case "nPVR":
                                cloudService.removeEpgBookmark(currentItem.contentCode)
                                    .enqueue(new ItemFinishedCallback(true));
                                break;
                            case "SVOD":
                            case "TVOD":
                                cloudService.removeAssetBookmark(currentItem.contentCode)
                                    .enqueue(new ItemFinishedCallback(true));
                                break;
                            default:
                                clearCurrentItem();
                                break;
                        }

                    }
                    break;
            }
        }

        @Override
        public void onItemChanged(PlayerItem item) {
            if (getRemoteMediaClient().getMediaInfo() != null
                && getRemoteMediaClient().getMediaInfo().getCustomData() != null
                && currentItem != null) {
                try {
                   final String referenceId = getRemoteMediaClient().getMediaInfo()
                        .getCustomData()
                        .getString("itemReferenceId");
                    if (getRemoteMediaClient().getMediaStatus().getPlayerState() == MediaStatus.PLAYER_STATE_BUFFERING
                        && !org.apache.commons.lang3.StringUtils.equals(currentItem.contentCode, referenceId)) {
                        clearCurrentItem();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The old item's progress is saved first, without clearing. When both lists are non-empty and
     * their first entries share a parent reference id, the series content is fetched for the new
     * list's first entry and loaded through SeriesItemsCallback. A null or empty list, as
     * PlayClickListener passes, loads directly.
     */
    public void play(PlayerItem item, ArrayList<VideoStoreItem> videoStoreItems) {
        saveProgress(false);
        boolean isSameSeries = (currentVideoStoreItems != null
            && !currentVideoStoreItems.isEmpty()
            && videoStoreItems != null
            && !videoStoreItems.isEmpty()
            && org.apache.commons.lang3.StringUtils.equals(currentVideoStoreItems
            .get(0).getParentReferenceID(), videoStoreItems
            .get(0).getParentReferenceID()));
        if (isSameSeries) {
            if (!videoStoreItems.isEmpty()) {
                VideoStoreItem firstSeriesItem = videoStoreItems.get(0);
                if (firstSeriesItem != null) {
                    SeriesItemsCallback cb = new SeriesItemsCallback(item, videoStoreItems);
                    cloudService.getSeriesContent(
                        firstSeriesItem.getSeriesReferenceID(),
                        firstSeriesItem.getParentReferenceID(), 1).enqueue(cb);
                }
            }
        } else {
            loadItem(item, videoStoreItems);
        }
    }
}
