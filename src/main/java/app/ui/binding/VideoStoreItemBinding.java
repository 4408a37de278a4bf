/*
 * Abstract holder for a TV video store home item. It keeps the container, image, overlay frame and
 * title views as final fields, and its inflate factory builds the concrete binding from
 * tv_home_item_videostore.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class VideoStoreItemBinding extends ViewDataBinding {

  public final LinearLayout container;
  public final ImageView imageView;
  public final FrameLayout overlayFrame;
  public final TextView titleView;

  public VideoStoreItemBinding(
      Object bindingComponent, View root, int localFieldCount, RelativeLayout layout,
      LinearLayout container,
      ImageView imageView, FrameLayout overlayFrame,
      TextView titleView) {
    // The parent constructor runs first, and then each of the four view fields is assigned once.
    super(bindingComponent, root, localFieldCount);
    this.container = container;
    this.imageView = imageView;
    this.overlayFrame = overlayFrame;
    this.titleView = titleView;
  }

  public static VideoStoreItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The cast assumes the layout's generated binding extends this class. When attachToRoot is
    // false, root only supplies layout params and the caller adds the view.
    return ((VideoStoreItemBinding) inflateInternal(inflater, R.layout.tv_home_item_videostore, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent()));
  }

}
