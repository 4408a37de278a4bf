/*
 * Binds a series details screen. It maps a six-slot layout, which includes asset_details, into
 * SeriesDetailsBinding2's fields, forwards the current Asset to the included header binding, and
 * paints the divider and scroll background from theme colours. mDirtyFlags holds bit 4 from
 * invalidateAll and bit 2 from setAsset. executeBindings reads and clears both at once under the
 * lock, then updates the header, the colours and the header's own bindings, in that order.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.model.Asset;

public class SeriesDetailsAltBinding extends SeriesDetailsBinding2 {
    public final LinearLayout seasonsContainer;
    public final View divider;
    public long mDirtyFlags = -1;

    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1, the seasons container, hosts the included asset_details layout, whose binding is
        // stored in slot 3.
        sIncludes.setIncludes(1, new String[]{"asset_details"}, new int[]{3}, new int[]{R.layout.asset_details});
        sViewsWithIds.put(R.id.linearlayout_series_details_seasons_container, 4);
        sViewsWithIds.put(R.id.recyclerview_series_details_episodes, 5);
    }

    public SeriesDetailsAltBinding(DataBindingComponent bindingComponent, View root_) {
        // Fills slots 0 to 5 with the scroll view, the seasons container, the divider, the header
        // binding, and two views found by their ids.
        this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 6, sIncludes, sViewsWithIds));
    }

    // Receives the views mapped from the layout before the base binding is built
    private SeriesDetailsAltBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 1, (AssetDetailsBinding2) bindings[3], (LinearLayout) bindings[4], (ScrollView) bindings[0], (RecyclerView) bindings[5]);
        this.seasonsContainer = (LinearLayout) bindings[1];
        this.seasonsContainer.setTag(null);
        this.divider = (View) bindings[2];
        this.divider.setTag(null);
        this.scrollView.setTag(null);
        root_.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 makes the next pass reapply the colours and, because the mask 6 includes 4,
            // push the asset to the header again.
            this.mDirtyFlags = 4L;
        }

        this.seriesHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (seriesHeader.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (app.databinding.BR.asset == variableId) {
            setAsset((Asset) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized(this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Asset asset = this.asset;
        // Example: after setAsset alone j is 2, and 6 & 2 = 2, so the header is updated but the
        // colours are not; after invalidateAll j is 4, and both run.
        long dirtyFlagsAnd3 = 6L & j;

        if (dirtyFlagsAnd3 != 0L) {
            this.seriesHeader.setAsset(asset);
        }

        if ((j & 4L) != 0L) {
            this.divider.setBackground(AppUiUtils.createColorDrawable("background_tertiary"));
            this.scrollView.setBackground(new ColorDrawable(((int)((AppUiUtils.getColor("background_secondary"))))));
        }

        // Executes the header's pending work after it has received the asset.
        executeBindingsOn(seriesHeader);
    }

    @Override
    public void setAsset(Asset asset) {
        this.asset = asset;
        synchronized(this) {
            // ORing keeps a pending bit 4, so a full invalidation is not lost when an asset
            // arrives before the next pass.
            this.mDirtyFlags = mDirtyFlags | 2L;
        }

        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
