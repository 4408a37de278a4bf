/*
 * Holds a progress bar and a background image view for a layout. There is no binding logic or
 * inflate method, so a subclass supplies the views and callers update them directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressImageBinding extends ViewDataBinding {
 public final ImageView backgroundImage;
 public final ProgressBar progressBar;
 public ProgressImageBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar progressBar, ImageView backgroundImage) {
  super(bindingComponent, root, localFieldCount);
  this.progressBar = progressBar;
  this.backgroundImage = backgroundImage;
 }
}
