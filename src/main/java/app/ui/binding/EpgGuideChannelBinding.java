/*
 * Binds one channel row of the programme guide grid: channel logo, poster, title, indicator,
 * wrapper and the emissions list. A full bind applies theme colours to the wrapper, the indicator
 * and the title, and a skin placeholder image to the poster. No variable is bound, so only
 * invalidateAll triggers it. The nine-slot bindings array mixes tagged views in slots 0 to 3 with
 * views found by id in slots 4 to 8.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.guide.EpgGuideEmissionsRecyclerView;

import hr.cs.aviion.core.ui.PosterView;

public class EpgGuideChannelBinding extends EpgGuideItemBinding {

    public static final SparseIntArray viewsWithIds;

    public long dirtyFlags = -1;
    /**
     * Slot 3, a tagged view kept in this class; it is distinct from the id-mapped master indicator
     * in slot 7 that the parent receives.
     */
    public final View channelIndicator;
    /**
     * Slot 0, the root.
     */
    public final ConstraintLayout channelWrapper;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.guideline_epg_guide_channel_horizontal, 4);
        viewsWithIds.put(R.id.view_epg_guide_channel_wrapper, 5);
        viewsWithIds.put(R.id.imageview_epg_guide_channel_logo, 6);
        viewsWithIds.put(R.id.epg_grid_channel_master_indicator, 7);
        viewsWithIds.put(R.id.recyclerview_epg_guide_emissions, 8);
    }

    public EpgGuideChannelBinding(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 9, null, viewsWithIds));
    }

    private EpgGuideChannelBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // The parent receives the slots in its own parameter order; slots 0 and 3 stay in this
        // class's fields instead.
        super(bindingComponent, rootView, 0, (View) bindings[7],
                (Guideline) bindings[4],
                (ImageView) bindings[6],
                (PosterView) bindings[2],
                (EpgGuideEmissionsRecyclerView) bindings[8],
                (TextView) bindings[1],
                (View) bindings[5]);
        this.posterView.setTag(null);
        this.channelWrapper = (ConstraintLayout) bindings[0];
        this.channelWrapper.setTag(null);
        this.channelIndicator = (View) bindings[3];
        this.channelIndicator.setTag(null);
        this.titleView.setTag(null);
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlag;
        synchronized (this) {
            dirtyFlag = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlag & 1) != 0) {
            // Each value is looked up by key on every full rebind, so calling invalidateAll
            // reapplies the current skin and colours.
            this.posterView.setPlaceholderImage(AppUiUtils.getSkinDrawable("a1_noimage"));
            // A new ColorDrawable is made for each view on each bind, so the wrapper and indicator
            // never share a drawable instance.
            this.channelWrapper.setBackground(new ColorDrawable(AppUiUtils.getColor("background_secondary")));
            this.channelIndicator.setBackground(new ColorDrawable(AppUiUtils.getColor("background_tertiary")));
            // A null colour unboxes to 0, which is transparent.
            this.titleView.setTextColor(safeUnbox(AppUiUtils.getColor("text_secondary")));
        }
    }
}
