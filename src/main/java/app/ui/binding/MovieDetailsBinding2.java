/*
 * Binds the movie details screen: a scroll view holding a title, a divider, a similar-items list
 * and an included asset-details header. The asset goes from setAsset or setVariable into a dirty
 * bit, and executeBindings hands it to the header binding, then runs the header's own pending
 * bindings. Bit 2 marks an asset change and bit 4 a full rebind that also restyles the divider,
 * scroll view and title. The header is invalidated and polled together with this binding, so the
 * two stay in step.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.model.Asset;

public class MovieDetailsBinding2 extends MovieDetailsBinding {

    /**
     * Seven slots with one include: the layout in slot 1 contains the asset_details layout, whose
     * binding lands in slot 4.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(7);
    public static final SparseIntArray viewsWithIds;
    
    public long dirtyFlags = -1;
    public final View divider;
    public final RelativeLayout container2;

    static {
        includes.setIncludes(1, new String[]{"asset_details"}, new int[]{4}, new int[]{R.layout.asset_details});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.linearlayout_movie_details_similar, 5);
        viewsWithIds.put(R.id.recyclerview_movie_details_similar, 6);
    }

    public MovieDetailsBinding2(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 7, includes, viewsWithIds));
    }

    private MovieDetailsBinding2(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // Passes 1 as the local field count and the header binding from slot 4; the scroll view in
        // slot 0 is the root.
        super(bindingComponent, rootView, 1, (AssetDetailsBinding2) bindings[4],
                (LinearLayout) bindings[5],
                (ScrollView) bindings[0],
                (RecyclerView) bindings[6],
                (TextView) bindings[3]);
        this.container2 = (RelativeLayout) bindings[1];
        this.container2.setTag(null);
        this.divider = (View) bindings[2];
        this.divider.setTag(null);
        this.scrollView.setTag(null);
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
        }
        // Pending work in the included header also counts, so a caller waiting on this binding
        // also waits on the header.
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full-rebind bit. Because executeBindings tests 6 for the asset, a full rebind also
            // re-sends the current asset to the header, even when it is null.
            this.dirtyFlags = 4;
        }
        // Invalidates the header too, so its own views are rebound on the same pass.
        this.header.invalidateAll();
        requestRebind();
    }

    @Override
    public void setAsset(Asset asset) {
        this.asset = asset;
        synchronized (this) {
            // For example, after the first bind, setAsset gives dirtyFlag 2: the asset reaches the
            // header, but the colours are not reapplied.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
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
        long dirtyFlag;
        synchronized (this) {
            dirtyFlag = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Asset asset = this.asset;
        // 6 is bit 2 (asset changed) OR bit 4 (full rebind).
        if ((dirtyFlag & 6) != 0) {
            this.header.setAsset(asset);
        }
        if ((dirtyFlag & 4) != 0) {
            this.divider.setBackground(AppUiUtils.createColorDrawable("background_tertiary"));
            this.scrollView.setBackground(new ColorDrawable(AppUiUtils.getColor("background_secondary")));
            this.titleView.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
        }
        // Runs after setAsset so the header binds with the new asset in this same pass instead of
        // waiting for its own scheduled rebind.
        executeBindingsOn(this.header);
    }
}
