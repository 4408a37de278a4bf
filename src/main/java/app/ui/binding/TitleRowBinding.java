/*
 * Holds a title row's views: a container, title and subtitle text, and top and bottom divider
 * views. It has no binding logic or inflate method. A subclass supplies the views through the
 * constructor, and callers fill, show or hide them directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleRowBinding extends ViewDataBinding {
 public final LinearLayout container;
 public final View dividerBottom;
 public final View dividerTop;
 public final TextView subtitleView;
 public final TextView titleView;
 public TitleRowBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView, LinearLayout container, TextView subtitleView, View dividerTop, View dividerBottom) {
  super(bindingComponent, root, localFieldCount);
  this.titleView = titleView;
  this.container = container;
  this.subtitleView = subtitleView;
  this.dividerTop = dividerTop;
  this.dividerBottom = dividerBottom;
 }
}
