/*
 * Abstract data-binding holder that keeps final references to a tile's image, title, subtitle and
 * divider views, which a concrete subclass passes in through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AssetTileBinding extends ViewDataBinding {

  public final View dividerView;
  public final ImageView imageView;
  public final TextView subtitleView;
  public final TextView titleView;

  public AssetTileBinding(
      Object bindingComponent,
      View root,
      int localFieldCount,
      ImageView imageView,
      TextView titleView,
      TextView subtitleView,
      View dividerView) {
    // The parent constructor runs first, and then each view field is assigned exactly once.
    super(bindingComponent, root, localFieldCount);
    this.imageView = imageView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.dividerView = dividerView;
  }

}
