/*
 * Drives the on-screen controls of the player screens for live, start-over, catch-up, recording,
 * pay-per-view and on-demand playback. It takes player state changes and time ticks from the
 * VOPlayerAdapter handed in through setVOPlayerController, and from them updates the seek bar,
 * time labels, toolbar title, buttons and menu icons. Most behaviour is chosen by the
 * playerItem.streamUrl value ("live", "ppv", "startOver", "nPVR", "historicEPG", "SVOD", "TVOD",
 * "vodTrailer"). The fields currentEmission, the hide-controls runnable and several resume flags
 * carry state between the player callbacks, the button handlers and the lifecycle methods.
 * setVOPlayerController must be called before the player reports states, because most handlers use
 * the controller without checking it.
 */
package at.rallevex.android.multiscreen.ui.player;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.player.item.AssetPlayerItem;

import app.pin.AccessControl;
import app.dialog.BaseActivity;
import app.ui.binding.PlayerControlsBase;
import app.player.session.AdEligibility;
import app.player.session.PlaybackMonitor;
import app.player.info.PlayerItemFactory;
import app.cast.controls.CastManager;
import app.epg.list.EpgListFragment;

import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.epg3.ChannelGuide;
import app.callback.AbstractCallback;
import app.callback.Callback;
import app.ui.skin.SkinnedActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;
import app.player.core.PlayerListener;
import app.ads.AdMarker;
import app.drm.check.VOPlayerAdapter;

import org.apache.commons.lang3.StringUtils;

import d.g.DeviceUtils;
import d.e.a.b.e.n.BooleanFlags;

import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.model.VideoStoreItemsResult;
import hr.cs.aviion.player.item.PlayerItem;
import hr.cs.aviion.player.model.PlayerAudioTrack;
import hr.cs.aviion.player.model.PlayerSubtitleTrack;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.MutableDateTime;

/**
 * Receives playback callbacks (state, time, video size) and gesture callbacks (skip, single tap,
 * skip indicators); PlayerGestureListener is built in prepareGestureControls with this fragment as
 * its target.
 */
public class PlayerControlsFragment extends Fragment implements PlayerListener, OnPlayerGestureListener {
    public static final String TAG = PlayerControlsFragment.class.getSimpleName();
    /**
     * Set in onCreateView; every view access goes through it, so no method that touches the
     * controls may run before the view is created.
     */
    public PlayerControlsBase binding;

    /**
     * Stays null until the first PREPARED state builds it; the hide countdown treats null as "not
     * in skip mode".
     */
    public PlayerGestureListener playerGestureListener;

    /**
     * One Handler and one reused visibilityRunnable, so removeCallbacks in
     * cancelHidePlayerControlsCountdown can drop the single pending hide.
     */
    public Handler visibilityHandler = new Handler();
    public Runnable visibilityRunnable;
    /**
     * True while the user drags the seek bar; onTime skips all updates then, so ticks cannot pull
     * the thumb back under the finger.
     */
    public boolean isSeeking;
    public MenuItem menuItemCaptions;
    public MenuItem menuItemPlaylist;
    public MenuItem menuItemInfo;
    /**
     * Holds the last dialog shown by this fragment; showLowBandwidthWarning checks it so a second
     * warning is not stacked on a visible dialog.
     */
    public AlertDialog alertDialog;
    /**
     * Supplied by setEpisodeList; a non-empty list enables the playlist icon, and its first
     * element supplies the series and parent ids when the list is reloaded.
     */
    public ArrayList<VideoStoreItem> episodeList;
    /**
     * When true, the next playlist request reloads the episode list before opening the dialog; the
     * reload clears it on success and on error.
     */
    public boolean refreshEpisodeList;
    /**
     * Created on first use and reused, so the "bookmark" and "lastWatchedReferenceId" extras both
     * end up in the result set with code 1.
     */
    public Intent returnIntent;
    /**
     * The EPG programme matching the playback; reset on PREPARED, filled by
     * refreshCurrentEmission, and cleared by onTime once it has ended so the next tick looks up
     * the following one.
     */
    public Emission currentEmission;
    /**
     * Set when the user pauses with the play/pause button and cleared on PLAYING; onResume does
     * not restart playback while it is true.
     */
    public boolean userPausedStreamBeforeGoingToBackground;
    /**
     * Read once by refreshCurrentEmission for non-live items, which seeks to 0 and clears it;
     * togglePlayback sets it again when a live stream resumes after an idle timeout.
     */
    public boolean continueFromBeginning = true;
    /**
     * Set by onResume or the play tap when a live stream hit PlaybackMonitor's idle timeout;
     * refreshCurrentEmission reads it before continueFromBeginning and clears it.
     */
    public boolean continueWhereWeLeftOff;
    /**
     * Null-checked in the lifecycle methods and a few handlers, but onTime, setBookmark,
     * togglePlayback and the button handlers dereference it directly.
     */
    public VOPlayerAdapter voPlayerController;

    @Override
    public void onAttach(Context context) {
        // The attach tag is logged before the framework attach runs; onDetach logs the matching
        // detach tag.
        BooleanFlags.log(DeviceUtils.attachTag(PlayerControlsFragment.class.getSimpleName()));
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_player_controls, container, false);
        // Needed so onPrepareOptionsMenu runs, which is where the playlist, captions and info menu
        // items are captured into fields.
        setHasOptionsMenu(true);
        // Runs after binding is set because it touches the views; it leaves every control disabled
        // until setControlsAvailability enables them per stream kind.
        initializeControls();
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // suspended is set on pause and cleared in onResume. For a live item whose content code
        // PlaybackMonitor reports as timeshift-blocked, the monitor is started so its
        // elapsedSeconds grows while the screen is away; onTime later subtracts that from the
        // adjusted clock.
        if (voPlayerController != null) {
            voPlayerController.suspended = true;
            if (voPlayerController.playerItem != null && StringUtils.equals("live", voPlayerController.playerItem.streamUrl) && PlaybackMonitor.getInstance().isTimeshiftBlocked(voPlayerController.playerItem.contentCode)) {
                PlaybackMonitor.getInstance().start();
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same condition as in onPause; the monitor is reset so its count does not carry over past
        // this fragment.
        if (voPlayerController != null && voPlayerController.playerItem != null && StringUtils.equals("live", voPlayerController.playerItem.streamUrl) && PlaybackMonitor.getInstance().isTimeshiftBlocked(voPlayerController.playerItem.contentCode)) {
            PlaybackMonitor.getInstance().reset();
        }
    }

    @Override
    public void onDetach() {
        BooleanFlags.log(DeviceUtils.detachTag(PlayerControlsFragment.class.getSimpleName()));
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (voPlayerController != null) {
            // A live item that reached the monitor's idle timeout marks continueWhereWeLeftOff,
            // which refreshCurrentEmission consumes later. Playback then resumes unless the user
            // paused it before leaving.
            voPlayerController.suspended = false;
            if (voPlayerController.playerItem != null) {
                if (StringUtils.equals(voPlayerController.playerItem.streamUrl, "live") && PlaybackMonitor.getInstance().isIdleTimeout()) {
                    continueWhereWeLeftOff = true;
                }
                if (!userPausedStreamBeforeGoingToBackground) {
                    voPlayerController.play();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The fullscreen icon, the advert label's place below the toolbar, the toolbar's items
        // (onPrepareOptionsMenu) and the toolbar itself, hidden only in landscape with the controls,
        // follow the new orientation.
        setFullscreenButton();
        // The margin dimension is read again so a per-orientation resource value applies after
        // rotation.
        ViewGroup.MarginLayoutParams adLabelParams = (ViewGroup.MarginLayoutParams) binding.adLabel.getLayoutParams();
        adLabelParams.topMargin = getResources().getDimensionPixelSize(R.dimen.player_ad_label_margin_top);
        binding.adLabel.setLayoutParams(adLabelParams);
        getActivity().invalidateOptionsMenu();
        ((PlayerActivity) getActivity()).setToolbarVisibility(((PlayerActivity) getActivity()).isPlayerInLandscape() && binding.controlsContainer.getVisibility() != View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Only PlayerActivity hosts get these menu changes: the playlist item shows only under
        // VodPlayerActivity, captions and details only in landscape, favorites only in portrait.
        if (getActivity() instanceof PlayerActivity) {
            menuItemPlaylist = menu.findItem(R.id.action_playlist);
            menuItemPlaylist.setVisible(getActivity() instanceof VodPlayerActivity);
            menuItemCaptions = menu.findItem(R.id.action_captions);
            menuItemCaptions.setVisible(((PlayerActivity) getActivity()).isPlayerInLandscape());
            menuItemInfo = menu.findItem(R.id.action_player_details);
            menuItemInfo.setVisible(((PlayerActivity) getActivity()).isPlayerInLandscape());
            MenuItem favoritesItem = menu.findItem(R.id.action_favorites);
            favoritesItem.setVisible(!((PlayerActivity) getActivity()).isPlayerInLandscape());

            // Run after the items are stored, because disableControls and the enable helpers act
            // through these fields; each menu rebuild needs their icon states applied again.
            setControlsAvailability();
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPlayerStateChanged(String playerState) {
        // Shared by the PLAYING branch; it holds whether the current emission is already recorded,
        // which decides the record button tint.
        boolean canRecord;
        switch (playerState) {
            case "PREPARED":
                // The labels and seek bar start at position 0 with the full duration. Gesture
                // controls are built only now because they need playerItem.streamUrl.
                updateTimeRelatedViews(0, (int) voPlayerController.getDuration());
                prepareGestureControls();

                // In the live player, an Emission passed as the "player_item" extra is taken as
                // current and its id is tagged on the record button; otherwise the emission on air
                // is looked up from the EPG.
                if (getActivity() != null && getActivity() instanceof LivePlayerActivity) {
                    Parcelable parcelable;
                    currentEmission = null;
                    if ((parcelable = getActivity().getIntent().getParcelableExtra("player_item")) instanceof Emission) {
                        currentEmission = (Emission) parcelable;
                        binding.recordButton.setTag(R.id.key_emission_reference_id, currentEmission.getReferenceID());
                    } else {
                        refreshCurrentEmission(true, false);
                    }
                }
                break;
            case "PAUSED":
                // The icon switches to "play" and the current position is saved as a bookmark.
                binding.playPauseButton.setImageDrawable(AppUiUtils.getDrawableWithColor("a1_play", "highlight_primary"));
                setBookmark();
                break;
            case "PLAYING":
                // Playback running clears the user-pause flag, hides the loader, restyles the live
                // button and re-applies control states and the record tint before the icon becomes
                // "pause".
                userPausedStreamBeforeGoingToBackground = false;
                if (getActivity() != null) {
                    hideProgressLoader();
                }
                refreshLiveIndicator();
                setControlsAvailability();
                canRecord = currentEmission != null && currentEmission.getNpvr() && currentEmission.getNPVRIndicator() == Emission.NPVR_RECORDED;
                refreshRecordButton(canRecord);
                binding.playPauseButton.setImageDrawable(AppUiUtils.getDrawableWithColor("a1_pause", "highlight_primary"));
                break;
            case "BUFFERING":
                if (getActivity() != null) {
                    showProgressLoader();
                }
                // The warning appears only while state2 is 0 (the listener saw a slow network). Choosing "continue" sets
                // it to -1, so later buffering does not show it again.
                if (voPlayerController.state2 == 0) {
                    showLowBandwidthWarning();
                }
                break;
            case "COMPLETED":
                // When a non-live item ends, its details are shown and the bookmark is removed, so
                // the saved resume point no longer applies.
                if (voPlayerController != null && voPlayerController.playerItem != null && !StringUtils.equals(voPlayerController.playerItem.streamUrl, "live")) {
                    if (getActivity() != null) {
                        ((PlayerActivity) getActivity()).showDetails(voPlayerController.playerItem);
                    }
                    removeBookmark();
                }
                break;
            case "STOPPED":
            case "INTERRUPTED":
                // For non-live items both states save a bookmark; only STOPPED with an
                // AssetPlayerItem also closes the activity, while INTERRUPTED keeps it open.
                if (voPlayerController != null && voPlayerController.playerItem != null && !StringUtils.equals(voPlayerController.playerItem.streamUrl, "live")) {
                    setBookmark();
                    if (getActivity() != null && StringUtils.equals(playerState, "STOPPED") && voPlayerController.playerItem instanceof AssetPlayerItem) {
                        getActivity().finish();
                    }
                }
                break;
            case "ERROR":
                if (voPlayerController != null) {
                    String errorMessage = voPlayerController.errorDetail;
                }
                // The loader is hidden in every case; the dialog appears only while a
                // SkinnedActivity host is alive, and it falls back to the default error text
                // unless the DRM case below matches.
                hideProgressLoader();
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof SkinnedActivity) {
                    String errorString = ConfigProperties.getProperty("player.error.default");
                    // DRM error code reported when playback is restricted by the network
                    if (voPlayerController != null && voPlayerController.errorDetail.equals("DRM") && voPlayerController.errorCode == -2063335423) {
                        errorString = ConfigProperties.getProperty("player.error.network_restriction");
                    }

                    // Not cancelable, so the only way out is OK, which saves a bookmark and
                    // disposes the player through closePlayer.
                    alertDialog = new SkinnedAlertBuilder((SkinnedActivity) getActivity()).setMessage(errorString)
                            .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    closePlayer();
                                }
                            }).setCancelable(false).show();
                }
                break;
            case "NEW_TRACK_INFO":
                setAudioAndSubtitleButton();
                break;
        }
    }

    private void showLowBandwidthWarning() {
        // Shows only when no dialog of this fragment is visible; the host is cast to
        // SkinnedActivity, so this needs a skinned player screen. "Stop" closes the player.
        if ((alertDialog == null || !alertDialog.isShowing()) && getActivity() != null) {
            alertDialog = new SkinnedAlertBuilder((SkinnedActivity) getActivity()).setTitle(ConfigProperties.getProperty("common.warning"))
                    .setMessage(ConfigProperties.getProperty("playback.poor_network"))
                    .setPositiveButton(ConfigProperties.getProperty("playback.continue"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            voPlayerController.state2 = -1;
                        }
                    }).setNegativeButton(ConfigProperties.getProperty("playback.stop"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            closePlayer();
                        }
                    }).setCancelable(false).create();
            alertDialog.show();
        }
    }

    @Override
    public void onTime(long positionMillis, long durationMillis, long bufferedPositionTimeMillis) {
        String title;
        boolean isLive;
        boolean isStartOver;
        boolean isPPV;
        long emissionPosition;
        String emissionTitle;
        long currentEmissionDuration;

        // During an ad, position and duration are the ad's; only the time views update so the
        // skip-ad countdown runs. Outside ads nothing updates while the user is seeking.
        if (voPlayerController.adPlaying) {
            updateTimeRelatedViews((int) positionMillis, (int) durationMillis);
        } else {
            if (!isSeeking) {
                title = voPlayerController.playerItem.title;
                isLive = StringUtils.equals("live", voPlayerController.playerItem.streamUrl);
                isStartOver = StringUtils.equals("startOver", voPlayerController.playerItem.streamUrl);
                isPPV = StringUtils.equals("ppv", voPlayerController.playerItem.streamUrl);
                // For live, start-over and pay-per-view streams the timeline shown is the EPG
                // emission, not the stream itself; an emission is looked up on the first tick
                // without one.
                if (isLive || isStartOver || isPPV) {
                    if (currentEmission == null) {
                        refreshCurrentEmission(isLive, isPPV);
                    }
                    if (currentEmission != null) {
                        if (isLive || isPPV) {
                            // The clock is moved back by the monitor's elapsedSeconds before
                            // measuring. Example: emission 20:00–21:00, adjusted now 20:30:00,
                            // elapsedSeconds 120: position is 20:28 minus 20:00 = 1,680,000 ms and
                            // duration 3,600,000 ms.
                            MutableDateTime adjustedNow = AccessControl.getInstance().getAdjustedNow();
                            adjustedNow.addSeconds(PlaybackMonitor.getInstance().elapsedSeconds * -1);
                            emissionPosition = adjustedNow.getMillis() - currentEmission.getTimeStart().getTime();
                            currentEmissionDuration = currentEmission.getTimeEnd().getTime() - currentEmission.getTimeStart().getTime();
                            // With a channel name the title reads "CHANNEL / Title", the channel
                            // upper-cased in the default locale; without one it is just the
                            // emission title.
                            emissionTitle = StringUtils.isNotEmpty(currentEmission.getChannelName()) ? String.format("%s / %s", currentEmission.getChannelName().toUpperCase(Locale.getDefault()), currentEmission.getTitle()) : currentEmission.getTitle();
                            // An emission that has ended is dropped without updating the views, so
                            // the next tick looks up the programme now on air.
                            if (currentEmission.getTimeEnd().before(adjustedNow.toDate())) {
                                currentEmission = null;
                            } else {
                                setOnTimeInfo(emissionTitle, emissionPosition, currentEmissionDuration);
                            }
                        } else {
                            // Start-over streams begin at the emission start, so the stream
                            // position is already the emission position. Example: a 60-minute
                            // emission and a position of 3,600,000 ms or more restarts the live
                            // channel instead of showing the time.
                            currentEmissionDuration = currentEmission.getTimeEnd().getTime() - currentEmission.getTimeStart().getTime();
                            if (positionMillis >= currentEmissionDuration) {
                                restartCurrentLiveChannel();
                            } else {
                                setOnTimeInfo(title, positionMillis, currentEmissionDuration);
                            }
                        }
                    }
                } else {
                    // All other kinds show the raw stream position, duration and item title.
                    setOnTimeInfo(title, positionMillis, durationMillis);
                }
            }
        }
    }

    @Override
    public void onSkipBy(int amount) {
        // The gesture amount is in seconds and is passed on as milliseconds with its sign kept: 10
        // becomes 10,000 ms, -10 becomes -10,000 ms.
        voPlayerController.seekRelative(amount * 1000);
    }

    public void cancelHidePlayerControlsCountdown() {
        visibilityHandler.removeCallbacks(visibilityRunnable);
    }

    public void closePlayer() {
        // Ignored while an ad plays. The bookmark is written before disposing because setBookmark
        // reads the position from the controller.
        if (voPlayerController != null && !voPlayerController.adPlaying) {
            setBookmark();
            stopPlaying();
        }
    }

    private void stopPlaying() {
        // Acts only while an item is loaded and the fragment is added; after disposing, the
        // countdown is dropped and the controls are hidden.
        if (voPlayerController.playerItem != null && isAdded()) {
            voPlayerController.dispose();
            cancelHidePlayerControlsCountdown();
            setControllerVisibility(View.INVISIBLE);
        }
    }

    public Emission getCurrentEmission() {
        return currentEmission;
    }

    public boolean getUserPausedStreamBeforeGoingToBackground() {
        return userPausedStreamBeforeGoingToBackground;
    }

    public void hideAdLabel() {
        if (voPlayerController != null && voPlayerController.playerItem != null) {
            // The seek bar is re-enabled after the ad except for live items; this needs a non-null
            // streamUrl.
            if (voPlayerController.playerItem.streamUrl.equals("live")) {
                binding.seekBar.setEnabled(false);
            } else {
                binding.seekBar.setEnabled(true);
            }
        }
        binding.adLabel.setVisibility(View.GONE);
        binding.skipAdButton.setEnabled(false);
        binding.skipAdButton.setVisibility(View.GONE);
        if (binding.seekBar.getVisibility() == View.GONE) {
            // The ad's hide countdown hid the controls, so they show again as before the ad.
            toggleAdControlsVisibility();
        }
    }

    private void prepareGestureControls() {

        // Gestures are not set up for the pay-per-view live player. Skip indicators are hidden for
        // live items, and the listener is told whether the item is live.
        if (getActivity() != null && !AppUiUtils.isPpvLivePlayer(getActivity())) {
            boolean isLivePlayerActivity = voPlayerController.playerItem.streamUrl.equals("live");

            binding.leftSkipIndicator.setVisibility(isLivePlayerActivity ? View.GONE : View.VISIBLE);
            binding.rightSkipIndicator.setVisibility(isLivePlayerActivity ? View.GONE : View.VISIBLE);

            playerGestureListener = new PlayerGestureListener(this, isLivePlayerActivity);
            View.OnTouchListener onTouchListener = new View.OnTouchListener() {
                // One GestureDetector is shared by every view this listener is attached to.
                // setTouchedView records which view the events came from, so onSingleTap can tell
                // a tap on the channel list button.
                GestureDetector gestureDetector = new GestureDetector(getActivity(), playerGestureListener);

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes each event, so the detector sees the whole
                    // down-move-up sequence.
                    playerGestureListener.setTouchedView(v);
                    gestureDetector.onTouchEvent(event);
                    return true;
                }
            };
            // The channel list button gets the same listener, so a tap on it also toggles the
            // controls and opens the EPG list through onSingleTap.
            binding.getRoot().setOnTouchListener(onTouchListener);
            binding.channelListButton.setOnTouchListener(onTouchListener);
        }
    }

    /**
     * Finds the emission for the current channel (the PPV list or active channels at
     * currentChannelIndex). Live and PPV use the programme on air at the adjusted clock minus
     * elapsedSeconds; other kinds find the emission by the item's content code and apply any
     * pending seek. Without an EPG list the emission is cleared.
     */
    @SuppressWarnings("ConstantConditions")
    private void refreshCurrentEmission(boolean isLivePlayer, boolean isPpv) {
        Channel currentChannel;
        ArrayList<Emission> epgList;
        MutableDateTime dateTime;
        if (isPpv) {
            currentChannel = ChannelGuide.getInstance().ppvChannels.get(ChannelGuide.getInstance().currentChannelIndex);
        } else {
            currentChannel = ChannelGuide.getInstance().getActiveChannels().get(ChannelGuide.getInstance().currentChannelIndex);
        }
        if (currentChannel != null && currentChannel.getEpgList() != null && !currentChannel.getEpgList().isEmpty()) {
            if (isLivePlayer || isPpv) {
                epgList = currentChannel.getEpgList();
                dateTime = AccessControl.getInstance().getAdjustedNow();
                dateTime.addSeconds(PlaybackMonitor.getInstance().elapsedSeconds * -1);
                currentEmission = ChannelGuide.getInstance().getEmissionAt(epgList, dateTime.toDate());

                // A PPV emission counts as bought once ChannelGuide reports a subscription for it;
                // with no emission or an unbought one, playback is stopped.
                if (isPpv) {
                    if (currentEmission != null) {
                        if (ChannelGuide.getInstance().isPpvSubscribed(currentEmission)) {
                            currentEmission.setIsBought(true);
                        }
                    }

                    if (currentEmission == null || !currentEmission.getIsBought()) {
                        stopPlaying();
                    }
                }
            } else {
                // Catch-up kinds identify their emission by the item's content code rather than by
                // time.
                currentEmission = ChannelGuide.getInstance().findEmissionById(currentChannel.getEpgList(), voPlayerController.playerItem.contentCode);

                // continueWhereWeLeftOff wins over continueFromBeginning; each flag is cleared
                // after use, so the seek happens once per setting.
                if (continueWhereWeLeftOff) {
                    PlayerItem playerItem = voPlayerController.playerItem;
                    AdMarker adMarker = voPlayerController.adTracker;
                    boolean isAdAllowed = adMarker != null && ((AdEligibility) adMarker).isAdAllowed(playerItem);
                    if (!isAdAllowed) {
                        // The seek target is playerItem.duration scaled by 1000; it is skipped
                        // when the ad tracker says an ad is allowed for this item, but the flag is
                        // still cleared.
                        voPlayerController.seekTo(voPlayerController.playerItem.duration * 1000);
                    }
                    continueWhereWeLeftOff = false;
                } else if (continueFromBeginning) {
                    voPlayerController.seekTo(0);
                    continueFromBeginning = false;
                }
            }
        } else {
            currentEmission = null;
        }
        if (currentEmission != null) {
            // The record button carries the emission's reference id as a tag, so it can be read
            // from the button later.
            binding.recordButton.setTag(R.id.key_emission_reference_id, currentEmission.getReferenceID());
        }
    }

    private void setOnTimeInfo(String title, long positionMillis, long durationMillis) {
        // Updates the time views and the toolbar title together; the host is cast to
        // PlayerActivity.
        updateTimeRelatedViews((int) positionMillis, (int) durationMillis);
        if (getActivity() != null) {
            ((PlayerActivity) getActivity()).setToolbarTitle(title);
        }
    }

    private void setControlsVisibility() {
        // The live player shows the fullscreen button, with the icon for the current orientation,
        // only on phones; the VOD player hides the live and record buttons.
        if (getActivity() instanceof LivePlayerActivity) {
            if (!getResources().getBoolean(R.bool.isTablet)) {
                setFullscreenButton();
                binding.fullscreenButton.setVisibility(View.VISIBLE);
            }
        } else if (getActivity() instanceof VodPlayerActivity) {
            binding.liveButton.setVisibility(View.GONE);
            binding.recordButton.setVisibility(View.GONE);
        }
    }

    /**
     * The start-over and live buttons are enabled or disabled together, following
     * AccessControl.canPlayItem for the current item.
     */
    @SuppressWarnings("ConstantConditions")
    private void displayStartFromBeginningButton() {
        if (voPlayerController.playerItem != null && AccessControl.canPlayItem(voPlayerController.playerItem)) {
            binding.startOverButton.setEnabled(true);
            binding.liveButton.setEnabled(true);
        } else {
            binding.startOverButton.setEnabled(false);
            binding.liveButton.setEnabled(false);
        }
    }

    /**
     * Starts the stream of the active channel at currentChannelIndex again, used when a start-over
     * stream runs past the end of its emission.
     */
    private void restartCurrentLiveChannel() {
        Channel currentChannel = ChannelGuide.getInstance().getActiveChannels().get(ChannelGuide.getInstance().currentChannelIndex);
        if (currentChannel != null && getActivity() != null) {
            ((PlayerActivity) getActivity()).startStream(currentChannel);
        }
    }

    /**
     * The recorded state is also stored as a boolean tag on the button, next to the emission id
     * tag.
     */
    public void refreshRecordButton(boolean isEmissionRecorded) {
        if (isEmissionRecorded) {
            binding.recordButton.setColorFilter(AppUiUtils.getColor("highlight_primary"), PorterDuff.Mode.SRC_ATOP);
        } else {
            binding.recordButton.clearColorFilter();
        }
        binding.recordButton.setTag(R.id.key_is_emission_recorded, isEmissionRecorded);
    }

    /**
     * Loads the emission details when the long description is missing and shows them
     */
    private void fetchEmissionAndSetDetails(final Emission emission) {
        // With a long description present, details are shown at once from the given emission.
        // Otherwise they are fetched: on error the plain item details are shown; on success the
        // description and NPVR fields are copied into the given emission, the buttons are
        // refreshed and details are built from the fetched one.
        if (emission != null) {
            if (StringUtils.isEmpty(emission.getDescriptionLong())) {
                ((BaseActivity) getActivity()).getCloudService().getEpgDetails(emission.getChannelReferenceID(), emission.getReferenceID()).enqueue(new Callback<Emission>() {
                    @Override
                    public void onError(CloudServiceException e) {
                        if (getActivity() != null) {
                            ((PlayerActivity) getActivity()).showDetails(voPlayerController.playerItem);
                        }
                    }

                    @Override
                    public void onOkResult(Emission fetchedEmission) {
                        if (fetchedEmission != null) {
                            emission.setDescriptionLong(fetchedEmission.getDescriptionLong());
                            emission.setNpvr(fetchedEmission.getNpvr());
                            emission.setNPVRIndicator(fetchedEmission.getNPVRIndicator());
                            refreshRecordButton(emission.getNpvr() && emission.getNPVRIndicator() == Emission.NPVR_RECORDED);
                            displayStartFromBeginningButton();
                            setRecordButton();
                            if (getActivity() != null) {
                                ((PlayerActivity) getActivity()).showDetails(PlayerItemFactory.createEmissionItem(getActivity(), fetchedEmission));
                            }
                        }
                    }
                });
            } else if (getActivity() != null) {
                ((PlayerActivity) getActivity()).showDetails(PlayerItemFactory.createEmissionItem(getActivity(), emission));
            }
            // These run right after the request is queued, so they use the emission's fields as
            // they were before the fetch; the success callback tints the button again with the
            // fetched values.
            binding.recordButton.setTag(R.id.key_emission_reference_id, emission.getReferenceID());
            refreshRecordButton(emission.getNpvr() && emission.getNPVRIndicator() == Emission.NPVR_RECORDED);
        }
    }

    /**
     * EPG-based kinds clear their EPG bookmark and asset kinds their asset bookmark, each also
     * reporting 0 in the result intent; other kinds do nothing.
     */
    @SuppressWarnings("ConstantConditions")
    private void removeBookmark() {
        if (getActivity() != null && voPlayerController != null && voPlayerController.playerItem != null) {
            switch (voPlayerController.playerItem.streamUrl) {
                case "nPVR":
                case "historicEPG":
                    setReturnIntentBookmark(0);
                    ((BaseActivity) getActivity()).getCloudService().removeEpgBookmark(voPlayerController.playerItem.contentCode).execute(null);
                    break;
                case "SVOD":
                case "TVOD":
                    setReturnIntentBookmark(0);
                    ((BaseActivity) getActivity()).getCloudService().removeAssetBookmark(voPlayerController.playerItem.contentCode).execute(null);
                    break;
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void setBookmark() {
        // Position and duration are rounded to whole seconds. Example: position 1,234,400 ms and
        // duration 3,600,000 ms give 1234 and 3600, so 1234 is saved; position 3,594,600 ms gives
        // 3595, only 5 seconds from the end, so the bookmark is removed.
        int positionSeconds = Math.round(voPlayerController.getCurrentPosition() / 1000f);
        int durationSeconds = Math.round(voPlayerController.getDuration() / 1000f);
        int bookmarkSecondsToEnd = durationSeconds - positionSeconds;

        if (bookmarkSecondsToEnd >= 10) {
            if (getActivity() != null && voPlayerController != null && voPlayerController.playerItem != null && voPlayerController.playerItem.streamUrl != null) {
                switch (voPlayerController.playerItem.streamUrl) {
                    case "nPVR":
                    case "historicEPG":
                        setReturnIntentBookmark(positionSeconds);
                        ((BaseActivity) getActivity()).getCloudService().setEpgBookmark(voPlayerController.playerItem.contentCode, positionSeconds).execute(null);
                        break;
                    case "SVOD":
                    case "TVOD":
                        setReturnIntentBookmark(positionSeconds);
                        ((BaseActivity) getActivity()).getCloudService().setAssetBookmark(voPlayerController.playerItem.contentCode, positionSeconds).execute(null);
                        break;
                }
            }
        } else if (durationSeconds > 0) {
            removeBookmark();
        }
    }

    /**
     * Skipped while the activity is finishing; otherwise the bookmark in seconds is put on the
     * shared return intent and set as result code 1.
     */
    private void setReturnIntentBookmark(int bookmark) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (returnIntent == null) {
                returnIntent = new Intent();
            }
            returnIntent.putExtra("bookmark", bookmark);
            getActivity().setResult(1, returnIntent);
        }
    }

    private void initializeControls() {
        setControlsVisibility();
        disableControls();
        // Max 0 keeps the bar empty until updateTimeRelatedViews sets the real duration.
        binding.seekBar.setMax(0);
        Drawable thumb = getResources().getDrawable(R.drawable.seek_thumb);
        if (thumb != null) {
            thumb.setColorFilter(AppUiUtils.getColor("highlight_primary"), PorterDuff.Mode.SRC_ATOP);
        }
        binding.seekBar.setThumb(thumb);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows the bar both while dragging and when ticks set the progress.
                binding.currentTimeText.setText(AppUiUtils.formatMillisShort(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The hide countdown is cancelled so the controls stay up during the drag, and
                // isSeeking keeps onTime away from the bar.
                cancelHidePlayerControlsCountdown();
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (voPlayerController != null) {
                    // In a start-over stream, dragging to the end or beyond switches to the live
                    // channel instead of seeking.
                    if (voPlayerController.playerItem != null && StringUtils.equals("startOver", voPlayerController.playerItem.streamUrl) && seekBar.getProgress() >= voPlayerController.getDuration()) {
                        restartCurrentLiveChannel();
                    } else {
                        voPlayerController.seekTo(seekBar.getProgress());
                    }
                }
                isSeeking = false;
            }
        });
        binding.startOverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a live item the start-over stream of the emission on air is started;
                // recorded, catch-up and on-demand kinds just seek to 0; PPV and trailers do
                // nothing.
                switch (voPlayerController.playerItem.streamUrl) {
                    case "live":
                        startStartOverStreamOfCurrentEmission();
                        break;
                    case "nPVR":
                    case "historicEPG":
                    case "startOver":
                    case "SVOD":
                    case "TVOD":
                        voPlayerController.seekTo(0);
                        break;
                }
            }
        });

        binding.liveButton.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onClick(View v) {
                // Removing the "player_item" extra makes the next PREPARED state look the emission
                // up from the EPG rather than reuse the passed one. The host is cast to
                // LivePlayerActivity; the VOD player hides this button.
                if (getActivity() != null && !voPlayerController.playerItem.streamUrl.equals("live")) {
                    getActivity().getIntent().removeExtra("player_item");
                    ((LivePlayerActivity) getActivity()).startStream();
                }
            }
        });

        binding.playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on the controller's state string. In PREPARED only an ad can be halted; in
                // PAUSED an ad resumes directly while content goes through togglePlayback; in
                // PLAYING content is paused and the user pause is remembered for onResume.
                if (voPlayerController != null && voPlayerController.state != null) {
                    switch (voPlayerController.state) {
                        case "PREPARED":
                            if (voPlayerController.adPlaying) {
                                voPlayerController.halt();
                            }
                            break;
                        case "PAUSED":
                            if (voPlayerController.adPlaying) {
                                voPlayerController.play();
                            } else {
                                showProgressLoader();
                                if (voPlayerController.playerItem != null && StringUtils.equals(voPlayerController.playerItem.streamUrl, "live")) {
                                    if (PlaybackMonitor.getInstance().isIdleTimeout()) {
                                        continueWhereWeLeftOff = true;
                                    }
                                }
                                togglePlayback(true);
                            }
                            break;
                        case "PLAYING":
                            togglePlayback(false);
                            userPausedStreamBeforeGoingToBackground = true;
                            break;
                    }
                }
            }
        });

        binding.recordButton.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onClick(View view) {
                // Only EPG-based kinds can record, and only with a current emission, a channel and
                // a subscription to it. NPVR indicator 0 or 1 adds a recording and 2 deletes it,
                // with the callback told which; other values do nothing.
                switch (voPlayerController.playerItem.streamUrl) {
                    case "live":
                    case "nPVR":
                    case "startOver":
                    case "historicEPG":
                        Channel currentChannel = ChannelGuide.getInstance().getActiveChannels().get(ChannelGuide.getInstance().currentChannelIndex);
                        if (currentEmission != null && currentChannel != null && getActivity() != null && AccessControl.hasChannelSubscription(currentChannel.getReferenceID(), getActivity())) {
                            switch (currentEmission.getNPVRIndicator()) {
                                case 0:
                                case 1:
                                    showProgressLoader();
                                    ((BaseActivity) getActivity()).getCloudService().addNpvrRecording(currentEmission.getReferenceID()).enqueue(new NpvrAddRemoveCallback((PlayerActivity) getActivity(), currentEmission, true));
                                    break;
                                case 2:
                                    showProgressLoader();
                                    ((BaseActivity) getActivity()).getCloudService().deleteNpvrRecording(currentEmission.getReferenceID()).enqueue(new NpvrAddRemoveCallback((PlayerActivity) getActivity(), currentEmission, false));
                                    break;
                            }
                        }
                        break;
                }
            }
        });

        binding.fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onClick(View v) {
                // Only the live player rotates. From portrait it requests sensor landscape;
                // otherwise it requests user portrait and calls setOrientationChangeBorders(true)
                // on the activity.
                if (getActivity() instanceof LivePlayerActivity) {
                    if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    } else {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
                        ((LivePlayerActivity) getActivity()).setOrientationChangeBorders(true);
                    }
                }
            }
        });
    }

    public void setControlsAvailability() {
        // Everything is disabled first, then enabled per stream kind. Live and PPV never allow
        // seeking, and play/pause is enabled only when PlaybackMonitor reports the content as
        // timeshift-blocked.
        disableControls();
        if (voPlayerController != null && voPlayerController.playerItem != null) {
            String streamUrl = voPlayerController.playerItem.streamUrl;
            if (streamUrl != null) {
                switch (streamUrl) {
                    case "live":
                    case "ppv":
                        binding.seekBar.setEnabled(false);
                        String contentDesc = voPlayerController.playerItem.contentCode;
                        // For PPV the monitor is asked with the item's imageUrl instead of its
                        // content code.
                        if (voPlayerController.playerItem.streamUrl.equals("ppv")) {
                            contentDesc = voPlayerController.playerItem.imageUrl;
                        }
                        if (PlaybackMonitor.getInstance().isTimeshiftBlocked(contentDesc)) {
                            binding.playPauseButton.setEnabled(true);
                        }
                        break;
                    case "nPVR":
                    case "historicEPG":
                    case "startOver":
                        binding.seekBar.setEnabled(true);
                        binding.playPauseButton.setEnabled(true);
                        break;
                    case "SVOD":
                    case "TVOD":
                    case "vodTrailer":
                        binding.seekBar.setEnabled(true);
                        binding.playPauseButton.setEnabled(true);
                        setEpisodeListButton();
                        break;
                }
                // Reached for any non-null streamUrl, including kinds not listed in the switch, so
                // the channel list, track, details, start-over and record states are always
                // refreshed.
                int channelListVisibility = View.INVISIBLE;
                if (isChannelListButtonAvailable()) {
                    channelListVisibility = View.VISIBLE;
                }
                binding.channelListButton.setVisibility(channelListVisibility);
                setAudioAndSubtitleButton();
                setPlayerDetailsButton();
                displayStartFromBeginningButton();
                setRecordButton();
                boolean canRecord = currentEmission != null && currentEmission.getNpvr() && currentEmission.getNPVRIndicator() == Emission.NPVR_RECORDED;
                refreshRecordButton(canRecord);
            }
        }
    }

    private void disableControls() {
        // The menu icons are action views; their enabled state is set on the image view inside,
        // and only after onPrepareOptionsMenu has stored the items.
        binding.seekBar.setEnabled(false);
        binding.startOverButton.setEnabled(false);
        binding.liveButton.setEnabled(false);
        binding.playPauseButton.setEnabled(false);
        binding.recordButton.setEnabled(false);
        if (menuItemPlaylist != null) {
            menuItemPlaylist.getActionView().findViewById(R.id.imageview_menu_icon).setEnabled(false);
        }
        if (menuItemCaptions != null) {
            menuItemCaptions.getActionView().findViewById(R.id.imageview_menu_icon).setEnabled(false);
        }
        if (menuItemInfo != null) {
            menuItemInfo.getActionView().findViewById(R.id.imageview_menu_icon).setEnabled(false);
        }
    }

    /**
     * The channel list button needs the live player, landscape and a non-PPV stream.
     */
    public boolean isChannelListButtonAvailable() {
        return getActivity() instanceof LivePlayerActivity && ((PlayerActivity) getActivity()).isPlayerInLandscape() && !AppUiUtils.isPpvLivePlayer(getActivity());
    }

    public void setEpisodeList(ArrayList<VideoStoreItem> episodeList) {
        this.episodeList = episodeList;
    }

    private void setEpisodeListButton() {
        // Enables the playlist icon only with a non-empty episode list and a stored menu item; it
        // never disables it, which disableControls does.
        if (episodeList != null && !episodeList.isEmpty()) {
            if (menuItemPlaylist != null) {
                menuItemPlaylist.getActionView().findViewById(R.id.imageview_menu_icon).setEnabled(true);
            }
        }
    }

    private void setPlayerDetailsButton() {
        if (menuItemInfo != null) {
            menuItemInfo.getActionView().findViewById(R.id.imageview_menu_icon).setEnabled(true);
        }
    }

    private void setAudioAndSubtitleButton() {
        // The && binds first, so the icon is disabled when there is no controller or when there is
        // at most one audio track and no subtitle. Example: 1 audio track, 0 subtitles disables
        // it; 1 audio track and 1 subtitle enables it and re-applies the cast track choices.
        if (voPlayerController == null || voPlayerController.getAudioTracks().size() <= 1 && voPlayerController.getSubtitleTracks().isEmpty()) {
            if (menuItemCaptions != null) {
                menuItemCaptions.getActionView().findViewById(R.id.imageview_menu_icon).setEnabled(false);
            }
        } else {
            if (menuItemCaptions != null) {
                menuItemCaptions.getActionView().findViewById(R.id.imageview_menu_icon).setEnabled(true);
            }
            restoreMediaTracksFromChromecast();
        }
    }

    private void setFullscreenButton() {
        // Portrait shows the "enter fullscreen" icon, landscape the "exit" one, both tinted with
        // the highlight color.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.fullscreenButton.setBackground(AppUiUtils.getDrawableWithColor("a1_fullscreen", "highlight_primary"));
        } else {
            binding.fullscreenButton.setBackground(AppUiUtils.getDrawableWithColor("a1_fullscreen_exit", "highlight_primary"));
        }
    }

    private void setRecordButton() {
        // Record is enabled only when AccessControl allows time-shifted play of the current item.
        if (voPlayerController.playerItem != null && AccessControl.canPlayTimeShifted(voPlayerController.playerItem)) {
            binding.recordButton.setEnabled(true);
        } else {
            binding.recordButton.setEnabled(false);
        }
    }

    /**
     * Must be called before the player reports states or ticks, since those handlers use the
     * controller without checks.
     */
    public void setVOPlayerController(VOPlayerAdapter voPlayerController) {
        this.voPlayerController = voPlayerController;
    }

    /**
     * Only the live player changes these; on tablets the fullscreen button is left alone, as
     * setControlsVisibility never shows it there.
     */
    public void setLiveControlsVisibility(int visibility) {
        if (getActivity() instanceof LivePlayerActivity) {
            binding.currentTimeText.setVisibility(visibility);
            binding.seekBar.setVisibility(visibility);
            binding.totalTimeText.setVisibility(visibility);
            binding.startOverButton.setVisibility(visibility);
            binding.liveButton.setVisibility(visibility);
            binding.playPauseButton.setVisibility(visibility);
            binding.recordButton.setVisibility(visibility);
            binding.leftSkipIndicator.setVisibility(visibility);
            binding.rightSkipIndicator.setVisibility(visibility);

            if (!getResources().getBoolean(R.bool.isTablet)) {
                binding.fullscreenButton.setVisibility(visibility);
            }
        }
    }

    private void refreshLiveIndicator() {
        if (voPlayerController != null && voPlayerController.playerItem != null && StringUtils.isNotEmpty(voPlayerController.playerItem.streamUrl)) {
            boolean isLive = voPlayerController.playerItem.streamUrl.equals("live");

            // The live button gets a transparent box with a 1sdp outline. Live items use the
            // highlight color for outline and text, others the primary text color; before Lollipop
            // a skinned border drawable is tinted instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int borderWidth = OperatorConfig.skin.getResources().getDimensionPixelSize(R.dimen._1sdp);

                GradientDrawable rectShape = new GradientDrawable();
                rectShape.setShape(GradientDrawable.RECTANGLE);
                rectShape.setColor(OperatorConfig.skin.getResources().getColor(android.R.color.transparent));
                rectShape.setStroke(borderWidth, AppUiUtils.createColorStateList(isLive ? "highlight_primary" : "text_primary"));

                binding.liveButton.setBackground(rectShape);
            } else {
                binding.liveButton.setBackground(AppUiUtils.getResourceDrawable("textview_border", isLive ? "highlight_primary" : "text_primary"));
                if (isLive) {
                    binding.liveButton.getBackground().setColorFilter(AppUiUtils.getColor("highlight_primary"), PorterDuff.Mode.SRC_ATOP);
                } else {
                    binding.liveButton.getBackground().clearColorFilter();
                }
            }
            binding.liveButton.setTextColor(AppUiUtils.createColorStateList(isLive ? "highlight_primary" : "text_primary"));
        }
    }

    public void setRefreshEpisodeList(boolean shouldRefreshEpisodeList) {
        this.refreshEpisodeList = shouldRefreshEpisodeList;
    }

    /**
     * VISIBLE shows the controls and toolbar and restarts the hide countdown. Hiding outside an ad
     * hides the container, and the toolbar only in landscape; during an ad the ad controls are
     * toggled instead. Other values are ignored.
     */
    public void setControllerVisibility(int visibility) {
        if (getActivity() != null) {
            switch (visibility) {
                case View.VISIBLE:
                    binding.controlsContainer.setVisibility(View.VISIBLE);
                    ((PlayerActivity) getActivity()).setToolbarVisibility(visibility);
                    startHidePlayerControlsCountdown();
                    break;
                case View.INVISIBLE:
                case View.GONE:
                    if (!voPlayerController.adPlaying) {
                        binding.controlsContainer.setVisibility(View.INVISIBLE);
                        if (((PlayerActivity) getActivity()).isPlayerInLandscape()) {
                            ((PlayerActivity) getActivity()).setToolbarVisibility(View.INVISIBLE);
                        }
                    } else {
                        toggleAdControlsVisibility();
                    }
                    break;
            }
        }
    }

    public void showAdlabel() {
        hideProgressLoader();
        binding.adLabel.setText(ConfigProperties.getProperty("player.advertising.label"));
        binding.adLabel.setTextColor(AppUiUtils.createColorStateList("text_primary"));
        binding.skipAdButton.setTextColor(AppUiUtils.createColorStateList("text_primary"));
        // The controls keep clear of the open side list, as they do when it opens.
        EpgListFragment epgListFragment = getFragmentManager() == null ? null : (EpgListFragment) getFragmentManager().findFragmentByTag(EpgListFragment.TAG);
        // The controls are shown only when the EPG list's close button is not visible.
        if (epgListFragment == null || epgListFragment.binding == null || epgListFragment.binding.closeButton.getVisibility() != View.VISIBLE) {
            setControllerVisibility(View.VISIBLE);
        }
        // During an ad seeking is off, play/pause stays usable, and the skip button is shown
        // disabled until updateTimeRelatedViews passes the 5,000 ms mark.
        binding.seekBar.setEnabled(false);
        binding.playPauseButton.setEnabled(true);
        binding.adLabel.setVisibility(View.VISIBLE);
        binding.skipAdButton.setVisibility(View.VISIBLE);
        binding.skipAdButton.setEnabled(false);
    }

    /**
     * The dialog gets the active and available tracks; a selection is applied straight to the
     * controller. getParentFragmentManager needs the fragment to be attached.
     */
    public void showCaptionsDialog() {
        AudioSubtitleDialogFragment audioSubtitleDialogFragment = new AudioSubtitleDialogFragment();
        audioSubtitleDialogFragment.setActiveAudioTrack(voPlayerController.getAudioTrack());
        audioSubtitleDialogFragment.setActiveSubtitleTrack(voPlayerController.getSubtitleTrack());
        audioSubtitleDialogFragment.setAudioTracks(voPlayerController.getAudioTracks());
        audioSubtitleDialogFragment.setSubtitleTracks(voPlayerController.getSubtitleTracks());
        audioSubtitleDialogFragment.setCallbackInterface(new AudioSubtitleDialogFragment.AudioSubtitleListCallbackInterface() {
            @Override
            public void onAudioTrackSelected(PlayerAudioTrack playerAudioTrack) {
                voPlayerController.setAudioTrack(playerAudioTrack);
            }

            @Override
            public void onSubtitleTrackSelected(PlayerSubtitleTrack playerSubtitleTrack) {
                voPlayerController.setSubtitleTrack(playerSubtitleTrack);
            }
        });
        audioSubtitleDialogFragment.show(getParentFragmentManager(), AudioSubtitleDialogFragment.class.getCanonicalName());
    }

    /**
     * Does nothing without a controller, item or episodes; otherwise it reloads the list first
     * when refreshEpisodeList is set.
     */
    public void showPlaylistDialog() {
        if (voPlayerController != null && voPlayerController.playerItem != null) {
            if (episodeList == null || episodeList.isEmpty()) {
                return;
            }
            if (refreshEpisodeList) {
                refreshListAndOpenEpisodeDialog();
            } else {
                openEpisodeListDialog();
            }
        }
    }

    /**
     * Reloads the episode list and opens the episode list dialog
     */
    @SuppressWarnings("ConstantConditions")
    private void refreshListAndOpenEpisodeDialog() {
        // The first episode supplies the series and parent ids; page 1 of the series content is
        // requested while the progress bar shows.
        VideoStoreItem currentVideoStoreItem = episodeList.get(0);
        if (getActivity() != null && currentVideoStoreItem != null) {
            ((PlayerActivity) getActivity()).setProgressBar(View.VISIBLE);
            ((BaseActivity) getActivity()).getCloudService().getSeriesContent(currentVideoStoreItem.getSeriesReferenceID(), currentVideoStoreItem.getParentReferenceID(), 1).enqueue(new Callback<VideoStoreItemsResult>() {
                @Override
                public void onError(CloudServiceException e) {
                    // The dialog opens even when the reload fails, with the list as it was.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        ((PlayerActivity) getActivity()).setProgressBar(View.GONE);
                        openEpisodeListDialog();
                        refreshEpisodeList = false;
                    }
                }

                @Override
                public void onOkResult(VideoStoreItemsResult videoStoreItemsResult) {
                    // The list object is kept and its contents replaced, and only by a non-empty
                    // result; an empty one leaves the old episodes.
                    if (videoStoreItemsResult != null && videoStoreItemsResult.getVideoStoreItems() != null && !videoStoreItemsResult.getVideoStoreItems().isEmpty()) {
                        if (episodeList == null) {
                            episodeList = new ArrayList<>();
                        } else {
                            episodeList.clear();
                        }
                        episodeList.addAll(videoStoreItemsResult.getVideoStoreItems());
                    }

                    // Success ends through the error path so both cases hide the progress bar,
                    // open the dialog and clear refreshEpisodeList the same way.
                    onError(null);
                }
            });
        }
    }

    /**
     * The dialog marks the playing item by its content code; choosing an episode fetches that
     * asset and plays it. Without a fragment manager nothing is shown.
     */
    private void openEpisodeListDialog() {
        EpisodeListDialogFragment episodeListDialogFragment = new EpisodeListDialogFragment();
        episodeListDialogFragment.setCurrentItemReferenceId(voPlayerController.playerItem.contentCode);
        episodeListDialogFragment.setEpisodeList(this.episodeList);
        episodeListDialogFragment.setCallbackInterface(new EpisodeListDialogFragment.EpisodeListCallbackInterface() {
            @Override
            public void onItemSelected(String assetReferenceId) {
                fetchAssetAndPlay(assetReferenceId);
            }
        });

        if (getFragmentManager() != null) {
            episodeListDialogFragment.show(getFragmentManager(), EpisodeListDialogFragment.class.getCanonicalName());
        }
    }

    /**
     * Fetch the asset and start watching it
     *
     * @param assetReferenceId reference id of the asset being chosen
     */
    @SuppressWarnings("ConstantConditions")
    private void fetchAssetAndPlay(String assetReferenceId) {
        // On success the chosen asset's id is put in the result intent as "lastWatchedReferenceId"
        // before watchAsset starts it together with the episode list.
        if (getActivity() != null) {
            showProgressLoader();

            ((BaseActivity) getActivity()).getCloudService().getAssetDetails(assetReferenceId).enqueue(new AbstractCallback<Asset>() {
                @Override
                public void onOkResult(Asset asset) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (returnIntent == null) {
                            returnIntent = new Intent();
                        }
                        returnIntent.putExtra("lastWatchedReferenceId", asset.getReferenceID());
                        getActivity().setResult(1, returnIntent);

                        ((BaseActivity) getActivity()).watchAsset(asset, episodeList);
                    }
                }
            });
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void showProgressLoader() {
        if (getActivity() != null) {
            ((PlayerActivity) getActivity()).setProgressBar(View.VISIBLE);
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void hideProgressLoader() {
        if (getActivity() != null) {
            ((PlayerActivity) getActivity()).setProgressBar(View.GONE);
        }
    }

    @SuppressWarnings("ConstantConditions")
    public void startHidePlayerControlsCountdown() {
        // The first call creates the runnable, later calls drop the pending one, so each call
        // restarts a full 5-second countdown. The runnable hides the controls unless the gesture
        // listener is in skip mode.
        if (visibilityRunnable != null) {
            cancelHidePlayerControlsCountdown();
        } else {
            visibilityRunnable = new Runnable() {
                @Override
                public void run() {
                    if (playerGestureListener == null || !playerGestureListener.isInSkipMode()) {
                        setControllerVisibility(View.INVISIBLE);
                    }
                }
            };
        }
        visibilityHandler.postDelayed(visibilityRunnable, 5 * 1000);
    }

    /**
     * Takes the emission on air for the active channel, fetches its details and starts that
     * emission's stream with true, then resets the playback monitor; any missing step ends
     * quietly.
     */
    private void startStartOverStreamOfCurrentEmission() {
        ArrayList<Channel> channels = ChannelGuide.getInstance().getActiveChannels();
        if (channels != null) {
            Channel channel = channels.get(ChannelGuide.getInstance().currentChannelIndex);
            if (channel != null) {
                Emission emission = ChannelGuide.getInstance().getCurrentEmission(channel.getEpgList());
                if (emission != null && getActivity() != null) {
                    ((BaseActivity) getActivity()).getCloudService().getEpgDetails(emission.getChannelReferenceID(), emission.getReferenceID()).enqueue(new AbstractCallback<Emission>() {
                        @Override
                        public void onOkResult(Emission newEmission) {
                            if (getActivity() != null) {
                                ((PlayerActivity) getActivity()).hideDetails();
                                ((PlayerActivity) getActivity()).startStream(newEmission, true); // the start-over stream (false would ask for the live one)
                                PlaybackMonitor.getInstance().reset();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Flips the controls container; the toolbar hides only in landscape but always shows again,
     * and showing refreshes the channel list button and restarts the hide countdown. Unlike
     * setControllerVisibility, this ignores ad state.
     */
    public void toggleControllerVisibility() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (binding.controlsContainer.getVisibility() == View.VISIBLE) {
                binding.controlsContainer.setVisibility(View.INVISIBLE);
                if (((PlayerActivity) getActivity()).isPlayerInLandscape()) {
                    ((PlayerActivity) getActivity()).setToolbarVisibility(View.INVISIBLE);
                }
            } else {
                binding.controlsContainer.setVisibility(View.VISIBLE);
                int channelListVisibility = View.INVISIBLE;
                if (isChannelListButtonAvailable()) {
                    channelListVisibility = View.VISIBLE;
                }
                binding.channelListButton.setVisibility(channelListVisibility);
                ((PlayerActivity) getActivity()).setToolbarVisibility(View.VISIBLE);

                startHidePlayerControlsCountdown();
            }
        }
    }

    /**
     * The seek bar's visibility is the on/off state. Hiding drops the countdown so the controls
     * stay hidden during the ad; showing restarts it.
     */
    private void toggleAdControlsVisibility() {
        if (binding.seekBar.getVisibility() == View.VISIBLE) {
            binding.seekBar.setVisibility(View.GONE);
            binding.playPauseButton.setVisibility(View.GONE);
            binding.channelListButton.setVisibility(View.GONE);
            cancelHidePlayerControlsCountdown();
            if (getActivity() != null) {
                ((PlayerActivity) getActivity()).setToolbarVisibility(View.INVISIBLE);
            }
        } else {
            binding.seekBar.setVisibility(View.VISIBLE);
            binding.playPauseButton.setVisibility(View.VISIBLE);
            binding.channelListButton.setVisibility(isChannelListButtonAvailable() ? View.VISIBLE : View.INVISIBLE);
            if (getActivity() != null) {
                ((PlayerActivity) getActivity()).setToolbarVisibility(View.VISIBLE);
            }
            startHidePlayerControlsCountdown();
        }
    }

    /**
     * true resumes and false pauses; both paths read playerItem.streamUrl, so an item must be
     * loaded.
     */
    @SuppressWarnings("ConstantConditions")
    private void togglePlayback(boolean shouldStartPlayer) {
        Emission emission;
        if (shouldStartPlayer) {
            if (getActivity() != null) {
                ((PlayerActivity) getActivity()).hideDetails();
            }
            // A live stream stops the monitor first; after an idle timeout it moves to the
            // start-over stream of the emission that was on air, otherwise playback simply
            // resumes.
            if (StringUtils.equals(voPlayerController.playerItem.streamUrl, "live")) {
                PlaybackMonitor.getInstance().stop();
                if (PlaybackMonitor.getInstance().isIdleTimeout()) {
                    continueFromBeginning = true;
                    handleLiveToStartOverTransition();
                } else {
                    voPlayerController.play();
                }
            }
        } else {
            switch (voPlayerController.playerItem.streamUrl) {
                case "live":
                case "startOver":
                case "historicEPG":
                case "nPVR":
                case "vodTrailer":
                case "SVOD":
                case "TVOD":
                    // Non-live kinds always halt; a live item halts only when the monitor reports
                    // it timeshift-blocked, so otherwise a live pause changes nothing but the
                    // countdown.
                    if (!StringUtils.equals("live", voPlayerController.playerItem.streamUrl) || PlaybackMonitor.getInstance().isTimeshiftBlocked(voPlayerController.playerItem.contentCode)) {
                        voPlayerController.halt();

                        // For live, the details come from the channel's current emission, or from
                        // the item itself when the channel is unknown; the monitor then starts
                        // counting the paused time.
                        if (StringUtils.equals(voPlayerController.playerItem.streamUrl, "live")) {
                            Channel channel = ChannelGuide.getInstance().getChannelById(voPlayerController.playerItem.contentCode);
                            if (channel != null) {
                                emission = ChannelGuide.getInstance().getCurrentEmission(channel.getEpgList());
                                if (emission != null) {
                                    fetchEmissionAndSetDetails(emission);
                                }
                            } else {
                                if (getActivity() != null) {
                                    ((PlayerActivity) getActivity()).showDetails(voPlayerController.playerItem);
                                }
                            }
                            PlaybackMonitor.getInstance().start();
                        } else if (StringUtils.equals("startOver", voPlayerController.playerItem.streamUrl)) {
                            emission = ChannelGuide.getInstance().findEmissionInCurrentChannel(voPlayerController.playerItem.contentCode);
                            if (emission != null) {
                                fetchEmissionAndSetDetails(emission);
                            }
                        } else {
                            // For catch-up and recordings the record button gets the emission's id
                            // and tint before the item details are shown.
                            if (StringUtils.equals("historicEPG", voPlayerController.playerItem.streamUrl) || StringUtils.equals("nPVR", voPlayerController.playerItem.streamUrl)) {
                                emission = ChannelGuide.getInstance().findEmissionInCurrentChannel(voPlayerController.playerItem.contentCode);
                                if (emission != null) {
                                    binding.recordButton.setTag(R.id.key_emission_reference_id, emission.getReferenceID());
                                    boolean canRecord = emission.getNpvr() && emission.getNPVRIndicator() == Emission.NPVR_RECORDED;
                                    refreshRecordButton(canRecord);
                                }
                            }
                            if (getActivity() != null) {
                                ((PlayerActivity) getActivity()).showDetails(voPlayerController.playerItem);
                            }
                        }
                    }
                    break;
            }
            // Every pause request cancels the hide countdown, so the controls stay on screen while
            // paused.
            cancelHidePlayerControlsCountdown();

        }
    }

    @SuppressWarnings("ConstantConditions")
    private void handleLiveToStartOverTransition() {
        AccessControl.getInstance().getAdjustedNow().addSeconds(PlaybackMonitor.getInstance().elapsedSeconds * -1);

        Channel channel = ChannelGuide.getInstance().getChannelById(voPlayerController.playerItem.contentCode);
        if (channel != null) {
            // The EPG is read at the adjusted clock minus elapsedSeconds. Example: adjusted now
            // 21:10:00 and elapsedSeconds 1200 give 20:50:00, which falls in a 20:00–21:00
            // emission, so that emission's details are fetched and its stream started with true.
            MutableDateTime adjustedNow = AccessControl.getInstance().getAdjustedNow();
            adjustedNow.addSeconds(PlaybackMonitor.getInstance().elapsedSeconds * -1);
            Emission emission = ChannelGuide.getInstance().getEmissionAt(channel.getEpgList(), adjustedNow.toDate());
            if (emission != null && getActivity() != null) {
                ((BaseActivity) getActivity()).getCloudService().getEpgDetails(emission.getChannelReferenceID(), emission.getReferenceID()).enqueue(new AbstractCallback<Emission>() {
                    @Override
                    public void onOkResult(Emission newEmission) {
                        if (getActivity() instanceof PlayerActivity) {
                            ((PlayerActivity) getActivity()).startStream(newEmission, true);
                            PlaybackMonitor.getInstance().reset();
                        }
                    }
                });
            } else {
                // With no emission at that time, no channel, or no activity, the live stream just
                // resumes.
                voPlayerController.play();
            }
        } else {
            voPlayerController.play();
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void updateTimeRelatedViews(int positionMillis, int durationMillis) {
        if (voPlayerController != null && voPlayerController.state != null) {
            // Updates only in PAUSED, PREPARED or PLAYING. The same call drives the skip-ad
            // button, which is visible only during ads.
            switch (voPlayerController.state) {
                case "PAUSED":
                case "PREPARED":
                case "PLAYING":
                    binding.currentTimeText.setText(AppUiUtils.formatMillisShort(positionMillis));
                    binding.seekBar.setProgress(positionMillis);
                    binding.totalTimeText.setText(AppUiUtils.formatMillisShort(durationMillis));
                    binding.seekBar.setMax(durationMillis);
                    // Below 5,000 ms the button is disabled and shows the remaining whole seconds,
                    // truncated: position 1,200 ms gives (5000 − 1200) / 1000 = 3, and 4,999 ms
                    // gives 0.
                    if (positionMillis < 5000) {
                        binding.skipAdButton.setEnabled(false);
                        int secondsRemaining = (5000 - positionMillis) / 1000;
                        String skipAdText = MessageFormat.format(ConfigProperties.getProperty("player.advertising.skip_countdown"), secondsRemaining);
                        binding.skipAdButton.setText(skipAdText);
                    } else {
                        binding.skipAdButton.setEnabled(true);
                        binding.skipAdButton.setText(ConfigProperties.getProperty("player.advertising.skip"));
                        // From 5,000 ms the button is enabled with a listener that calls
                        // setPlaying(false) on the controller.
                        binding.skipAdButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                voPlayerController.setPlaying(false);
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Moves the indicator by the given pixels, then back to 0 with the same duration: -30 over 100
     * ms and back over 100 ms takes 200 ms in all.
     */
    private void animateSkipIndicator(final FrameLayout binder, final float distance, final int durationMillis) {
        binder.animate().translationXBy(distance).setDuration(durationMillis).withEndAction(new Runnable() {
            @Override
            public void run() {
                binder.animate().translationX(0).setDuration(durationMillis).start();
            }
        }).start();
    }

    @Override
    public void onSkipIndicatorsChanged(int leftSeek, int rightSeek, boolean shouldAnimateLeft, boolean shouldAnimateRight) {
        // The side being skipped nudges outward (left −30, right +30 pixels). Both counters are
        // shown, the active side in the primary text color and the other in the progress bar
        // background color.
        if (shouldAnimateLeft) {
            animateSkipIndicator(binding.leftSkipIndicator, -30, 100);
        }
        if (shouldAnimateRight) {
            animateSkipIndicator(binding.rightSkipIndicator, 30, 100);
        }
        binding.leftSkipText.setText(String.valueOf(leftSeek));
        Integer leftSkipIndicatorColor = getSkipIndicatorColor(shouldAnimateLeft);
        binding.leftSkipText.setTextColor(leftSkipIndicatorColor);
        binding.leftSkipIcon1.setColorFilter(leftSkipIndicatorColor, PorterDuff.Mode.SRC_ATOP);
        binding.leftSkipIcon2.setColorFilter(leftSkipIndicatorColor, PorterDuff.Mode.SRC_ATOP);

        binding.rightSkipText.setText(String.valueOf(rightSeek));
        Integer rightSkipIndicatorColor = getSkipIndicatorColor(shouldAnimateRight);
        binding.rightSkipText.setTextColor(rightSkipIndicatorColor);
        binding.rightSkipIcon1.setColorFilter(rightSkipIndicatorColor, PorterDuff.Mode.SRC_ATOP);
        binding.rightSkipIcon2.setColorFilter(rightSkipIndicatorColor, PorterDuff.Mode.SRC_ATOP);
    }

    private Integer getSkipIndicatorColor(boolean isActive) {
        return AppUiUtils.getColor(isActive ? "text_primary" : "player_progress_bar_background");
    }

    public void onVolumeChanged(int newVolume) {
    }

    @Override
    public void onSingleTap(View clickedView) {
        // Every tap toggles the controls; a tap that came from the channel list button also opens
        // the EPG list when that fragment exists.
        toggleControllerVisibility();
        if (clickedView != null && clickedView == binding.channelListButton && getFragmentManager() != null) {
            EpgListFragment epgListFragment = (EpgListFragment) getFragmentManager().findFragmentByTag(EpgListFragment.TAG);
            if (epgListFragment != null) {
                epgListFragment.showEpgList();
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void restoreMediaTracksFromChromecast() {
        // For the audio and the subtitle selection held by CastManager, the first local track with
        // the same name is applied; after a match the cast session, if any, gets setAudioTrack or
        // setSubtitleTrack with null. With no matching name nothing changes.
        if (CastManager.getInstance().getSelectedAudioTrack() != null) {
            for (PlayerAudioTrack audioTrack : voPlayerController.getAudioTracks()) {
                if (TextUtils.equals(audioTrack.name, CastManager.getInstance().getSelectedAudioTrack().name)) {
                    voPlayerController.setAudioTrack(audioTrack);
                    if (CastManager.getInstance().castSession != null) {
                        CastManager.getInstance().castSession.setAudioTrack(null);
                    }
                    break;
                }
            }
        }
        if (CastManager.getInstance().getSelectedSubtitleTrack() != null) {
            for (PlayerSubtitleTrack subtitleTrack : voPlayerController.getSubtitleTracks()) {
                if (TextUtils.equals(subtitleTrack.name, CastManager.getInstance().getSelectedSubtitleTrack().name)) {
                    voPlayerController.setSubtitleTrack(subtitleTrack);
                    if (CastManager.getInstance().castSession != null) {
                        CastManager.getInstance().castSession.setSubtitleTrack(null);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {

    }

}
