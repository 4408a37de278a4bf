/*
 * Abstract holder for the TV progress dialog's progress bar, with a factory that creates the
 * concrete binding from tv_skinnable_progress_dialog.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class TvProgressDialogBinding extends ViewDataBinding {

  public final ProgressBar progressBar;

  public TvProgressDialogBinding(
      Object bindingComponent, View root, int localFieldCount, ProgressBar progressBar) {
    super(bindingComponent, root, localFieldCount);
    this.progressBar = progressBar;
  }

  public static TvProgressDialogBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent and without attaching, so the returned root is detached and the
    // caller must attach it.
    return ((TvProgressDialogBinding) inflateInternal(inflater, R.layout.tv_skinnable_progress_dialog, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent()));
  }

}
