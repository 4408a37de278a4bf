/*
 * Supplies the day spinner's views for a list of DateTime values. The collapsed view reuses
 * ArrayAdapter's default TextView and shows an upper-case short weekday with day and month. Each
 * drop-down row is inflated from SpinnerDayBinding with a capitalized relative day name and a date
 * with year. Drop-down rows read the owning DaysSpinner's selected position to mark which day is
 * selected.
 */
package app.epg.guide;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.guide.DaysSpinner;

import app.ui.binding.SpinnerDayBinding;

import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.model.Customer;

import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class DaySpinnerAdapter extends ArrayAdapter<DateTime>
{
    /**
     * Days shown in the spinner
     */
    public List<DateTime> dates;
    /**
     * Day spinner
     */
    public DaysSpinner daysSpinner;

    /**
     * Adapter for days spinner initializer
     *
     * @param context   calling context
     * @param dayspinner spinner the adapter belongs to
     * @param dates     DateTime list to generate text for
     */
    public DaySpinnerAdapter(Context context, DaysSpinner dayspinner, List<DateTime> dates)
    {
        super(context, R.layout.item_spinner_day_selected, dates);
        this.dates = dates;
        this.daysSpinner = dayspinner;
    }

    @Override
    public View getDropDownView(int position, View selectedView, ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        SpinnerDayBinding binding = SpinnerDayBinding.inflate(inflater, parent, false);

        DateTime time = dates.get(position);
        String text = d.e.a.b.e.n.BooleanFlags.formatRelativeDayName(time);
        // Only the first character is upper-cased; the rest of the name keeps its case.
        text = text.substring(0,1).toUpperCase() + text.substring(1);

        binding.dateText.setText(String.format("%s", text));
        binding.dateText.setTextColor(AppUiUtils.getColor("text_primary"));
        binding.dayText.setText(String.format("%s", d.e.a.b.e.n.BooleanFlags.formatDateWithYear(time.toDate())));
        binding.dayText.setTextColor(AppUiUtils.getColor("text_primary"));

        // Both text views carry the selected state only for the spinner's current position.
        if (position == daysSpinner.getSelectedItemPosition())
        {
            binding.dateText.setSelected(true);
            binding.dayText.setSelected(true);
        }
        else
        {
            binding.dateText.setSelected(false);
            binding.dayText.setSelected(false);
        }

        return binding.getRoot();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The base ArrayAdapter builds this view from item_spinner_day_selected, so that layout
        // must be a TextView for the cast to hold.
        TextView view = (TextView) super.getView(position, convertView, parent);

        DateTime time = dates.get(position);

        view.setTextColor(AppUiUtils.getColor("text_primary"));
        // getDimension already returns pixels, so the size is applied in px units to avoid scaling
        // it a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.epg_guide_spinner_text_size));

        // The weekday uses the customer's language code as locale and is upper-cased, e.g. "en" on
        // a Monday gives "MON"; with no time or an empty language code it is empty.
        String shortDayText = (time != null && org.apache.commons.lang3.StringUtils.isNotEmpty(Customer.getInstance().getLanguageCode()) ? time.dayOfWeek().getAsShortText(new Locale(Customer.getInstance().getLanguageCode())) : "").toUpperCase();

        view.setText(String.format("%s %s", shortDayText, d.e.a.b.e.n.BooleanFlags.formatWithPattern(time.toDate(), "dd.MM")));
        return view;
    }
}
