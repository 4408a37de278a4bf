/*
 * Binds a processing dialog: a root FrameLayout, a progress bar passed to the parent class, and a
 * message text held here. On a full rebind the message gets the "colour_text_2" skin colour and
 * its text from a localization key. No variables are bound, so bit 0, set by invalidateAll, is the
 * only flag in use.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;
import app.ui.helpers.AppUiUtils;
import com.facebook.login.R;

public class ProcessingDialogBinding extends TvProgressDialogBinding {
 public static final SparseIntArray sViewsWithIds;
 public long mDirtyFlags;
 public final FrameLayout mboundView0;
 /**
  * Held in this class, because the parent constructor receives only the progress bar.
  */
 public final TextView messageText;
 static {
  sViewsWithIds = new SparseIntArray();
  // The progress bar has no binding expression, so the library finds it by id and puts it in slot
  // 2. Slot 1, the message, is found through its binding tag.
  sViewsWithIds.put(R.id.progress_bar, 2);
 }

 public ProcessingDialogBinding(DataBindingComponent bindingComponent, View root) {
  this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
 }

 private ProcessingDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
  super(bindingComponent, root, 0, (ProgressBar) bindings[2]);
  this.mDirtyFlags = -1L;
  this.mboundView0 = (FrameLayout) bindings[0];
  this.mboundView0.setTag((Object) null);
  this.messageText = (TextView) bindings[1];
  this.messageText.setTag((Object) null);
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
   dirtyFlags = mDirtyFlags;
   mDirtyFlags = 0;
  }
  if ((dirtyFlags & 0x1L) != 0) {
    // safeUnbox gives 0 if the colour lookup returns null, so the unboxing does not throw.
    messageText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
    AppUiUtils.setLocalizedText(messageText, "login.prcessingDialog.message");
  }
 }
}
