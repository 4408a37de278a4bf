/*
 * Shows a mini player bar for either a connected cast session or the radio player that RadioHelper
 * holds, and cast is checked first at every branch. onCreate picks a player early. onResume sets
 * visibility from radio state, then setupPlayer chooses cast or radio controls, registers fresh
 * listeners on the player and syncs the bar with the player's current state. onPause removes those
 * listeners and disposes the media controller, so each pause and resume pair swaps in new ones.
 * Player state strings are turned into icon, enabled, spinner and visibility changes by
 * handlePlayerState, called directly or through dispatchPlayerEvent.
 */
package at.rallevex.android.multiscreen.ui.cast;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.player.item.ChannelPlayerItem;
import at.rallevex.android.multiscreen.ui.player.MiniControlsListener;
import at.rallevex.android.multiscreen.ui.player.radio.RadioHelper;
import at.rallevex.android.multiscreen.ui.player.radio.RadioPlayerActivity;

import app.cast.CastPlayer;
import app.cast.PlayerItemListener;
import app.cast.controls.CastManager;
import app.cast.controls.MiniControlsListener2;
import app.cast.controls.MiniControlsPlayerListener;
import app.dialog.BaseActivity;
import app.epg3.ChannelGuide;
import app.image.ImageRequest;
import app.locale.ConfigProperties;
import app.player.session.PlaybackLauncher;
import app.player.core.BasePlayerController;
import app.player.core.PlayerListener;
import app.player.info.PlayerItemFactory;
import app.player.seekbar.SeekBarController;
import app.player.seekbar.SeekCallback;
import app.ui.binding.PlayerControlsBaseBinding;

import androidx.databinding.DataBindingUtil;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;

import d.g.DeviceUtils;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.player.item.PlayerItem;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class PlayerMiniControlsFragment extends MiniControllerFragment implements SeekCallback {
    public static final String TAG = PlayerMiniControlsFragment.class.getSimpleName();
    /**
     * Shared by every handler; onCreate and setupPlayer set it, and it stays null when neither
     * cast nor radio is active.
     */
    public BasePlayerController player;
    public PlayerItemListener playerListener;
    /**
     * The guide entry whose start and end times bound the seek bar; updateEmission changes it only
     * once it is non-null.
     */
    public Emission emission;
    public PlayerListener radioCallback;
    /**
     * A new controller is created on each cast setupPlayer call; onPause unregisters it from the
     * player.
     */
    public SeekBarController progressHelper;
    public PlayerControlsBaseBinding binding;
    /**
     * Exists only between a cast setupPlayer call with a non-empty state and the next onPause.
     */
    private UIMediaController mediaController;

    /**
     * Static entry point that forwards a state string unchanged to handlePlayerState.
     */
    public static void dispatchPlayerEvent(PlayerMiniControlsFragment playerMiniControlsFragment, String state) {
        playerMiniControlsFragment.handlePlayerState(state);
    }

    /**
     * The radio screen takes precedence whenever a radio item is set, unless the host already is
     * that screen. Otherwise a cast player opens the class named in the cast options,
     * CastControlsActivity as CastOptionsProvider sets it, for result with request code 0. Any
     * exception, such as an unknown class name, is printed and swallowed.
     */
    public static void openExpandedControls(PlayerMiniControlsFragment playerMiniControlsFragment) {
        try {
            if (RadioHelper.isPlayerItemSet() && !(playerMiniControlsFragment.getContext() instanceof RadioPlayerActivity)) {
                playerMiniControlsFragment.startActivity(new Intent(playerMiniControlsFragment.getActivity(), RadioPlayerActivity.class));
            } else if (playerMiniControlsFragment.player instanceof CastPlayer) {
                String activityClassName = CastContext.getSharedInstance(playerMiniControlsFragment.getContext()).getCastOptions().getCastMediaOptions().getExpandedControllerActivityClassName();
                Intent intent = new Intent(playerMiniControlsFragment.getContext(), Class.forName(activityClassName));
                if (playerMiniControlsFragment.getActivity() != null) {
                    playerMiniControlsFragment.getActivity().startActivityForResult(intent, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateEmission(PlayerMiniControlsFragment playerMiniControlsFragment) {
        if (playerMiniControlsFragment.player != null) {
            PlayerItem playerItem = playerMiniControlsFragment.player.playerItem;
            // Nothing happens while any of these is true: no item, no current emission, the guide
            // still returns an equal emission, or no progress helper. For example, once emission A
            // ends and the guide returns B for the channel, A.equals(B) is false and the bar moves
            // to B.
            if (!(playerItem == null || playerMiniControlsFragment.emission == null || playerMiniControlsFragment.emission.equals(playerMiniControlsFragment.findEmission(playerItem.contentCode)) || playerMiniControlsFragment.progressHelper == null)) {
                // Only move to the next emission while the user is not seeking
                if (!playerMiniControlsFragment.progressHelper.tracking) {
                    playerMiniControlsFragment.setEmission(playerMiniControlsFragment.findEmission(playerMiniControlsFragment.player.playerItem.contentCode));
                    playerMiniControlsFragment.updateItemInfo(playerMiniControlsFragment.player.playerItem);
                }
            }
        }
    }

    /**
     * Hides the bar just as shrinkMiniPlayer does; the two differ only in which host callback
     * follows.
     */
    public final void hideMiniPlayer() {
        // The view is hidden before the host is told.
        this.binding.getRoot().setVisibility(View.GONE);
        if (getContext() instanceof MiniControlsListener) {
            ((MiniControlsListener) getContext()).onRemoveMiniPlayer();
        }
    }

    /**
     * Unlike hideMiniPlayer, the host is told before the view is shown.
     */
    public void showMiniPlayer() {
        if (getContext() instanceof MiniControlsListener) {
            ((MiniControlsListener) getContext()).onExpandMiniPlayer();
        }
        this.binding.getRoot().setVisibility(View.VISIBLE);
    }

    public void shrinkMiniPlayer() {
        this.binding.getRoot().setVisibility(View.GONE);
        if (getContext() instanceof MiniControlsListener) {
            ((MiniControlsListener) getContext()).onShrinkMiniPlayer();
        }
    }

    public final void setEmission(Emission emission) {
        // A null emission, or no progress helper yet, leaves both the field and the seek bar
        // bounds unchanged.
        if (!(emission == null || this.progressHelper == null)) {
            Date timeStart = emission.getTimeStart();
            Date timeEnd = emission.getTimeEnd();
            SeekBarController seekBar = this.progressHelper;
            seekBar.startTime = timeStart;
            seekBar.endTime = timeEnd;
            this.emission = emission;
        }
    }

    public final void updateItemInfo(PlayerItem playerItem) {
        // A null item clears the texts, shows the skin placeholder image and makes the seek bar
        // background transparent.
        if (playerItem == null) {
            this.binding.subtitleText.setText("");
            this.binding.titleText.setText("");
            this.binding.imageTwo.setImageDrawable(app.ui.helpers.AppUiUtils.getSkinDrawable("a1_noimage"));
            this.binding.seekBar.setBackgroundColor(Color.TRANSPARENT);
        } else {
            if (CastManager.getInstance().isConnected()) {
                // While casting, a radio channel item shows its channel icon and name; any other
                // item takes the generic path.
                if (!(playerItem instanceof ChannelPlayerItem) || !playerItem.streamUrl.equals("radio")) {
                    setNowPlaying(org.apache.commons.lang3.StringUtils.isBlank(playerItem.genre) ? playerItem.mediaType : playerItem.genre, playerItem.title);
                } else {
                    ChannelPlayerItem channelPlayerItem = (ChannelPlayerItem) playerItem;
                    setNowPlaying(channelPlayerItem.channel.getIcon(), ((ChannelPlayerItem) playerItem).channel.getName());
                }
            } else if (RadioHelper.getPlayerController() != null && (playerItem instanceof ChannelPlayerItem)) {
                ChannelPlayerItem radioItem = (ChannelPlayerItem) playerItem;
                setNowPlaying(radioItem.channel.getIcon(), radioItem.channel.getName());
            }
            // Any item other than live or radio loses the emission window on the seek bar.
            if (!playerItem.streamUrl.equals("live") && !playerItem.streamUrl.equals("radio")) {
                SeekBarController seekBar = this.progressHelper;
                if (seekBar != null) {
                    seekBar.startTime = null;
                    seekBar.endTime = null;
                }
            }
        }
    }

    /**
     * The argument is looked up as a channel id; an unknown channel gives null, otherwise the
     * guide picks the current entry from that channel's EPG list.
     */
    public final Emission findEmission(String channelId) {
        Channel channelById = ChannelGuide.getInstance().getChannelById(channelId);
        if (channelById != null) {
            return ChannelGuide.getInstance().getCurrentEmission(channelById.getEpgList());
        }
        return null;
    }

    @Override
    public void onAttach(Context context) {
        d.e.a.b.e.n.BooleanFlags.logBreadcrumb(DeviceUtils.createAttachBreadcrumb(TAG));
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A connected cast session wins over the radio controller; setupPlayer repeats this choice
        // on every resume.
        if (CastManager.getInstance().isConnected()) {
            this.player = CastManager.getInstance().castSession;
        } else if (RadioHelper.getPlayerController() != null) {
            this.player = RadioHelper.getPlayerController();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = (PlayerControlsBaseBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_player_mini_controls, viewGroup, false);
        return this.binding.getRoot();
    }

    @Override
    public void onDetach() {
        d.e.a.b.e.n.BooleanFlags.logBreadcrumb(DeviceUtils.createDetachBreadcrumb(TAG));
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // setupPlayer registers new listener objects on each resume, so without these removals the
        // listeners from earlier resumes would keep receiving events.
        if (this.player != null) {
            this.player.listeners.remove(this.playerListener);
            this.player.listeners.remove(this.radioCallback);
            this.player.listeners.remove(this.progressHelper);
        }
        if (this.mediaController != null) {
            this.mediaController.dispose();
            // Cleared so the next setupPlayer creates a fresh controller.
            this.mediaController = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility is first set from radio state alone; setupPlayer then may override it through
        // handlePlayerState. For example, when casting with no radio item the bar is hidden here,
        // and a PLAYING state makes it visible again.
        if (RadioHelper.isPlaying() || RadioHelper.isBuffering() || RadioHelper.isPlayerItemSet()) {
            if (RadioHelper.isExpanded()) {
                showMiniPlayer();
            } else {
                shrinkMiniPlayer();
            }
        } else {
            hideMiniPlayer();
        }
        setupPlayer();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    /**
     * Sets up the cast layout: imageThree is play and pause, the radio stop and shrink buttons are
     * removed, and a tap on the bar opens the expanded controls.
     */
    public final void showPlayingControls() {
        // The seek bar is INVISIBLE, so it keeps its space in the layout.
        this.binding.seekBar.setVisibility(View.INVISIBLE);
        this.binding.imageOne.setVisibility(View.VISIBLE);
        this.binding.titleText.setVisibility(View.VISIBLE);
        this.binding.imageThree.setVisibility(View.VISIBLE);
        this.binding.imageFour.setVisibility(View.GONE);
        this.binding.imageFive.setVisibility(View.GONE);
        this.binding.controlsLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PlayerMiniControlsFragment.openExpandedControls(PlayerMiniControlsFragment.this);
            }
        });
        this.binding.imageThree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int hasSavablePosition;
                int nearEnd;
                if (PlayerMiniControlsFragment.this.player != null) {
                    // A paused player just resumes; any other state saves a bookmark if it can and
                    // then halts.
                    if ("PAUSED".equals(PlayerMiniControlsFragment.this.player.state)) {
                        PlayerMiniControlsFragment.this.player.play();
                        PlayerMiniControlsFragment.this.updatePlayPauseIcon(true);
                        return;
                    }
                    // Only items with a non-null stream type other than live or radio have a
                    // position worth saving.
                    if (PlayerMiniControlsFragment.this.player != null && PlayerMiniControlsFragment.this.player.playerItem != null && PlayerMiniControlsFragment.this.player.playerItem.streamUrl != null && !PlayerMiniControlsFragment.this.player.playerItem.streamUrl.equals("live") && !PlayerMiniControlsFragment.this.player.playerItem.streamUrl.equals("radio")) {
                        hasSavablePosition = 1;
                    } else {
                        hasSavablePosition = 0;
                    }
                    if (hasSavablePosition != 0) {
                        // Positions under one second truncate to 0 and save nothing.
                        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(PlayerMiniControlsFragment.this.player.getCurrentPosition());
                        if (seconds > 0) {
                            PlayerItem playerItem = PlayerMiniControlsFragment.this.player.playerItem;
                            String contentCode = playerItem.contentCode;
                            String currentContentType = playerItem.streamUrl;
                            // Within the last 10 seconds the item counts as watched to the end
                            if (TimeUnit.MILLISECONDS.toSeconds(PlayerMiniControlsFragment.this.player.getDuration()) - ((long) seconds) <= 10) {
                                // For example, with a 3600 s duration, position 3595 leaves 5 s,
                                // so the bookmark is removed and the item's duration field becomes
                                // 0. Position 1200 stores 1200 and sets a bookmark there.
                                nearEnd = 1;
                            } else {
                                nearEnd = 0;
                            }
                            PlayerMiniControlsFragment.this.player.playerItem.duration = nearEnd != 0 ? 0 : seconds;
                            int contentKind = -1;
                            // historicEPG and nPVR use the EPG bookmark calls. AOD, SVOD, TVOD
                            // and episode use the asset bookmark calls. Any other type (contentKind -1)
                            // saves nothing but still pauses.
                            switch (currentContentType) {
                                case "historicEPG":
                                    contentKind = 0;
                                    break;
                                case "nPVR":
                                    contentKind = 1;
                                    break;
                                case "AOD":
                                    contentKind = 2;
                                    break;
                                case "SVOD":
                                    contentKind = 3;
                                    break;
                                case "TVOD":
                                    contentKind = 4;
                                    break;
                                case "episode":
                                    contentKind = 5;
                                    break;
                            }
                            // The host must be a BaseActivity, and each bookmark call runs
                            // asynchronously with no callback.
                            if (contentKind != 0 && contentKind != 1) {
                                if (contentKind == 2 || contentKind == 3 || contentKind == 4 || contentKind == 5) {
                                    if (nearEnd != 0) {
                                        ((BaseActivity) PlayerMiniControlsFragment.this.getActivity()).getCloudService().removeAssetBookmark(contentCode).executeAsync(null);
                                    } else {
                                        ((BaseActivity) PlayerMiniControlsFragment.this.getActivity()).getCloudService().setAssetBookmark(contentCode, (long) seconds).executeAsync(null);
                                    }
                                }
                            } else if (nearEnd != 0) {
                                ((BaseActivity) PlayerMiniControlsFragment.this.getActivity()).getCloudService().removeEpgBookmark(contentCode).executeAsync(null);
                            } else {
                                ((BaseActivity) PlayerMiniControlsFragment.this.getActivity()).getCloudService().setEpgBookmark(contentCode, (long) seconds).executeAsync(null);
                            }
                        }
                    }
                    // Runs whether or not a bookmark was saved.
                    PlayerMiniControlsFragment.this.player.halt();
                    PlayerMiniControlsFragment.this.updatePlayPauseIcon(false);
                }
            }
        });
    }

    /**
     * Sets up the radio layout: imageFour stops and releases the radio, and imageFive only shrinks
     * the bar.
     */
    public final void showRadioControls() {
        this.binding.seekBar.setVisibility(View.INVISIBLE);
        this.binding.imageOne.setVisibility(View.GONE);
        this.binding.titleText.setVisibility(View.GONE);
        this.binding.imageFour.setVisibility(View.VISIBLE);
        this.binding.imageFive.setVisibility(View.VISIBLE);
        this.binding.imageThree.setVisibility(View.GONE);
        this.binding.controlsLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PlayerMiniControlsFragment.openExpandedControls(PlayerMiniControlsFragment.this);
            }
        });
        this.binding.imageFour.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PlayerMiniControlsFragment.this.stopPlayback(true);
            }
        });
        this.binding.imageFive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PlayerMiniControlsFragment.this.shrinkMiniPlayer();
            }
        });
    }

    public final void setNowPlaying(String imageUrl, String title) {
        // The image needs a context, so it is loaded only while the fragment is added; the texts
        // are set either way.
        if (isAdded()) {
            ImageRequest imageRequest = new ImageRequest(getContext());
            imageRequest.imageUrl = imageUrl;
            imageRequest.fadeIn = true;
            imageRequest.placeholder = app.ui.helpers.AppUiUtils.getSkinDrawable("a1_noimage");
            imageRequest.into(this.binding.imageTwo);
        }
        // The passed title goes to the subtitle view; the title view shows the configured casting
        // label followed by the CastManager value.
        this.binding.subtitleText.setText(title);
        TextView textView = this.binding.titleText;
        String format = "%s %s";
        Object[] args = new Object[2];
        args[0] = ConfigProperties.getProperty("remote.devices.controls.casting");
        args[1] = CastManager.getInstance().getDeviceId(); // the device's friendly name, as the cast notification shows it
        textView.setText(String.format(format, args));
    }

    /**
     * A null or unknown state hides the bar. PLAYING and PREPARED read this.player, so they need a
     * player to be set. The numbers passed to setControlsVisibility are the View constants: 0 for
     * VISIBLE and 8 for GONE.
     */
    public final void handlePlayerState(String state) {
        if (state != null) {
            switch (state) {
                case "BUFFERING":
                    updatePlayPauseIcon(false);
                    updateControlsEnabled(false);
                    setControlsVisibility(0);
                    return;
                case "COMPLETED":
                    updatePlayPauseIcon(false);
                    updateControlsEnabled(true);
                    // Forced, so a cast item is disposed; the radio is released either way.
                    stopPlayback(true);
                    setControlsVisibility(8);
                    return;
                case "ERROR":
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).showErrorMessage();
                    }
                    // Unforced, so a cast item is kept, while a radio player is still released.
                    stopPlayback(false);
                    showLoading(false);
                    setControlsVisibility(8);
                    return;
                case "INTERRUPTED":
                    updatePlayPauseIcon(false);
                    updateControlsEnabled(false);
                    // The bar is hidden only while casting; for radio it keeps its current
                    // visibility.
                    if (CastManager.getInstance().isConnected()) {
                        setControlsVisibility(8);
                        return;
                    }
                    return;
                // A new track only resets the seek offset.
                case "NEW_TRACK_INFO":
                    SeekBarController seekBar = this.progressHelper;
                    if (seekBar != null) {
                        seekBar.setSeekOffset(0);
                        return;
                    }
                    return;
                case "PAUSED":
                    updatePlayPauseIcon(false);
                    updateControlsEnabled(true);
                    setControlsVisibility(0);
                    return;
                case "PLAYING":
                    updatePlayPauseIcon(true);
                    updateControlsEnabled(true);
                    updateItemInfo(this.player.playerItem);
                    setControlsVisibility(0);
                    return;
                case "PREPARED":
                    updateItemInfo(this.player.playerItem);
                    updatePlayPauseIcon(false);
                    updateControlsEnabled(false);
                    setControlsVisibility(0);
                    return;
                case "STOPPED":
                    updatePlayPauseIcon(false);
                    updateControlsEnabled(true);
                    setControlsVisibility(8);
                    return;
                default:
                    setControlsVisibility(8);
                    return;
            }
        }
        setControlsVisibility(8);
    }

    /**
     * Both 4 and 8 hide the root after 50 ms on the main thread, and any other non-zero value is
     * ignored. A pending hide also runs after a later call with 0 made within those 50 ms.
     */
    public final void setControlsVisibility(int visibility) {
        if (visibility != 0) {
            if (visibility == 4 || visibility == 8) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        PlayerMiniControlsFragment.this.binding.getRoot().setVisibility(View.GONE);
                    }
                }, 50);
                // While radio plays, the host is also told to shrink.
                if (RadioHelper.isPlaying() && (getContext() instanceof MiniControlsListener)) {
                    ((MiniControlsListener) getContext()).onShrinkMiniPlayer();
                }
            }
            return;
        }
        // Cast shows the bar; radio shows it only when expanded and otherwise asks the host to
        // shrink; with neither, nothing changes.
        if (CastManager.getInstance().isConnected()) {
            this.binding.getRoot().setVisibility(View.VISIBLE);
        } else if (RadioHelper.getPlayerController() != null) {
            if (RadioHelper.isExpanded()) {
                this.binding.getRoot().setVisibility(View.VISIBLE);
            } else if (getContext() instanceof MiniControlsListener) {
                ((MiniControlsListener) getContext()).onShrinkMiniPlayer();
            }
        }
    }

    /**
     * For example, BUFFERING passes false: the cast button is disabled and the spinner replaces
     * the image. A cast button is enabled only while its session holder is still connected.
     */
    public final void updateControlsEnabled(boolean enabled) {
        BasePlayerController basePlayerController = this.player;
        if (basePlayerController instanceof CastPlayer) {
            this.binding.imageThree.setEnabled(enabled && ((CastPlayer) basePlayerController).sessionHolder.isConnected());
        } else if (RadioHelper.getPlayerController() != null) {
            this.binding.imageFour.setEnabled(enabled);
        }
        showLoading(!enabled);
    }

    public void showLoading(boolean loading) {
        if (loading) {
            // INVISIBLE keeps the image's space so the spinner does not shift the layout.
            this.binding.imageTwo.setVisibility(View.INVISIBLE);
            this.binding.progressBar.setVisibility(View.VISIBLE);
            return;
        }
        this.binding.progressBar.setVisibility(View.GONE);
        this.binding.imageTwo.setVisibility(View.VISIBLE);
    }

    /**
     * The cast branch builds a listener and a seek bar controller, registers both, loads the
     * emission and item info, then syncs the UI with handlePlayerState. The radio branch registers
     * a radio listener and syncs too. With neither active, nothing changes.
     */
    public final void setupPlayer() {
        if (CastManager.getInstance().isConnected()) {
            showPlayingControls();
            BasePlayerController castController = CastManager.getInstance().castSession;
            this.player = castController;
            if (castController != null) {
                this.playerListener = new MiniControlsListener2(this);
                SeekBar seekBar = this.binding.seekBar;
                BasePlayerController controller = this.player;
                this.progressHelper = new SeekBarController(seekBar, controller, null, null, null, null, null, this, null, null);
                SeekBarController seekBarController = this.progressHelper;
                seekBarController.startTime = null;
                seekBarController.endTime = null;
                // Guards against registering the same progress helper twice.
                if (controller.listeners.contains(seekBarController)) {
                    this.player.listeners.remove(this.progressHelper);
                }
                this.player.addListener(this.progressHelper);
                PlayerItem playerItem = this.player.playerItem;
                if (playerItem != null) {
                    setEmission(findEmission(playerItem.contentCode));
                }
                this.player.addListener(this.playerListener);
                // The media controller is created only when the player already has a state; the
                // Cast SDK then hides the root (GONE) while there is no media session. Any
                // exception from creating it is swallowed.
                if (org.apache.commons.lang3.StringUtils.isNotEmpty(this.player.state)) {
                    try {
                        UIMediaController mediaController = new UIMediaController(getActivity());
                        this.mediaController = mediaController;
                        View root = this.binding.getRoot();
                        mediaController.bindViewVisibilityToMediaSession(root, 8);
                    } catch (Exception e) {
                    }
                    updateItemInfo(this.player.playerItem);
                }
                if (this.player.playerItem != null) {
                    // Assigned directly rather than through setEmission, so a null lookup clears
                    // the field.
                    this.emission = findEmission(this.player.playerItem.contentCode);
                }
                handlePlayerState(this.player.state);
                return;
            }
            // A cast connection with no session object hides the bar.
            setControlsVisibility(8);
        } else if (RadioHelper.getPlayerController() != null) {
            showRadioControls();
            this.player = RadioHelper.getPlayerController();
            if (this.player != null) {
                this.radioCallback = new MiniControlsPlayerListener(this);
                this.player.addListener(this.radioCallback);
                handlePlayerState(this.player.state);
            }
        }
    }

    public void playChannel(Channel channel) {
        // The host's player is initialised before any controls change.
        if (getContext() instanceof RadioPlayerActivity) {
            ((RadioPlayerActivity) getContext()).initVOPlayer();
        }
        if (CastManager.getInstance().isConnected()) {
            showPlayingControls();
        } else if (RadioHelper.getPlayerController() != null) {
            showRadioControls();
        }
        // The bar is put into a disabled loading state before playback starts, so later state
        // events replace it. The host must be a BaseActivity.
        showLoading(true);
        updateControlsEnabled(false);
        setControlsVisibility(0);
        showMiniPlayer();
        ChannelPlayerItem channelItem = PlayerItemFactory.createChannelItem(getContext(), channel);
        updateItemInfo(channelItem);
        new PlaybackLauncher().startChannelPlayback(channelItem, (BaseActivity) getContext());
    }

    public void stopPlayback(boolean force) {
        if (this.player != null) {
            // A radio controller is always released and deselected, whatever force says; a cast
            // item is disposed only when forced and when it has an item and a state.
            if (RadioHelper.getPlayerController() != null) {
                RadioHelper.release();
                hideMiniPlayer();
                RadioHelper.getInstance().deselectItemInList();
            } else if (this.player.playerItem != null && this.player.state != null && force) {
                this.player.dispose();
            }
        }
    }

    public final void updatePlayPauseIcon(boolean playing) {
        // Shows the pause icon while playing and the play icon otherwise, both tinted with
        // highlight_primary.
        if (playing) {
            this.binding.imageThree.setImageDrawable(app.ui.helpers.AppUiUtils.getDrawableWithColor("a1_pause", "highlight_primary"));
        } else {
            this.binding.imageThree.setImageDrawable(app.ui.helpers.AppUiUtils.getDrawableWithColor("a1_play", "highlight_primary"));
        }
    }
}
