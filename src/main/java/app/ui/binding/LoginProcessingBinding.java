/*
 * Binds the login processing dialog. The constructor maps three views, passes the progress bar to
 * ProgressDialogBinding, keeps the root frame and the message text, and calls invalidateAll().
 * Dirty bit 0x1 drives a single bind pass, in which executeBindings() colours the message and sets
 * its localized text.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;

import com.facebook.login.R;

public class LoginProcessingBinding extends ProgressDialogBinding {

  public static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    // The progress bar has no binding tag, so it is found by id and placed in slot 2.
    viewIds.put(R.id.progress_bar, 2);
  }

  public final FrameLayout frameLayout;
  public final TextView messageView;
  public long dirtyFlags = -1;

  public LoginProcessingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Three slots and no includes: slot 0 is the root frame, slot 1 the message and slot 2 the
    // progress bar.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
  }

  // The views are mapped once and handed over to the parent binding.
  private LoginProcessingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // With zero local fields, this binding watches no observable.
    super(bindingComponent, root, 0, (ProgressBar) bindings[2]);
    this.frameLayout = (FrameLayout) bindings[0];
    this.frameLayout.setTag(null);
    this.messageView = (TextView) bindings[1];
    this.messageView.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Runs last, so the message view is already assigned when the first pass can touch it.
    invalidateAll();
  }

  // Marks everything dirty and schedules a rebind.
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the bit that executeBindings() tests, and it replaces the -1 start value.
      dirtyFlags = 0x1;
    }
    requestRebind();
  }

  // Whether a rebind is pending.
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  // Applies the message colour and text.
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Every id is reported as handled and the value is dropped.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // The flags are copied and cleared under the lock, so an invalidateAll() that runs
    // concurrently sets 0x1 again for the next pass instead of being wiped by this one.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1) != 0) {
        // safeUnbox maps a missing colour to 0 instead of throwing.
        this.messageView.setTextColor(safeUnbox(AppUiUtils.getColor("colour_text_2")));
        AppUiUtils.setLocalizedText(this.messageView, "login.prcessingDialog.message");
    }
  }
}
