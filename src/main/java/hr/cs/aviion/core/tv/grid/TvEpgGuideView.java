/*
 * Hosts the TV programme guide: a date header with previous and next buttons, a now button, a
 * timeline and a channel grid, all inflated from GuideBinding. Horizontal position is kept in
 * masterScrollX as pixels from minDate, the start of the earliest available day, at
 * pixelsPerMinute; restoreScrollPosition turns it into a timeline item and offset. Changing day
 * calls loadDate, which marks the day fetched in ChannelGuide and starts an EPG task. Its
 * EpgLoadCallback merges the result, rebuilds the grid and refocuses the programme under the now
 * offset. setAdapter has to run first, as it installs the grid and timeline adapters that the
 * refresh and load paths cast and use.
 */
package hr.cs.aviion.core.tv.grid;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

import app.epg.binding.AppIds;
import app.epg.binding.AppStrings;
import app.epg.binding.DimenResources;
import app.cloud.CloudActivity;
import app.cloud.CloudService;
import app.callback.Callback;
import app.epg.task.ChannelEpgTask;
import app.epg.task.EpgTask;
import app.locale.OperatorConfig;
import app.epg3.ChannelGuide;
import app.epg.binding.databinding.DateHeaderBinding;
import app.epg.binding.databinding.GuideBinding;
import app.epg.binding.databinding.NowButtonBinding;
import f.a.a.a.t.wrapper.TintedDrawableBuilder;
import app.tv.epg.grid.GuideFirstClickListener;
import app.tv.epg.grid.GuideLastClickListener;
import app.tv.epg.grid.GuideNowClickListener;
import app.tv.epg.grid.adapter.ChannelAdapterBase;
import app.tv.epg.grid.adapter.ChannelGridAdapter;
import app.tv.epg.grid.adapter.ScrollToEmissionRunnable;
import app.tv.epg.grid.adapter.TimeHeaderAdapter;
import tv.epg.date.DateChangeListener;
import tv.epg.date.DateLoadCallback;
import app.core.base.lib.view.guide.listener.OnEmissionClickListener;
import app.core.base.lib.view.guide.listener.OnEmissionFocusListener;
import app.core.base.lib.view.guide.listener.OnEmissionKeyClickListener;

import app.ui.helpers.AppUiUtils;

import app.text.StringUtils;

import d.e.a.b.e.n.BooleanFlags;
import d.g.DeviceUtils;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.RootWrapperReduced;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

public class TvEpgGuideView extends FrameLayout implements DateChangeListener, DateLoadCallback {
    /**
     * Shared by every guide instance; reset by each constructor and by NowUpdateTask, and read as
     * the current moment by getScrollXForNow and setAdapter.
     */
    public static Date currentTime = new Date();
    public GuideBinding binding;
    public boolean loaded;
    public long masterScrollX;
    public Date maxDate = new Date();
    public Date minDate = new Date();
    /**
     * Half the screen width minus half a channel item width, e.g. 960 - 150 = 810 for 1920 and 300
     * px. Scroll offsets subtract it so the chosen time sits this far from the left edge, and
     * focusNowEmission probes at this x.
     */
    public int nowOffsetPx = (OperatorConfig.screenWidth / 2) - (getResources().getDimensionPixelSize(DimenResources.tv_epg_grid_channel_item_width) / 2);
    /**
     * Pixels per minute of programme time, read from a dimension resource; every time-to-pixel
     * conversion goes through millisToPixels with it.
     */
    public int pixelsPerMinute;
    public OnEmissionClickListener emissionClickListener;
    public OnEmissionFocusListener emissionFocusListener;
    public OnEmissionKeyClickListener emissionKeyClickListener;
    public String epgSource;
    public boolean autoScroll = true;
    public DateTime selectedDay = new DateTime(currentTime);
    public ScheduledExecutorService scheduler;
    /**
     * Chooses the request type in loadDate: true sends one EpgTask with epgSource, false a
     * ChannelEpgTask over all channels.
     */
    public boolean useCloudService;
    /**
     * Set by a screen the grid opened, so that returning to the grid skips one refresh.
     */
    public boolean skipNextRefresh;

    /**
     * Receives one EPG request covering startDate to endDate; both stay null when the no-argument
     * constructor is used.
     */
    public class EpgLoadCallback implements Callback {
        public Date startDate = null;
        public Date endDate = null;

        public EpgLoadCallback() {
        }

        public EpgLoadCallback(CloudService cloudService, Date start, Date end) {
            this.startDate = start;
            this.endDate = end;
        }

        @Override
        public void onError(CloudServiceException cloudServiceException) {
            // Falls back to loading the EPG per channel
            if (cloudServiceException.code == 40404) {
                ChannelGuide instance = ChannelGuide.getInstance();
                // The retry covers the same range for every channel in ChannelGuide, with a fresh
                // callback for that range; whether files are downloaded comes from an operator
                // setting that defaults to false.
                new ChannelEpgTask(this.startDate, this.endDate, instance.toReferenceIds(ChannelGuide.getInstance().allChannels), new EpgLoadCallback(null, this.startDate, this.endDate), OperatorConfig.getBooleanSetting(TvEpgGuideView.this.getResources().getString(AppStrings.settings_channel_epg_file_download_enabled), Boolean.FALSE).booleanValue()).execute(new Void[0]);
            } else {
                // The day is no longer marked as fetched, so the guide loads it when it comes back to it.
                ChannelGuide.getInstance().cachedDays.remove(BooleanFlags.formatWithPattern(this.startDate, "yyyyMMdd"));
            }
        }

        @Override
        public void onOkResult(Object obj) {
            RootWrapperReduced rootWrapperReduced = (RootWrapperReduced) obj;
            // An answer without a response or result is a failed load, so onError clears the day's mark.
            if (rootWrapperReduced == null || rootWrapperReduced.response == null || rootWrapperReduced.response.getResult() == null) {
                onError(new CloudServiceException(new Exception("no result")));
                return;
            }
            ChannelGuide.getInstance().mergeEpg(rootWrapperReduced.response.getResult());
            // The grid is rebuilt for the active channels over the whole minDate to maxDate range,
            // not just the loaded day.
            ArrayList<Channel> buildChannelGrid = DeviceUtils.buildChannelGrid(ChannelGuide.getInstance().getActiveChannels(), GuideStyle.CLASSIC, TvEpgGuideView.this.minDate, TvEpgGuideView.this.maxDate);
            ChannelGridAdapter channelGridAdapter = (ChannelGridAdapter) TvEpgGuideView.this.binding.channelGrid.getAdapter();
            ((TimeHeaderAdapter) TvEpgGuideView.this.binding.timeline.getAdapter()).notifyDataSetChanged();
            // The adapter's own list is cleared and refilled in place rather than replaced, then
            // the adapter is told its data changed.
            channelGridAdapter.items.clear();
            channelGridAdapter.items.addAll(buildChannelGrid);
            channelGridAdapter.notifyDataSetChanged();
            // The scroll runnable fires after 100 ms and focusNowEmission probes after 500 ms, so
            // the probe comes after the scroll.
            channelGridAdapter.recyclerView.postDelayed(new ScrollToEmissionRunnable(channelGridAdapter), 100L);
            TvEpgGuideView.this.focusNowEmission();
        }
    }

    public enum GuideStyle {
        MODERN,
        CLASSIC
    }

    /**
     * Posts a refresh to the main thread, so it can be run from a background scheduler; the
     * refresh takes a new currentTime and redraws grid and timeline.
     */
    public class NowUpdateTask implements Runnable {
        public NowUpdateTask(GuideFirstClickListener listener) {
        }

        @Override
        public void run() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    TvEpgGuideView.currentTime = new Date();
                    TvEpgGuideView.this.refreshContent();
                }
            });
        }
    }

    public TvEpgGuideView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, -1);
        currentTime = new Date();
        // Days available in the past and future come from operator settings, both defaulting to 0.
        // With 7 past days, minDate is midnight seven days ago; maxDate is 23:59 on the last
        // future day, keeping the current seconds.
        this.minDate = DateTime.now().minusDays(OperatorConfig.getIntegerSetting(getResources().getString(AppStrings.setting_epg_days_available_past), 0)).withTimeAtStartOfDay().toDate();
        this.maxDate = DateTime.now().plusDays(OperatorConfig.getIntegerSetting(getResources().getString(AppStrings.setting_epg_days_available_future), 0)).withHourOfDay(23).withMinuteOfHour(59).toDate();
        this.pixelsPerMinute = getResources().getDimensionPixelSize(DimenResources.tv_epg_grid_dp_per_minute);
        this.binding = GuideBinding.inflate(LayoutInflater.from(getContext()), this, true);
        this.binding.dateHeader.nextButton.setOnClickListener(new GuideFirstClickListener(this));
        this.binding.dateHeader.previousButton.setOnClickListener(new GuideLastClickListener(this));
        this.binding.nowLayout.nowButton.setOnClickListener(new GuideNowClickListener(this));
    }

    public static void showNextDay(TvEpgGuideView view) {
        view.goToNextDay();
    }

    public static void showPreviousDay(TvEpgGuideView view) {
        view.goToPreviousDay();
    }

    public final void restoreScrollPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.binding.timeline.getLayoutManager();
        // Each timeline item spans half an hour
        long slotWidth = millisToPixels(1800000L);
        // Example at 4 px per minute: a slot is 120 px, so masterScrollX 1000 scrolls the timeline
        // to item 8 with its start 40 px left of the edge. A pixelsPerMinute of 0 makes the slot
        // width 0, and the division throws ArithmeticException.
        layoutManager.scrollToPositionWithOffset((int) (this.masterScrollX / slotWidth), ((int) (this.masterScrollX % slotWidth)) * -1);
    }

    /**
     * Rounds to the nearest pixel: 30 minutes (1,800,000 ms) at 4 px per minute gives 120.
     */
    public int millisToPixels(long millis) {
        return Math.round((float) millis * this.pixelsPerMinute / 60000.0f);
    }

    public final void focusNowEmission() {
        // After 500 ms, checks the laid-out channel rows from first to last, probing each row's
        // inner list at the now offset, 1 px below its top. It focuses the first view tagged with
        // an Emission that has a reference ID; if none matches, focus is left alone.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < TvEpgGuideView.this.binding.channelGrid.getChildCount(); i++) {
                    View childAt = TvEpgGuideView.this.binding.channelGrid.getChildAt(i);
                    if (childAt != null) {
                        RecyclerView recyclerView = (RecyclerView) childAt.findViewById(AppIds.epg_grid_epg_recycler_view);
                        if (recyclerView != null) {
                            View findChildViewUnder = recyclerView.findChildViewUnder((float) TvEpgGuideView.this.nowOffsetPx, 1.0f);
                            if (findChildViewUnder != null && (findChildViewUnder.getTag() instanceof Emission) && ((Emission) findChildViewUnder.getTag()).getReferenceID() != null) {
                                findChildViewUnder.requestFocus();
                                return;
                            }
                        }
                    }
                }
            }
        }, 500);
    }

    public final void goToNextDay() {
        // Moves to the next day at the current time of day, but only if that instant is before
        // maxDate.
        DateTime withTime = this.selectedDay.plusDays(1).withTime(new LocalTime());
        if (withTime.getMillis() < this.maxDate.getTime()) {
            loadDate(withTime);
            setDate(withTime);
        }
    }

    @Override
    public void onDateChanged(DateTime dateTime) {
        this.selectedDay = dateTime;
        Locale locale;
        // The customer's language code, when set, wins over the system locale, which from Android
        // N on is the first of the configured locales.
        if (!StringUtils.isNotEmpty(Customer.getInstance().getLanguageCode())) {
            locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getResources().getConfiguration().getLocales().get(0) : getResources().getConfiguration().locale;
        } else {
            locale = new Locale(Customer.getInstance().getLanguageCode());
        }
        // Writes the short weekday name, then day, month and four-digit year separated by dots,
        // all in that locale.
        this.binding.dateHeader.dateText.setText(String.format(locale, "%s %2$td.%2$tm.%2$tY", new Object[]{dateTime.dayOfWeek().getAsShortText(locale), dateTime.toDate()}));
    }

    public long getMasterRecyclerScrollX() {
        return this.masterScrollX;
    }

    public long getScrollXForNow() {
        // Example at 4 px per minute with nowOffsetPx 810: 34 hours after minDate is 2040 minutes,
        // or 8160 px, so the result is 7350.
        return millisToPixels(currentTime.getTime() - this.minDate.getTime()) - this.nowOffsetPx;
    }

    public final void goToPreviousDay() {
        // Unlike goToNextDay there is no bound check, so the date is set even when loadDate
        // refuses a day not after minDate.
        DateTime withTime = this.selectedDay.minusDays(1).withTime(new LocalTime());
        loadDate(withTime);
        setDate(withTime);
    }

    public final void refreshContent() {
        ChannelGridAdapter channelGridAdapter = (ChannelGridAdapter) this.binding.channelGrid.getAdapter();
        channelGridAdapter.notifyDataSetChanged();
        channelGridAdapter.recyclerView.postDelayed(new ScrollToEmissionRunnable(channelGridAdapter), 100);
        this.binding.timeline.getAdapter().notifyDataSetChanged();
        restoreScrollPosition();
    }

    public void setDate(DateTime dateTime) {
        loadDate(dateTime);
        // The scroll position puts the given instant at the now offset; selectedDay and the header
        // text are not changed here but by onDateChanged.
        this.masterScrollX = millisToPixels(dateTime.getMillis() - this.minDate.getTime()) - this.nowOffsetPx;
        this.binding.channelGrid.getAdapter().notifyDataSetChanged();
        restoreScrollPosition();
    }

    @Override
    public boolean loadDate(DateTime dateTime) {
        CloudService cloudService;
        if (getContext() instanceof CloudActivity) {
            cloudService = ((CloudActivity) getContext()).getCloudService();
        } else {
            cloudService = null;
        }
        // Returns false and starts nothing when there is no CloudService, the day is already
        // fetched, or the instant is not strictly between minDate and maxDate; minDate itself,
        // midnight of the first day, is refused.
        if (cloudService == null || ChannelGuide.getInstance().isDateFetched(dateTime.toDate()) || dateTime.getMillis() <= this.minDate.getTime() || dateTime.getMillis() >= this.maxDate.getTime()) {
            return false;
        }
        // The day is marked before the request so repeated calls do not start a second load; the
        // non-40404 error path in EpgLoadCallback removes the mark.
        ChannelGuide.getInstance().addFetchedDate(dateTime.toDate());
        // The request spans the whole day, from midnight to 23:59, whatever time of day was passed
        // in.
        Date date = dateTime.withTimeAtStartOfDay().toDate();
        Date date2 = dateTime.withHourOfDay(23).withMinuteOfHour(59).toDate();
        if (this.useCloudService) {
            new EpgTask(new EpgLoadCallback(cloudService, date, date2), null, null, this.epgSource, false).execute(new Date[]{date, date2});
        } else {
            ChannelGuide instance = ChannelGuide.getInstance();
            new ChannelEpgTask(date, date2, instance.toReferenceIds(ChannelGuide.getInstance().allChannels), new EpgLoadCallback(cloudService, date, date2), OperatorConfig.getBooleanSetting(getResources().getString(AppStrings.settings_channel_epg_file_download_enabled), Boolean.FALSE).booleanValue()).execute(new Void[0]);
        }
        return true;
    }

    public <EB extends ViewDataBinding> void setAdapter(ChannelAdapterBase<EB> channelAdapterBase) {
        channelAdapterBase.guide = this;
        DateHeaderBinding header = this.binding.dateHeader;
        header.container.setBackgroundColor(AppUiUtils.getThemeColor("colour_shape_3"));
        header.dateText.setTextColor(AppUiUtils.getThemeColor("colour_text_2").intValue());
        // Both arrows use one theme colour normally and another when focused.
        TintedDrawableBuilder backwardTint = new TintedDrawableBuilder(ResourcesCompat.getDrawable(header.container.getResources(), R.drawable.ic_backward, header.container.getContext().getTheme()), AppUiUtils.getThemeColor("colour_text_4"));
        backwardTint.addFocusedTint(AppUiUtils.getThemeColor("colour_text_1"));
        Drawable build = backwardTint.build();
        header.previousButton.setImageDrawable(build);
        TintedDrawableBuilder forwardTint = new TintedDrawableBuilder(ResourcesCompat.getDrawable(header.container.getResources(), R.drawable.ic_forward, header.container.getContext().getTheme()), AppUiUtils.getThemeColor("colour_text_4"));
        forwardTint.addFocusedTint(AppUiUtils.getThemeColor("colour_text_1"));
        Drawable build2 = forwardTint.build();
        header.nextButton.setImageDrawable(build2);
        NowButtonBinding nowLayout = this.binding.nowLayout;
        AppUiUtils.setLocalizedText(nowLayout.nowButton, "guide.now");
        // masterScrollX has to be set before restoreScrollPosition below, which reads it.
        this.masterScrollX = getScrollXForNow();
        ArrayList<Channel> channels = DeviceUtils.buildChannelGrid(channelAdapterBase.channels, GuideStyle.CLASSIC, this.minDate, this.maxDate);
        this.binding.channelGrid.setAdapter(new ChannelGridAdapter<>(channels, channelAdapterBase));
        ArrayList<DateTime> dates = DeviceUtils.buildDateRange(this.minDate, this.maxDate);
        this.binding.timeline.setAdapter(new TimeHeaderAdapter(dates, channelAdapterBase, this, this));
        // The timeline cannot take focus, so focus stays in the grid.
        this.binding.timeline.setFocusable(false);
        this.binding.timeline.setFocusableInTouchMode(false);
        DateTime dateTime = new DateTime(currentTime);
        restoreScrollPosition();
        // The header shows the current date, and focusNowEmission then looks for the programme
        // under the now offset.
        onDateChanged(dateTime);
        focusNowEmission();
    }

    public void setNowButtonVisible(boolean visible) {
        this.binding.nowLayout.nowButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnEmissionClickListener(OnEmissionClickListener onEmissionClickListener) {
        this.emissionClickListener = onEmissionClickListener;
    }

    public void setOnEmissionFocusListener(OnEmissionFocusListener onEmissionFocusListener) {
        this.emissionFocusListener = onEmissionFocusListener;
    }

    public void setOnEmissionKeyClickListener(OnEmissionKeyClickListener onEmissionKeyClickListener) {
        this.emissionKeyClickListener = onEmissionKeyClickListener;
    }
}
