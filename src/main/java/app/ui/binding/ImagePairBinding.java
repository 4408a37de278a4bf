/*
 * Holds a primary and a secondary image view for a layout. There is no binding logic or inflate
 * method, so a subclass passes the views in and callers set the images directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImagePairBinding extends ViewDataBinding {
 public final ImageView primaryImage;
 public final ImageView secondaryImage;
 public ImagePairBinding(Object bindingComponent, View root, int localFieldCount, ImageView primaryImage, ImageView secondaryImage) {
  super(bindingComponent, root, localFieldCount);
  this.primaryImage = primaryImage;
  this.secondaryImage = secondaryImage;
 }
}
