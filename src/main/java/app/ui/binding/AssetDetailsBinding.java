/*
 * Binds an Asset to the details screen and applies theme colours and localized text to it. The
 * constructor maps the views, passes them to the superclass and ends with invalidateAll().
 * setAsset() and invalidateAll() only raise bits in dirtyFlags and request a rebind.
 * executeBindings() later reads and clears those bits to choose what to rebind: bit 2 means a new
 * asset and bit 4 means a theme pass. The included child binding is invalidated, checked for
 * pending work and executed along with this one.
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

import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.tv.common.DualLayout;
import hr.cs.aviion.core.tv.common.TvRecyclerView;

import app.ui.helpers.AppUiUtils;

import app.ui.helpers.AppUiUtils;

public class AssetDetailsBinding extends SeriesDetailsBinding {
    /**
     * The view at index 2 receives one included layout, whose binding fills slot 6 of the mapped
     * array; the constructor casts that slot to AssetInfoBindingBase.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(14);
    public static final SparseIntArray viewIdIndexes;
    public final RelativeLayout rootLayout;
    public final ImageView posterLandscape;
    public long dirtyFlags;

    static {
        includes.setIncludes(2, new String[]{"tv_asset_details_main"}, new int[]{6}, new int[]{R.layout.tv_asset_details_main});
        // Ids listed here fill slots 7 to 13, and slots 0 to 5 come from views the layout tags for
        // binding, which makes the 14 slots passed to mapBindings.
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.root_frame, 7);
        viewIdIndexes.put(R.id.poster_wrapper, 8);
        viewIdIndexes.put(R.id.catalog_logo, 9);
        viewIdIndexes.put(R.id.seasons_wrapper, 10);
        viewIdIndexes.put(R.id.seasons, 11);
        viewIdIndexes.put(R.id.seasons_list, 12);
        viewIdIndexes.put(R.id.season_episodes, 13);
    }

    public AssetDetailsBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 14, includes, viewIdIndexes));
    }

    private AssetDetailsBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 1, (ImageView) objArr[9], (LinearLayout) objArr[2], (AssetInfoBindingBase) objArr[6], (ImageView) objArr[3], (LinearLayout) objArr[8], (DualLayout) objArr[7], (TvRecyclerView) objArr[13], (TextView) objArr[5], (LinearLayout) objArr[11], (FrameLayout) objArr[4], (TvRecyclerView) objArr[12], (LinearLayout) objArr[10]);
        // This value is overwritten when invalidateAll() at the end of the constructor sets the
        // flags to 4.
        this.dirtyFlags = -1;
        this.headerLayout.setTag(null);
        this.rootLayout = (RelativeLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.posterLandscape = (ImageView) objArr[1];
        this.posterLandscape.setTag(null);
        this.posterView.setTag(null);
        this.seasonTitleView.setTag(null);
        this.contentContainer.setTag(null);
        // Registers this binding on the root view under the data binding tag id.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the asset variable is accepted; any other id returns false and changes nothing.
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
        // Always false, so no field change triggers a rebind; new data arrives only through
        // setAsset().
        return false;
    }

    @Override
    public void executeBindings() {
        String posterLandscapeUrl;
        long j;
        // Reading and clearing the flags under the lock means a setAsset() from another thread
        // during this pass keeps its bit for the next pass.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String posterPortraitUrl = null;
        Asset asset = this.asset;
        // Mask 6 covers both bits, so a theme pass (4) also rebinds the asset. Example: after
        // setAsset() alone the flags are 2, 2 & 6 = 2 loads the images, and 2 & 4 = 0 skips the
        // theme block.
        long assetDirty = j & 6;
        if (assetDirty != 0) {
            // With a null asset both URLs stay null, and they are still handed to the image
            // loaders below.
            if (asset != null) {
                posterPortraitUrl = asset.getPosterPortrait();
                posterLandscapeUrl = asset.getPosterLandscape();
            } else {
                posterLandscapeUrl = null;
            }
        } else {
            posterLandscapeUrl = null;
        }
        if ((j & 4) != 0) {
            LinearLayout linearLayout = this.headerLayout;
            linearLayout.setBackground(new ColorDrawable(AppUiUtils.getColorWithAlpha("colour_application_background", 0.7f)));
            this.seasonTitleView.setTextColor(safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setLocalizedText(this.seasonTitleView, "voddetails.button.season");
            FrameLayout frameLayout = this.contentContainer;
            frameLayout.setBackground(new ColorDrawable(AppUiUtils.getColorWithAlpha("colour_application_background", 0.7f)));
        }
        if (assetDirty != 0) {
            this.toolbarBinding.setAsset(asset);
            AppUiUtils.loadImageInto(this.posterLandscape, posterLandscapeUrl);
            AppUiUtils.loadImageWithTransition(this.posterView, posterPortraitUrl);
        }
        // This runs on every pass, even when neither bit is set, so pending work in the child
        // binding is flushed here.
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child binding also counts as pending for this one.
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending bit 2 is dropped; the asset is still
            // rebound because the asset block also runs on bit 4.
            this.dirtyFlags = 4;
        }
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setAsset(Asset asset) {
        this.asset = asset;
        synchronized (this) {
            // ORing bit 2 keeps a theme bit that is already pending.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
