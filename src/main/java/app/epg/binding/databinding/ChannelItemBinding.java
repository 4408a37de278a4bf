/*
 * Binds the tv_epg_grid_row layout. mapBindings walks the inflated row once and puts each view
 * whose id appears in sViewsWithIds into the array slot given there. The private constructor then
 * casts slots 1 and 2 into typed fields. The public constructor takes a root that is already
 * inflated, and inflate builds the row through DataBindingUtil with the default component.
 */
package app.epg.binding.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import hr.cs.aviion.core.tv.common.TvRecyclerView;
import app.epg.binding.LayoutResources;

/** The binding of tv_epg_grid_row: the channel cell and the row of its emissions. */
public class ChannelItemBinding extends EpgLayoutBinding {
    /**
     * Maps each view id to its slot index. Slot 0 is kept for the root, so the listed slots start
     * at 1.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(at.rallevex.android.multiscreen.R.id.epg_grid_channel, 1);
        sViewsWithIds.put(at.rallevex.android.multiscreen.R.id.epg_grid_epg_recycler_view, 2);
    }

    public final FrameLayout channelContainer;
    public final TvRecyclerView recyclerView;

    public ChannelItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ChannelItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.channelContainer = (FrameLayout) bindings[1];
        this.recyclerView = (TvRecyclerView) bindings[2];
    }

    public static ChannelItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, LayoutResources.tv_epg_grid_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
