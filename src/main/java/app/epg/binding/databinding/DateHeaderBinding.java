/*
 * Binds tv_epg_grid_day_item. mapBindings fills a four-slot array: the root goes in slot 0 and the
 * three ids of sViewsWithIds go in slots 1 to 3. The private constructor casts each slot to its
 * field's view type. Unlike the other EPG bindings, this one keeps the root itself, as container.
 */
package app.epg.binding.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import app.epg.binding.LayoutResources;

/** The binding of tv_epg_grid_day_item: the shown day between the previous-day and next-day buttons. */
public class DateHeaderBinding extends EpgLayoutBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(at.rallevex.android.multiscreen.R.id.epg_grid_previous_day, 1);
        sViewsWithIds.put(at.rallevex.android.multiscreen.R.id.epg_grid_date, 2);
        sViewsWithIds.put(at.rallevex.android.multiscreen.R.id.epg_grid_next_day, 3);
    }

    public final LinearLayout container;
    public final ImageView previousButton;
    public final TextView dateText;
    public final ImageView nextButton;

    public DateHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // The slot count must be at least one more than the highest index in sViewsWithIds, here 3
        // + 1 = 4, or there is no slot to write the next-day button into.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DateHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // Slot 0 is always the root view, so the layout's root must be a LinearLayout or this cast
        // fails.
        this.container = (LinearLayout) bindings[0];
        this.previousButton = (ImageView) bindings[1];
        this.dateText = (TextView) bindings[2];
        this.nextButton = (ImageView) bindings[3];
    }

    public static DateHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, LayoutResources.tv_epg_grid_day_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
