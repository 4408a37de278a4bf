/*
 * Binds the EPG guide fragment layout, which includes a toolbar header with its own binding, and
 * skins its header text, divider, action button, logo and status text. The static tables tell
 * mapBindings where the include sits and which views found by id fill which slots. The constructor
 * clears view tags and calls invalidateAll. Each executeBindings pass applies the skin only when
 * the full-rebind bit is set but always forwards to the header binding, and pending checks and
 * invalidation cover the header as well.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.guide.DaysSpinner;
import at.rallevex.android.multiscreen.ui.guide.EpgGuideRecyclerView;
import at.rallevex.android.multiscreen.ui.guide.TimeRecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class EpgGuideFragmentBinding extends EpgGuideBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout rootLayout2;
    public long dirtyFlags = -1L;

    static {
        // 12 slots in all: slot 6 is the toolbar_header include under the root at slot 0, and
        // slots 7 to 11 are views located by id rather than by binding tag.
        ViewDataBinding.IncludedLayouts includesSnapshot = new ViewDataBinding.IncludedLayouts(12);
        sIncludes = includesSnapshot;
        includesSnapshot.setIncludes(0, new String[]{"toolbar_header"}, new int[]{6}, new int[]{R.layout.toolbar_header});
        SparseIntArray viewsWithIdsSnapshot = new SparseIntArray();
        sViewsWithIds = viewsWithIdsSnapshot;
        viewsWithIdsSnapshot.put(R.id.progressbar_epg_guide, 7);
        sViewsWithIds.put(R.id.spinner_epg_guide_days, 8);
        sViewsWithIds.put(R.id.recyclerview_epg_guide_time, 9);
        sViewsWithIds.put(R.id.recyclerview_epg_guide, 10);
        sViewsWithIds.put(R.id.epg_grid_referent_time_wrapper, 11);
    }

    public EpgGuideFragmentBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 12, sIncludes, sViewsWithIds));
    }

    private EpgGuideFragmentBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 6 arrives as the include's binding object rather than a view, hence the
        // ToolbarHeaderBinding cast.
        super(component, root, 1, (TextView) bindings[4], (View) bindings[3], (RelativeLayout) bindings[11], (FloatingActionButton) bindings[5], (ImageView) bindings[1], (ProgressBar) bindings[7], (EpgGuideRecyclerView) bindings[10], (TimeRecyclerView) bindings[9], (DaysSpinner) bindings[8], (TextView) bindings[2], (ToolbarHeaderBinding) bindings[6]);
        this.headerText.setTag(null);
        this.divider.setTag(null);
        this.fab.setTag(null);
        this.logoImage.setTag(null);
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.statusText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Overwrites the initial -1 with bit 2, invalidates the header, and schedules the first
        // pass.
        invalidateAll();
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
        long dirtyFlagsSnapshot;
        synchronized (this) {
            dirtyFlagsSnapshot = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Bit 2 is the only bit invalidateAll sets here, so the skin is applied once per full
        // rebind.
        if ((dirtyFlagsSnapshot & 2) != 0) {
            this.headerText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            this.divider.setBackground(new ColorDrawable(AppUiUtils.getColor("background_tertiary")));
            this.fab.setImageDrawable(AppUiUtils.getSkinDrawable("a1_radio"));
            this.fab.setBackgroundTintList(ColorStateList.valueOf(AppUiUtils.getColor("background_tertiary")));
            this.logoImage.setBackground(AppUiUtils.getSkinDrawable("a1_chevron_down"));
            this.statusText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
        }
        // Runs the header's pending bindings on every pass, even when this binding had no bits of
        // its own.
        executeBindingsOn(toolbarHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first under the lock; only when they are clear does the header's
        // state decide.
        return toolbarHeader.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        // The header is invalidated before this rebind request so the forwarded executeBindingsOn
        // call finds work to do.
        this.toolbarHeader.invalidateAll();
        super.requestRebind();
    }
}
