/*
 * Abstract holder for a TV search screen's views: a logo, a title, a leanback SearchBar, a
 * TvRecyclerView of categories and a RecyclerView of items. No factory is declared here, so
 * instances come from a concrete subclass's constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.SearchBar;
import androidx.recyclerview.widget.RecyclerView;

import hr.cs.aviion.core.tv.common.TvRecyclerView;

public abstract class TvSearchBinding extends ViewDataBinding {

  public final TvRecyclerView categoryList;
  public final RecyclerView itemList;
  public final ImageView logoView;
  public final SearchBar searchBar;
  public final TextView titleView;

  public TvSearchBinding(
      Object bindingComponent, View root, int localFieldCount,
      ImageView logoView,
      TextView titleView, SearchBar searchBar,
      LinearLayout searchLayout,
      TvRecyclerView categoryList,
      LinearLayout listLayout, RecyclerView itemList) {
    // The parent constructor runs first, and then each final view field is set exactly once.
    super(bindingComponent, root, localFieldCount);
    this.logoView = logoView;
    this.titleView = titleView;
    this.searchBar = searchBar;
    this.categoryList = categoryList;
    this.itemList = itemList;
  }

}
