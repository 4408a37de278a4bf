/*
 * Abstract holder for the skinnable progress dialog's progress bar, with a factory that creates
 * the concrete binding from dialog_skinnable_progress.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class ProgressDialogBinding extends ViewDataBinding {

  public final ProgressBar progressBar;

  public ProgressDialogBinding(
      Object bindingComponent, View root, int localFieldCount, ProgressBar progressBar) {
    super(bindingComponent, root, localFieldCount);
    this.progressBar = progressBar;
  }

  public static ProgressDialogBinding inflate(LayoutInflater inflater) {
    // With no parent and attachToRoot false, the caller gets a detached root view, no parent
    // layout params apply, and the caller must attach the view itself.
    return ((ProgressDialogBinding) inflateInternal(inflater, R.layout.dialog_skinnable_progress, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent()));
  }

}
