package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.R;

public class MovieDetailsBinding3 extends MovieDetailsBinding {

  public static final ViewDataBinding.IncludedLayouts includedLayouts;
  public static final SparseIntArray viewIds;

  static {
    includedLayouts = new ViewDataBinding.IncludedLayouts(7);
    includedLayouts.setIncludes(
        1,
        new String[] {"asset_details"},
        new int[] {4},
        new int[] {R.layout.asset_details});
    viewIds = new SparseIntArray();
    viewIds.put(R.id.linearlayout_movie_details_similar, 5);
    viewIds.put(R.id.recyclerview_movie_details_similar, 6);
  }

  public final RelativeLayout relativeLayout;
  public final View backgroundView;
  /**
   * All bits stay set until the constructor's invalidateAll() call replaces them with 0x4.
   */
  public long dirtyFlags = -1;

  public MovieDetailsBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
  }

  // The views are mapped once and handed over to the parent binding.
  private MovieDetailsBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(
        bindingComponent,
        root,
        1,
        (AssetDetailsBinding2) bindings[4],
        (LinearLayout) bindings[5],
        (ScrollView) bindings[0],
        (RecyclerView) bindings[6],
        (TextView) bindings[3]);
    this.relativeLayout = (RelativeLayout) bindings[1];
    this.relativeLayout.setTag(null);
    this.backgroundView = (View) bindings[2];
    this.backgroundView.setTag(null);
    this.scrollView.setTag(null);
    this.titleView.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  // Marks everything dirty and schedules a rebind.
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 requests the skin pass and setAsset uses 0x2. Both fall inside the 0x6 mask in executeBindings().
      dirtyFlags = 0x4;
    }
    this.header.invalidateAll();
    requestRebind();
  }

  // Whether this binding or the included header is dirty.
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (header.hasPendingBindings()) {
            return true;
        }
return false;
  }

  // Passes the asset to the header and applies the skin.
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (app.databinding.BR.asset == variableId) {
      setAsset((hr.cs.aviion.core.model.Asset) variable);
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
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Read once, so the mask test and the call use the same value.
    hr.cs.aviion.core.model.Asset asset = this.asset;
    // 0x6 covers an asset change (0x2) and a full rebind (0x4). For example, right after
    // construction the flags are 0x4, so the header receives the current asset even if setAsset
    // was never called.
    if ((dirtyFlags & 0x6) != 0) {
        this.header.setAsset(asset);
    }
    if ((dirtyFlags & 0x4) != 0) {
        this.backgroundView.setBackground(AppUiUtils.createColorDrawable("background_tertiary"));
        this.scrollView.setBackground(new ColorDrawable(AppUiUtils.getColor("background_secondary")));
        this.titleView.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
    }
    executeBindingsOn(this.header);
  }

  @Override
  public void setAsset(hr.cs.aviion.core.model.Asset asset) {
    this.asset = asset;
    synchronized (this) {
      // Or-ed in, so a pending 0x4 from invalidateAll() is kept.
      dirtyFlags |= 0x2;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
}
