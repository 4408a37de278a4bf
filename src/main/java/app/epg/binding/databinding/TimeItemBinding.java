/*
 * Binds tv_epg_grid_time_item. mapBindings fills a five-slot array, with the root in slot 0 and
 * the four ids of sViewsWithIds in slots 1 to 4, and the private constructor casts each to its
 * field's type. The root is not kept in a field and stays reachable only through getRoot(). No
 * binding variables take effect, because EpgLayoutBinding ignores setVariable.
 */
package app.epg.binding.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import app.epg.binding.LayoutResources;

/** The binding of tv_epg_grid_time_item: one half hour of the time line, with the marker of the current time. */
public class TimeItemBinding extends EpgLayoutBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(at.rallevex.android.multiscreen.R.id.epg_grid_time, 1);
        sViewsWithIds.put(at.rallevex.android.multiscreen.R.id.epg_grid_current_time, 2);
        sViewsWithIds.put(at.rallevex.android.multiscreen.R.id.epg_grid_current_time_marker, 3);
        sViewsWithIds.put(at.rallevex.android.multiscreen.R.id.epg_grid_time_background, 4);
    }

    public final TextView timeText;
    public final TextView currentTimeText;
    public final ImageView currentTimeMarker;
    public final View headerBackground;

    public TimeItemBinding(DataBindingComponent bindingComponent, View root) {
        // The count 5 is the highest index, 4, plus the root's slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private TimeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.timeText = (TextView) bindings[1];
        this.currentTimeText = (TextView) bindings[2];
        this.currentTimeMarker = (ImageView) bindings[3];
        // The background is cast only to View, so its layout element may be any view type.
        this.headerBackground = (View) bindings[4];
    }

    public static TimeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, LayoutResources.tv_epg_grid_time_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
