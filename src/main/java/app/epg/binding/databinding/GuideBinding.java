/*
 * Binds tv_epg_guide_view, whose root includes two other layouts. Guided by sIncludes, mapBindings
 * wraps the included day header and now button in their own bindings and puts those in slots 1 and
 * 2. Guided by sViewsWithIds, it places the time line and the channel list in slots 3 and 4. The
 * private constructor casts each slot and registers the two included bindings as contained in this
 * one.
 */
package app.epg.binding.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import app.epg.binding.LayoutResources;

/** The binding of tv_epg_guide_view: the day header, the now button, the time line and the channel rows. */
public class GuideBinding extends EpgLayoutBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Sized 5 to match the slot count passed to mapBindings.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(5);

    static {
        // Index 0 is the view that holds the includes, here the root. The names, slots and layout
        // ids are matched by position, so slot 1 gets the day item and slot 2 the actions layout.
        sIncludes.setIncludes(0, new String[] {"tv_epg_grid_day_item", "tv_epg_grid_actions"}, new int[] {1, 2},
                new int[] {LayoutResources.tv_epg_grid_day_item, LayoutResources.tv_epg_grid_actions});
        sViewsWithIds.put(at.rallevex.android.multiscreen.R.id.epg_grid_timeline, 3);
        sViewsWithIds.put(at.rallevex.android.multiscreen.R.id.epg_grid_channels, 4);
    }

    public final RecyclerView timeline;
    public final RecyclerView channelGrid;
    public final DateHeaderBinding dateHeader;
    public final NowButtonBinding nowLayout;

    public GuideBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private GuideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.timeline = (RecyclerView) bindings[3];
        this.channelGrid = (RecyclerView) bindings[4];
        this.dateHeader = (DateHeaderBinding) bindings[1];
        setContainedBinding(this.dateHeader);
        this.nowLayout = (NowButtonBinding) bindings[2];
        setContainedBinding(this.nowLayout);
    }

    public static GuideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, LayoutResources.tv_epg_guide_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
