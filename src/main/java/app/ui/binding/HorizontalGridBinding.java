/*
 * Holds the views of a result grid screen: the root layout, a background image, a leanback
 * horizontal grid for results, a no-results message and a suggestions label. It has no inflate
 * method and no binding logic. A subclass supplies the views through the constructor, and callers
 * update them directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.HorizontalGridView;

public abstract class HorizontalGridBinding extends ViewDataBinding {
 public final ImageView backgroundImage;
 public final TextView noResultsText;
 public final HorizontalGridView resultsGrid;
 public final RelativeLayout rootLayout;
 public final TextView suggestionsLabel;
 public HorizontalGridBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout rootLayout, ImageView backgroundImage, HorizontalGridView resultsGrid, TextView noResultsText, TextView suggestionsLabel) {
  super(bindingComponent, root, localFieldCount);
  this.rootLayout = rootLayout;
  this.backgroundImage = backgroundImage;
  this.resultsGrid = resultsGrid;
  this.noResultsText = noResultsText;
  this.suggestionsLabel = suggestionsLabel;
 }
}
