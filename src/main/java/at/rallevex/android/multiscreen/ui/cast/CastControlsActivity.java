/*
 * Drives a phone-side remote control screen for media playing on a cast receiver. onCreate takes
 * the session player from CastManager, finishing at once if there is none, registers a
 * PlaybackListener on it and wires the binding's views to click handler objects that receive this
 * activity and call back through its public fields and static helpers. The listener turns receiver
 * time updates into seek bar and label values, state changes into handleCommand, and item changes
 * into refreshControls. refreshControls rebuilds titles, images and button states from the player
 * item or, lacking one, from the remote media client's metadata. onResume registers this activity
 * as the player's controls activity, and onDestroy removes that link and the listener.
 */
package at.rallevex.android.multiscreen.ui.cast;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.player.item.AssetPlayerItem;
import at.rallevex.android.multiscreen.player.item.ChannelPlayerItem;
import at.rallevex.android.multiscreen.player.item.EmissionPlayerItem;

import app.ui.helpers.AppUiUtils;

import app.pin.AccessControl;
import app.dialog.BaseActivity;
import app.ui.binding.PlayerControlsBinding;
import app.player.session.PlaybackMonitor;
import app.cast.controls.AudioSubtitleClick;
import app.cast.controls.BookmarkExitClick;
import app.cast.controls.CastManager;
import app.cast.controls.CastPlayer;
import app.cast.controls.ChannelClickListener;
import app.cast.controls.EpisodeListClick;
import app.cast.controls.HideBarClick;
import app.cast.controls.NpvrToggleClick;
import app.cast.controls.PlayClickListener;
import app.cast.controls.PlayPauseClick;
import app.cast.controls.ProgressTickTask;
import app.cast.controls.SeekBarListener;
import app.cast.controls.ShowBarClick;
import app.cast.controls.WishlistClickListener;

import app.cloud.CloudService;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.epg3.ChannelGuide;
import app.image.ImageRequest;

import app.cast.PlayerEventAdapter;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.common.images.WebImage;

import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.player.item.PlayerItem;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.joda.time.MutableDateTime;

public class CastControlsActivity extends BaseActivity
{
    public Intent launchIntent;
    public CastPlayer playerManager;
    public PlayerControlsBinding binding;
    public PlaybackListener playbackListener;
    /**
     * While true, onTime leaves the position label, duration and seek bar untouched so a pending
     * skip is not overwritten; seek sets it and handleCommand clears it for state 2.
     */
    public boolean seeking;
    public boolean trackingTouch;
    /**
     * Last shown position in whole seconds, written by onTime only while seeking is false.
     */
    public int currentPositionSeconds;
    /**
     * Sum of pending skips in seconds, negative for backward; seek moves it by 10 per counted
     * press and resets it to 0 when a batch ends.
     */
    public int seekOffsetSeconds;
    /**
     * Wall-clock milliseconds of the last counted skip press, checked against the 500 ms window in
     * seek.
     */
    public long lastSeekTime;
    /**
     * Player item last seen by onTime, replaced whenever the player's item differs from it.
     */
    public PlayerItem currentItem;
    /**
     * Programme shown for a live or radio item; cleared once its end lies before the adjusted
     * clock, so the next onTime looks up the following one.
     */
    public Emission currentEmission;
    /** Whether the item is on the watch list now; WishlistClickListener flips it and returns it. */
    public boolean isSeekPending;


    /**
     * Receives the cast player's events and updates this activity's views through the shared
     * fields above.
     */
    public class PlaybackListener extends PlayerEventAdapter
    {

        @Override
        public void onTime(long aPosition, long aDuration, long aTimestamp)
        {
            // Keeps currentItem in step with the player, adopting the player's item when
            // currentItem is unset or when equals reports a different item.
            if (currentItem != null)
            {
                if (playerManager != null)
                {
                    if (!currentItem.equals(playerManager.playerItem))
                    {
                        currentItem = playerManager.playerItem;
                    }
                }
            }
            else
            {
                currentItem = playerManager.playerItem;
            }
            if (currentEmission != null)
            {
                // The adjusted clock is moved back by PlaybackMonitor's elapsed seconds before the
                // end check; e.g. at 20:30:00 with 120 elapsed seconds, a programme ending at
                // 20:29:00 is dropped, while one ending at 20:27:00 was already dropped earlier.
                MutableDateTime nowMdt = AccessControl.getInstance().getAdjustedNow();
                nowMdt.addSeconds(PlaybackMonitor.getInstance().elapsedSeconds * (-1));
                Date now = nowMdt.toDate();

                if (currentEmission.getTimeEnd().before(now))
                {
                    currentEmission = null;
                }
            }
            // The guide lookup runs only when no programme is held, so it happens once per
            // programme rather than on every tick; a live or radio item is taken to be a
            // ChannelPlayerItem here.
            if (currentItem != null && currentEmission == null && (StringUtils.equals(currentItem.streamUrl, "live") || StringUtils.equals(currentItem.streamUrl, "radio")))
            {
                ChannelPlayerItem cpi = (ChannelPlayerItem) currentItem;
                currentEmission = ChannelGuide.getInstance().getCurrentEmission(cpi.channel.getEpgList());
                if (currentEmission != null)
                {
                    binding.timeCurrent.setText(currentEmission.getTitle());
                    binding.timeCurrent.setVisibility(View.VISIBLE);
                }
            }
            // A channel shows its programme's time and length, as the phone's live player does: the
            // receiver's position counts from the load, so the time runs from the programme's start
            // to the adjusted clock moved back by elapsedSeconds.
            if (currentItem != null && currentEmission != null && (StringUtils.equals(currentItem.streamUrl, "live") || StringUtils.equals(currentItem.streamUrl, "radio")))
            {
                // For a programme from 20:00 to 21:00, an adjusted clock of 20:30:00 and 120
                // elapsed seconds, aPosition becomes 1,680,000 ms (28 minutes) and aDuration
                // 3,600,000 ms.
                aPosition = AccessControl.getInstance().getAdjustedNow().getMillis() - PlaybackMonitor.getInstance().elapsedSeconds * 1000L - currentEmission.getTimeStart().getTime();
                aDuration = currentEmission.getTimeEnd().getTime() - currentEmission.getTimeStart().getTime();
            }

            if (!seeking)
            {
                // The seek bar range and progress are in milliseconds, while
                // currentPositionSeconds holds whole seconds.
                currentPositionSeconds = (int) aPosition / 1000;
                binding.liveLabel.setText(AppUiUtils.formatDurationMillis(aPosition));
                binding.seekBar.setProgress((int) aPosition);
                binding.durationView.setText(AppUiUtils.formatDurationMillis(aDuration));
                binding.seekBar.setMax((int) aDuration);
            }

        }

        @Override
        public void onPlayerStateChanged(String aState)
        {
            // The state string passed in is not used; the numeric state is read again from
            // CastManager and applied.
            handleCommand(CastManager.getInstance().getPlayerState());
        }


        @Override
        public void onItemChanged(PlayerItem aItem)
        {
            // A new item needs its title, images and button states rebuilt.
            refreshControls();
        }
    }


    /**
     * Static entry points for the click handler classes, which are handed this activity;
     * cloudService is inherited from the base activity.
     */
    public static CloudService getCloudService(CastControlsActivity activity)
    {
        return activity.cloudService;
    }

    public static void dispatchCommand(CastControlsActivity activity, int command)
    {
        activity.handleCommand(command);
    }

    public static void refresh(CastControlsActivity activity)
    {
        activity.refreshControls();
    }

    // Accumulates 10 second skips; presses within 500 ms of each other add up.
    public static void seek(CastControlsActivity activity, boolean backward)
    {
        // The first press starts a batch: the offset moves by 10, the time is stamped, the labels
        // are redrawn and a ProgressTickTask is posted to the main looper 500 ms later.
        if (!activity.seeking)
        {
            activity.seeking = true;
            activity.seekOffsetSeconds = backward ? activity.seekOffsetSeconds - 10 : activity.seekOffsetSeconds + 10;
            activity.lastSeekTime = System.currentTimeMillis();
            activity.updateSkipLabels();
            new Handler(Looper.getMainLooper()).postDelayed(new ProgressTickTask(activity), 500L);
        }
        else
        {
            // A press within 500 ms of the last counted one adds another 10; e.g. three forward
            // presses 200 ms apart give +30. A later press ends the batch, clearing seeking and
            // the offset without adding its own 10.
            if (activity.lastSeekTime + 500L >= System.currentTimeMillis())
            {
                activity.seekOffsetSeconds = backward ? activity.seekOffsetSeconds - 10 : activity.seekOffsetSeconds + 10;
                activity.lastSeekTime = System.currentTimeMillis();
                activity.updateSkipLabels();
            }
            else
            {
                activity.seeking = false;
                activity.seekOffsetSeconds = 0;
            }
            // Every press in a batch posts its own tick, so several ProgressTickTask runs can be
            // queued at the same time.
            new Handler(Looper.getMainLooper()).postDelayed(new ProgressTickTask(activity), 500L);
        }
    }


    /**
     * Each side shows its pending offset in the highlight colour while that direction is active
     * and 10 in the text colour otherwise; e.g. an offset of -20 shows a highlighted 20 on the
     * back label and a plain 10 on the forward label.
     */
    public final void updateSkipLabels()
    {
        boolean rewinding = seekOffsetSeconds < 0;
        boolean forwarding = seekOffsetSeconds > 0;

        // The skip controls sit in the binding's generic slots: back is positionView (label),
        // thumbnailButton (icon) and lockButton (arrow); forward is infoView, favouriteButton and
        // recordButton.
        binding.positionView.setText(String.valueOf(rewinding ? seekOffsetSeconds * -1 : 10));
        Integer backColor = AppUiUtils.getColor(rewinding ? "highlight_primary" : "text_primary");
        binding.positionView.setTextColor(backColor.intValue());
        binding.thumbnailButton.setColorFilter(backColor.intValue(), PorterDuff.Mode.SRC_ATOP);
        binding.lockButton.setColorFilter(backColor.intValue(), PorterDuff.Mode.SRC_ATOP);

        binding.infoView.setText(String.valueOf(forwarding ? seekOffsetSeconds : 10));
        Integer forwardColor = AppUiUtils.getColor(forwarding ? "text_primary" : "text_primary");
        forwardColor = AppUiUtils.getColor(forwarding ? "highlight_primary" : "text_primary");
        binding.infoView.setTextColor(forwardColor.intValue());
        binding.favouriteButton.setColorFilter(forwardColor.intValue(), PorterDuff.Mode.SRC_ATOP);
        binding.recordButton.setColorFilter(forwardColor.intValue(), PorterDuff.Mode.SRC_ATOP);

        if (!rewinding && !forwarding)
        {
            // No pending skip: show the default step
            binding.positionView.setText(String.valueOf(10));
            binding.infoView.setText(String.valueOf(10));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout is bound with the chromecast device-type property value, and the returned
        // binding is used as PlayerControlsBinding.
        binding = (PlayerControlsBinding) bindContentView(R.layout.activity_cast_controls, ConfigProperties.getProperty("device.type.chromecast"));

        // Without a session player there is nothing to control, so the else branch finishes the
        // activity instead of wiring any views.
        playerManager = CastManager.getInstance().castSession;

        if (playerManager != null)
        {
            playbackListener = new PlaybackListener();
            playerManager.addListener(playbackListener);

            // The thumb drawable is tinted with the skin's shape colour before it is placed on the
            // seek bar.
            Drawable seek_thumb = ContextCompat.getDrawable(this, R.drawable.seek_thumb);

            Drawable seek_thumb2 = ContextCompat.getDrawable(this, R.drawable.seek_thumb);

            if (seek_thumb != null && seek_thumb2 != null)
            {
                seek_thumb.setColorFilter(AppUiUtils.getColor("colour_shape_1"), PorterDuff.Mode.SRC_ATOP);
                seek_thumb2.setColorFilter(AppUiUtils.getColor("colour_shape_1"), PorterDuff.Mode.SRC_ATOP);

            }
            binding.seekBar.setThumb(seek_thumb);
            binding.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
            // Each handler gets this activity and acts through its public fields and static
            // helpers. The view names are generic slots; e.g. nextButton is the play/pause control
            // whose icon updatePlayPauseIcon sets, and rewindButton and forwardButton display the
            // poster and logo images.
            binding.topContainer.setOnClickListener(new ShowBarClick(this));
            binding.nextButton.setOnClickListener(new PlayPauseClick(this));
            binding.previousButton.setOnClickListener(new BookmarkExitClick(this));
            binding.bottomContainer.setOnClickListener(new HideBarClick(this));
            binding.fullscreenButton.setOnClickListener(new WishlistClickListener(this));
            binding.settingsButton.setOnClickListener(new PlayClickListener(this));
            binding.titleView.setOnClickListener(new ChannelClickListener(this));
            binding.subtitleButton.setOnClickListener(new NpvrToggleClick(this));
            binding.playButton.setOnClickListener(new EpisodeListClick(this));
            binding.castButton.setOnClickListener(new AudioSubtitleClick(this));


            // The "casting to" line is shown only when a device name is known.
            // (getDeviceId gives the device's friendly name, as the cast notification shows it)
            if (!TextUtils.isEmpty(CastManager.getInstance().getDeviceId()))
            {
                binding.timeTotal.setText(String.format("%s %s", ConfigProperties.getProperty("remote.devices.controls.casting"), CastManager.getInstance().getDeviceId()));
            }

        }
        else
        {
            finish();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        // Hooks the Cast SDK's route button to the chromecast item of the inflated toolbar menu.
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.action_chromecast);
        return true;
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // The listener is removed so the player stops calling into this screen; the
        // controls-activity link is cleared only if it still points here, because a newer instance
        // may have claimed it in its own onResume.
        if (playerManager != null)
        {
            playerManager.listeners.remove(playbackListener);
            if (playerManager.controlsActivity == this)
            {
                playerManager.controlsActivity = null;
            }
        }
        dismissDialog();
    }


    @Override
    public void onPause()
    {
        super.onPause();
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // SVOD and TVOD items show the watch-list and episode buttons and hide the channel and
        // recording buttons; any other item gets the reverse. With no item the controls are made
        // invisible but keep their layout space.
        if (playerManager.playerItem != null)
        {
            boolean isSvod = AccessControl.isSvodOrTvod(playerManager.playerItem);
            binding.titleView.setVisibility(isSvod ? View.GONE : View.VISIBLE);
            binding.subtitleButton.setVisibility(isSvod ? View.GONE : View.VISIBLE);

            binding.fullscreenButton.setVisibility(isSvod ? View.VISIBLE : View.GONE);

            binding.playButton.setVisibility(isSvod ? View.VISIBLE : View.GONE);

            binding.controlsLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.controlsLayout.setVisibility(View.INVISIBLE);
        }
        refreshControls();
        // Registering here lets the player reach the visible controls screen; onDestroy releases
        // it.
        playerManager.controlsActivity = this;
        if (CastManager.getInstance().isConnected())
        {
            // For on-demand items a missing CastManager current item disables the controls, and
            // otherwise the receiver's state is applied; live and radio skip this because
            // refreshControls has already disabled their controls.
            if (playerManager.playerItem != null && !StringUtils.equals("live", playerManager.playerItem.streamUrl) && !StringUtils.equals("radio", playerManager.playerItem.streamUrl))
            {
                if(CastManager.getInstance().currentItem == null)
                {
                    disableControls();
                }
                else
                {
                    handleCommand(CastManager.getInstance().getPlayerState());
                }
            }
        }
    }


    /**
     * Dims the seek bar and both containers to half alpha and disables play/pause; previousButton
     * and the other buttons keep whatever state they had.
     */
    public final void disableControls()
    {
        binding.topContainer.setEnabled(false);
        binding.topContainer.setAlpha(0.5f);
        binding.seekBar.setEnabled(false);
        binding.seekBar.setAlpha(0.5f);
        binding.bottomContainer.setEnabled(false);
        binding.bottomContainer.setAlpha(0.5f);

        binding.nextButton.setEnabled(false);
    }

    /**
     * Starts from the disabled state and re-enables by item type: previousButton for any item,
     * play/pause for all but live and radio, and the seek bar and containers only when the item is
     * also not startOver. With no item everything stays disabled.
     */
    public final void enableControls()
    {
        disableControls();
        if (playerManager.playerItem != null)
        {
            if (!StringUtils.equals("live", playerManager.playerItem.streamUrl) && !StringUtils.equals("radio", playerManager.playerItem.streamUrl))
            {
                binding.nextButton.setEnabled(true);

                if (!StringUtils.equals("startOver", playerManager.playerItem.streamUrl))
                {
                    binding.seekBar.setEnabled(true);
                    binding.seekBar.setAlpha(1.0f);
                    binding.topContainer.setEnabled(true);
                    binding.topContainer.setAlpha(1.0f);
                    binding.bottomContainer.setEnabled(true);
                    binding.bottomContainer.setAlpha(1.0f);
                }
            }
            binding.previousButton.setEnabled(true);
        }
    }


    /**
     * b marks live or radio, which use the highlight colour for the title button's outline and
     * text; radio also disables titleView, and nothing here enables it again.
     */
    public final void updateTextButtonStyle()
    {
        if (playerManager != null)
        {
            if (playerManager.playerItem != null && StringUtils.isNotEmpty(playerManager.playerItem.streamUrl))
            {
                boolean b = playerManager.playerItem.streamUrl.equals("live");
                if (playerManager.playerItem.streamUrl.equals("radio"))
                {
                    b = true;
                    binding.titleView.setEnabled(false);
                }
                // Lollipop and later draw the outline as a transparent rectangle with a 1sdp
                // stroke; older versions use the textview_border resource with a colour filter
                // that is set or cleared to match.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    GradientDrawable shape_btn_bg = new GradientDrawable();
                    shape_btn_bg.setShape(GradientDrawable.RECTANGLE);
                    shape_btn_bg.setColor(OperatorConfig.skin.getResources().getColor(android.R.color.transparent));
                    shape_btn_bg.setStroke(OperatorConfig.skin.getResources().getDimensionPixelSize(R.dimen._1sdp), AppUiUtils.createColorStateList(b ? "highlight_primary" : "text_primary"));

                    binding.titleView.setBackground(shape_btn_bg);
                }
                else
                {
                    binding.titleView.setBackground(AppUiUtils.getResourceDrawable("textview_border", b ? "highlight_primary" : "text_primary"));
                    if (b)
                    {
                        binding.titleView.getBackground().setColorFilter(AppUiUtils.getColor("highlight_primary"), PorterDuff.Mode.SRC_ATOP);
                    }
                    else
                    {
                        binding.titleView.getBackground().clearColorFilter();
                    }
                }
                binding.titleView.setTextColor(AppUiUtils.createColorStateList(b ? "highlight_primary" : "text_primary"));

            }
        }
    }


    /**
     * Applies the numeric player state: 2 shows the pause icon, ends any skip batch, enables
     * controls and restyles the title button; 3 shows the play icon and enables controls; 0 and 4
     * disable controls; 1 closes the screen; any other value changes nothing.
     */
    public final void handleCommand(int aCommand)
    {
        switch (aCommand)
        {
            case 2:
                updatePlayPauseIcon(true);
                seeking = false;
                enableControls();
                updateTextButtonStyle();
                break;
            case 3:
                updatePlayPauseIcon(false);
                enableControls();
                break;
            case 0:
            case 4:
                disableControls();
                break;
            case 1:
                this.finish();
                break;
        }
    }

    public final void updatePlayPauseIcon(boolean aIsPlaying)
    {
        // Playing shows the a1_pause drawable and anything else a1_play, both tinted with the
        // highlight colour.
        binding.nextButton.setImageDrawable(AppUiUtils.getDrawableWithColor(aIsPlaying ? "a1_pause" : "a1_play", "highlight_primary"));
    }


    /**
     * Uses three sources in order: the session player's item; otherwise the remote media client's
     * metadata with controls disabled; otherwise the activity finishes.
     */
    public final void refreshControls()
    {

        if (playerManager.playerItem != null)
        {

            // settingsButton carries PlayClickListener and is enabled only when AccessControl
            // allows the item to play.
            if (AccessControl.canPlayItem(playerManager.playerItem))
            {
                binding.settingsButton.setEnabled(true);
            }
            else
            {
                binding.settingsButton.setEnabled(false);
            }
            if (AccessControl.isSvodOrTvod(playerManager.playerItem))
            {
                // For SVOD and TVOD the watch-list button's selected state mirrors the item's live
                // flag, and the episode button needs a non-empty currentVideoStoreItems list.
                binding.fullscreenButton.setSelected(playerManager.playerItem.live);

                if (CastManager.getInstance().currentVideoStoreItems != null && !CastManager.getInstance().currentVideoStoreItems.isEmpty())
                {
                    binding.playButton.setEnabled(true);
                }
                else
                {
                    binding.playButton.setEnabled(false);
                }
            }
            else
            {
                updateTextButtonStyle();

                // The recording toggle is enabled only for time-shiftable items; its programme
                // comes from the channel guide for a channel item or from the item itself for an
                // emission item.
                if (AccessControl.canPlayTimeShifted(playerManager.playerItem))
                {
                    binding.subtitleButton.setEnabled(true);

                    Emission em = null;

                    if (playerManager.playerItem instanceof ChannelPlayerItem)
                    {
                        ChannelPlayerItem cpi = (ChannelPlayerItem) (playerManager.playerItem);

                        em = ChannelGuide.getInstance().getCurrentEmission(cpi.channel.getEpgList());
                    }
                    else if (playerManager.playerItem instanceof EmissionPlayerItem)
                    {

                        EmissionPlayerItem epi = (EmissionPlayerItem) (playerManager.playerItem);
                        em = epi.emission;
                    }
                    if (em != null)
                    {
                        // Indicator 2 selects the toggle and 0 or 1 clear it; any other value, or
                        // no programme at all, leaves the selected state as it was.
                        switch (em.getNPVRIndicator())
                        {
                            case 0:
                            case 1:
                                binding.subtitleButton.setSelected(false);
                                break;
                            case 2:
                                binding.subtitleButton.setSelected(true);
                                break;
                        }
                    }
                }
                else
                {
                    binding.subtitleButton.setEnabled(false);
                }

            }


            // Seeking is possible for on-demand and time-shifted content only
            switch (playerManager.playerItem.streamUrl)
            {
                case "SVOD":
                case "TVOD":
                    binding.seekBar.setEnabled(true);
                    break;
                case "episode":
                case "historicEPG":
                case "nPVR":
                case "startOver":
                    binding.seekBar.setEnabled(true);
                    break;
                default:
                    binding.seekBar.setEnabled(false);
                    break;
            }

            // The audio and subtitle button is enabled only when there is a choice to make: more
            // than one audio track, or at least one subtitle track.
            if (CastManager.getInstance().audioTracks.size() > 1 || !CastManager.getInstance().subtitleTracks.isEmpty())
            {
                binding.castButton.setEnabled(true);
            }
            else
            {
                binding.castButton.setEnabled(false);
            }

            // Title, logo and poster of the current item
            String rewindUrl = null;
            String channelIcon = null;
            String title = null;


            switch (playerManager.playerItem.streamUrl)
            {
                case "live":

                    if (playerManager.playerItem instanceof ChannelPlayerItem)
                    {

                        ChannelPlayerItem cpi = (ChannelPlayerItem) playerManager.playerItem;

                        Emission em = ChannelGuide.getInstance().getCurrentEmission(cpi.channel.getEpgList());

                        if (em != null)
                        {
                            // Values that fail the StringUtils.isNotEmpty check become null, so the visibility
                            // checks below hide the matching view. The channel icon falls back to
                            // the channel's own icon, and the portrait poster falls back to the
                            // landscape one.
                            title = StringUtils.isNotEmpty(em.getTitle()) ? em.getTitle() : null;
                            // The logo falls back to the channel's own icon, and only if the
                            // channel is not null.
                            channelIcon = StringUtils.isNotEmpty(em.getChannelIcon()) ? em.getChannelIcon() : null;
                            channelIcon = channelIcon == null && cpi.channel != null && StringUtils.isNotEmpty(cpi.channel.getIcon()) ? cpi.channel.getIcon() : channelIcon;

                            rewindUrl = StringUtils.isNotEmpty(em.getAssetPosterPortrait()) ? em.getAssetPosterPortrait() : null;
                            rewindUrl = rewindUrl == null && StringUtils.isNotEmpty(em.getAssetPosterLandscape()) ? em.getAssetPosterLandscape() : rewindUrl;
                        }
                    }

                    break;

                case "radio":
                    if (playerManager.playerItem instanceof ChannelPlayerItem)
                    {
                        ChannelPlayerItem cpi = (ChannelPlayerItem) playerManager.playerItem;

                        title = StringUtils.isNotEmpty(cpi.title) ? cpi.title : null;
                        channelIcon = cpi.channel != null && StringUtils.isNotEmpty(cpi.channel.getIcon()) ? cpi.channel.getIcon() : null;
                        // For radio the poster comes from mediaType and then genre, as in the
                        // on-demand branch below.
                        rewindUrl = StringUtils.isNotEmpty(cpi.mediaType) ? cpi.mediaType : null;
                        rewindUrl = rewindUrl == null && StringUtils.isNotEmpty(cpi.genre) ? cpi.genre : rewindUrl;
                    }
                    break;
                case "historicEPG":
                case "nPVR":
                case "startOver":
                    if (playerManager.playerItem instanceof EmissionPlayerItem)
                    {
                        // An emission item takes title, logo and poster from its emission, the
                        // poster again preferring portrait to landscape.
                        EmissionPlayerItem epi = (EmissionPlayerItem) (playerManager.playerItem);
                        title = StringUtils.isNotEmpty(epi.emission.getTitle()) ? epi.emission.getTitle() : null;

                        channelIcon = StringUtils.isNotEmpty(epi.emission.getChannelIcon()) ? epi.emission.getChannelIcon() : null;

                        rewindUrl = StringUtils.isNotEmpty(epi.emission.getAssetPosterPortrait()) ? epi.emission.getAssetPosterPortrait() : null;
                        rewindUrl = rewindUrl == null && StringUtils.isNotEmpty(epi.emission.getAssetPosterLandscape()) ? epi.emission.getAssetPosterLandscape() : rewindUrl;
                    }

                    break;
                case "episode":
                case "SVOD":
                case "TVOD":

                    // channelIcon is reset so that an item that is not an AssetPlayerItem shows no
                    // logo.
                    title = StringUtils.isNotEmpty(playerManager.playerItem.title) ? playerManager.playerItem.title : null;
                    channelIcon = null;
                    if (playerManager.playerItem instanceof AssetPlayerItem)
                    {
                        AssetPlayerItem api = (AssetPlayerItem) playerManager.playerItem;
                        channelIcon = StringUtils.isNotEmpty(api.asset.getAssetPublisherLogo()) ? api.asset.getAssetPublisherLogo() : null;

                    }
                    rewindUrl = StringUtils.isNotEmpty(playerManager.playerItem.mediaType) ? playerManager.playerItem.mediaType : null;
                    rewindUrl = rewindUrl == null && StringUtils.isNotEmpty(playerManager.playerItem.genre) ? playerManager.playerItem.genre : rewindUrl;

                    break;
            }

            // An empty title hides the label but keeps its layout space.
            if (StringUtils.isNotEmpty(title))
            {
                binding.timeCurrent.setText(title);
                binding.timeCurrent.setVisibility(View.VISIBLE);

            }
            else
            {
                binding.timeCurrent.setVisibility(View.INVISIBLE);
            }

            if (StringUtils.isNotEmpty(channelIcon))
            {
                ImageRequest imageRequest = new ImageRequest(this);
                imageRequest.imageUrl = (channelIcon);
                imageRequest.fadeIn = (true);
                imageRequest.scaleType = (ImageView.ScaleType.FIT_CENTER);
                imageRequest.into(binding.forwardButton);
                binding.forwardButton.setVisibility(View.VISIBLE);

            }
            else
            {
                binding.forwardButton.setVisibility(View.INVISIBLE);
            }



            //---------------------rewind button icon/image---------------
            ImageRequest imageRequest = new ImageRequest(this);
            imageRequest.imageUrl = (rewindUrl);
            imageRequest.fadeIn = (true);
            imageRequest.placeholder = (AppUiUtils.getSkinDrawable("a1_noimage"));
            imageRequest.scaleType = (ImageView.ScaleType.FIT_CENTER);
            imageRequest.into(binding.rewindButton);


            //-------------next/play-pause button icon/image---------
            updatePlayPauseIcon("PLAYING".equals(playerManager.state));
            // Live and radio end with their controls disabled whatever the earlier steps enabled.
            if (StringUtils.equals("live", playerManager.playerItem.streamUrl) || StringUtils.equals("radio", playerManager.playerItem.streamUrl))
            {
                disableControls();
            }


        }
        else if (CastManager.getInstance().getRemoteMediaClient() != null)
        {
            // With no player item, the receiver's own metadata supplies the title and the first
            // image, and the controls stay disabled.
            disableControls();

            MediaInfo mediaInfo = CastManager.getInstance().getRemoteMediaClient().getMediaInfo();

            if (mediaInfo != null)
            {
                MediaMetadata meta = mediaInfo.getMetadata();

                if (meta != null)
                {
                    String title = meta.getString(MediaMetadata.KEY_TITLE);

                    if (StringUtils.isNotEmpty(title))
                    {
                        binding.timeCurrent.setText(title);
                        binding.timeCurrent.setVisibility(View.VISIBLE);
                    }

                    // Only the first image is loaded into the poster view.
                    List<WebImage> images = mediaInfo.getMetadata().getImages();
                    if (images != null && !images.isEmpty())
                    {
                        ImageRequest imReq = new ImageRequest(this);
                        imReq.imageUrl = (String.valueOf(mediaInfo.getMetadata().getImages().get(0).getUrl()));
                        imReq.fadeIn = (true);
                        imReq.scaleType = (ImageView.ScaleType.FIT_CENTER);
                        imReq.into(binding.rewindButton);
                    }
                }
            }
        }
        else
        {
            // finish is skipped when the activity is already finishing.
            if (!isFinishing())
            {
                this.finish();
            }

        }
    }


}
