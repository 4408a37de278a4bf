/*
 * Renders the playback overlay: channel number and logo, the current and next program with times
 * and progress, and the transport, restart, record and track controls. onResume attaches it to the
 * activity's playerController, loads the active channels and calls refreshUi, and onPause detaches
 * it. refreshUi resolves currentEmission through loadCurrentEmission, fills the views and wires
 * each control by the stream type in playerItem.streamUrl. Player callbacks keep it current:
 * onTime drives updateClock and updateProgress, and PREPARED rebuilds everything.
 */
package app.tv.epg;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import at.rallevex.android.multiscreen.player.item.ChannelPlayerItem;
import at.rallevex.android.multiscreen.player.item.EmissionPlayerItem;
import at.rallevex.android.multiscreen.tvstarinski.live.TvLiveTVActivity;

import app.ui.binding.LiveEpgFragmentBinding;
import app.player.session.PlaybackMonitor;
import app.home.actions.AccessRules;
import app.epg3.ChannelGuide;
import app.image.ImageRequest;
import app.ui.helpers.AppUiUtils;
import app.callback.AbstractCallback;
import app.drm.check.VOPlayerAdapter;
import app.player.core.PlayerListener;
import app.locale.ConfigProperties;

import d.a.a.a.DialogHelper;
import d.e.a.b.e.n.BooleanFlags;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.player.item.PlayerItem;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.MutableDateTime;

public class PlaybackControlsFragment extends Fragment implements PlayerListener {

    public static final String TAG = PlaybackControlsFragment.class.getCanonicalName();
    /**
     * binding is created in onCreateView, while player and channels are set in onResume, so the
     * update methods need both to have run first.
     */
    public LiveEpgFragmentBinding binding;
    public VOPlayerAdapter player;
    public List<Channel> channels;
    /**
     * Program shown in the overlay, replaced on each loadCurrentEmission call; null when no
     * program matches, which hides the overlay root.
     */
    public Emission currentEmission;

    /**
     * Receives the EPG details reply queued by loadCurrentEmission and copies its season and
     * episode numbers onto the emission the request was made for.
     */
    public class SeasonUpdateCallback extends AbstractCallback {

        private Emission target;

        @Override
        public void onOkResult(Object value) {
            Emission epgVod = (Emission) value;
            if (epgVod != null) {
                // The reply arrives asynchronously, so it is dropped once the activity is gone or
                // finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // target is compared by identity, so a reply for an emission that a later load has
                // replaced leaves the new one untouched; a season number of 0 leaves the label as
                // it is.
                if (epgVod.getSeasonNr() != 0 && currentEmission != null && currentEmission == target) {
                    currentEmission.setSeasonNr(epgVod.getSeasonNr());
                    currentEmission.setEpisodeNr(epgVod.getEpisodeNr());
                    AppUiUtils.setEpgSeasonEpisode(binding.remainingView, currentEmission.getSeasonNr(), currentEmission.getEpisodeNr());
                    binding.remainingView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * TvLiveTVActivity reports true after a successful start and false after a successful stop,
     * which set the indicator to 2 and 0. Both the record toggle and updateRecordingIcon test for 2.
     */
    public TvLiveTVActivity.PlaybackResultListener npvrListener = new TvLiveTVActivity.PlaybackResultListener() {
        @Override
        public void onResult(boolean success) {
            PlayerItem item = player.playerItem;
            if (item != null && item instanceof EmissionPlayerItem) {
                ((EmissionPlayerItem) item).emission.setNPVRIndicator(success ? 2 : 0);
            }
            refreshChannelImage();
        }
    };

    /**
     * Run by npvrListener after a recording start or stop: it reloads the emission, which queues
     * another season lookup, then sets playButton to the recording icon or hides it, and updates
     * the record control.
     */
    public void refreshChannelImage() {
        loadCurrentEmission();
        Drawable d = null;
        if (currentEmission != null) {
            d = AppUiUtils.getRecordingIcon(currentEmission);
        }
        if (d != null) {
            binding.playButton.setImageDrawable(d);
        } else {
            binding.playButton.setVisibility(View.GONE);
        }
        updateRecordingIcon();
    }

    /**
     * Resolves currentEmission for the channel at ChannelGuide.currentChannelIndex and the stream
     * type, requests its season and episode, and shows or hides the overlay root. channels and
     * player.playerItem must be set, and the index must lie within channels.
     */
    public final void loadCurrentEmission() {
        int currentIndex = ChannelGuide.getInstance().currentChannelIndex;
        Channel channel = channels.get(currentIndex);
        // For live streams (a TV or a radio channel of the list) the emission is the one airing at the
        // playback position, not the wall clock. For example, now 20:30:00 with 600 elapsed seconds looks up 20:20:00.
        if (player.playerItem.streamUrl.equals("live") || player.playerItem.streamUrl.equals("radio")) {
            MutableDateTime mdt = AccessRules.getInstance().getNowInCet();
            // move back by the elapsed seconds
            mdt.addSeconds(PlaybackMonitor.getInstance().elapsedSeconds * -1);
            currentEmission = ChannelGuide.getInstance().getEmissionAt(channel.getEpgList(), mdt.toDate());
        } else {
            // Any stream type other than "live" or "radio" must hold an EmissionPlayerItem, or this
            // cast throws.
            currentEmission = ((EmissionPlayerItem) player.playerItem).emission;
        }

        // The details request is queued only while the activity is alive, and the cast assumes the
        // host is a TvLiveTVActivity.
        if (currentEmission != null) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                // load season/episode
                SeasonUpdateCallback seasonCallback = new SeasonUpdateCallback();
                seasonCallback.target = currentEmission;
                ((TvLiveTVActivity) getActivity()).getCloudService().getEpgDetails(channel.getReferenceID(), currentEmission.getReferenceID())
                        .enqueue(seasonCallback);
            }
        }

        // The overlay is hidden when no emission is found, and shown again when one is found.
        if (currentEmission == null) {
            binding.rootLayout.setVisibility(View.GONE);
        } else {
            binding.rootLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the whole overlay and reattaches every click listener; it runs on resume, on
     * PREPARED and from updateProgress when a live program ends. type is captured here, so the
     * listeners act on the stream type from build time even if the player item changes before a
     * click.
     */
    public final void refreshUi() {
        int currentIndex = ChannelGuide.getInstance().currentChannelIndex;
        String type = player.playerItem.streamUrl;
        loadCurrentEmission();
        // titleView further down shows this index plus one, zero-padded to two digits: index 4
        // gives "05" and index 119 gives "120".
        Channel channel = channels.get(currentIndex);

        if (currentEmission != null) {
            ImageRequest imgReq = new ImageRequest(getContext());
            imgReq.imageUrl = currentEmission.getChannelIcon();
            // The logo request is sized to the view's current dimensions, which are 0 before the
            // view has been laid out.
            int w = binding.logoView.getWidth();
            int h = binding.logoView.getHeight();
            imgReq.width = w;
            imgReq.height = h;
            imgReq.into(binding.logoView);

            binding.channelView.setText(currentEmission.getChannelName());
        }
        // posterView shows the recording-enabled badge whenever the channel supports NPVR,
        // whatever the current program is.
        if (channel.getNPVR()) {
            binding.posterView.setVisibility(View.VISIBLE);
            Drawable d = AppUiUtils.getIconDrawable("icon_rec_enabled");
            binding.posterView.setImageDrawable(d);
        } else {
            binding.posterView.setVisibility(View.GONE);
        }

        // channel index
        binding.titleView.setText(String.format(Locale.getDefault(), "%02d", currentIndex + 1));
        if (currentEmission != null) {
            AppUiUtils.loadImageOrPlaceholder(binding.recordIcon, currentEmission.getImagePath(),
                    currentEmission.getCategoryReferenceID(), currentEmission.getContentRating());

            binding.descriptionView.setText(currentEmission.getTitle());

            // season
            if (currentEmission.getSeasonNr() != 0 && currentEmission.getEpisodeNr() != 0) {
                AppUiUtils.setEpgSeasonEpisode(binding.remainingView, currentEmission.getSeasonNr(), currentEmission.getEpisodeNr());
            }
            // icon
            Drawable d = AppUiUtils.getRecordingIcon(currentEmission);
            // playButton shows the recording icon only when the emission has one and
            // AccessRules.isNpvrPlayable allows it; otherwise the button is hidden.
            if (d != null && AccessRules.isNpvrPlayable(currentEmission)) {
                binding.playButton.setImageDrawable(d);
            } else {
                binding.playButton.setVisibility(View.GONE);
            }
            updateRecordingIcon();
            // time
            binding.elapsedView.setText(String.format("%s / %s %s / %s - %s", BooleanFlags.formatTimeRange(currentEmission.getTimeStart(), currentEmission.getTimeEnd()), BooleanFlags.formatDate(currentEmission.getTimeStart()), BooleanFlags.formatDayName(currentEmission.getTimeStart()), BooleanFlags.formatTime(currentEmission.getTimeStart()), BooleanFlags.formatTime(currentEmission.getTimeEnd())));

            // The progress bar is display-only: it has no thumb and is disabled, so it cannot be
            // dragged.
            binding.progressBar.setThumb(null);
            binding.progressBar.setEnabled(false);
            updateProgress();
            updateClock();

            // Program length in milliseconds; for example, 20:00 to 21:30 gives 5,400,000, which
            // formatLongDuration turns into text.
            long duration = currentEmission.getTimeEnd().getTime() - currentEmission.getTimeStart().getTime();
            binding.genreView.setText(AppUiUtils.formatLongDuration(duration));
            binding.genreView.setVisibility(View.VISIBLE);
        }

        Channel channel1 = channels.get(currentIndex);
        // next emission in EPG
        Emission emission = null;
        if (currentEmission != null) {
            boolean found = false;
            // The next program is the EPG entry right after the current one, located with
            // equals-based indexOf. With the current program at position 3 of 10 entries, entry 4
            // is shown; when the current one is last, the next-program image and texts are
            // cleared.
            int keyIndex = channel1.getEpgList().indexOf(currentEmission);
            int nextIndex = keyIndex + 1;
            int size = channel1.getEpgList().size();

            binding.startTimeView.setText(ConfigProperties.getProperty("home.main.next_epg"));
            if (nextIndex < size) {
                found = true;
                emission = channel1.getEpgList().get(nextIndex);
                binding.hdIcon.setVisibility(View.VISIBLE);
                AppUiUtils.loadImageOrPlaceholder(binding.hdIcon, emission.getImagePath(), emission.getCategoryReferenceID(), emission.getContentRating());
                String rel = String.format(Locale.getDefault(), "%s - %s", BooleanFlags.formatTime(emission.getTimeStart()), BooleanFlags.formatTime(emission.getTimeEnd()));
                binding.durationView.setText(rel);
                binding.channelNameView.setText(emission.getTitle());
            }
            if (!found) {
                binding.durationView.setText("");

                // disable image
                binding.hdIcon.setVisibility(View.INVISIBLE);
                // disable text
                binding.channelNameView.setText("");
            }
        }

        // enlarge
        DialogHelper.scaleView(1.15f, binding.thumbnailView);
        DialogHelper.scaleView(1.15f, binding.bannerView);
        DialogHelper.scaleView(1.15f, binding.ratingIcon);
        DialogHelper.scaleView(1.15f, binding.previousButton);
        DialogHelper.scaleView(1.15f, binding.nextButton);
        DialogHelper.scaleView(1.15f, binding.favoriteIcon);

        // state
        if (player != null && player.state != null) {
            // The icon shows pause while PLAYING and play for every other state.
            switch (player.state) {
                case "PLAYING":
                    binding.bannerView.setImageDrawable(AppUiUtils.getTintedDrawable("a1_pause", "text_primary", "highlight_primary"));
                    break;
                default:
                    binding.bannerView.setImageDrawable(AppUiUtils.getTintedDrawable("a1_play", "text_primary", "highlight_primary"));
                    break;
            }
        }
        // Focus starts on the play/pause control each time the overlay is rebuilt.
        binding.bannerView.requestFocus();

        // For live streams the forward control is disabled and not focusable; other streams get a
        // listener that seeks forward 30 seconds.
        if (type.equals("live")) {
            binding.ratingIcon.setEnabled(false);
            binding.ratingIcon.setFocusable(false);
        } else {
            binding.ratingIcon.setEnabled(true);
            binding.ratingIcon.setFocusable(true);
            binding.ratingIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long step = 30000; // 30 sec
                    // Near the end of a startOver stream the channel list is refreshed instead: at
                    // position 100,000 ms of 120,000 ms, 100,000 + 30,000 ≥ 120,000.
                    if (type.equals("startOver") && player.getCurrentPosition() + step >= player.getDuration()) {
                        ((TvLiveTVActivity) getActivity()).refreshChannelList();
                    } else {
                        player.seekRelative(step);
                    }
                    ((TvLiveTVActivity) getActivity()).scheduleHide();
                }
            });
        }

        // The play/pause control is disabled when there is no emission or isTimeshiftBlocked
        // returns false for its channel; only when it returns true does the control get the
        // pause/resume listener.
        if (currentEmission == null || !PlaybackMonitor.getInstance().isTimeshiftBlocked(currentEmission.getChannelReferenceID())) {
            binding.bannerView.setEnabled(false);
        } else {
            binding.bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player != null && player.state != null) {
                        switch (player.state) {
                            case "PLAYING":
                                ((TvLiveTVActivity) getActivity()).pausePlayback();
                                break;
                            // Any state other than PLAYING or PAUSED leaves playback alone, but
                            // scheduleHide is still called.
                            case "PAUSED":
                                ((TvLiveTVActivity) getActivity()).resumePlayback();
                                break;
                        }
                    }
                    ((TvLiveTVActivity) getActivity()).scheduleHide();
                }
            });
        }

        // Restart (nextButton) and rewind (thumbnailView) are offered only when
        // AccessRules.isRestartAllowed accepts the emission, which may be null here.
        if (AccessRules.isRestartAllowed(currentEmission)) {
            binding.nextButton.setVisibility(View.VISIBLE);
            binding.thumbnailView.setEnabled(true);
            binding.thumbnailView.setFocusable(true);

            binding.nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Live restart fetches the details of the program airing on the channel
                    // selected in the channel list and plays them through EmissionPlayCallback;
                    // nPVR, historicEPG, startOver, TVOD and SVOD seek to 0, and any other type
                    // does nothing.
                    switch (type) {
                        case "live":
                            TvLiveTVActivity liveTvActivity = ((TvLiveTVActivity) getActivity());
                            Channel channel = liveTvActivity.channelListFragment.getSelectedChannel();
                            if (channel == null) { return; }

                            // play current program
                            Emission program = ChannelGuide.getInstance().getCurrentEmission(channel.getEpgList());
                            // Nothing is played when no channel is selected or the channel has no
                            // program at the current time.
                            if (program == null) { return; }
                            liveTvActivity.cloudService.getEpgDetails(program.getChannelReferenceID(), program.getReferenceID())
                                    .enqueue(new EmissionPlayCallback(liveTvActivity, channel));
                            break;
                        case "nPVR":
                        case "historicEPG":
                        case "startOver":
                        case "TVOD":
                        case "SVOD":
                            // seek to position 0
                            player.seekTo(0);
                            break;
                    }
                }
            });
        } else {
            binding.nextButton.setVisibility(View.GONE);
            binding.thumbnailView.setEnabled(false);
            binding.thumbnailView.setFocusable(false);
        }

        binding.thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rewind
                long step = 30000; // 30 seconds
                // Rewinding live playback calls playFromEpg(false) instead of seeking; other
                // streams step back 30,000 ms.
                if (type.equals("live")) {
                    ((TvLiveTVActivity) getActivity()).playFromEpg(false);
                } else {
                    player.rewind(step);
                }
                ((TvLiveTVActivity) getActivity()).scheduleHide();
            }
        });

        binding.ratingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long step = 30000; // 30 sec
                // Forward uses the same 30-second step and end check as the listener above, and
                // here reaching the end of a startOver stream also disables the control.
                if (type.equals("startOver") && player.getCurrentPosition() + step >= player.getDuration()) {
                    ((TvLiveTVActivity) getActivity()).refreshChannelList();
                    // disable forward
                    binding.ratingIcon.setEnabled(false);
                } else {
                    player.seekRelative(step);
                }
                ((TvLiveTVActivity) getActivity()).scheduleHide();
            }
        });

        // Record is shown only when the emission is an NPVR one, or there is none, and
        // isNpvrPlayable allows it.
        if (currentEmission == null || currentEmission.getNpvr()) {
            if (AccessRules.isNpvrPlayable(currentEmission)) {
                binding.previousButton.setVisibility(View.VISIBLE);
                binding.previousButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TvLiveTVActivity) getActivity()).scheduleHide();

                        Emission emission = null;
                        PlayerItem playerItem = player.playerItem;
                        // The emission comes from the player item: a channel item gives the
                        // program airing now by the guide's clock, and an emission item gives its
                        // own emission. Any other item type, or a missing program, does nothing.
                        if (playerItem instanceof ChannelPlayerItem) {
                            ChannelPlayerItem channelPlayerItem = (ChannelPlayerItem) playerItem;
                            Channel channel = channelPlayerItem.channel;
                            emission = ChannelGuide.getInstance().getCurrentEmission(channel.getEpgList());
                        } else if (playerItem instanceof EmissionPlayerItem) {
                            EmissionPlayerItem emissionPlayerItem = (EmissionPlayerItem) playerItem;
                            emission = emissionPlayerItem.emission;
                        }
                        if (emission != null) {
                            // The indicator decides the action: a recorded emission is stopped and
                            // anything else is started, after which npvrListener sets the
                            // indicator and refreshes the icons.
                            if (emission.getNPVRIndicator() == Emission.NPVR_RECORDED) {
                                // stop npvr recording
                                ((TvLiveTVActivity) getActivity()).stopRecording(emission.getReferenceID(), npvrListener);
                            } else {
                                // start npvr recording
                                ((TvLiveTVActivity) getActivity()).startRecording(emission.getReferenceID(), npvrListener);
                            }
                        }
                    }
                });
                // Sets the record icon to match the current indicator right away, before any
                // click.
                updateRecordingIcon();
            } else {
                binding.previousButton.setVisibility(View.GONE);
            }
        } else {
            binding.previousButton.setVisibility(View.GONE);
        }

        // The track button appears when there is more than one audio track or any subtitle track;
        // a single audio track alone offers no choice.
        if ((player != null && player.getAudioTracks().size() > 1)|| !player.getSubtitleTracks().isEmpty()){
            binding.favoriteIcon.setVisibility(View.VISIBLE);
        } else  {
            binding.favoriteIcon.setVisibility(View.GONE);
        }

        binding.favoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TvLiveTVActivity) getActivity()).scheduleHide();
                // The dialog is handed the same player controller the overlay uses.
                TrackSelectionDialog trackSelectionDialog = new TrackSelectionDialog();
                trackSelectionDialog.player = player;
                trackSelectionDialog.show(getFragmentManager(), TrackSelectionDialog.class.getCanonicalName());
            }
        });

    }

    /**
     * For live and radio, progress is computed on a scale of 100 from the offset wall clock, and
     * the elapsed text subtracts PlaybackMonitor's seconds: start 20:00, now 20:30 and 600 s
     * elapsed give 20 minutes. For other streams, the player position in milliseconds is set
     * against the program length.
     */
    public final void updateProgress() {
        if (player.playerItem.streamUrl.equals("live") || player.playerItem.streamUrl.equals("radio")) {
            Date now = AccessRules.getInstance().getTimeWithOffset();
            binding.progressBar.setMax(100);
            if (currentEmission != null) {
                int progress = BooleanFlags.calculateProgress(now, currentEmission.getTimeStart(), currentEmission.getTimeEnd());
                binding.progressBar.setProgress(progress);
                long diff = now.getTime() - currentEmission.getTimeStart().getTime();
                // adjust
                int elapsed = PlaybackMonitor.getInstance().elapsedSeconds;
                diff -= elapsed * 1000;
                binding.timeView.setText(AppUiUtils.formatLongDuration(diff));
            }
            // check if current program is over
            if (currentEmission != null && now.getTime() - PlaybackMonitor.getInstance().elapsedSeconds * 1000L > currentEmission.getTimeEnd().getTime()) {
                // Once the playback position, now minus elapsed, passes the program's end, the
                // overlay is rebuilt so loadCurrentEmission picks up the following program.
                refreshUi();
            }
        } else {
            long duration = 0;
            if (currentEmission != null) {
                duration = currentEmission.getTimeEnd().getTime() - currentEmission.getTimeStart().getTime();
                // The position is applied to the bar only while it lies within the program length;
                // beyond that the bar keeps its last value, while the time text still shows the
                // raw position.
                if (player.getCurrentPosition() <= duration) {
                    binding.progressBar.setProgress((int) player.getCurrentPosition());
                    binding.progressBar.setMax((int) duration);
                }
            }
            String s = AppUiUtils.formatLongDuration(player.getCurrentPosition());
            binding.timeView.setText(s);
            // duration
            binding.genreView.setText(AppUiUtils.formatLongDuration(duration));
        }
    }


    /**
     * Marks the record control as active, with a filled icon and highlight filter, for
     * NPVR_RECORDED, and otherwise shows the plain icon with no filter; it runs after the
     * indicator or the emission changes.
     */
    public final void updateRecordingIcon() {
        if (currentEmission != null && currentEmission.getNPVRIndicator() == Emission.NPVR_RECORDED) {
            binding.previousButton.setImageDrawable(AppUiUtils.getTintedDrawable("a1_rec_enabled", "text_primary", "highlight_primary"));
            binding.previousButton.setColorFilter(AppUiUtils.getColor("highlight_primary"), PorterDuff.Mode.SRC_ATOP);
        } else {
            binding.previousButton.setImageDrawable(AppUiUtils.getTintedDrawable("a1_recording", "text_primary", "highlight_primary"));
            binding.previousButton.clearColorFilter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept for every later update; its root layout is also what
        // loadCurrentEmission hides when no program is found.
        binding = LiveEpgFragmentBinding.inflate(inflater, container, false);
        return binding.rootLayout;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching on pause stops player callbacks from touching the views while paused; onResume
        // adds the fragment again.
        player.listeners.remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player and then the channel list are fetched on each resume, before refreshUi, which
        // needs both.
        player = ((TvLiveTVActivity)getActivity()).playerController;
        player.listeners.add(this);

        channels = ChannelGuide.getInstance().getActiveChannels();
        refreshUi();
    }

    @Override
    public void onTime(long pos, long buffered, long duration) {
        // Each time update from the player refreshes the progress and the clock text.
        updateClock();
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public void onPlayerStateChanged(String newState) {
        // PREPARED rebuilds the full overlay for the new item, PLAYING and PAUSED only swap the
        // play/pause icon, and other states are ignored.
        switch (newState) {
            case "PREPARED":
                refreshUi();
                break;
            case "PLAYING":
                binding.bannerView.setImageDrawable(AppUiUtils.getTintedDrawable("a1_pause", "text_primary", "highlight_primary"));
                break;
            case "PAUSED":
                binding.bannerView.setImageDrawable(AppUiUtils.getTintedDrawable("a1_play", "text_primary", "highlight_primary"));
                break;
        }
    }

    public final void updateClock() {
        // if running
        if (player.playerItem != null && player.state != null) {
            // Progress advances only while PREPARED or PLAYING, so pausing freezes the bar, while
            // the clock text is updated on every call.
            switch (player.state) {
                case "PREPARED":
                case "PLAYING":
                    updateProgress();
                    break;
            }
        }
        binding.yearView.setText(BooleanFlags.formatTime(AccessRules.getInstance().getTimeWithOffset()));
    }

}
