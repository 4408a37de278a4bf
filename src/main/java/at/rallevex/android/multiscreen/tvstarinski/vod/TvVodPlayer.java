package at.rallevex.android.multiscreen.tvstarinski.vod;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.player.ConcurrencyControllerImpl;

import app.cloud.CloudService;
import app.locale.ConfigProperties;
import app.drm.check.VOPlayerAdapter;
import app.home.actions.BaseScreenActivity;
import app.home.actions.PlaybackHelper;
import app.player.info.PlayerItemFactory;
import app.player.core.PlayerListener;
import app.player.session.KeepAliveTimer;
import app.tv.epg.TrackSelectionDialog;
import app.ui.binding.VodPlayerBinding;
import app.ui.helpers.AppUiUtils;
import app.ui.skin.dialog.SkinnedAlertBuilder;
import app.vod.listeners.FinishOnClick;
import app.vod.listeners.NpvrToggleClick;
import app.vod.listeners.PlayPauseClick;
import app.vod.listeners.PlaybackWatchdog;
import app.vod.listeners.PlayerReadyListener;
import app.vod.listeners.ResetQualityOnClick;
import app.vod.listeners.RestartClick;
import app.vod.listeners.SeekBackClick;
import app.vod.listeners.SeekForwardClick;
import app.vod.listeners.ShowControlsClick;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;


import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.player.item.PlayerItem;

/**
 * The TV player of a VOD asset, a recording or a past emission. The item to play comes in
 * application.playerItem (set by the EPG grid and the programme details) or, from the video
 * store, as application.currentAsset; the
 * controls overlay hides 5 s after the last action. The asset hit is sent once playback passed
 * 10 s (PlaybackWatchdog).
 */
public class TvVodPlayer extends BaseScreenActivity implements PlayerListener, PlaybackHelper.PlaybackHost {

    public static final long HIDE_CONTROLS_DELAY = 5000L;

    public VOPlayerAdapter playerController;
    /** The same adapter, under the name the ad controls read. */
    public VOPlayerAdapter player;
    public PlayerItem playerItem;
    public CloudService cloudService;
    public KeepAliveTimer keepAliveSession;

    public boolean wasPlaying;
    public boolean assetHitSent;
    public Handler assetHitHandler = new Handler();
    public Runnable assetHitRunnable;

    public final Handler controlsHandler = new Handler();
    public final Runnable hideControls = new Runnable() {
        @Override
        public void run() {
            controls.setVisibility(View.GONE);
        }
    };

    public View controls;
    public ProgressBar loadingBar;
    public ImageView recordButton;
    public VodPlayerBinding binding;
    public AlertDialog poorNetworkDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.tv_vod_player);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        cloudService = application.getDataManager();
        // The video store's path (BaseScreenActivity.playAsset) passes the asset in currentAsset.
        if (application.currentAsset != null) {
            application.playerItem = PlayerItemFactory.createAssetItem(this, application.currentAsset);
        }
        playerItem = application.playerItem;

        controls = findViewById(R.id.vod_controls);
        // While the controls show, the subtitle cue rises above them, as the player's own subtitles do with its UI on top (VOSurfaceView.setUIOnTop).
        controls.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View cue = findViewById(R.id.subtitle_view);
                if (cue != null) {
                    cue.setTranslationY(controls.getVisibility() == View.VISIBLE ? -controls.getHeight() : 0);
                }
            }
        });
        loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
        recordButton = (ImageView) findViewById(R.id.vod_record_button);
        binding.nextButton.setOnClickListener(new PlayPauseClick(this));
        binding.previousButton.setOnClickListener(new ShowControlsClick(this));
        binding.previousButton.setImageDrawable(AppUiUtils.getTintedDrawable("a1_subtitles", "text_primary", "highlight_primary"));
        // SeekForwardClick steps 30 s back and SeekBackClick 30 s on: each sits on the button of its step.
        binding.rewindButton.setOnClickListener(new SeekForwardClick(this));
        binding.repeatButton.setOnClickListener(new SeekBackClick(this));
        binding.fullscreenButton.setOnClickListener(new RestartClick(this));
        recordButton.setImageDrawable(AppUiUtils.getTintedDrawable("a1_rec_enabled", "text_primary", "highlight_primary"));
        Emission emission = application.currentEmission;
        if (emission != null && emission.getNpvr()) {
            recordButton.setOnClickListener(new NpvrToggleClick(this, emission));
            updateRecordingIndicator(emission);
        } else {
            recordButton.setVisibility(View.GONE);
        }

        // Nothing to play: the screen closes.
        if (playerItem == null) {
            finish();
            return;
        }

        VOPlayerAdapter adapter = new VOPlayerAdapter(this, new ConcurrencyControllerImpl(this));
        adapter.vcasServer = getResources().getString(R.string.vcas_server);
        adapter.companyName = getResources().getString(R.string.company_name);
        adapter.customerId = Customer.getInstance().getReferenceID();
        adapter.listeners.add(this);
        playerController = adapter;
        player = adapter;
        adapter.initialize(this, R.id.fragmentMediaPlayer, new PlayerReadyListener(this), null);

        assetHitRunnable = new PlaybackWatchdog(this);
        assetHitHandler.post(assetHitRunnable);
        scheduleHideControls();
    }

    @Override
    public VOPlayerAdapter getVOPlayerController() {
        return playerController;
    }

    @Override
    public void enableKeepAlive(boolean enabled, String keepAliveUrl) {
        keepAliveSession = enabled ? new KeepAliveTimer(this, keepAliveUrl) : null;
    }

    @Override
    public void onPlayerStateChanged(String state) {
        if ("PLAYING".equals(state) || "PAUSED".equals(state) || "ERROR".equals(state)) {
            loadingBar.setVisibility(View.GONE);
        }
        if ("PLAYING".equals(state) || "PAUSED".equals(state)) {
            binding.nextButton.setImageDrawable(AppUiUtils.getTintedDrawable("PLAYING".equals(state) ? "a1_pause" : "a1_play", "text_primary", "highlight_primary"));
            binding.titleText.setText(playerItem.title);
            binding.subtitleText.setText(playerItem.subtitle);
        }
        // As live TV does: on a poor network the user continues (the guard is reset) or stops.
        if ("BUFFERING".equals(state) && playerController.state2 == 0 && (poorNetworkDialog == null || !poorNetworkDialog.isShowing())) {
            poorNetworkDialog = new SkinnedAlertBuilder(this)
                    .setTitle(ConfigProperties.getProperty("common.warning"))
                    .setMessage(ConfigProperties.getProperty("playback.poor_network"))
                    .setPositiveButton(ConfigProperties.getProperty("playback.continue"), new ResetQualityOnClick(this))
                    .setNegativeButton(ConfigProperties.getProperty("playback.stop"), new FinishOnClick(this, this))
                    .setCancelable(false)
                    .create();
            poorNetworkDialog.show();
        }
        if ("COMPLETED".equals(state)) {
            finish();
        }
    }

    @Override
    public void onTime(long position, long duration, long bufferedPosition) {
        binding.seekBar.setMax((int) (duration / 1000));
        binding.seekBar.setProgress((int) (position / 1000));
        binding.elapsedText.setText(AppUiUtils.formatLongDuration(position));
        binding.durationText.setText(AppUiUtils.formatLongDuration(duration));
    }

    /**
     * The remote, as in live TV: play/pause, play and pause toggle playback, fast-forward and rewind
     * step 30 s; while the controls are hidden, OK and the arrows show them (on the play button),
     * and while they show, each key keeps them up and moves the focus among them.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && playerController != null) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    binding.nextButton.performClick();
                    return true;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    if ("PAUSED".equals(playerController.state)) binding.nextButton.performClick();
                    return true;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    if ("PLAYING".equals(playerController.state)) binding.nextButton.performClick();
                    return true;
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    binding.repeatButton.performClick();
                    return true;
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    binding.rewindButton.performClick();
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    boolean hidden = controls.getVisibility() != View.VISIBLE;
                    if ("PAUSED".equals(playerController.state)) {
                        cancelHideControls();
                    } else {
                        scheduleHideControls();
                    }
                    if (hidden) {
                        binding.nextButton.requestFocus();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    /** Shows the controls and hides them again after HIDE_CONTROLS_DELAY. */
    public void scheduleHideControls() {
        controls.setVisibility(View.VISIBLE);
        controlsHandler.removeCallbacks(hideControls);
        controlsHandler.postDelayed(hideControls, HIDE_CONTROLS_DELAY);
    }

    /** Keeps the controls shown (while paused). */
    public void cancelHideControls() {
        controls.setVisibility(View.VISIBLE);
        controlsHandler.removeCallbacks(hideControls);
    }

    public static void showControlsFor(TvVodPlayer player) {
        player.scheduleHideControls();
    }

    /** The audio and subtitle choice, when the stream has more than one audio track or subtitles. */
    public static void showAudioSubtitleDialog(TvVodPlayer player) {
        VOPlayerAdapter controller = player.playerController;
        if (controller != null && (controller.getAudioTracks().size() > 1 || !controller.getSubtitleTracks().isEmpty())) {
            TrackSelectionDialog dialog = new TrackSelectionDialog();
            dialog.player = controller;
            dialog.show(player.getSupportFragmentManager(), TrackSelectionDialog.class.getCanonicalName());
        }
    }

    /** The record button shows whether the emission is recorded (NPVR indicator 2). */
    public void updateRecordingIndicator(Emission emission) {
        recordButton.setSelected(emission.getNPVRIndicator() == Emission.NPVR_RECORDED);
    }

    /**
     * Leaving stores the position as the item's bookmark, as TvLiveTVActivity.savePosition does
     * (removed within the last 10 s, nothing without a duration), and returns it to the details
     * screen, which reads resultBookmarkValue for request 1129.
     */
    @Override
    public void finish() {
        int position = playerController == null ? 0 : Math.round(playerController.getCurrentPosition() / 1000f);
        int duration = playerController == null ? 0 : Math.round(playerController.getDuration() / 1000f);
        String type = playerItem == null ? "" : String.valueOf(playerItem.streamUrl);
        boolean epg = type.equals("historicEPG") || type.equals("nPVR");
        if (!isFinishing() && duration > 0 && (epg || type.equals("SVOD") || type.equals("TVOD"))) {
            boolean keep = duration - position > 10;
            String code = playerItem.contentCode;
            (epg ? (keep ? cloudService.setEpgBookmark(code, position) : cloudService.removeEpgBookmark(code))
                    : (keep ? cloudService.setAssetBookmark(code, position) : cloudService.removeAssetBookmark(code))).executeAsync(null);
            setResult(RESULT_OK, new Intent().putExtra("resultBookmarkValue", keep ? position : 0));
        }
        super.finish();
    }

    /** Back leaves the player through finish, which stores the bookmark. */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        controlsHandler.removeCallbacks(hideControls);
        if (assetHitRunnable != null) {
            assetHitHandler.removeCallbacks(assetHitRunnable);
        }
        if (playerController != null) {
            playerController.dispose();
        }
        super.onDestroy();
    }
}
