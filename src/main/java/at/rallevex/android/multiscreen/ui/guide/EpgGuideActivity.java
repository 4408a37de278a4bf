/*
 * Hosts the grid programme guide: a vertical list of channel rows, each holding a horizontal list
 * of emissions, plus a horizontal time ruler, a day spinner and a header showing the selected
 * time. onCreate derives the guide range from the past and future limits, then builds the day
 * list, the time slots and the channel column width. The static now, selectedDate, channelWidth
 * and lastScrolledRecycler are shared with the spinner, the recycler views and the adapters.
 * Choosing a day goes through loadDate, which starts a background fetch for days not yet fetched;
 * EmissionLoadCallback merges the result and rebinds the rows. While resumed, a one-minute timer
 * advances now and repopulates the rows; onPause shuts it down.
 */
package at.rallevex.android.multiscreen.ui.guide;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.player.MiniControlsListener;
import at.rallevex.android.multiscreen.ui.player.radio.RadioHelper;

import app.pin.AccessControl;
import app.dialog.BaseActivity;
import app.ui.binding.EpgGuideBinding;
import app.epg.CachedEpgTask;
import app.epg.ChannelEpgTask;
import app.epg.guide.ChannelListAdapter;
import app.epg.guide.DaySpinnerAdapter;
import app.epg.guide.EpgListener;
import app.epg.guide.GuideRefreshTask;
import app.epg.guide.TimeAdapter;

import d.g.DeviceUtils;

import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.epg3.ChannelGuide;
import app.epg3.Layouts;
import tv.epg.date.DateChangeListener;
import tv.epg.date.DateLoadCallback;
import app.image.ImageRequest;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.tv.grid.TvEpgGuideView;

import app.ui.helpers.AppUiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class EpgGuideActivity extends BaseActivity implements EpgListener, DateChangeListener, DateLoadCallback, MiniControlsListener {
    /**
     * Snapshot of the current time. onCreate sets it, and onResume and RefreshTimerTask advance
     * it; DaysSpinner reads it to keep the time of day when the day changes.
     */
    public static Date now;
    /**
     * Width of one guide column in pixels, computed in onCreate and used for the header layout and
     * poster images.
     */
    public static int channelWidth;
    /**
     * Time the guide is positioned on. It is saved under "date_referent" and restored in onCreate.
     */
    public static Date selectedDate;
    /**
     * setSelectedDate skips re-scrolling whichever recycler this holds.
     */
    public static RecyclerView lastScrolledRecycler;

    public EpgGuideBinding binding;
    /**
     * A new executor is created on each onResume and shut down in onPause.
     */
    public ScheduledExecutorService refreshExecutor;
    /**
     * Midnight of each day from the day of rangeStart up to rangeEnd, in the same order as the
     * spinner positions.
     */
    public List<DateTime> days;
    public DateTimeFormatter timeFormatter;
    public YoYo.YoYoString currentAnimator;
    /**
     * Handle for the fade-in started by startFadeInAnimation; a new fade starts only when this one
     * is not running.
     */
    public YoYo.YoYoString pendingAnimator;

    /**
     * Both bounds are replaced in onCreate; loadDate fetches only dates strictly between them.
     */
    public Date rangeStart = new Date();
    public Date rangeEnd = new Date();
    /**
     * The first onResume follows onCreate, which has just built the views, so only later resumes
     * refresh now and the rows.
     */
    public boolean firstResume = true;

    public static void scrollToSelected(EpgGuideActivity c) {
        c.scrollToSelectedTime();
    }

    @Override
    public void onDateChanged(DateTime day) {
        String message = "onDayChanged: is a new day " + day;
        // days holds midnights, so day must equal an entry exactly to be found. Passing false
        // selects without animation, and DaysSpinner ignores the change because its user flag is
        // not set.
        if (!binding.daysSpinner.getSelectedItem().equals(day)) {
            binding.daysSpinner.setSelection(days.indexOf(day), false);
        }
    }

    public void hideMasterRecyclerIndicator(View view) {
        ChannelListAdapter.ChannelViewHolder holder = (ChannelListAdapter.ChannelViewHolder) binding.guideRecycler.getChildViewHolder(view);
        if(holder != null) {
            // The divider is hidden one second later, not at once.
            holder.binding.divider.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.binding.divider.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    @Override
    public boolean loadDate(DateTime date) {
        // A fetch starts only for a day not already held by ChannelGuide and strictly inside the
        // range. A true result means loading is in progress and EmissionLoadCallback will refresh
        // the rows.
        if (!ChannelGuide.getInstance().isDateFetched(date.toDate()) && date.getMillis() > rangeStart.getTime() && date.getMillis() < rangeEnd.getTime()) {
            binding.progressBar.setVisibility(View.VISIBLE);
            Date dayStart = date.withTimeAtStartOfDay().toDate();
            // Seconds and milliseconds come from date; a day from DaysSpinner at 14:37:00.000
            // gives 00:00 to 23:59:00.000 of that day.
            Date dayEnd = date.withHourOfDay(23).withMinuteOfHour(59).toDate();
            // An operator setting, off by default, chooses the cached file task; otherwise each
            // main channel is requested.
            if(OperatorConfig.getBooleanSetting(getString(R.string.setting_epg_file_download_enabled), false)) {
                new CachedEpgTask(new EmissionLoadCallback()).execute(dayStart, dayEnd);
            }
            else {
                ArrayList<String> allIds = ChannelGuide.getInstance().getMainChannelIds();
                new ChannelEpgTask(new EmissionLoadCallback()).execute(dayStart, dayEnd, allIds);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return repopulates the bound rows; other results leave the guide as it
        // is.
        if(resultCode == Activity.RESULT_OK) {
            refreshChannelViews(false);
        }
    }

    /**
     * Receives the result of one fetch task. Each task gets its own instance.
     */
    public class EmissionLoadCallback implements app.epg.EpgListener {

        @Override
        public void onLoaded(ArrayList<Channel> channels) {
            // Fetched emissions are merged into the shared guide first, so the active channels
            // read next include them.
            ChannelGuide.getInstance().mergeEpg(channels);

            ArrayList<Channel> allChannels = getGuideChannels();
            ArrayList<Channel> allVisibleChannels = DeviceUtils.filterChannels(allChannels, TvEpgGuideView.GuideStyle.MODERN, rangeStart, rangeEnd);

            ChannelListAdapter guideAdapter = (ChannelListAdapter) binding.guideRecycler.getAdapter();
            // The adapter's list is refilled in place, and refreshChannelViews(true) then rebinds
            // every row.
            guideAdapter.channels.clear();
            guideAdapter.channels.addAll(allVisibleChannels);

            refreshChannelViews(true);
            binding.progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onEmpty() {
            // An empty result is handled like an error: the progress bar is hidden and a toast is
            // shown.
            onError2();
        }

        @Override
        public void onError2() {
            binding.progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(EpgGuideActivity.this, "Error loading more epg-s", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void retryForRange(final Date startDate, final Date endDate) {
            // A retry always uses the per-channel task with the main channel ids, whatever the
            // file download setting.
            new ChannelEpgTask(new EmissionLoadCallback()).execute(startDate, endDate, ChannelGuide.getInstance().getMainChannelIds());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (EpgGuideBinding) bindContentView(R.layout.activity_epg_guide, ConfigProperties.getProperty("home.menu.epg_grid"));

        binding.statusText.setText(ConfigProperties.getProperty("guide.now"));
        Drawable drawablePrimaryHighlight = DeviceUtils.createBackground(AppUiUtils.getColor("highlight_primary"), Layouts.Position.FULL);
        binding.statusText.setBackground(drawablePrimaryHighlight);

        now = new Date();
        // Restores the selected time after recreation; it falls back to the current time when
        // nothing was saved.
        selectedDate = savedInstanceState != null ? new Date(savedInstanceState.getLong("date_referent", System.currentTimeMillis())) : new Date();

        rangeStart = AppUiUtils.getEpgPastLimit(getResources());
        rangeEnd = AppUiUtils.getEpgFutureLimit(getResources());

        int channelMinWidth = getResources().getDimensionPixelSize(R.dimen.channel_width);
        int columns = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 5 : 3;
        // For example, a 1080 px screen and a 180 px channel_width in portrait (3 columns) give
        // (1080 - 180) / 3 = 300 px.
        channelWidth = (OperatorConfig.screenWidth - channelMinWidth) / columns;

        //DAYS
        List<DateTime> days;
        {
            List<DateTime> daysTemp = new ArrayList<>();
            // The loop starts at midnight of the day of rangeStart and adds midnights while they
            // fall before rangeEnd. From Mon 10:00 to Thu 15:00 it yields Mon, Tue, Wed and Thu;
            // the do-while always adds at least the first day.
            DateTime today = new DateTime(rangeStart).withTimeAtStartOfDay();
            DateTime weekLater = new DateTime(rangeEnd);
            DateTime currentDay = today;
            do {
                DateTime day = currentDay;
                daysTemp.add(day);
                currentDay = currentDay.plusDays(1);
            } while (currentDay.isBefore(weekLater));
            days = daysTemp;
            this.days = days;
        }

        binding.daysSpinner.setAdapter(new DaySpinnerAdapter(this, binding.daysSpinner, this.days));
        binding.daysSpinner.setOnDaySelectedListener(this);
        // Today's midnight is selected programmatically, so DaysSpinner does not trigger a load
        // for it.
        binding.daysSpinner.setSelection(this.days.indexOf(DateTime.now().withTimeAtStartOfDay()));

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        llm.setSmoothScrollbarEnabled(false);
        binding.guideRecycler.setLayoutManager(llm);

        ArrayList<Channel> allChannels = getGuideChannels();
        // Only channels that DeviceUtils.filterChannels keeps for the range become rows.
        ArrayList<Channel> allVisibleChannels = DeviceUtils.filterChannels(allChannels, TvEpgGuideView.GuideStyle.MODERN, rangeStart, rangeEnd);
        binding.guideRecycler.setAdapter(new ChannelListAdapter(allVisibleChannels, this));

        {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.rootLayout.getLayoutParams();
            lp.width = channelWidth;
            // In landscape the header block starts one column in; in portrait it sits at the
            // start.
            lp.setMarginStart(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? channelWidth : 0);
            binding.rootLayout.setLayoutParams(lp);
            binding.headerText.setBackground(DeviceUtils.createBackground(AppUiUtils.getColor("highlight_primary"), Layouts.Position.FULL));
            binding.headerText.setAlpha(1f);
            // This fades the divider in only when its alpha is exactly 0.
            startFadeInAnimation();
        }

        // scrollToSelectedTime stops at the first slot after selectedDate, so it relies on these
        // times being in ascending order.
        ArrayList<DateTime> times = DeviceUtils.buildDateRange(rangeStart, rangeEnd);
        LinearLayoutManager llm2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.timeRecycler.setLayoutManager(llm2);
        binding.timeRecycler.setAdapter(new TimeAdapter(times, this, this));

        // The refresh task is posted on the time ruler to run 500 ms after creation.
        binding.timeRecycler.postDelayed(new GuideRefreshTask(this), 500);
        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                at.rallevex.android.multiscreen.ui.cast.PlayerMiniControlsFragment.openExpandedControls(getMiniControlsFragment());
            }
        });
    }

    @Override
    public void onExpandMiniPlayer() {
        if(binding != null) {
            binding.fab.setVisibility(View.GONE);
        }
        RadioHelper.setExpanded(true);
    }

    public void onNowClicked(View v) {
        // The guide jumps to the last now snapshot, not a fresh clock read. The header and rows
        // are updated without a full rebind, and then the ruler is scrolled.
        selectedDate = now;
        updateNowText(selectedDate.getTime());
        refreshChannelViews(false);
        scrollToSelectedTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (refreshExecutor != null) {
            // Shutdown stops further minute ticks; onResume creates a new executor.
            refreshExecutor.shutdown();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (!isFinishing()) {
            menu.findItem(R.id.action_search_dummy).setVisible(true);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRemoveMiniPlayer() {
        if(binding != null) {
            binding.fab.setVisibility(View.GONE);
        }
        RadioHelper.setExpanded(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The channel list is reloaded when ChannelGuide has none or reports that it needs a
        // refresh.
        if(ChannelGuide.getInstance().allChannels == null || ChannelGuide.getInstance().allChannels.isEmpty() || ChannelGuide.getInstance().needsRefresh()) {
            refreshChannels();
        }

        if (RadioHelper.isPlaying()) {
            // The button is shown only while radio plays and its player is not expanded.
            binding.fab.setVisibility(RadioHelper.isExpanded() ? View.GONE : View.VISIBLE);
        }

        // updateNowText needs this formatter, which is first created here, not in onCreate.
        timeFormatter = DateTimeFormat.forPattern("HH:mm").withLocale(Locale.getDefault()).withZone(DateTimeZone.forTimeZone(TimeZone.getDefault()));

        //refresh view once every minute
        int secondsDelay = Calendar.getInstance().get(Calendar.SECOND);
        refreshExecutor = Executors.newScheduledThreadPool(1);
        // The first tick lands on the next minute boundary: at 12:00:42 the delay is 60 - 42 = 18
        // s, then every 60 s.
        refreshExecutor.scheduleAtFixedRate(new RefreshTimerTask(), 60 - secondsDelay, 60, TimeUnit.SECONDS);

        if (!firstResume) {
            // Time has passed while paused, so now is advanced and the bound rows are repopulated.
            now = new Date();
            refreshChannelViews(false);
        }
        firstResume = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("date_referent", selectedDate.getTime());
    }

    @Override
    public void onShrinkMiniPlayer() {
        if(binding != null) {
            binding.fab.setVisibility(View.VISIBLE);
        }
        RadioHelper.setExpanded(false);
    }

    /**
     * Scrolls the time ruler so that selectedDate lines up with the horizontal center of the
     * header text, at 10 px per minute past the chosen slot.
     */
    public final void scrollToSelectedTime() {
        LinearLayoutManager timeLayoutManager = (LinearLayoutManager) binding.timeRecycler.getLayoutManager();
        List<DateTime> dates = ((TimeAdapter) binding.timeRecycler.getAdapter()).times;

        //find the last time slot that is not after the selected time
        int selectedTimeIndex = 0;
        for (int i = 0; i < dates.size(); i++) {
            // If selectedDate is before every slot, index 0 is kept and minutes below comes out
            // negative.
            if (!dates.get(i).isAfter(selectedDate.getTime())) {
                selectedTimeIndex = i;
            } else {
                break;
            }
        }

        DateTime selectedHourTime = dates.get(selectedTimeIndex);
        // For example, selectedDate 14:37 and slot 14:00 give 37 minutes; with the header at x =
        // 200 and width 100, the offset is 200 + 50 - 370 = -120. Integer division truncates
        // partial minutes.
        int minutes = (int) ((selectedDate.getTime() - selectedHourTime.getMillis()) / 60000);
        timeLayoutManager.scrollToPositionWithOffset(selectedTimeIndex, (int) (binding.headerText.getX() + binding.headerText.getWidth() / 2 - minutes * 10));
    }

    public void showEmissionDetails(View view, Emission emission) {
        // Only rows that are direct children of the guide recycler are handled.
        if (binding.guideRecycler == ((View) view.getParent())) {
            ChannelListAdapter.ChannelViewHolder channelHolder = (ChannelListAdapter.ChannelViewHolder) binding.guideRecycler.getChildViewHolder(view);
            if(channelHolder != null) {
                // In landscape the emission poster is loaded at column width and row height; in
                // portrait the poster is hidden.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ImageRequest request = new ImageRequest(this);
                    request.width = channelWidth;
                    request.height = view.getHeight();
                    ImageRequest.TransitionType mode = ImageRequest.TransitionType.TRANSITION;
                    if (request.transitionsDisabled) {
                        request.transitionType = ImageRequest.TransitionType.NON;
                    } else {
                        request.transitionType = mode;
                    }
                    request.prepare();
                    request.setCategoryReferenceId(emission.getCategoryReferenceID());
                    // The poster is blurred when the content rating is not allowed and there is no
                    // valid PIN session.
                    request.blurred = !AccessControl.getInstance().isRatingAllowed(emission.getContentRating()) && !AccessControl.hasValidPinSession();
                    request.imageUrl = emission.getImagePath();
                    request.into(channelHolder.binding.posterView.getPosterView());
                } else {
                    channelHolder.binding.posterView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void showMasterRecyclerIndicator(View view) {
        ChannelListAdapter.ChannelViewHolder channelHolder = (ChannelListAdapter.ChannelViewHolder) binding.guideRecycler.getChildViewHolder(view);
        if(channelHolder != null) {
            channelHolder.binding.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With reload true the whole adapter is rebound. Otherwise each bound row re-runs
     * onViewAttachedToWindow and refreshes its emission list, and positions without a bound holder
     * get notifyItemChanged. The time ruler is notified in both cases.
     */
    public final void refreshChannelViews(boolean reload) {
        if (binding.guideRecycler != null && binding.guideRecycler.getAdapter() != null) {
            if (reload) {
                //update all
                binding.guideRecycler.getAdapter().notifyDataSetChanged();
            } else {
                //Repopulate channel views only
                for (int i = 0; i < binding.guideRecycler.getAdapter().getItemCount(); i++) {
                    ChannelListAdapter.ChannelViewHolder holder = (ChannelListAdapter.ChannelViewHolder) binding.guideRecycler.findViewHolderForAdapterPosition(i);

                    if (holder != null) {
                        ((ChannelListAdapter) binding.guideRecycler.getAdapter()).onViewAttachedToWindow(holder);
                        holder.binding.emissionsList.getAdapter().notifyDataSetChanged();
                    } else {
                        binding.guideRecycler.getAdapter().notifyItemChanged(i);
                    }
                }
            }
        }

        if (binding.timeRecycler != null && binding.timeRecycler.getAdapter() != null) {
            binding.timeRecycler.getAdapter().notifyDataSetChanged();
        }
    }


    public void startFadeInAnimation() {
        if (binding.divider.getAlpha() != 0) {
            return;
        }

        // While a fade is running no new one starts; a running currentAnimator is stopped first.
        if(pendingAnimator == null || !pendingAnimator.isRunning()) {
            if(currentAnimator != null && currentAnimator.isRunning()) {
                currentAnimator.stop(false);
            }
            pendingAnimator = YoYo.with(Techniques.FadeIn).duration(200).playOn(binding.divider);

        }

    }

    public class RefreshTimerTask implements Runnable {

        @Override
        public void run() {
            // The timer thread may not touch views, so the update is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    now = new Date();
                    refreshChannelViews(false);
                }
            });
        }
    }

    @Override
    public void updateChannelsInView() {
        super.updateChannelsInView();
        // The guide adapter's rows are refilled the same way as after a fetch, then fully rebound.
        ArrayList<Channel> allChannels = getGuideChannels();
        ArrayList<Channel> allVisibleChannels = DeviceUtils.filterChannels(allChannels, TvEpgGuideView.GuideStyle.MODERN, rangeStart, rangeEnd);

        ChannelListAdapter guideAdapter = (ChannelListAdapter) binding.guideRecycler.getAdapter();
        guideAdapter.channels.clear();
        guideAdapter.channels.addAll(allVisibleChannels);

        refreshChannelViews(true);
    }

    public ArrayList<Channel> getGuideChannels() {
        // A new list is returned, so callers may change it without altering the guide's own list.
        ArrayList<Channel> allChannels = new ArrayList<>(ChannelGuide.getInstance().getActiveChannels());
        return allChannels;
    }

    public void setSelectedDate(Date date) {
        selectedDate = date;

        // The recycler the user last scrolled is not scrolled back, so the ruler moves only when
        // the change came from elsewhere.
        if (lastScrolledRecycler != binding.timeRecycler) {
            scrollToSelectedTime();
        }

        updateNowText(selectedDate.getTime());

        startFadeInAnimation();

        LinearLayoutManager manager = (LinearLayoutManager) binding.guideRecycler.getLayoutManager();
        // Only visible rows are realigned. With no visible rows both bounds are -1, the lookup
        // returns null and nothing happens.
        for (int i = manager.findFirstVisibleItemPosition(); i <= manager.findLastVisibleItemPosition(); i++) {
            ChannelListAdapter.ChannelViewHolder holder = (ChannelListAdapter.ChannelViewHolder) binding.guideRecycler.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                EpgGuideEmissionsRecyclerView childRecycler = holder.binding.emissionsList;
                // Each visible emission list is scrolled smoothly to the emission at selectedDate,
                // except the one the user is scrolling.
                if (childRecycler != lastScrolledRecycler) {
                    childRecycler.scrollToCurrentEmission(i, true);
                }
            }
        }
    }

    public void updateNowText(long dateMillis) {
        // The time is formatted as HH:mm in the device's default zone.
        binding.headerText.setText(timeFormatter.print(dateMillis));
    }
}
