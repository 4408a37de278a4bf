/*
 * Binds an icon list item: a root LinearLayout, an icon, and title and description text, all
 * passed to the parent class. On a full rebind it sets both text views to the "colour_text_3" skin
 * colour. No variables are declared, so bit 0, set by invalidateAll, is the only flag in use.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;
import com.facebook.core.R;

public class IconItemBinding extends TvSettingsBinding {
 public static final SparseIntArray sViewsWithIds;
 public long mDirtyFlags;
 public final LinearLayout mboundView0;
 static {
  sViewsWithIds = new SparseIntArray();
  // The icon has no binding expression, so the library finds it by id and puts it in slot 3.
  sViewsWithIds.put(R.id.icon, 3);
 }

 public IconItemBinding(DataBindingComponent bindingComponent, View root) {
  this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
 }

 private IconItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
  super(bindingComponent, root, 0, (ImageView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
  this.mDirtyFlags = -1L;
  this.mboundView0 = (LinearLayout) bindings[0];
  this.mboundView0.setTag((Object) null);
  this.titleView.setTag((Object) null);
  this.descriptionView.setTag((Object) null);
  root.setTag(androidx.databinding.library.R.id.dataBinding, this);
  invalidateAll();
 }

 @Override
 public void invalidateAll() {
  synchronized(this) {
   mDirtyFlags = 1;
  }
  // requestRebind schedules executeBindings instead of running it at once, so several
  // invalidations before the next frame collapse into one pass.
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
    // If getColor returns null, safeUnbox gives 0 instead of throwing when the colour is unboxed.
    titleView.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_3")));
    descriptionView.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_3")));
  }
 }
}
