/*
 * Maps the guide screen's five view slots, hands them to the superclass, and applies a theme
 * colour and localized text to the title. invalidateAll() sets the flags and requests a rebind.
 * executeBindings() reads and clears the flags under the lock and then acts on them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.tv.grid.TvEpgGuideView;

import app.ui.helpers.AppUiUtils;

import app.ui.helpers.AppUiUtils;

/**
 * This is a theme-only binding for the guide screen. Its one flag, bit 1, is set by invalidateAll(), and executeBindings()
 * then recolours and relabels the title.
 */
public class EpgGridBinding extends EpgGuideBinding2 {
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    public final RelativeLayout rootLayout;
    public long dirtyFlags;

    static {
        // Ids fill slots 2 to 4, slot 0 is the root and slot 1 is the tagged title, all within the
        // count of 5.
        viewIdIndexes.put(R.id.epg_grid_details_wrapper, 2);
        viewIdIndexes.put(R.id.epg_grid_details_container, 3);
        viewIdIndexes.put(R.id.epg_guide, 4);
    }

    public EpgGridBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, null, viewIdIndexes));
    }

    private EpgGridBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (FrameLayout) objArr[3], (LinearLayout) objArr[2], (TvEpgGuideView) objArr[4], (TextView) objArr[1]);
        // This is replaced by 1 when invalidateAll() runs at the end of this constructor.
        this.dirtyFlags = -1;
        this.guideTitleView.setTag(null);
        this.rootLayout = (RelativeLayout) objArr[0];
        this.rootLayout.setTag(null);
        // Registers this binding on the root view under the data binding tag.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any id without storing it, since no variable feeds the bindings.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((j & 1) != 0) {
            // A null colour lookup becomes 0 through safeUnbox, which leaves the title
            // transparent.
            this.guideTitleView.setTextColor(safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setLocalizedText(this.guideTitleView, "home.menu.epg_grid");
        }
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
            // Assigning rather than ORing loses nothing, because bit 1 is the only bit read.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
