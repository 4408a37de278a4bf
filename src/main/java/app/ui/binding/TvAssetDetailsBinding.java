/*
 * Binds an Asset to a TV details screen that embeds a second binding, headerView, inflated from
 * the tv_asset_details_main include. setAsset sets dirty bit 0x2, and invalidateAll sets 0x4 and
 * also cascades into headerView. hasPendingBindings likewise reports work pending in either
 * binding. executeBindings reads the two poster URLs when either bit is set and applies the
 * translucent backgrounds and title colour only on a full invalidation. It then passes the asset
 * to headerView, loads both images and runs headerView's own bindings last, so the header sees the
 * asset in the same pass.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;
import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.tv.common.DualLayout;
import hr.cs.aviion.core.tv.common.TvRecyclerView;

public class TvAssetDetailsBinding extends MovieDetailsBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots in all. The include registered on the view at slot 2 puts its binding
        // object, not a plain view, at slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(2, 
            new String[] {"tv_asset_details_main"},
            new int[] {6},
            new int[] { R.layout.tv_asset_details_main});
        sViewsWithIds = new SparseIntArray();
        // Five views found only by id fill slots 7 to 11.
        sViewsWithIds.put(R.id.root_frame, 7);
        sViewsWithIds.put(R.id.poster_wrapper, 8);
        sViewsWithIds.put(R.id.catalog_logo, 9);
        sViewsWithIds.put(R.id.other_items_wrapper, 10);
        sViewsWithIds.put(R.id.other_items, 11);
    }
    /**
     * -1 keeps the binding pending until invalidateAll sets 0x4 in the constructor.
     */
    public long mDirtyFlags = -1L;
    public final RelativeLayout rootLayout;
    public final ImageView backdropImage;


    public TvAssetDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    // bindings holds the views found by mapBindings, indexed by binding position
    private TvAssetDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[6] holds the included layout's binding object, hence the cast to
        // AssetInfoBindingBase rather than to a View type.
        super(bindingComponent, root, 1
                ,(ImageView) bindings[9]
                ,(LinearLayout) bindings[2]
                ,(AssetInfoBindingBase) bindings[6]
                ,(TvRecyclerView) bindings[11]
                ,(FrameLayout) bindings[4]
                ,(TextView) bindings[5]
                ,(LinearLayout) bindings[10]
                ,(ImageView) bindings[3]
                ,(LinearLayout) bindings[8]
                ,(DualLayout) bindings[7]
        );
        this.infoLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backdropImage = (ImageView) bindings[1];
        this.backdropImage.setTag(null);
        this.backdropFrame.setTag(null);
        this.titleText.setTag(null);
        this.badgeImage.setTag(null);
        // Stores this object under the data-binding tag key on the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Cascading keeps the embedded header in step. Without it, a full invalidation of this
        // screen would leave the header unchanged.
        headerView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header also counts as pending for this screen.
        if (headerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the asset variable id is handled; other ids return false.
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
        long dirtyFlags = 0;
        // Snapshot and reset under one lock, so a concurrent setAsset is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String assetPosterPortrait = null;
        java.lang.String assetPosterLandscape = null;
        // Reads the field once, so the URL reads and the header hand-off use the same asset.
        Asset data = this.asset;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null asset both URLs stay null and are still passed to the image loaders
                // below, and headerView receives null.
                if (data != null) {
                    // read data.posterPortrait
                    assetPosterPortrait = data.getPosterPortrait();
                    // read data.posterLandscape
                    assetPosterLandscape = data.getPosterLandscape();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Both backgrounds use the application background colour at 0.7 alpha, which makes
            // them partly transparent.
            this.infoLayout.setBackground(new ColorDrawable(AppUiUtils.getColorWithAlpha("colour_application_background", 0.7F)));
            this.backdropFrame.setBackground(new ColorDrawable(AppUiUtils.getColorWithAlpha("colour_application_background", 0.7F)));
            this.titleText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The asset is pushed into the header before the executeBindingsOn call below, so the
            // header binds the new asset in this same pass.
            this.headerView.setAsset(data);
            AppUiUtils.loadImageInto(this.backdropImage, assetPosterLandscape);
            AppUiUtils.loadImageWithTransition(this.badgeImage, assetPosterPortrait);
        }
        executeBindingsOn(this.headerView);
    }

    @Override
    public void setAsset(Asset asset) {
        this.asset = asset;
        synchronized(this) {
                // Bit 0x2 stands for a changed asset; OR-ing keeps a pending 0x4 from
                // invalidateAll.
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
