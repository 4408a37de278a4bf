/*
 * Binds a day-and-date item layout: a root LinearLayout and two text views that are handed to the
 * parent class. It does one thing. When the whole binding is invalidated, it gives both text views
 * a rounded-corner background in the "background_tertiary" skin colour. Invalidation happens once
 * at construction, and again only when invalidateAll is called.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;

public class ChannelInfoItemBinding extends SpinnerDayBinding {
 public long mDirtyFlags;
 public final LinearLayout mboundView0;
 public ChannelInfoItemBinding(DataBindingComponent bindingComponent, View root) {
  // Three binding slots are used: slot 0 is the root LinearLayout, and slots 1 and 2 are the
  // parent's two text views.
  this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
 }

 private ChannelInfoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
  super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1]);
  this.mDirtyFlags = -1L;
  this.mboundView0 = (LinearLayout) bindings[0];
  this.mboundView0.setTag((Object) null);
  this.dayText.setTag((Object) null);
  this.dateText.setTag((Object) null);
  // Storing this binding under the dataBinding tag lets DataBindingUtil.getBinding on the root
  // view return it.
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
  long dirtyFlags = 0;
  synchronized(this) {
   // The flags are read and cleared under the same lock, so a bit set by another thread after this
   // point is kept for the next pass.
   dirtyFlags = mDirtyFlags;
   mDirtyFlags = 0;
  }
  if ((dirtyFlags & 0x1L) != 0) {
    dayText.setBackground(AppUiUtils.createCornerDrawable("background_tertiary"));
    dateText.setBackground(AppUiUtils.createCornerDrawable("background_tertiary"));
  }
 }
}
