/*
 * Binds the time ruler: each cell shows one DateTime as HH:mm in the default time zone at a fixed
 * 300 px width. When a cell is attached, it tells dayListener if the visible day changed. It also
 * asks scrollCallback to load the adjacent day when the cell falls late in the evening or early in
 * the morning.
 */
package app.epg.guide;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

import app.ui.binding.TitleRowBinding;

import app.epg3.Layouts;

import app.ui.helpers.AppUiUtils;

import tv.epg.date.DateChangeListener;
import tv.epg.date.DateLoadCallback;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TimeAdapter extends RecyclerView.Adapter
{
    public ArrayList<DateTime> times;
    public DateChangeListener dayListener;
    public final DateTimeFormatter formatter;
    /**
     * Starting at the current time means cells from today do not fire onDateChanged until a
     * different day has been seen.
     */
    public DateTime currentDay = DateTime.now();
    public DateLoadCallback scrollCallback;

    public TimeAdapter(ArrayList<DateTime> times, DateChangeListener dayListener, DateLoadCallback scrollCallback)
    {
        this.times = times;
        this.dayListener = dayListener;
        this.scrollCallback = scrollCallback;
        this.formatter = DateTimeFormat
                .forPattern("HH:mm")
                .withLocale(Locale.getDefault())
                .withZone(DateTimeZone.forTimeZone(TimeZone.getDefault()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        TitleRowBinding binding = (TitleRowBinding) d.a.a.a.DialogHelper.inflate(parent,
                R.layout.item_epg_guide_time, parent, false);


        return new TimeViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        TimeViewHolder timeViewHolder = (TimeViewHolder)holder;

        DateTime time = times.get(position);

        timeViewHolder.binding.subtitleView.setText(formatter.print(time));
        // 300 px per cell matches the 10 px per minute that TimeScrollListener assumes, so
        // positions inside one cell map to offsets of 0 to 29 minutes.
        timeViewHolder.binding.getRoot().getLayoutParams().width = 300;
        timeViewHolder.binding.container.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount()
    {
        return times.size();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder)
    {
        TimeViewHolder viewHolder = (TimeViewHolder)holder;
        DateTime time = times.get(viewHolder.getAdapterPosition());

        // Only the day of year is compared, e.g. moving from a 23:30 cell to a 00:00 cell reports
        // the new day once, passing its start-of-day time.
        if (time.getDayOfYear() != currentDay.getDayOfYear())
        {
            currentDay = time;
            DateTime day = time.withTimeAtStartOfDay();
            dayListener.onDateChanged(day);
        }

        // Hours 21 to 23 request the next day and hours 0 to 3 the previous day; loadDate may be
        // called for every such cell attached.
        if (time.hourOfDay().get() > 20)
        {
            scrollCallback.loadDate(time.plusDays(1));
        }
        else if (time.hourOfDay().get() < 4)
        {
            scrollCallback.loadDate(time.minusDays(1));
        }
    }

    public class TimeViewHolder extends RecyclerView.ViewHolder
    {
        public TitleRowBinding binding;

        public TimeViewHolder(TitleRowBinding binding)
        {
            super(binding.getRoot());

            this.binding = binding;

            Drawable gradientDrawable = d.g.DeviceUtils.createShape(AppUiUtils.getColor("highlight_primary"), Layouts.Position.FULL);
            this.binding.titleView.setBackground(gradientDrawable);
        }
    }
}
