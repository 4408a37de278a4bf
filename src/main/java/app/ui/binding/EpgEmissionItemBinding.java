/*
 * Binds a programme guide emission tile: a root FrameLayout, title and subtitle text, a progress
 * view and a record icon, all passed to the parent class. On a full rebind it gives the title and
 * subtitle two-state text colours, and both use "highlight_primary" as their second state. No
 * variables are bound, so bit 0 is the only flag in use, and only invalidateAll sets it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;
import at.rallevex.android.multiscreen.R;

public class EpgEmissionItemBinding extends AssetTileBinding {
 public static final SparseIntArray sViewsWithIds;
 public long mDirtyFlags;
 public final FrameLayout mboundView0;
 static {
  sViewsWithIds = new SparseIntArray();
  // The progress view and the record icon have no binding expressions, so the library finds them
  // by id and puts them in slots 3 and 4.
  sViewsWithIds.put(R.id.view_epg_guide_emission_progress_passed, 3);
  sViewsWithIds.put(R.id.imageview_epg_guide_emission_record, 4);
 }

 public EpgEmissionItemBinding(DataBindingComponent bindingComponent, View root) {
  this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
 }

 private EpgEmissionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
  super(bindingComponent, root, 0, (ImageView) bindings[4], (TextView) bindings[1], (TextView) bindings[2], (View) bindings[3]);
  // Every bit is set until invalidateAll, called below, narrows the mask to bit 0.
  this.mDirtyFlags = -1L;
  this.mboundView0 = (FrameLayout) bindings[0];
  this.mboundView0.setTag((Object) null);
  this.titleView.setTag((Object) null);
  this.subtitleView.setTag((Object) null);
  root.setTag(androidx.databinding.library.R.id.dataBinding, this);
  invalidateAll();
 }

 @Override
 public void invalidateAll() {
  synchronized(this) {
   mDirtyFlags = 1;
  }
  requestRebind();
 }

 @Override
 public boolean hasPendingBindings() {
  synchronized(this) {
   if (mDirtyFlags != 0) {
    return true;
   }
  }
  return false;
 }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Returns true for any id, though nothing is stored and executeBindings reads no variable.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

 @Override
 public void executeBindings() {
  long dirtyFlags = 0;
  synchronized(this) {
   dirtyFlags = mDirtyFlags;
   mDirtyFlags = 0;
  }
  if ((dirtyFlags & 0x1L) != 0) {
    titleView.setTextColor(AppUiUtils.createTwoColorStateList("text_secondary", "highlight_primary"));
    subtitleView.setTextColor(AppUiUtils.createTwoColorStateList("text_primary", "highlight_primary"));
  }
 }
}
