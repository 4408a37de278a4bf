/*
 * Hosts the video surface and subtitle view and holds the current VOPlayer. It handles playback
 * requests, pause, stop, seek, track lists and VAST ad requests, logging each step through the
 * optional logger. requestPlayback checks concurrency on a worker thread and, only on success,
 * runs its callback on the UI thread. onResume and surfaceCreated bind the surface to the player.
 * PlayerEventHandler and ReadyListener wrap player callbacks, adding subtitle rendering, ad
 * bookkeeping and Conviva setup before handing each event to their delegate. Concurrency is
 * released with code 2 on a user pause and code 5 on stop, and unregisterListeners detaches the
 * wrappers when the fragment is destroyed.
 */
package app.drm.check;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.conviva.sdk.ConvivaSdkConstants;
import com.conviva.sdk.ConvivaVideoAnalytics;
import com.google.gson.JsonObject;
import com.telvanex.voplayer.VOAudioTrack;
import com.telvanex.voplayer.VOPlayer;
import com.telvanex.voplayer.VOSubtitle;
import com.telvanex.voplayer.VOSubtitleTrack;
import com.telvanex.voplayer.VOSurfaceView;

import app.cloud.CloudActivity;
import app.cloud.CloudService;
import app.network.rest.request.ObjectRequest;
import app.locale.OperatorConfig;
import app.player.core.ConcurrencyController;
import app.player.core.PlayerBackend;
import app.player.core.PlayerLogger;
import app.player.core.PlayerReadyListener;
import app.ads.AdListener;
import app.ads.AdMarker;
import app.conviva.ConvivaManager;
import app.conviva.PlayerTrackerBase;
import app.debug.PlayerLogMessages;
import app.debug.PlayerLogMessages.LogMessage;
import app.service.parse.DeviceService;
import app.player.session.AdEligibility;
import app.pin.AccessControl;
import app.drm.check.image.Base64ImageGetter;
import app.drm.check.image.ImageBounds;

import at.rallevex.android.multiscreen.R;

import d.g.DeviceUtils;

import hr.cs.aviion.player.item.PlayerItem;
import hr.cs.aviion.player.model.PlayerAudioTrack;
import hr.cs.aviion.player.model.PlayerSubtitleTrack;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class VoPlayerFragment extends Fragment implements
        SurfaceHolder.Callback, PlayerBackend {

    public PlayerReadyListener readyListener;
    public PlayerLogger logger; //can be null - logger is optional
    /**
     * When null, every concurrency check passes and nothing is released.
     */
    public ConcurrencyController concurrencyManager;

    /**
     * Set in onAttach only when the context is an Activity. Loading a font in onCreateView and
     * delivering the requestPlayback callback both depend on it.
     */
    public Activity activity;
    public VOSurfaceView surfaceView;
    public VOPlayer player; //player instance
    public String streamUrl;

    /**
     * Receives state changes from setState and NEW_TRACK_INFO notices from the track loaders.
     */
    public VOPlayerAdapter eventTracker;

    public String state;
    public PlayerAudioTrack selectedAudioTrack;
    public PlayerSubtitleTrack selectedSubtitleTrack;

    public TextView subtitleView;

    public PlayerEventHandler eventHandler; //this is Viaccess event handler
    public PlayerEventListener playerListener; //this is custom tracker

    /**
     * Every use casts this to AdEligibility, so it must be one.
     */
    public AdMarker vastAdapter;

    public int pendingValue;

    /**
     * Set true by ReadyListener before it forwards to its wrapped listener.
     */
    public boolean ready;
    public ReadyListener readyHandler;
    public boolean initialized = false;

    public String customerId;
    public String vcasServer;
    public String companyName;
    /** Options handed to VoPlayerProvider when the shared player is created. */
    public java.util.HashMap<String, Object> playerConfig;
    public java.util.HashMap<String, Object> playerSettings;
    /** Start as soon as the player is prepared. */
    public boolean autoStart = true;

    /**
     * Asset path loaded in onCreateView; null keeps the default typeface.
     */
    public String fontPath;

    /**
     * 1 gives a translucent black background and 2 a black glow; null or any other value leaves
     * the view unstyled.
     */
    public Integer subtitleStyle;

    public AdListener adCallback;

    public PlayerItem item; //currently playing item
    public ArrayList<PlayerSubtitleTrack> subtitleTracks;
    /**
     * Built on the first getAudioTracks call and returned as is afterwards, until it is set back
     * to null.
     */
    public ArrayList<PlayerAudioTrack> audioTracks;

    /**
     * Index of the subtitle shown last; a hide event clears the view only when its index matches.
     */
    public int lastSubtitleIndex;

    public void pausePlayback(boolean fromPause) {
        LogMessage message = new LogMessage("Player", "pause");
        message.extras.put("remove concurency",String.valueOf(fromPause));
        // Logged before the null check, so the request is recorded even with no player.
        logEvent(message.toString());
        if (player==null) {
            return;
        }
        try {
            // Only a user pause releases concurrency, with code 2. The release comes before k0(),
            // so it happens even if that call throws.
            if(fromPause) {
                if(concurrencyManager!=null)
                    concurrencyManager.removeConcurrency(2);
            }
            player.k0();
            // If k0() throws IllegalStateException, PAUSED is never set.
            setState("PAUSED");
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public final void setState(String newState){
        LogMessage message = new LogMessage("Player", "state changed");
        message.extras.put("new state",newState);
        logEvent(message.toString());
        // Every change is logged, but it reaches eventTracker only when one is set.
        if (eventTracker!=null) {
            eventTracker.changeState(newState);
        }
    }

    public void stopPlayback() {
        logEvent(new LogMessage("Player", "stop").toString());
        if (player==null) {
            return;
        }
        try {
            if(concurrencyManager!=null)
                concurrencyManager.removeConcurrency(5);
            player.n0();
            logEvent(new LogMessage("Player", "release").toString());
            // With player cleared, later pause, stop and seek calls return at their null check.
            player = null;
            item = null;
            this.setState("STOPPED");
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void seekTo(final long pos) {
        LogMessage message = new LogMessage("Player", "seek to");
        message.extras.put("ms", String.valueOf(pos));
        logEvent(message.toString());
        if (player==null) {
            return;
        }
        try {
            //send seek start event to Conviva
            ConvivaVideoAnalytics stateManager = playerListener.stateManager;
            if (stateManager != null) {
                try {
                    stateManager.reportPlaybackMetric(ConvivaSdkConstants.PLAYBACK.SEEK_STARTED, (int) pos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A Handler made with no arguments posts to the calling thread's looper, so seekTo
            // must run on a looper thread such as the UI thread.
            Handler handler = new android.os.Handler();
            Runnable delayrunnable = new Runnable() {
                @Override
                public void run() {
                    // player is checked again when the runnable runs, because stopPlayback may
                    // have cleared it during the 300 ms wait.
                    if (player != null) {
                        player.q0((int) pos, 1);
                    }
                }
            };
            handler.postDelayed(delayrunnable,300);
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<PlayerAudioTrack> getAudioTracks() {
        // Built only on the first call. Later calls return the same list even if the player's
        // tracks change, and an exception midway leaves a partial list in place.
        if (audioTracks == null) {
            audioTracks = new ArrayList<>();
            try {
                ArrayList<String> languages = new ArrayList<>();
                if (player != null && player.M() != null && player.M().length > 0) {
                    for (VOAudioTrack track : player.M()) {
                        if (track != null  && !TextUtils.isEmpty(track.a())) {
                            PlayerAudioTrack audioTrack = new PlayerAudioTrack();
                            audioTrack.language = track.b();
                            audioTrack.name = track.a();
                            // Entries are unique by name: two tracks both named English give one
                            // entry, the first.
                            if (!languages.contains(audioTrack.name)) {
                                languages.add(audioTrack.name);
                                audioTracks.add(audioTrack);
                            }
                            // The first track with d set becomes the selection, but only when
                            // nothing is selected yet.
                            if (selectedAudioTrack == null && track.d)
                                selectedAudioTrack = audioTrack;
                        }
                    }
                    // NEW_TRACK_INFO is sent only when the player offered at least one track.
                    eventTracker.setState("NEW_TRACK_INFO", "NONE");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return audioTracks;
    }

    public final void loadSubtitleTracks() {
        // Unlike the audio list, this list is replaced on every call.
        subtitleTracks = new ArrayList<>();
        try {
            if (player != null && player.X() != null && player.X().length > 0) {
                for (VOSubtitleTrack track : player.X()) {
                    if (track != null && !TextUtils.isEmpty(track.a())) {

                        PlayerSubtitleTrack subtitleTrack = new PlayerSubtitleTrack();
                        subtitleTrack.language = track.b();
                        subtitleTrack.name = track.a();

                        // The id is the decimal text of c, so 3 becomes "3".
                        subtitleTrack.subtitleId = Integer.toString(track.c);

                        subtitleTracks.add(subtitleTrack);

                        // Any current selection is pushed to eventTracker again after each track
                        // is added.
                        if (selectedSubtitleTrack != null) {
                            eventTracker.setSubtitleTrack(selectedSubtitleTrack);
                        }
                    }
                }
                eventTracker.setState("NEW_TRACK_INFO", "NONE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void requestPlayback(final PlayerItem item, final PlaybackCallback callback) {
        // A null item does nothing, not even the start log.
        if (item != null) {
            // If the checkConcurrency failed inside the run method of the thread,
            // the callback won't be passed to the main ui thread
            new Thread(new Runnable() {
                public void run() {
                    // Runs off the UI thread; a null concurrencyManager counts as success.
                    final boolean successCheckConcurrency = concurrencyManager == null ? true : concurrencyManager.checkConcurrency(item);
                    // On a failed check, or with no activity, the callback is never called.
                    if (successCheckConcurrency && activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onComplete();
                            }
                        });
                    }
                }
            }).start();
            // Logged right after the thread starts, before the check finishes.
            logEvent(PlayerLogMessages.startMessage().toString());
        }
    }

    ///////////////// Activity / Fragment life cycle methods
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            this.activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.vo_player_fragment, container, false);

        surfaceView = view.findViewById(R.id.surface_view);
        surfaceView.getHolder().addCallback(this);

        //assign the textView
        subtitleView = view.findViewById(R.id.subtitle_view);

        //set the given font
        if(this.fontPath != null)
        {
            // Uses activity from onAttach, so a custom font needs an Activity host.
            Typeface typeface = Typeface.createFromAsset(this.activity.getAssets(), this.fontPath);
            typeface = Typeface.create(typeface, Typeface.NORMAL);
            subtitleView.setTypeface(typeface);
        }

        //set the subtitle style
        if (subtitleStyle != null)
        {
            switch(subtitleStyle)
            {
                case 1:
                    //Black background
                    subtitleView.setBackgroundColor(0x99000000);
                    break;

                case 2:
                    //Glow outline
                    subtitleView.setShadowLayer(10, 0, 0, Color.BLACK);
                    break;
            }
        }

        // readyListener is told only after the surface callback and subtitle view are in place.
        if(readyListener != null)
            readyListener.playerReady();

        return view;
    }

    @Override
    public void onDestroy() {
        // Listeners are removed from the player before the fragment's own teardown.
        unregisterListeners();
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // in radio mode, switching to another screen should have no impact
        if (player!=null && player.d0() &&
                (!TextUtils.equals(item.streamUrl, "radio") ||
                        (eventTracker.flags & 1)!=1))
        {
            // Pauses when d0() is true, unless the item's streamUrl is radio and bit 1 of
            // eventTracker.flags is set. A radio item with flags 3 keeps playing, and with flags 2
            // it pauses. item must be non-null whenever player is.
            pausePlayback(true);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Ads are requested and the surface rebound on each resume that has a player; the subtitle
        // view is cleared either way.
        if (surfaceView!=null &&
                player!=null) {
            try {
                // request ads every time we open app
                requestAds();
            } catch (IOException e) {
                e.printStackTrace();
            }
            player.D0(surfaceView);
            logEvent(PlayerLogMessages.setVideoViewMessage().toString());
        }
        clearSubtitle();
    }

    /**
     * request VAST ads with specific customerId
     * @throws IOException
     */
    public final void requestAds() throws IOException {
        // vastAdapter must be an AdEligibility. customerId is appended as-is, so a null value
        // becomes "customerId=null".
        if (vastAdapter!=null && ((AdEligibility) vastAdapter).isAdAllowed(item)) {
            player.s(((AdEligibility) vastAdapter).adServerUrl + "&customerId=" + customerId, VOPlayer.c_2.AD_REQUEST_VAST_URI);
        } else {
            // When no ad is requested, adEnded is still sent, so the listener always gets an end
            // signal.
            AdListener listener = adCallback;
            if (listener!=null) {
                listener.adEnded();
            }
        }
    }

    public final void logEvent(String message) {
        if (logger!=null) {
            logger.log(message);
        }
    }

    public final void clearSubtitle() {
        // Without a subtitle view, lastSubtitleIndex keeps its value.
        if (subtitleView!=null)
        {
            //clear the text
            subtitleView.setText(null);
            //lastly, reset the subtitle index
            lastSubtitleIndex = 0;
        }
    }

    /**
     * Same as logEvent for the given fragment, which must not be null.
     */
    public static void log(VoPlayerFragment player, String data) {
        if (player.logger!=null) {
            player.logger.log(data);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        logEvent(new LogMessage("Player", "surface created").toString());
        // Binds the surface only if the player already exists. onResume does the same, so either
        // order of surface creation and resume ends bound.
        if (surfaceView != null && player !=null) {
            player.D0(surfaceView);
            logEvent(PlayerLogMessages.setVideoViewMessage().toString());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        logEvent(new LogMessage("Player", "surface changed").toString());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        logEvent(new LogMessage("Player", "surface destroyed").toString());
    }

    /**
     * Wraps another m_2 listener: each event first updates subtitles or ad state here and then
     * goes to delegate.
     */
    public class PlayerEventHandler implements VOPlayer.m_2 {
        public VOPlayer.m_2 delegate;
        public boolean subtitlesLoaded;

        public PlayerEventHandler(VOPlayer.m_2 delegate) {
            this.delegate = delegate;
        }

        // listen for subtitles and ads events
        @Override
        public boolean f(VOPlayer voPlayer, int arg1, int textIndex) {
            
            // subtitlesLoaded makes the track list load once, on the first event after X() is
            // non-null.
            if(player != null && !subtitlesLoaded && player.X() != null) {
                subtitlesLoaded = true;
                loadSubtitleTracks();
            }

            if(player != null)
            {
                switch (arg1)
                {
                    case 2100:
                        VOSubtitle subtitle = null;
                        try
                        {
                            // If W throws, subtitle stays null and the view is cleared just below.
                            subtitle = player.W(textIndex);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        //transfer to subtitle view
                        if (null == subtitleView || null == subtitle || null == subtitle.getTextPlanned())
                        {
                            clearSubtitle();
                        }
                        else
                        {
                            // Type 4 is drawn as an image and type 3 as text. Other types leave
                            // the view as it was but still record the index.
                            if (4 == subtitle.getType()) //image subtitle
                            {
                                final RelativeLayout layout = surfaceView;
                                final TextView textView = subtitleView;
                                try {
                                    // The base64 payload starts right after the 7-character marker
                                    // ase64"> and ends at the next '<'. If the marker is missing,
                                    // indexOf gives -1, and the substring starts at offset 6. Any
                                    // exception clears the view.
                                    String subtitleSource = "<html><body>" + "" +
                                            "<img src=\"data:image/png;base64," +
                                            subtitle.getText().substring(subtitle.getText().indexOf("ase64\">") + 7).split("<")[0] + "\"" +
                                            "/>";

                                    if (textView!=null && layout!=null) {
                                        // Bounds come from the layout's current size, which
                                        // Android reports as 0 by 0 before layout.
                                        ImageBounds bounds = DeviceUtils.computeImageBounds(
                                                layout.getWidth(),
                                                layout.getHeight(),
                                                subtitle);
                                        Html.ImageGetter imageGetter =
                                                new Base64ImageGetter(bounds);

                                        textView.destroyDrawingCache();
                                        textView.clearComposingText();
                                        textView.setText(Html.fromHtml(subtitleSource, imageGetter, null));
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    clearSubtitle();

                                }
                            } else if (3 == subtitle.getType()) //text subtitle
                            {
                                // A newline is appended after the text.
                                subtitleView.setText(String.format(Locale.getDefault(), "%s\n", subtitle.getTextPlanned()));
                            }

                            //lastly, remember the read index
                            lastSubtitleIndex = textIndex;
                        }
                        break;

                    case 2200:
                        // Clears only for the index last shown, so hiding an older subtitle leaves
                        // a newer one on screen.
                        if (textIndex == lastSubtitleIndex)
                        {
                            clearSubtitle();
                        }
                        break;
                    // Under event 11000, code 11001 reaches adCallback as a start and 11002 as an
                    // end.
                    case 11000:
                        AdListener listener = adCallback;
                        switch(textIndex) {
                            case 11001:
                                if (listener!=null) {
                                    listener.adStarted();
                                }
                                break;
                            case 11002:
                                if (listener!=null) {
                                    listener.adEnded();
                                }
                                AdMarker adapter = vastAdapter;
                                if (adapter!=null) {
                                    AdEligibility tracker = (AdEligibility) adapter;
                                    Activity trackerActivity = tracker.activity;
                                    // The timestamp and the server report are skipped when the
                                    // ad's activity is missing or finishing.
                                    if (trackerActivity != null && !trackerActivity.isFinishing()) {
                                        // remember when the last ad was shown
                                        long time = AccessControl.getInstance().getAdjustedDate().getTime();
                                        // Stored under lastAdTimestamp in the core shared
                                        // preferences, using AccessControl's adjusted clock.
                                        OperatorConfig.getCoreSharedPreferences(tracker.activity).edit().putLong("lastAdTimestamp", time).apply();
                                        Activity hostActivity = tracker.activity;
                                        // The server report is sent only when the host activity is
                                        // a CloudActivity.
                                        if (hostActivity instanceof CloudActivity) {
                                            // report the invoked ad server to the cloud
                                            CloudService cloudService = ((CloudActivity) hostActivity).getCloudService();
                                            String adServerUrl = tracker.adServerUrl;
                                            DeviceService deviceApi = cloudService.ppvApi;
                                            HashMap params = new HashMap<>();
                                            JsonObject authentication = new JsonObject();
                                            // secretHash is the hash of the operator reference id
                                            // joined with the device type.
                                            authentication.addProperty("secretHash",
                                                    DeviceUtils.hash(OperatorConfig.getOperatorReferenceId() + OperatorConfig.deviceType));
                                            params.put("authenticationToken", authentication);
                                            JsonObject request = new JsonObject();
                                            request.addProperty("AdServerUrl", adServerUrl);
                                            request.addProperty("DeviceReferenceId", OperatorConfig.deviceType);
                                            request.addProperty("OperatorReferenceId", OperatorConfig.getOperatorReferenceId());
                                            params.put("req", request);
                                            // DeviceAdServerInvoked is called with two parameters,
                                            // authenticationToken and req, and expects a Boolean.
                                            new ObjectRequest<>("DeviceAdServerInvoked", deviceApi.restApi, params, Boolean.class)
                                                    .execute(null);
                                        }
                                    }
                                }
                                
                                break;
                        }
                }
            }
            // The delegate always gets the event, and false is returned whatever the delegate
            // returns.
            this.delegate.f(voPlayer, arg1, textIndex);
            return false;
        }
    }

    public void unregisterListeners() {
        // Removes eventHandler, readyHandler and playerListener from the player's lists. With no
        // player, only the tracker's entry in its client's listeners is removed.
        if (player!=null) {
            player.S0.remove(eventHandler);
            player.S0.remove(playerListener);
            player.R0.remove(playerListener);
            player.P0.remove(playerListener);
            player.L0.remove(readyHandler);
            player.L0.remove(playerListener);
            player.N0.remove(playerListener);
            player.M0.remove(playerListener);
            player.Q0.remove(playerListener);
        }
        PlayerTrackerBase tracker = playerListener;
        if (tracker!=null) {
            tracker.client.listeners.remove(tracker);
        }
    }

    public interface PlaybackCallback {
        void onComplete();
    }

    /**
     * Wraps another listener so Conviva is initialized with activity and ready is true before the
     * wrapped k runs.
     */
    public class ReadyListener implements VOPlayer.o {
        public VOPlayer.o listener;
        public ReadyListener(VOPlayer.o listener)
        {
            this.listener = listener;
        }
        @Override
        public void k(VOPlayer p) {
            ConvivaManager.initWithActivity(activity);
            ready = true;
            this.listener.k(p);
        }
    }

    /**
     * Pausing releases the concurrency session like a user pause; resuming asks for it again and
     * starts the player through PlayTask.
     */
    public void setPaused(boolean paused) {
        if (paused) {
            pausePlayback(true);
        } else if (player != null) {
            requestPlayback(item, new PlayTask(this));
        }
    }
}
