package app.tv.epg.grid.adapter;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.R;
import app.locale.SelectableAdapter;
import app.epg.binding.databinding.TimeItemBinding;
import tv.epg.date.DateChangeListener;
import tv.epg.date.DateLoadCallback;

import d.g.DeviceUtils;

import hr.cs.aviion.core.tv.grid.TvEpgGuideView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Time header adapter
 * This adapter is used to display EPG channel time header
 * It allows also to set the listener to changes of date whenever the list changes
 *
 */
public class TimeHeaderAdapter extends SelectableAdapter {
    public final DateTimeFormatter timeFormatter;
    public ChannelAdapterBase guideHost;
    public DateChangeListener dateListener;
    /**
     * Only the day of year is compared against this value, so the year is ignored.
     */
    public DateTime lastDate = DateTime.now();   // set as current date by default
    public int currentTimeHalfWidth;
    public DateLoadCallback dateLoader;

    public TimeHeaderAdapter(ArrayList<DateTime> dataSet, ChannelAdapterBase guideHost, DateChangeListener dateListener, DateLoadCallback loader) {
        super(dataSet);
        this.guideHost = guideHost;
        this.dateListener = dateListener;
        this.dateLoader = loader;

        timeFormatter = DateTimeFormat.forPattern("HH:mm")
                .withLocale(Locale.getDefault())
                .withZone(DateTimeZone.forTimeZone(TimeZone.getDefault()));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // store the current time marker half width in pixels - used for other calculations
        currentTimeHalfWidth = (recyclerView.getResources().getDimensionPixelSize(R.dimen.tv_epg_grid_current_time_size) / 2);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int
            position) {

        BindingViewHolder<TimeItemBinding> viewHolder = (BindingViewHolder<TimeItemBinding>) holder;

        DateTime time = (DateTime) items.get(position);

        // set the time text to time slot
        viewHolder.binding.timeText.setText(timeFormatter.print(time));
        // assign time slot width - always 30 minutes

        viewHolder.binding.getRoot().getLayoutParams().width = guideHost.guide.millisToPixels(1800000L);

        // show the marker
        long currentMillis = TvEpgGuideView.currentTime.getTime();
        viewHolder.binding.currentTimeText.setText(timeFormatter.print(currentMillis));
        viewHolder.binding.currentTimeMarker.setVisibility(View.VISIBLE);

        // used layout parameters to position the current time marker
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(currentTimeHalfWidth * 2, RelativeLayout.LayoutParams.MATCH_PARENT);

        // if current millis falls into the first 15 minutes of the time slot
        if (time.isEqual(currentMillis) || (time.isBefore(currentMillis) && time.plusMinutes(15).isAfter(currentMillis))) {
            // we just have to shift the marker to the left - margin is used to offset the marker
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.leftMargin = guideHost.guide.millisToPixels(currentMillis - time.getMillis()) - currentTimeHalfWidth;
        } else if (time.plusMinutes(15).isBefore(currentMillis) && time.plusMinutes(30).isAfter(currentMillis)) {
            // current time falls into the second half of the time slot
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The marker is anchored to the right edge and measured back from the slot end at +30
            // minutes.
            lp.rightMargin = guideHost.guide.millisToPixels(time.plusMinutes(30).getMillis() - currentMillis) - currentTimeHalfWidth;
        } else if (time.minusMinutes(30).isBefore(currentMillis) && time.isAfter(currentMillis)) {
            // current time is less than 30 minutes before the slot start
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // A negative left margin draws the marker before this slot's left edge, in the area of
            // the previous slot.
            lp.leftMargin = -(guideHost.guide.millisToPixels(time.getMillis() - currentMillis) + currentTimeHalfWidth);
        } else if (time.plusMinutes(30).isEqual(currentMillis) || (time.plusMinutes(30).isBefore(currentMillis) && time.plusMinutes(60).isAfter(currentMillis))) {
            // current time is between 30 and 60 minutes after the slot start
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // A negative right margin draws the marker past this slot's right edge, into the next
            // slot.
            lp.rightMargin = -(guideHost.guide.millisToPixels(currentMillis - time.plusMinutes(30).getMillis()) + currentTimeHalfWidth);
        } else {
            // current date doesn't fall into range, so hide marker
            viewHolder.binding.currentTimeMarker.setVisibility(View.GONE);
        }

        // Params are applied even when the marker is hidden, so a recycled view never keeps old
        // alignment rules.
        viewHolder.binding.currentTimeMarker.setLayoutParams(lp);
        // The current time's label shows at its marker, once: in the slot that holds the current time.
        boolean inSlot = !time.isAfter(currentMillis) && time.plusMinutes(30).isAfter(currentMillis);
        viewHolder.binding.currentTimeText.setVisibility(inSlot ? View.VISIBLE : View.GONE);
        // It reads beside its marker where the slot has room: after the marker in the slot's first
        // half, before it in the second.
        RelativeLayout.LayoutParams textLp = (RelativeLayout.LayoutParams) viewHolder.binding.currentTimeText.getLayoutParams();
        boolean secondHalf = lp.getRule(RelativeLayout.ALIGN_PARENT_RIGHT) != 0;
        textLp.removeRule(secondHalf ? RelativeLayout.END_OF : RelativeLayout.START_OF);
        textLp.addRule(secondHalf ? RelativeLayout.START_OF : RelativeLayout.END_OF, R.id.epg_grid_current_time_marker);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TimeItemBinding binding = TimeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        // The item background is colour_shape_3 at 70% alpha; the header background uses the same
        // colour fully opaque.
        binding.getRoot().setBackgroundColor(DeviceUtils.withAlpha(AppUiUtils.getColor("colour_shape_3"), 0.7f));

        binding.headerBackground.setBackgroundColor(AppUiUtils.getColor("colour_shape_3"));

        binding.timeText.setTextColor(AppUiUtils.getColor("colour_text_2"));

        binding.currentTimeText.setTextColor(AppUiUtils.getColor("colour_text_2"));

        binding.currentTimeText.setBackgroundColor(AppUiUtils.getColor("colour_shape_1"));


        binding.currentTimeMarker.setColorFilter(AppUiUtils.getColor("colour_shape_1"), PorterDuff.Mode.SRC_ATOP);

        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        BindingViewHolder<TimeItemBinding> h = (BindingViewHolder) holder;
        DateTime dateTime = (DateTime) items.get(h.getAdapterPosition());

        // if our current date is different from last date
        if (dateTime.getDayOfYear() != lastDate.getDayOfYear()) {
            lastDate = dateTime;
            // then we need to notify that
            dateListener.onDateChanged(dateTime.withTimeAtStartOfDay());
        }

        // Hours 21 to 23 request the next day and hours 0 to 3 the previous one; hour 20 triggers
        // nothing. This runs on every attach, so the same day may be requested many times, and the
        // boolean result is ignored.
        if (dateTime.hourOfDay().get() > 20) {
            // load data of the next day
            dateLoader.loadDate(dateTime.plusDays(1));
        } else if (dateTime.hourOfDay().get() < 4) {
            // load data of the previous day
            dateLoader.loadDate(dateTime.minusDays(1));
        }
    }
}
