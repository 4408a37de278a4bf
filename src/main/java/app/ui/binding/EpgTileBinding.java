/*
 * Styles an EPG tile from theme lookups: a background at alpha 0.7 on the tile container and the
 * primary text colour on the title and time. The constructor maps seven slots, passes six views to
 * the superclass, keeps the root itself and calls invalidateAll(). executeBindings() then reads
 * and clears the flags and restyles the tile.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

/**
 * This tile binding has no variables. Its only dirty bit, 1, means the theme needs applying, and
 * invalidateAll() is the only place that raises it.
 */
public class EpgTileBinding extends ItemEpgTileBinding {
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    static {
        // Ids fill slots 4 to 6, slots 1 to 3 are views the layout tags for binding, and slot 0 is
        // the root, all within the count of 7.
        viewIdIndexes.put(R.id.imageview_epg_tile_poster, 4);
        viewIdIndexes.put(R.id.imageview_epg_tile_record, 5);
        viewIdIndexes.put(R.id.imageview_epg_tile_channel_icon, 6);
    }

    public EpgTileBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 7, null, viewIdIndexes));
    }

    private EpgTileBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (ImageView) objArr[6], (ImageView) objArr[4], (ImageView) objArr[5], (LinearLayout) objArr[1], (TextView) objArr[2], (TextView) objArr[3]);
        // This is replaced by 1 when invalidateAll() runs at the end of this constructor.
        this.dirtyFlags = -1;
        this.tileContainer.setTag(null);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.timeView.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Accepts any id without storing it, since no variable feeds the bindings.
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
            // Reading and zeroing under the lock keeps an invalidateAll() made during this pass
            // for the next one.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((j & 1) != 0) {
            View view = this.tileContainer;
            // Each theme pass builds a new ColorDrawable, so the background follows the current
            // background_primary value.
            view.setBackground(new ColorDrawable(AppUiUtils.getColorWithAlpha("background_primary", 0.7f)));
            // A null colour lookup becomes 0 through safeUnbox, which makes the text transparent.
            this.titleView.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            this.timeView.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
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
