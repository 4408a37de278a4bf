/*
 * Runs the live TV overlay of a TV activity: it picks the starting channel from the arguments or
 * the shared ChannelGuide, starts playback in onResume, and layers a vertical channel list, a
 * horizontal programme strip for one channel and a programme detail panel over playback. Channel
 * access goes through AccessRules.checkChannelAccess, and a check that needs a PIN is resumed in
 * userEnteredValidPIN, which dispatches on the came_from value stored in the request map. One
 * Handler drives the timers that hide the list, hide the overlay, refresh progress every 10
 * seconds and commit a typed channel number, and onDestroyView clears them all. loadDate pulls
 * extra EPG days through EpgLoadCallback and merges them into the guide.
 */
package app.tv.epg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.XploreTVApplication;
import at.rallevex.android.multiscreen.player.item.ChannelPlayerItem;
import at.rallevex.android.multiscreen.player.item.EmissionPlayerItem;
import at.rallevex.android.multiscreen.tvstarinski.common.CenterLayoutManager;
import at.rallevex.android.multiscreen.tvstarinski.live.TvLiveTVActivity;

import app.ui.binding.LiveTvChannelItemBinding;
import app.ui.binding.LiveTvFragmentBinding;
import app.home.actions.AccessRules;
import app.home.actions.BaseScreenActivity;
import app.home.actions.PinDialogFragment;
import app.home.actions.PlaybackHelper;
import app.ui.helpers.AppUiUtils;
import app.cloud.CloudService;
import app.callback.AbstractCallback;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.locale.SelectableAdapter;
import app.epg.CachedEpgTask;
import app.epg.ChannelEpgTask;
import app.epg.EpgListener;
import app.epg3.ChannelGuide;
import app.epg3.ItemClickHelper;
import app.image.ImageRequest;
import app.player.info.PlayerItemFactory;
import app.player.session.PlaybackMonitor;
import tv.epg.date.DateLoadCallback;
import app.ui.skin.SkinnedActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;
import app.text.StringUtils;
import d.e.a.b.e.n.BooleanFlags;
import d.g.DeviceUtils;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.player.item.PlayerItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Also serves as the PIN listener for its own access checks and as the date callback that loads
 * further EPG days while the programme strip is browsed.
 */
public class LiveTvFragment extends Fragment implements PinDialogFragment.PinListener, DateLoadCallback {


    public static final String TAG = LiveTvFragment.class.getCanonicalName();
    public LiveTvFragmentBinding binding;
    public TvLiveTVActivity liveTvActivity;
    public PlaybackHelper playerLauncher;
    public XploreTVApplication app;
    public CloudService cloudService;
    /**
     * Upper bound for typed channel numbers; onCreateView multiplies it by 10 until it is at least
     * the channel count.
     */
    public int maxChannelNumber = 10;
    public List<Channel> channels;
    /**
     * Created at field initialisation, so it posts to the looper of the thread that builds the
     * fragment; every timer runnable below goes through it.
     */
    public Handler handler = new Handler();
    /**
     * Index into channels of the channel whose programmes the strip shows, which can differ from
     * the playing channelIndex; getCurrentEmissionIndex reads it.
     */
    public int epgChannelIndex;

    /**
     * Digits typed so far, kept as a number; handleChannelNumberInput appends to it.
     */
    public int channelNumberInput;
    /**
     * Index into channels of the channel that is selected or playing, clamped into range in
     * onCreate.
     */
    public int channelIndex;
    public Runnable listHideTask;
    public Runnable channelNumberHideTask;
    public Runnable epgRefreshTask;
    public Runnable autoHideTask;

    /**
     * Set when DPAD right moves from the list to the strip, so closing the overlay with
     * setOverlayVisible(false) shows the list again; the list-hide timer clears it first so a
     * timeout does not.
     */
    public boolean listHiddenOnBack;
    /**
     * Updated by the list's focus listener whenever a row gains focus.
     */
    public boolean atLastChannel;
    public boolean atFirstChannel;

    /**
     * Static entry point that only forwards to cancelChannelListHide.
     */
    public static void cancelPendingListHide(LiveTvFragment fragment) {
        fragment.cancelChannelListHide();
    }

    /**
     * Stops the repeating 10-second refresh loop; clearing the field keeps scheduleEpgRefresh's
     * own cancel check consistent.
     */
    public static void cancelEpgRefresh(LiveTvFragment fragment) {
        if (fragment.epgRefreshTask != null) {
            fragment.handler.removeCallbacks(fragment.epgRefreshTask);
            fragment.epgRefreshTask = null;
        }
    }

    /**
     * Removes the pending overlay-hide timeout set by scheduleChannelListHide, if any.
     */
    public final void cancelChannelListHide() {
        if (listHideTask != null) {
            handler.removeCallbacks(listHideTask);
            listHideTask = null;
        }
    }

    /**
     * indexOf gives -1 when the channel is not in this fragment's list, and that value is stored
     * in the guide as is.
     */
    public void playItem(PlayerItem item, Channel lmChannel) {
        ChannelGuide.getInstance().currentChannelIndex = channels.indexOf(lmChannel);
        PlaybackHelper playbackHelper = new PlaybackHelper();
        playbackHelper.playItem(item, getActivity());
        // The monitor is reset after the new item is handed over, and the item is stored on the
        // application so other screens see what is playing.
        PlaybackMonitor.getInstance().reset();
        app.playerItem = item;
    }

    /**
     * Shows the record controls only for an emission AccessRules says can be recorded; otherwise
     * their visibility is left as the caller set it.
     */
    public final void updateRecordIndicator(Emission emission) {
        Date currentTime = AccessRules.getInstance().getTimeWithOffset();
        if (AccessRules.isNpvrPlayable(emission)) {
            binding.viewModel.recordButton.setVisibility(View.VISIBLE);
            binding.viewModel.recordIcon.setVisibility(View.VISIBLE);
            // Indicator 2 picks an icon by time: future start gives the schedule icon, airing now
            // gives ongoing, and an end already past gives done. If none of the three holds, the
            // current icon stays. Indicator 0 shows the possible icon, and any other value clears
            // the icon.
            switch (emission.getNPVRIndicator()) {
                case 2:
                    if (emission.getTimeStart().after(currentTime))
                        binding.viewModel.recordIcon.setImageDrawable(AppUiUtils.getThemeDrawable("icon_rec_schedule"));
                    else if (ChannelGuide.getInstance().isOnNow(emission))
                        binding.viewModel.recordIcon.setImageDrawable(AppUiUtils.getThemeDrawable("icon_rec_ongoing"));
                    else if (emission.getTimeEnd().before(currentTime))
                        binding.viewModel.recordIcon.setImageDrawable(AppUiUtils.getThemeDrawable("icon_rec_done"));
                    break;
                case 0:
                    binding.viewModel.recordIcon.setImageDrawable(AppUiUtils.getThemeDrawable("icon_rec_possible"));
                    break;
                default:
                    binding.viewModel.recordIcon.setImageDrawable(null);
                    break;
            }
        }
    }

    /**
     * Called when a record or delete request finishes; it flips the shown emission and its copy in
     * the strip between recorded and possible, so the panel button text, the strip row and the
     * icon agree.
     */
    public final TvLiveTVActivity.PlaybackResultListener npvrListener = new TvLiveTVActivity.PlaybackResultListener() {
        @Override
        public void onResult(boolean success) {
            if (success) {
                binding.emission.setNPVRIndicator(Emission.NPVR_RECORDED);
                binding.viewModel.recordButton.setText(StringUtils.toDisplay(ConfigProperties.getProperty("epgdetails.buttons.delete_record")));
            } else {
                binding.emission.setNPVRIndicator(Emission.NPVR_POSSIBLE);
                binding.viewModel.recordButton.setText(StringUtils.toDisplay(ConfigProperties.getProperty("epgdetails.buttons.record")));
            }

            // The strip row is found by reference ID rather than identity, because the panel holds
            // an emission fetched separately from the one in the adapter list.
            EmissionAdapter adapter = (EmissionAdapter) binding.epgRecyclerView.getAdapter();
            String emissionId = binding.emission.getReferenceID();
            int index = -1;
            for (Emission emission : adapter.emissions) {
                if (emission.getReferenceID().equals(emissionId)) {
                    index = adapter.emissions.indexOf(emission);
                    break;
                }
            }
            // When no row matches, only the panel and icon change.
            if (index > -1) {
                if (success) {
                    adapter.emissions.get(index).setNPVRIndicator(Emission.NPVR_RECORDED);
                } else {
                    adapter.emissions.get(index).setNPVRIndicator(Emission.NPVR_POSSIBLE);
                }
                // Set before the change notice; the adapter owns what this flag controls.
                adapter.initialScrollDone = true;
                adapter.notifyItemChanged(index);
            }
            updateRecordIndicator(binding.emission);
        }
    };

    public void showChannelList() {
        // ViewPropertyAnimator keeps the last listener set on it, so each show or hide call sets
        // its own. This one makes the list visible at alpha 0 when the fade starts and scrolls to
        // the selected channel when it ends.
        binding.channelList.animate().alpha(1f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                scrollChannelListTo(channelIndex);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                binding.channelList.setAlpha(0f);
                binding.channelList.setVisibility(View.VISIBLE);
            }
        });

        // A new layout manager and adapter are built on every call, so the list always reflects
        // the current channels and selection.
        CenterLayoutManager layoutManager = new CenterLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.channelList.setLayoutManager(layoutManager);
        // The adapter gets a copy of channels, and radio selection keeps exactly one highlighted
        // row, the playing channel.
        SelectableAdapter<Channel, LiveTvChannelItemBinding> adapter = new ChannelAdapter(new ArrayList<>(channels));
        adapter.setSelectionType(SelectableAdapter.SelectionType.SINGLE_RADIO);
        adapter.selectItem(channelIndex);
        binding.channelList.setAdapter(adapter);

        // center selected channel in list
        LinearLayoutManager llm = (LinearLayoutManager) binding.channelList.getLayoutManager();
        // Right after a new layout manager no rows are laid out and both positions are NO_POSITION
        // (-1). For channelIndex 7 the first test then needs 7 < 0 and fails, and since -1 > 7 is
        // false the list jumps to position 5, two rows before the channel.
        int firstVisibleItem = llm.findFirstVisibleItemPosition();
        int lastVisibleItem = llm.findLastVisibleItemPosition();
        if (firstVisibleItem - 1 < channelIndex && channelIndex < lastVisibleItem + 1) {
            binding.channelList.smoothScrollToPosition(channelIndex);
        } else {
            if (firstVisibleItem > channelIndex) {
                binding.channelList.scrollToPosition(channelIndex + 2);
            } else {
                binding.channelList.scrollToPosition(channelIndex - 2);
            }
        }

        // A second smooth scroll to the channel always follows the jump, and the fade-in end
        // listener scrolls and focuses again through scrollChannelListTo.
        binding.channelList.smoothScrollToPosition(channelIndex);

        // Listeners are set on a helper bound to this RecyclerView, so repeated calls replace the
        // earlier ones.
        ItemClickHelper clickHelper = ItemClickHelper.from(binding.channelList);
        clickHelper.itemClickListener = new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View v) {
                // Clicking another channel switches to it, and hides the list unless the anonymous
                // dialog is shown. Clicking the channel already selected only restarts playback
                // when nothing is playing.
                if (position != channelIndex) {
                    boolean shouldShow = AppUiUtils.showAnonymousDialog(getActivity(), false);
                    if (!shouldShow) {
                        hideChannelList();
                    }
                    changeChannel(position);
                } else {
                    if (liveTvActivity.playerController.playerItem == null) {
                        changeChannel(position);
                    }
                }
            }
        };
        clickHelper.itemKeyListener = new ItemClickHelper.OnItemKeyListener() {
            @Override
            public void onItemKey(RecyclerView parent, int position, View v, KeyEvent event) {
                // Only the key-up of DPAD right opens the strip, so the key-down does not also
                // reach the list.
                if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    hideChannelList();

                    // Set after the hide so a later close of the strip brings the list back.
                    listHiddenOnBack = true;
                    showEpgForChannel(position, 0);
                }
            }
        };

        clickHelper.itemFocusListener = new ItemClickHelper.OnItemFocusChangeListener() {
            @Override
            public void onItemFocusChange(RecyclerView parent, int position, View v, boolean hasFocus) {
                if (hasFocus) {
                    // Both flags are recomputed on every focus gain; for a list of 40 rows, focus
                    // on row 39 sets atLastChannel.
                    atFirstChannel = position == 0;
                    atLastChannel = position == parent.getAdapter().getItemCount() - 1;
                }
            }
        };

        // The 10-second auto-hide is scheduled only when showAnonymousDialog returns false.
        boolean shouldShow = AppUiUtils.showAnonymousDialog(getActivity(), false);
        if (!shouldShow) {
            scheduleAutoHide();
        }
    }

    /**
     * Opens the programme strip for the channel at channelIndex, starting at the current emission
     * plus offset. The access check comes first; when it returns false the method stops, and the
     * map lets userEnteredValidPIN call back here with the same index and offset 0.
     */
    public void showEpgForChannel(int channelIndex, int offset) {
        epgChannelIndex = channelIndex;

        // The came_from and position_data entries are the keys userEnteredValidPIN reads to route
        // back to this method.
        HashMap<String, Object> map = new HashMap<>();
        map.put("channel", channels.get(channelIndex));
        map.put(getResources().getString(R.string.came_from),
                R.id.liveTVPinCheckEpgDetailsLiveList);
        map.put(getResources().
                        getString(R.string.position_data),
                channelIndex);

        boolean ok = AccessRules.checkChannelAccess(channels.get(channelIndex), (AppCompatActivity) getActivity(), this, map);
        if (!ok)
            return;

        // Uses the channel's own EPG list object, so days merged later by loadDate appear in the
        // same list.
        ArrayList<Emission> emissions = channels.get(channelIndex).getEpgList();
        // Reads epgChannelIndex, which was set above, so the index is that of the new channel; -1
        // from indexOf plus the offset is possible when no current emission is found.
        int currentPos = getCurrentEmissionIndex() + offset;
        binding.recordingContainer.animate().alpha(1f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                binding.recordingContainer.setAlpha(0f);
                binding.recordingContainer.setVisibility(View.VISIBLE);
            }
        });
        // The icon request uses the ImageView's current size, which is zero when the view has not
        // been laid out.
        ImageRequest img = new ImageRequest(getContext());
        img.imageUrl = channels.get(channelIndex).getIcon();
        int w = binding.channelIcon.getWidth();
        int h = binding.channelIcon.getHeight();
        img.width = w;
        img.height = h;
        img.into(binding.channelIcon);
        // Shows the one-based channel position with at least two digits: index 4 gives "05", index
        // 120 gives "121".
        binding.titleText.setText(String.format(Locale.getDefault(), "%02d", channelIndex + 1));
        binding.timeText.setText(BooleanFlags.getCurrentTime());

        // The recording badge follows the channel's NPVR flag.
        if (channels.get(channelIndex).getNPVR()) {
            binding.recordingIcon.setVisibility(View.VISIBLE);
            binding.recordingIcon.setImageDrawable(AppUiUtils.getThemeDrawable("icon_rec_enabled"));
        } else {
            binding.recordingIcon.setVisibility(View.GONE);
        }
        // Horizontal strip; the adapter is handed the current-plus-offset position, and
        // scrollEpgTo then brings that row into view.
        CenterLayoutManager layoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        binding.epgRecyclerView.setLayoutManager(layoutManager);
        EmissionAdapter emissionAdapter = new EmissionAdapter(emissions, currentPos, this);
        binding.epgRecyclerView.setAdapter(emissionAdapter);

        scrollEpgTo(offset);
        ItemClickHelper clickHelper = ItemClickHelper.from(binding.epgRecyclerView);
        clickHelper.itemClickListener = new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View v) {

                EmissionAdapter emissionAdapter = (EmissionAdapter) parent.getAdapter();
                final Emission emission = emissionAdapter.emissions.get(position);
                CloudService cloudService = ((TvLiveTVActivity) getActivity()).getCloudService();
                cloudService.getEpgDetails(emission.getChannelReferenceID(), emission.getReferenceID())
                        .enqueue(new EmissionDetailsCallback());
                // Cancels the pending overlay timeout so the overlay stays while details load;
                // EmissionDetailsCallback then shows the detail panel.
                cancelPendingListHide(LiveTvFragment.this);
            }
        };

        // Starts the 10-second progress refresh loop, and the overlay timeout restarts unless the
        // anonymous dialog is shown.
        scheduleEpgRefresh();

        boolean shouldShow = AppUiUtils.showAnonymousDialog(getActivity(), false);
        if (!shouldShow) {
            scheduleChannelListHide();
        }
    }

    /**
     * Position of the programme airing now in the strip channel's EPG list; List.indexOf gives -1
     * when the guide returns an emission not in the list, and a null list gives 0.
     */
    public final int getCurrentEmissionIndex() {
        ArrayList<Emission> emissions = channels.get(epgChannelIndex).getEpgList();
        Emission currentEmission = ChannelGuide.getInstance().getCurrentEmission(emissions);
        return emissions != null ? emissions.indexOf(currentEmission) : 0;
    }

    /**
     * Plays the live stream of channelIndex and records it as the guide's current channel; used
     * after access is granted by onResume, changeChannel and the PIN callback.
     */
    public final void startPlayback() {
        ChannelGuide.getInstance().currentChannelIndex = channelIndex;
        ChannelPlayerItem item = PlayerItemFactory.createChannelItem(getActivity(), channels.get(channelIndex));
        playerLauncher.playChannel(item, getActivity());
        hideChannelList();
    }

    /**
     * Fills and shows the detail panel for a fetched emission. It ignores null results and results
     * that arrive after the activity is gone or finishing.
     */
    public class EmissionDetailsCallback extends AbstractCallback {
        @Override
        public void onOkResult(Object value) {
            Emission emission = (Emission) value;
            if (emission == null || getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // The panel is shown as the EPG panel is. hideInfoPanel hides it again (GONE, as the layout
            // starts it).
            binding.programContainer.setVisibility(View.VISIBLE);
            // The panel is faded in and its buttons are bound to listeners that act on this
            // fragment before the emission is shown.
            binding.programContainer.animate().alpha(1f)
                    .setListener(new FocusAfterAnimationListener(LiveTvFragment.this));
            binding.viewModel.watchFromStartButton.setOnClickListener(new ChannelSwitchClickListener(LiveTvFragment.this));
            binding.viewModel.watchButton.setOnClickListener(new ChannelPlayListener(LiveTvFragment.this));
            binding.viewModel.recordButton.setOnClickListener(new NpvrClickListener(LiveTvFragment.this));
            // Setting the emission on the binding lets the refresh loop rebind it later from
            // binding.emission.
            binding.setEmission(emission);
            AppUiUtils.loadImageOrPlaceholder(binding.posterImage, emission.getImagePath(),
                    emission.getCategoryReferenceID(), emission.getContentRating());

            // A season number of 0 means no season suffix; otherwise the title gets " - " and the
            // formatted season and episode.
            String title = emission.getTitle();
            if (emission.getSeasonNr() != 0) {
                title = String.format(Locale.getDefault(), "%s - %s", title,
                        AppUiUtils.formatSeasonEpisode(emission.getSeasonNr(), emission.getEpisodeNr()));
            }
            AppUiUtils.setupClickableText((SkinnedActivity) LiveTvFragment.this.getActivity(),
                    binding.viewModel.descriptionText,
                    title, emission.getDescriptionLong());

            // Read back from the binding right after setEmission, so it is the emission just
            // fetched.
            Emission emission1 = binding.emission;
            Date currentTime = AccessRules.getInstance().getTimeWithOffset();
            Date emissionRequestStart = AppUiUtils.getHistoricEpgStart(emission1.getChannelReferenceID());
            // All action buttons are reset to hidden before the checks, so a panel reused for
            // another programme keeps none of the previous buttons. INVISIBLE keeps the record
            // button's layout space while GONE removes the others.
            binding.viewModel.watchFromStartButton.setVisibility(View.GONE);
            binding.viewModel.watchButton.setVisibility(View.GONE);
            binding.viewModel.recordButton.setVisibility(View.INVISIBLE);
            binding.viewModel.recordIcon.setVisibility(View.GONE);

            // With no file name, no action button is shown at all.
            if (!StringUtils.hasText(emission1.getFileName())) {
                return;
            }

            // A finished programme offers watch-from-start only inside the replay window, and then
            // either when historic EPG applies and it started after the channel's historic start,
            // or when the user has an NPVR subscription and it has indicator 2.
            if (emission1.getTimeEnd().before(currentTime)) {
                if (AccessRules.isReplayAvailableAt(emission1.getTimeStart())) {
                    if (emission1.getHistoricEPG() && emission1.getTimeStart().after(emissionRequestStart)) {
                        binding.viewModel.watchFromStartButton.setVisibility(View.VISIBLE);
                    }
                    if (AccessRules.hasNpvrSubscription() && emission1.getNpvr() && emission1.getNPVRIndicator() == 2) {
                        binding.viewModel.watchFromStartButton.setVisibility(View.VISIBLE);
                    }
                }
            } else if (ChannelGuide.getInstance().isOnNow(emission1)) {
                // A programme airing now can always be restarted.
                binding.viewModel.watchFromStartButton.setVisibility(View.VISIBLE);
            }
            // The watch button depends only on historic playability, independent of the time
            // checks above.
            if (AccessRules.isHistoricPlayable(emission1)) {
                binding.viewModel.watchButton.setVisibility(View.VISIBLE);
            }

            // Indicator 2 picks the icon by time, 0 shows the possible icon, and any other value
            // clears it.
            if (AccessRules.isNpvrPlayable(emission1)) {
                binding.viewModel.recordButton.setVisibility(View.VISIBLE);
                binding.viewModel.recordIcon.setVisibility(View.VISIBLE);
                switch (emission1.getNPVRIndicator()) {
                    case 2:
                        if (emission1.getTimeStart().after(currentTime))
                            binding.viewModel.recordIcon.setImageDrawable(AppUiUtils.getThemeDrawable("icon_rec_schedule"));
                        else if (ChannelGuide.getInstance().isOnNow(emission1))
                            binding.viewModel.recordIcon.setImageDrawable(AppUiUtils.getThemeDrawable("icon_rec_ongoing"));
                        else if (emission1.getTimeEnd().before(currentTime))
                            binding.viewModel.recordIcon.setImageDrawable(AppUiUtils.getThemeDrawable("icon_rec_done"));
                        break;
                    case 0:
                        binding.viewModel.recordIcon.setImageDrawable(AppUiUtils.getThemeDrawable("icon_rec_possible"));
                        break;
                    default:
                        binding.viewModel.recordIcon.setImageDrawable(null);
                        break;
                }
            }
            // Applies the same playability test and icon choice again, so the panel matches what
            // the record listener later sets.
            updateRecordIndicator(emission1);
        }
    }


    /**
     * Switches to the channel at channelIndex. When showAnonymousDialog returns true, only the
     * selection and the guide's index change and nothing plays.
     */
    public void changeChannel(int channelIndex) {
        boolean shouldShow = AppUiUtils.showAnonymousDialog(getActivity(), true);
        if (!shouldShow) {
            liveTvActivity.showLoading(false);

            // The map carries came_from liveTVPinCheckChangeChannel and the index, which
            // userEnteredValidPIN uses to select and play once a PIN is entered.
            Channel channel = channels.get(channelIndex);
            HashMap<String, Object> map = new HashMap<>();
            map.put("channel", channel);
            map.put(getResources().getString(R.string.came_from), R.id.liveTVPinCheckChangeChannel);
            map.put(getResources().
                            getString(R.string.position_data),
                    channelIndex);
            boolean ok = AccessRules.checkChannelAccess(channel, (AppCompatActivity) getActivity(), this, map);

            // The field is updated only when access is granted, so a refused channel does not
            // become the selection before the PIN.
            if (ok) {
                this.channelIndex = channelIndex;
                selectChannelInAdapter();
                startPlayback();
            } else {
                liveTvActivity.hideLoading();
            }
        } else {
            this.channelIndex = channelIndex;
            selectChannelInAdapter();
            ChannelGuide.getInstance().currentChannelIndex = this.channelIndex;
        }
    }

    /**
     * Smooth scrolls the channel list when the target is near the visible range, otherwise jumps to it,
     * then focuses the target item after a short delay.
     */

    public void scrollChannelListTo(int position) {
        // -1 stands for the last row: with 40 channels it scrolls to position 39.
        if (position == -1) {
            position = binding.channelList.getAdapter().getItemCount() - 1;
        }
        LinearLayoutManager llm = (LinearLayoutManager) binding.channelList.getLayoutManager();
        int firstVisibleItem = llm.findFirstVisibleItemPosition();
        int lastVisibleItem = llm.findLastVisibleItemPosition();

        // The target counts as near when it lies within five rows of the visible range. With rows
        // 10 to 16 visible, target 20 gives 10 ≤ 25 and 16 ≥ 15, so it smooth scrolls; target 30
        // fails 16 ≥ 25 and jumps.
        if (firstVisibleItem <= (position + 5) && lastVisibleItem >= (position - 5)) {
            binding.channelList.smoothScrollToPosition(position);

        } else {
            binding.channelList.scrollToPosition(position);
        }

        // The delayed step runs 350 ms later, once the rows exist, and focuses the target row only
        // if its view holder is bound by then.
        final int target = position;
        binding.channelList.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.channelList.smoothScrollToPosition(target);
                RecyclerView.ViewHolder vh = binding.channelList.findViewHolderForAdapterPosition(target);
                if (vh != null) {
                    vh.itemView.requestFocus();
                }
            }
        }, 350);
    }

    /**
     * Smooth scrolls the EPG when the target is near the visible range, otherwise jumps to it,
     * then focuses the target item after a short delay.
     */

    public void scrollEpgTo(int offset) {
        // The target is relative to the programme airing now: a current index of 12 with offset -2
        // aims at row 10.
        final int target = getCurrentEmissionIndex() + offset;
        LinearLayoutManager llm = (LinearLayoutManager) binding.epgRecyclerView.
                getLayoutManager();
        int firstVisibleItem = llm.findFirstVisibleItemPosition();
        int lastVisibleItem = llm.findLastVisibleItemPosition();

        // a strip not laid out yet has no visible range, and jumps
        if (firstVisibleItem != RecyclerView.NO_POSITION && firstVisibleItem <= (target + 5) && lastVisibleItem >= (target - 5))
            binding.epgRecyclerView.smoothScrollToPosition(target);
        else {
            binding.epgRecyclerView.scrollToPosition(target);
        }
        // The delayed step recomputes the current index, so if the airing programme changed during
        // the 350 ms, focus follows the new one with the same offset.
        binding.epgRecyclerView.getRootView().postDelayed(new Runnable() {
            @Override
            public void run() {
                int current = getCurrentEmissionIndex() + offset;
                binding.epgRecyclerView.smoothScrollToPosition(current);
                if (binding.epgRecyclerView.findViewHolderForAdapterPosition(current) != null) {
                    binding.epgRecyclerView.findViewHolderForAdapterPosition(current).itemView.requestFocus();
                }
            }
        }, 350);
    }

    /**
     * Fades the list out and sets it GONE at the end, and drops the pending auto-hide so it cannot
     * fire again.
     */
    public void hideChannelList() {
        binding.channelList.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.channelList.setVisibility(View.GONE);
            }
        });
        // The same field is cleared again after the check; either way it ends null.
        if (autoHideTask != null) {
            handler.removeCallbacks(autoHideTask);
            autoHideTask = null;
        }
        autoHideTask = null;
    }

    /**
     * The panel goes GONE only when the fade ends, so isChannelListVisible-style checks on
     * programContainer stay true during the fade.
     */
    public final void hideInfoPanel() {
        binding.programContainer.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.programContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * isEpgVisible reads this container, so it still reports visible until the fade ends.
     */
    public final void hideEpgPanel() {
        binding.recordingContainer.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.recordingContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Restarts the 10-second list auto-hide. The runnable is always created, but it is posted only
     * while a player item exists, so with nothing playing the list stays up.
     */
    public void scheduleAutoHide() {
        if (autoHideTask != null) {
            handler.removeCallbacks(autoHideTask);
            autoHideTask = null;
        }
        autoHideTask = new Runnable() {
            @Override
            public void run() {
                hideChannelList();
            }
        };
        if (liveTvActivity.playerController.playerItem != null) {
            handler.postDelayed(autoHideTask, 10000);
        }
    }

    /**
     * Every 10 seconds the runnable updates the clock, redraws progress on the rows before, at and
     * after the airing programme, rebinds the detail panel if shown and posts itself again. The
     * loop ends only through cancelEpgRefresh or onDestroyView.
     */
    public void scheduleEpgRefresh() {
        if (epgRefreshTask != null) {
            handler.removeCallbacks(epgRefreshTask);
            epgRefreshTask = null;
        }
        epgRefreshTask = new Runnable() {
            @Override
            public void run() {


                // The airing index is taken fresh each tick, so when a programme ends the three
                // redrawn rows shift forward by one.
                binding.timeText.setText(BooleanFlags.getCurrentTime());
                int emissionIndex = getCurrentEmissionIndex();
                EmissionAdapter emissionAdapter = (EmissionAdapter) binding.epgRecyclerView.getAdapter();
                // Only rows with a bound view holder are redrawn; rows scrolled off screen get
                // their progress when they are bound again.
                if (emissionIndex - 1 >= 0) {
                    EmissionAdapter.EmissionViewHolder prev = (EmissionAdapter.EmissionViewHolder) binding.epgRecyclerView.findViewHolderForAdapterPosition(emissionIndex - 1);
                    if (prev != null) {
                        prev.bindProgress(emissionAdapter.getEmission(emissionIndex - 1));
                    }
                }
                EmissionAdapter.EmissionViewHolder current = (EmissionAdapter.EmissionViewHolder) binding.epgRecyclerView.findViewHolderForAdapterPosition(emissionIndex);
                if (current != null) {
                    if (emissionAdapter != null) {
                        current.bindProgress(emissionAdapter.getEmission(emissionIndex));
                    }
                }
                if (emissionAdapter != null) {
                    if (emissionIndex + 1 < emissionAdapter.getItemCount()) {
                        EmissionAdapter.EmissionViewHolder next = (EmissionAdapter.EmissionViewHolder) binding.epgRecyclerView.findViewHolderForAdapterPosition(emissionIndex + 1);
                        if (next != null) {
                            next.bindProgress(emissionAdapter.getEmission(emissionIndex + 1));
                        }
                    }
                }

                // Rebinding the same emission refreshes time-based values in the open detail
                // panel.
                if (binding.programContainer.getVisibility() == View.VISIBLE) {
                    binding.setEmission(binding.emission);
                }
                scheduleEpgRefresh();
            }
        };
        handler.postDelayed(epgRefreshTask, DateUtils.SECOND_IN_MILLIS * 10);


    }

    /**
     * Restarts the 10-second overlay timeout. When it fires it clears listHiddenOnBack first, so
     * setOverlayVisible(false) closes the panels without reopening the list.
     */
    public void scheduleChannelListHide() {
        if (listHideTask != null) {
            handler.removeCallbacks(listHideTask);
            listHideTask = null;
        }
        listHideTask = new Runnable() {
            @Override
            public void run() {
                listHiddenOnBack = false;
                setOverlayVisible(false);
            }
        };
        handler.postDelayed(listHideTask, DateUtils.SECOND_IN_MILLIS * 10);
    }

    public boolean isChannelListVisible() {
        return binding.channelList.getVisibility() == View.VISIBLE;
    }

    /**
     * Appends one digit, shows the number and restarts the 2.5-second commit timer, so the number
     * is acted on 2.5 s after the last digit. It always returns true, marking the key as handled.
     */
    public boolean handleChannelNumberInput(int keyCode) {
        if (channelNumberHideTask != null) {
            handler.removeCallbacks(channelNumberHideTask);
            channelNumberHideTask = null;
        }
        // The container holding the typed number is shown on the first digit.
        if (binding.emptyContainer.getVisibility() != View.VISIBLE) {
            binding.emptyContainer.setVisibility(View.VISIBLE);
        }
        // With maxChannelNumber 100, typing 4 then 5 gives 45, and a further 6 gives 456, which is
        // cut to 456 % 100 = 56. A value equal to the limit, such as 100, is kept.
        channelNumberInput *= 10;
        channelNumberInput += keyCode;
        // keep only the trailing digits once the typed number exceeds the limit
        if (channelNumberInput > maxChannelNumber) {
            channelNumberInput = channelNumberInput % maxChannelNumber;
        }
        binding.channelNumberInputText.setText(String.format(Locale.getDefault(), "%d", channelNumberInput));
        // Restarts the EPG refresh timer, which also keeps the clock text current while digits are
        // typed.
        scheduleEpgRefresh();

        // Each digit cancels the previous commit runnable above and posts a new one.
        channelNumberHideTask = new ChannelSelectRunnable(LiveTvFragment.this);
        handler.postDelayed(channelNumberHideTask, 2500);
        return true;
    }

    public boolean isEpgVisible() {
        return binding.recordingContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean loadDate(DateTime date) {
        // Returns true only when a request was started; a detached fragment starts none.
        if (getActivity() == null || !(isAdded())) return false;
        // The window runs from the start of the day that is the configured number of past days
        // back to 23:59 of the last future day. With 7 days each way, a date 8 days ahead is
        // refused.
        Date start = DateTime.now().minusDays(OperatorConfig.getIntegerSetting(getResources().getString(R.string.setting_epg_days_available_past), getResources().getInteger(R.integer.loadEpgInPastDays))).withTimeAtStartOfDay().toDate();
        Date end = DateTime.now().plusDays(OperatorConfig.getIntegerSetting(getResources().getString(R.string.setting_epg_days_available_future), getResources().getInteger(R.integer.loadEpgInFutureDays))).withHourOfDay(23).withMinuteOfHour(59).toDate();
        // The bounds are strict, so a date equal to the window's start instant is refused, as is
        // any day already marked fetched.
        if (!ChannelGuide.getInstance().isDateFetched(date.toDate()) && date.getMillis() > start.getTime() && date.getMillis() < end.getTime()) {
            // Disabled until onLoaded, onEmpty or onError2 re-enables it, which blocks interaction
            // while a day is loading.
            binding.epgRecyclerView.setEnabled(false);
            // The request covers the asked day from its start to 23:59.
            Date cloudStartDate;
            Date cloudEndDate;
            // Marked as fetched before the request starts, so repeated calls for the same day are
            // skipped while it loads. onError2 clears the mark if the load fails.
            ChannelGuide.getInstance().addFetchedDate(date.toDate());
            cloudStartDate = date.withTimeAtStartOfDay().toDate();
            cloudEndDate = date.withHourOfDay(23).withMinuteOfHour(59).toDate();

            // When the file-download setting is on, the cached task loads all channels for the
            // day; otherwise the channel task is given the guide's main channel IDs.
            boolean reducedData = OperatorConfig.getBooleanSetting(getString(R.string.setting_epg_file_download_enabled), Boolean.FALSE);
            if (reducedData) {
                new CachedEpgTask(new EpgLoadCallback(cloudStartDate)).execute(cloudStartDate, cloudEndDate);
            } else {
                new ChannelEpgTask(new EpgLoadCallback(cloudStartDate)).execute(cloudStartDate, cloudEndDate, ChannelGuide.getInstance().getMainChannelIds());
            }
            return true;
        }
        // Returns false for an already fetched day or a date outside the window, so the caller
        // does not wait for data.
        return false;
    }

    /**
     * Receives the result of one day's EPG load; startDate is the start of that day and is the key
     * cleared when the load fails.
     */
    public class EpgLoadCallback implements EpgListener {
        public Date startDate;

        public EpgLoadCallback(Date start) {
            this.startDate = start;
        }

        /**
         * A retry always uses ChannelEpgTask with the main channel IDs, whichever task made the
         * first request.
         */
        @Override
        public void retryForRange(Date startTime, Date endTime) {
            new ChannelEpgTask(new EpgLoadCallback(this.startDate)).execute(startTime, endTime, ChannelGuide.getInstance().getMainChannelIds());

        }

        /**
         * Re-enables the strip that loadDate disabled and, when the activity is a live
         * SkinnedActivity, shows a no-EPG alert with a single OK button.
         */
        @Override
        public void onEmpty() {
            if (!binding.epgRecyclerView.isEnabled()) {
                binding.epgRecyclerView.setEnabled(true);
            }
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof SkinnedActivity) {

                new SkinnedAlertBuilder((SkinnedActivity) getActivity())
                        .setTitle(ConfigProperties.getProperty(getResources().getString(R.string.lm_livetv_warnings_no_epg_title)))
                        .setMessage(ConfigProperties.getProperty(getResources().getString(R.string.lm_livetv_warnings_no_epg_message)))
                        .setPositiveButton(ConfigProperties.getProperty(getResources().getString(R.string.lm_common_button_ok)), null)
                        .show();
            }
        }

        /**
         * Merges the loaded channels into the guide and announces the new rows to the strip.
         * Nothing is merged when the strip has no EmissionAdapter.
         */
        @Override
        public void onLoaded(ArrayList<Channel> channels) {
            if (binding.epgRecyclerView != null
                    && binding.epgRecyclerView.getAdapter() != null
                    && binding.epgRecyclerView.getAdapter() instanceof EmissionAdapter) {
                EmissionAdapter emissionAdapter = ((EmissionAdapter) binding.epgRecyclerView.getAdapter());
                // The snapshot is a copy, so after the merge the adapter's list is compared with
                // what it held before.
                ArrayList<Emission> emissions = new ArrayList<>();
                if (emissionAdapter != null) {
                    emissions = new ArrayList<Emission>(emissionAdapter.emissions);
                }
                // The merge runs between the snapshot and the comparison; after it the strip's
                // list is read again through emissionAdapter.emissions.
                ChannelGuide.getInstance().mergeEpg(channels);
                if (emissionAdapter != null) {
                    ArrayList<Emission> newEmissions = emissionAdapter.emissions;
                    // Each element absent from the snapshot is announced as an insertion at its
                    // own index, in ascending order; for a day added before the existing rows this
                    // shifts them as the rows arrive.
                    for (int index = 0; index < newEmissions.size(); index++) {
                        if (!emissions.contains(newEmissions.get(index)))
                            emissionAdapter.notifyItemInserted(index);
                    }
                }
                if (!binding.epgRecyclerView.isEnabled()) {
                    binding.epgRecyclerView.setEnabled(true);
                }

            }
        }

        @Override
        public void onError2() {
            // The day is no longer marked as fetched, so it loads when it is asked for again.
            ChannelGuide.getInstance().cachedDays.remove(BooleanFlags.formatWithPattern(this.startDate, "yyyyMMdd"));
            // Every callback path re-enables the strip, so a failed day does not leave it blocked.
            if (!binding.epgRecyclerView.isEnabled()) {
                binding.epgRecyclerView.setEnabled(true);
            }
        }
    }


    /**
     * Keeps a reference to the hosting activity only when it is a TvLiveTVActivity; later calls on
     * liveTvActivity assume that host.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = getActivity();
        if (activity != null) {
            if (activity instanceof TvLiveTVActivity) {
                liveTvActivity = (TvLiveTVActivity) activity;
                ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.tvLoadingBar);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starting channel comes from the channelReferenceId argument when present, otherwise
        // from the guide's current index.
        channels = ChannelGuide.getInstance().getActiveChannels();
        Bundle data = getArguments();
        String referenceId = null;
        if (data != null) {
            referenceId = data.getString("channelReferenceId", null);
        }
        // An unmatched reference ID leaves channelIndex at its previous value.
        if (referenceId != null) {
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).getReferenceID().equals(referenceId)) {
                    channelIndex = i;
                    break;
                }
            }
        } else {
            channelIndex = ChannelGuide.getInstance().currentChannelIndex;
        }
        // Any out-of-range index, including -1 from the guide, falls back to the first channel;
        // with an empty list this also gives 0.
        if (channelIndex >= channels.size() || channelIndex < 0) {
            channelIndex = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        app = ((XploreTVApplication) getActivity().getApplication());
        cloudService = app.getDataManager();
        playerLauncher = new PlaybackHelper();
        // With 150 channels the limit grows 10 → 100 → 1000; with 45 it stops at 100; with 10 or
        // fewer it stays 10.
        while (maxChannelNumber < channels.size()) {
            maxChannelNumber = maxChannelNumber * 10;
        }
        binding = LiveTvFragmentBinding.inflate(inflater, container, false);

        // The three action buttons get the same two-colour gradient from the theme colours.
        DeviceUtils.setGradientBackground(binding.viewModel.watchFromStartButton, AppUiUtils.getThemeColor("colour_shape_2"), AppUiUtils.getThemeColor("colour_shape_1"));
        DeviceUtils.setGradientBackground(binding.viewModel.watchButton, AppUiUtils.getThemeColor("colour_shape_2"), AppUiUtils.getThemeColor("colour_shape_1"));
        DeviceUtils.setGradientBackground(binding.viewModel.recordButton, AppUiUtils.getThemeColor("colour_shape_2"), AppUiUtils.getThemeColor("colour_shape_1"));

        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        // Removes every pending timer on the shared handler, so no hide, refresh or channel-number
        // runnable touches the binding after its views are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Plays on each resume. The check map carries came_from liveTVPinCheckedOnResume, and the PIN
     * path for it always starts the live channel, whatever playCurrentEmissionFromBeginning says.
     */
    @Override
    public void onResume() {
        super.onResume();
        // When showAnonymousDialog returns true, nothing plays and the channel list is shown
        // instead.
        boolean shouldShow = AppUiUtils.showAnonymousDialog(getActivity(), true);
        if (!shouldShow) {
            liveTvActivity.showLoading(true);
            Channel channel = channels.get(channelIndex);
            HashMap<String, Object> map = new HashMap<>();
            map.put("channel", ChannelGuide.getInstance()
                    .getChannelById(channel.getReferenceID()));
            map.put(getResources().getString(R.string.came_from),
                    R.id.liveTVPinCheckedOnResume);
            boolean ok = AccessRules.checkChannelAccess(channel, (AppCompatActivity) getActivity(), this, map);
            // This argument chooses between replaying app.currentEmission from its start and
            // joining the live channel.
            boolean startImmediately = getArguments() != null && getArguments().getBoolean("playCurrentEmissionFromBeginning", false);

            if (ok) {

                if (startImmediately) {
                    loadAndPlayEmission(app.currentEmission);
                } else {
                    startPlayback();
                }
            } else {

                // When access needs a PIN, loading stops and the list is shown while the PIN flow
                // runs.
                liveTvActivity.hideLoading();
                showChannelList();
            }
        } else {
            showChannelList();
        }
    }



    /**
     * Fetches full details of the emission and plays it as an emission item on its channel.
     * Loading is hidden on a request error and when the guide has no such channel; the success
     * path leaves it to playback.
     */
    public final void loadAndPlayEmission(Emission emission) {
        final Channel channel = ChannelGuide.getInstance().getChannelById(emission.getChannelReferenceID());
        if (channel != null) {
            cloudService.getEpgDetails(emission.getChannelReferenceID(),
                    emission.getReferenceID()).enqueue(new AbstractCallback() {
                @Override
                public void onOkResult(Object value) {
                    Emission emission = (Emission) value;
                    super.onOkResult(emission);
                    EmissionPlayerItem item = PlayerItemFactory.createEmissionItem(getActivity(), emission);
                    // playItem records the channel index in the guide, starts the item and stores
                    // it on the application.
                    playItem(item, channel);
                }

                @Override
                public void onError(CloudServiceException exception) {
                    super.onError(exception);
                    liveTvActivity.hideLoading();
                }
            });
        } else {
            liveTvActivity.hideLoading();
        }
    }

    /**
     * Throws when channels is empty, since channelIndex is then 0.
     */
    public Channel getSelectedChannel() {
        return channels.get(channelIndex);

    }

    /**
     * Moves the radio selection only when the list currently has a ChannelAdapter; before the list
     * is first shown there is nothing to update.
     */
    public final void selectChannelInAdapter() {
        if (binding != null && binding.channelList != null && binding.channelList.getAdapter() != null && (binding.channelList.getAdapter() instanceof ChannelAdapter)) {
            ((ChannelAdapter) binding.channelList.getAdapter()).selectItem(channelIndex);
        }
    }

    /**
     * Completes the action a PIN check interrupted, chosen by the came_from value the caller put
     * in the map; the index comes back from position_data.
     */
    @Override
    public void userEnteredValidPIN(Map<String, Object> parentalPinData) {
        getActivity();
        switch ((int) parentalPinData.get(getResources().getString(R.string.came_from))) {
            // Reopens the programme strip for the stored channel, starting at the airing
            // programme.
            case R.id.liveTVPinCheckEpgDetailsLiveList:
                int channelIndex = (int) parentalPinData.get(getResources()
                        .getString(R.string.position_data));
                showEpgForChannel(channelIndex, 0);
                break;
            // Selects the stored channel and plays it, with the loading state shown as
            // changeChannel would.
            case R.id.liveTVPinCheckChangeChannel:
                int channelIndexNew = (int) parentalPinData.get(getResources()
                        .getString(R.string.position_data));
                this.channelIndex = channelIndexNew;
                selectChannelInAdapter();
                liveTvActivity.showLoading(false);
                startPlayback();
                break;
            // The resume map has no position, so the fragment's current channelIndex is played.
            case R.id.liveTVPinCheckedOnResume:
                liveTvActivity.showLoading(false);
                startPlayback();

                break;
        }
    }

    @Override
    public void userFailedValidPIN(Map<String, Object> parentalPinData, int tryCount) {
        // The invalid-PIN dialog with the attempt count is shown only while the activity is alive
        // and not finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((BaseScreenActivity) getActivity()).showPinInvalidDialog(tryCount);
        }

    }

    /**
     * With true, one step back: an open detail panel closes and the overlay timeout restarts;
     * otherwise the strip closes, its timers stop, and the list is shown only when
     * showAnonymousDialog returns true. With false, both panels close and timers stop, and the
     * list returns only when DPAD right had hidden it.
     */
    public void setOverlayVisible(boolean autohide) {
        if (autohide) {
            if (binding.programContainer.getVisibility() == View.VISIBLE) {
                hideInfoPanel();
                boolean shouldShow = AppUiUtils.showAnonymousDialog(getActivity(), false);
                if (!shouldShow) {
                    scheduleChannelListHide();
                }
            } else {
                hideEpgPanel();
                cancelChannelListHide();
                cancelEpgRefresh(this);

                boolean shouldShow = AppUiUtils.showAnonymousDialog(getActivity(), false);
                if (shouldShow) {
                    showChannelList();
                }
            }
        } else {
            hideInfoPanel();
            hideEpgPanel();
            cancelChannelListHide();
            cancelEpgRefresh(this);

            if (listHiddenOnBack) {
                showChannelList();
            }
            // Cleared after use, so only the first close after a DPAD right brings the list back.
            listHiddenOnBack = false;
        }
    }

}
