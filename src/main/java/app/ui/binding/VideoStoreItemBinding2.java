/*
 * Finds the views of a video store item and hands them to the parent class: the FrameLayout root,
 * an inner box, a poster image, an info panel and a title. It binds no variables and changes no
 * view properties. executeBindings only clears the dirty flags, so the work is done once the views
 * are mapped and tagged.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public class VideoStoreItemBinding2 extends VideoStoreItemBinding {
 public static final SparseIntArray sViewsWithIds;
 public long mDirtyFlags;
 static {
  sViewsWithIds = new SparseIntArray();
  // These four views have no binding expressions, so the library finds them by id and places them
  // in slots 1 to 4. Slot 0 is the root.
  sViewsWithIds.put(R.id.videostore_item_box, 1);
  sViewsWithIds.put(R.id.videostore_item_poster, 2);
  sViewsWithIds.put(R.id.videostore_item_info, 3);
  sViewsWithIds.put(R.id.videostore_item_title, 4);
 }

 public VideoStoreItemBinding2(DataBindingComponent bindingComponent, View root) {
  this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
 }

 private VideoStoreItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
  super(bindingComponent, root, 0, (RelativeLayout) bindings[1], (LinearLayout) bindings[3], (ImageView) bindings[2], (FrameLayout) bindings[0], (TextView) bindings[4]);
  this.mDirtyFlags = -1L;
  // Only the root's binding tag is cleared, because the other views were matched by id, not by
  // tag.
  this.overlayFrame.setTag((Object) null);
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
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

 @Override
 public void executeBindings() {
  // Clearing the flags keeps hasPendingBindings false after a rebind, even though there is nothing
  // to apply.
  synchronized(this) {
   mDirtyFlags = 0;
  }
 }
}
