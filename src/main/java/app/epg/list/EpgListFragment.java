/*
 * Shows a channel's programme guide next to the channel list. In landscape, the channel list is a
 * side panel that can hold a horizontal strip of one channel's emissions; setChannel opens or
 * closes that strip and animateEpgList slides it in or out. loadDate starts a background fetch for
 * one day inside the allowed past and future limits and disables the strip; EpgCallback re-enables
 * it on load, error or an empty result. showEpgList and hideEpgList open and close the whole
 * panel, using the close button's visibility as the open flag. scheduleAutoHide posts a
 * seven-second timer on the shared handler, and cancelHide, hideEpgList and onPause clear it.
 * onActivityResult rebuilds the channel list from the active channels and restores the selection
 * where it can.
 */
package app.epg.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.channels.ChannelsFragment;
import at.rallevex.android.multiscreen.ui.player.LivePlayerActivity;
import at.rallevex.android.multiscreen.ui.player.PlayerActivity;

import app.ui.helpers.AppUiUtils;
import app.ui.listeners.SnapScrollListener;
import app.ui.binding.ChannelItemBinding6;
import app.ui.skin.SkinnedActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;
import app.dialog.BaseActivity;
import app.pin.AccessControl;
import app.epg.ChannelEpgTask;
import app.epg.CachedEpgTask;
import app.epg.EpgListener;
import app.epg3.ChannelGuide;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.locale.SelectableAdapter;
import tv.epg.date.DateLoadCallback;

import androidx.recyclerview.widget.LinearSmoothScroller;

import d.g.DeviceUtils;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;

import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;

public class EpgListFragment extends ChannelsFragment implements DateLoadCallback {

    public static final String TAG = EpgListFragment.class.getSimpleName();

    /**
     * Adapter of the open channel's emission strip. It is null until setChannel first gets a
     * channel, and each such call replaces it.
     */
    public EmissionAdapter adapter2;
    /**
     * The only task posted to this handler here is the auto-hide runnable, so onPause can clear
     * every post at once.
     */
    public Handler handler = new Handler();
    /**
     * The pending auto-hide task. Each scheduleAutoHide call replaces it, and cancelHide removes
     * whichever instance is current.
     */
    public Runnable hideRunnable;

    @Override
    public boolean loadDate(final DateTime date) {
        // The limits below need resources, so a detached fragment loads nothing and returns false.
        if (getActivity() != null && isAdded()) {
            final Date pastLimit = AppUiUtils.getEpgPastLimit(getResources());
            final Date futureLimit = AppUiUtils.getEpgFutureLimit(getResources());

            // Each date is fetched only once, and only inside the half-open window from pastLimit
            // up to futureLimit; a date exactly at futureLimit is refused.
            boolean shouldLoadDate = !ChannelGuide.getInstance().isDateFetched(date.toDate()) &&
                    (date.getMillis() >= pastLimit.getTime() && date.getMillis() < futureLimit.getTime());

            if (shouldLoadDate) {
                // The strip stays disabled while the task runs; onLoaded, onError2 and
                // showNoEpgWarning each enable it again.
                binding.secondaryList.setEnabled(false);
                // The request covers the calendar day of date, from its start of day to 23:59 of
                // the same day.
                Date dateStart = date.withTimeAtStartOfDay().toDate();
                Date dateEnd = date.withHourOfDay(23).withMinuteOfHour(59).toDate();

                // With the file-download setting on (it defaults to off), the cached task fetches
                // the range; otherwise the per-channel task is given the main channel IDs.
                boolean useEpgFileCache = OperatorConfig.getBooleanSetting(getString(R.string.setting_epg_file_download_enabled), false);
                if (useEpgFileCache) {
                    new CachedEpgTask(new EpgCallback()).execute(dateStart, dateEnd);
                } else {
                    ArrayList<String> mainChannelIds = ChannelGuide.getInstance().getMainChannelIds();
                    new ChannelEpgTask(new EpgCallback()).execute(dateStart, dateEnd, mainChannelIds);
                }

                // True tells the caller a fetch was started. False means the date was already
                // fetched, lies outside the limits, or the fragment is detached.
                return true;
            }

        }
        return false;
    }

    /**
     * Receives the result of the tasks started by loadDate and updates the strip and its enabled
     * state.
     */
    class EpgCallback implements EpgListener {

        @Override
        public void retryForRange(Date dateStart, Date dateEnd) {
            // A retry always uses the per-channel task with the main channel IDs, whichever task
            // asked for it.
            new ChannelEpgTask(new EpgCallback()).execute(dateStart, dateEnd, ChannelGuide.getInstance().getMainChannelIds());
        }

        @Override
        public void onEmpty() {
            // An empty result enables the strip again and, if the activity allows it, shows the
            // no-EPG dialog.
            EpgListFragment.showNoEpgWarning(EpgListFragment.this);
        }

        //epg loaded
        @Override
        public void onLoaded(ArrayList<Channel> channels) {
            // A copy of the strip's emissions taken before the merge, so entries present afterward
            // can be told apart.
            ArrayList<Emission> previousEmissions = new ArrayList<>();
            if (null != adapter2) {
                previousEmissions = new ArrayList<>(adapter2.emissions);
            }

            ChannelGuide.getInstance().mergeEpg(channels);

            //if we just loaded - refresh
            if (null != adapter2) {
                ArrayList<Emission> emissions = adapter2.emissions;
                // Each emission in the adapter's list that the copy lacks is announced at its
                // index. With old entries A, C and new entries A, B, C, only index 1 is reported.
                // Matching uses Emission equality, and nothing is notified without an adapter.
                for (int i = 0; i < emissions.size(); i++) {
                    if (!previousEmissions.contains(emissions.get(i))) {
                        adapter2.notifyItemInserted(i);
                    }
                }
            }

            // Enables the strip again after loadDate disabled it.
            if (!binding.secondaryList.isEnabled()) {
                binding.secondaryList.setEnabled(true);
            }
        }

        @Override
        public void onError2() {
            // On failure the strip is only enabled again; no message is shown.
            if (!binding.secondaryList.isEnabled()) {
                binding.secondaryList.setEnabled(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 0 rebuilds the channel list.
        if ((requestCode == 0 && resultCode == Activity.RESULT_OK)) {
            // Activities started with usePpvChannels set keep their list untouched.
            if ((null != getActivity()) && !getActivity().getIntent().getBooleanExtra("usePpvChannels", false)) {
                ArrayList<Channel> allowedActiveChannels = ChannelGuide.getInstance().getActiveChannels();
                // The active channels are reloaded and one of three cases applies: the selected
                // channel is gone, nothing was selected, or the selected channel remains. The
                // first two reset the current index to 0; the last restores the selection at the
                // channel's new index.
                if (null != adapter.getSelectedItem() &&
                        !ChannelGuide.getInstance().containsChannel(allowedActiveChannels, ((Channel) adapter.getSelectedItem()).getReferenceID())) {
                    //if selected channel is not in list anymore then reset current
                    adapter.deselectAll();
                    channels = new ArrayList<>(allowedActiveChannels);
                    adapter.updateItemsList(channels);
                    ChannelGuide.getInstance().currentChannelIndex = 0;
                } else if (null == adapter.getSelectedItem()) {
                    //empty selection - set first as current
                    channels = new ArrayList<>(allowedActiveChannels);
                    adapter.updateItemsList(channels);
                    ChannelGuide.getInstance().currentChannelIndex = 0;
                } else {
                    Channel currentChannel = (Channel) adapter.getSelectedItem();
                    //selected still in list - set it as current
                    channels = new ArrayList<>(allowedActiveChannels);
                    adapter.updateItemsList(channels);
                    // The index is looked up after channels has been rebuilt, so it refers to the
                    // new list.
                    int index = indexOfChannel(currentChannel);
                    ChannelGuide.getInstance().currentChannelIndex = index;
                    adapter.selectItem(index);
                    scrollToPosition(index);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops every pending post, the auto-hide task included, so nothing hides the panel while
        // paused; onResume schedules a fresh timer.
        handler.removeCallbacksAndMessages(null);
        cancelHide();
    }

    @Override
    public void onResume() {
        super.onResume();
        scheduleAutoHide();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When arguments exist and openList is false or absent, the close button starts hidden.
        // Without arguments, its layout visibility stays.
        if (null != getArguments() && !getArguments().getBoolean("openList", false)) {
            binding.closeButton.setVisibility(View.INVISIBLE);
        }

        // Brings the selected channel into view: a jump in landscape, a smooth scroll to the top
        // in portrait.
        scrollToPosition(adapter.getSelectedItemPosition());

        binding.closeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing only acts while the button is shown.
                        if (v.getVisibility() == View.VISIBLE) {
                            hideEpgList();
                        }
                    }
                }
        );

        // The side-panel setup below runs only with the player in landscape; the activity must be
        // a PlayerActivity.
        if (null != getActivity() && ((PlayerActivity) getActivity()).isPlayerInLandscape()) {
            // The side list shows only while it is open, that is while its close button shows; the
            // player's controls do not show it.
            view.setVisibility(binding.closeButton.getVisibility());
            // Closes the strip during drags and snaps rows when scrolling stops.
            binding.channelList.addOnScrollListener(new EpgScrollListener(this));
            ViewGroup channelRecycler = binding.channelList;
            int navigationBarHeight = 0;
            FragmentActivity c = getActivity();

            // The first bottom padding is the screen height minus one channel row, plus the
            // navigation bar height in landscape.
            int deviceHeightInPortrait = OperatorConfig.screenHeight;
            int channelHeightInPortrait = c.getResources().getDimensionPixelSize(R.dimen.channel_height);
            int animationStartHeight = deviceHeightInPortrait - channelHeightInPortrait;

            WindowManager windowManager = (android.view.WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display d = windowManager.getDefaultDisplay();
                Point realDisplaySize = new Point();
                // getSize (the area usable by the app) fills realDisplaySize and getRealSize (the
                // whole screen) fills displaySize. When the first is shorter, the difference is
                // taken as the navigation bar's height.
                d.getSize(realDisplaySize);

                Point displaySize = new Point();
                d.getRealSize(displaySize);

                if (realDisplaySize.y < displaySize.y) {
                    Point navigationBarSize = new Point(realDisplaySize.x, displaySize.y - realDisplaySize.y);
                    navigationBarHeight = navigationBarSize.y;

                    int orientation = c.getResources().getConfiguration().orientation;
                    // The bar height is kept only in landscape; in any other orientation it adds
                    // nothing.
                    if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                        navigationBarHeight = 0;
                    }
                }
            }

            // Example: a screen height of 1920 and a 160-pixel row with a 120-pixel bar give 1880
            // pixels of padding, until the first layout replaces it.
            channelRecycler.setPadding(0, 0, 0, Math.round(animationStartHeight + navigationBarHeight));
            // The list starts below the player's toolbar, so it is shorter than the screen. Once it is
            // laid out, the padding leaves one row of its own height, where the expand arrow's scroll
            // puts the row beside its programme strip.
            channelRecycler.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Example: a list laid out 1000 pixels tall with 160-pixel rows gets 840
                    // pixels of padding. The check sets padding only when that value changes.
                    if (v.getPaddingBottom() != bottom - top - channelHeightInPortrait) {
                        v.setPadding(0, 0, 0, bottom - top - channelHeightInPortrait);
                    }
                }
            });
            // Rows may draw into the padding and outside their bounds, so they stay visible when
            // scrolled into the padded area.
            binding.channelList.setClipToPadding(false);
            binding.channelList.setClipChildren(false);


            // The programme strip scrolls horizontally, one emission after another.
            binding.secondaryList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            binding.secondaryList.addOnScrollListener(new SnapScrollListener(this));

            // The strip's start margin is the channel_width, channel_emission_width and
            // channel_epg_list_divider sizes added together, so it begins to the right of them.
            int margin = getResources().getDimensionPixelSize(R.dimen.channel_width);
            margin += getResources().getDimensionPixelSize(R.dimen.channel_emission_width);
            margin += getResources().getDimensionPixelSize(R.dimen.channel_epg_list_divider);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.secondaryList.getLayoutParams();
            layoutParams.setMarginStart(margin);
        }

    }

    public void scrollToPosition(int position) {
        // There is nothing to scroll while detached or before the list has a layout manager.
        if (null == getActivity() || null == binding.channelList.getLayoutManager()) {
            return;
        }

        if (((PlayerActivity) getActivity()).isPlayerInLandscape()) {
            // Landscape jumps straight to the row without animation.
            binding.channelList.getLayoutManager().scrollToPosition(position);
        } else {
            // smooth scroll that snaps the target item to the start
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getActivity()) {
                @Override
                public int getVerticalSnapPreference() {
                    // -1 is LinearSmoothScroller.SNAP_TO_START, which aligns the target row's top
                    // with the list's top.
                    return -1;
                }
            };
            smoothScroller.setTargetPosition(position);
            binding.channelList.getLayoutManager().startSmoothScroll(smoothScroller);
        }
    }

    @Nullable
    public final ImageView getChannelImageView(int position) {
        RecyclerView recyclerView = binding.channelList;
        // position indexes the rows currently attached to the list, not adapter items, so 0 is the
        // topmost laid-out row. Each row's holder must carry a ChannelItemBinding6.
        SelectableAdapter.BindingViewHolder holder = (SelectableAdapter.BindingViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(position));
        ChannelItemBinding6 binding = (ChannelItemBinding6) holder.binding;
        // The row's chevron, which setChevronIcon turns.
        return binding.chevronIcon;
    }

    public void hideEpgList() {
        // A finishing or detached activity leaves the panel as it is.
        if (null != getActivity() && !getActivity().isFinishing()) {
            cancelHide();

            // The close button and the list it closes are hidden and the timer cancelled.
            if (binding.closeButton.getVisibility() != View.INVISIBLE) {
                binding.closeButton.setVisibility(View.INVISIBLE);
                // The root view is the whole panel, so it disappears together with the button.
                binding.getRoot().setVisibility(View.INVISIBLE);
            }
        }
    }

    public boolean isEpgVisible() {
        if (null != getActivity() && ((PlayerActivity) getActivity()).isPlayerInLandscape()) {
            // Reports only the programme strip, not the whole panel, and counts it as shown only
            // in landscape.
            return null != binding.secondaryList && binding.secondaryList.getVisibility() == View.VISIBLE;
        } else {
            return false;
        }
    }

    public void cancelHide() {
        // Removing a task that has already run does nothing, so this can be called at any time.
        handler.removeCallbacks(hideRunnable);
    }

    public void setChevronIcon(ImageView imageView, boolean showLeftChevron) {
        // The left chevron gets the skin's highlight tint and the right one has its tint cleared.
        // animateEpgList reads a missing tint as the right chevron still showing.
        if (showLeftChevron) {
            imageView.setImageDrawable(AppUiUtils.getSkinDrawable("a1_chevron_left"));
            imageView.setColorFilter(AppUiUtils.getColor("highlight_primary"), PorterDuff.Mode.SRC_ATOP);
        } else {
            imageView.setImageDrawable(AppUiUtils.getSkinDrawable("a1_chevron_right"));
            imageView.clearColorFilter();
        }
    }

    public void setChannel(@Nullable Channel channel) {
        if (channel != null) {
            // Child 0 is the topmost attached row. Its chevron animation carries a
            // ChevronAnimationListener that sets the left chevron when the animator ends.
            ImageView channelImageView = getChannelImageView(0);

            DeviceUtils.animateProperty(channelImageView, new ChevronAnimationListener(this, channelImageView, true), "rotationX", true);
            // A new adapter for each channel, kept in adapter2 so EpgCallback can announce merged
            // emissions.
            adapter2 = new EmissionAdapter(channel, this);
            binding.secondaryList.setAdapter(adapter2);
            animateEpgList(EpgListFragment.VISIBLE);

            //check for now playing
            if (null != binding.secondaryList.getLayoutManager()) {
                RecyclerView.LayoutManager lm = binding.secondaryList.getLayoutManager();
                // Index of the emission just before the first one starting strictly after now, or of
                // the last one if none does. With starts 10:00, 11:00, 12:00 and now 11:30, the list
                // scrolls to index 1.
                int foundPosition = 0;
                ArrayList<Emission> emissions = channel.getEpgList();
                Date now = AccessControl.getInstance().getAdjustedDate();
                if (null != emissions && !emissions.isEmpty()) {
                    // With no emissions the strip stays at 0. Otherwise the last emission is the
                    // default when none starts after now.
                    foundPosition = emissions.size() - 1;
                    for (int i = 0; i < emissions.size(); i++) {
                        Emission emission = emissions.get(i);
                        if (emission.getTimeStart().after(now)) {
                            // If even the first emission starts after now, max keeps the index at
                            // 0.
                            foundPosition = Math.max(i - 1, 0);
                            break;
                        }
                    }
                }

                lm.scrollToPosition(foundPosition);
            }
        } else {
            // Every attached row gets the right chevron back, since any of them may have been
            // turned.
            for (int i = 0; i < binding.channelList.getChildCount(); i++) {
                ImageView imageView = getChannelImageView(i);
                setChevronIcon(imageView, false);
            }

            animateEpgList(EpgListFragment.INVISIBLE);
        }
    }

    /**
     * Same values as View.VISIBLE and View.INVISIBLE, so they can be passed straight to
     * setVisibility.
     */
    private static final int VISIBLE = 0;
    private static final int INVISIBLE = 4;

    public final void animateEpgList(final int visibility) {
        if (visibility == VISIBLE) {
            // When showing, the strip becomes visible as the slide starts, so it is seen sliding
            // in.
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
            if (null != animation) {
                animation.setAnimationListener(
                        new EmptyAnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                binding.secondaryList.setVisibility(visibility);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                ImageView channelImage = getChannelImageView(0);
                                // If the chevron still has no tint, the turn started by setChannel
                                // has not yet set it, so it is animated again to end on the left
                                // chevron.
                                if (channelImage.getColorFilter() == null) {
                                    DeviceUtils.animateProperty(channelImage, new ChevronAnimationListener(EpgListFragment.this, channelImage, true), "rotationX", true);
                                }

                                binding.secondaryList.setVisibility(EpgListFragment.VISIBLE);
                            }
                        }
                );

                binding.secondaryList.startAnimation(animation);
            } else {
                binding.secondaryList.setVisibility(EpgListFragment.VISIBLE);
            }
        } else {
            // When hiding, the strip stays visible through the slide and is hidden only when the
            // slide ends.
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
            if (null != animation) {
                animation.setAnimationListener(
                        new EmptyAnimationListener() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                binding.secondaryList.setVisibility(EpgListFragment.INVISIBLE);
                            }
                        }
                );

                binding.secondaryList.startAnimation(animation);
            } else {
                binding.secondaryList.setVisibility(EpgListFragment.INVISIBLE);
            }
        }
    }

    public void showEpgList() {
        if (null != getActivity() && !getActivity().isFinishing()) {
            // The close button slides in and the toolbar is hidden as the slide starts.
            Animation animationShow = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
            if (null != animationShow) {
                animationShow.setAnimationListener(
                        new EmptyAnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                binding.closeButton.setVisibility(View.VISIBLE);
                                if (getActivity() instanceof BaseActivity) {
                                    ((BaseActivity) getActivity()).setToolbarVisibility(View.GONE);
                                }
                            }
                        }
                );

                // Runs only while the panel is closed, so repeated calls restart neither the slide
                // nor the timer.
                if (binding.closeButton.getVisibility() != View.VISIBLE) {
                    binding.getRoot().setVisibility(View.VISIBLE);
                    binding.closeButton.startAnimation(animationShow);
                    // The timer starts with the slide, so the seven seconds count from opening.
                    scheduleAutoHide();
                }
            } else {
                if (binding.closeButton.getVisibility() != View.VISIBLE) {
                    binding.closeButton.setVisibility(View.VISIBLE);
                    binding.getRoot().setVisibility(View.VISIBLE);
                    ((BaseActivity) getActivity()).setToolbarVisibility(View.GONE);
                    scheduleAutoHide();
                }
            }
        }
    }

    public void scheduleAutoHide() {
        // Auto-hide applies only to a live player in landscape that is not finishing; in any other
        // case nothing is scheduled.
        if (getActivity() instanceof LivePlayerActivity && !getActivity().isFinishing() && ((PlayerActivity) getActivity()).isPlayerInLandscape()) {
            // The old timer is removed before the new one replaces it, so only one is pending.
            if (hideRunnable != null) {
                cancelHide();
            }

            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    // The activity may be gone or rotated by the time the delay passes, so both
                    // are checked again.
                    if (null == getActivity())
                        return;

                    // only hide while the player is still in landscape
                    if (((PlayerActivity) getActivity()).isPlayerInLandscape()) {
                        hideEpgList();
                    }
                }
            };

            handler.postDelayed(hideRunnable, 7 * 1000);
        }
    }

    /**
     * Static and given the fragment, so EpgCallback can call it with its outer instance.
     */
    public static void showNoEpgWarning(EpgListFragment context) {
        // Enables the strip that loadDate disabled, whether or not the dialog can be shown.
        if (!context.binding.secondaryList.isEnabled()) {
            context.binding.secondaryList.setEnabled(true);
        }
        // The dialog needs a SkinnedActivity that is not finishing; otherwise only the strip is
        // enabled.
        if (null != context.getActivity() && !context.getActivity().isFinishing() && context.getActivity() instanceof SkinnedActivity) {
            // Title, message and button text are looked up in ConfigProperties, using the resource
            // strings as keys.
            new SkinnedAlertBuilder((SkinnedActivity) context.getActivity())
                    .setTitle(ConfigProperties.getProperty(context.getResources().getString(R.string.lm_livetv_warnings_no_epg_title)))
                    .setMessage(ConfigProperties.getProperty(context.getResources().getString(R.string.lm_livetv_warnings_no_epg_message)))
                    .setPositiveButton(ConfigProperties.getProperty(context.getResources().getString(R.string.lm_common_button_ok)), null)
                    .show();
        }
    }

}
