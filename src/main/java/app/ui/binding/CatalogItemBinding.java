/*
 * Holds direct references to the views of the catalog item layout and inflates that layout through
 * the data binding library. A concrete subclass built by the library supplies the views through
 * the constructor. Callers then reach the two posters, title, container and nested list as final
 * fields without looking them up by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

public abstract class CatalogItemBinding extends ViewDataBinding {
  public final LinearLayout itemContainer;

  public final RecyclerView itemList;

  public final ImageView itemPosterPrimary;

  public final ImageView itemPosterSecond;

  public final TextView itemTitle;

  /**
   * Argument order differs from field order: both posters come first, then the container, list and
   * title, so a subclass must pass them in that sequence.
   */
  public CatalogItemBinding(Object paramObject, View paramView, int paramInt, ImageView paramImageView1, ImageView paramImageView2, LinearLayout paramLinearLayout, RecyclerView paramRecyclerView, TextView paramTextView) {
    super(paramObject, paramView, paramInt);
    this.itemPosterPrimary = paramImageView1;
    this.itemPosterSecond = paramImageView2;
    this.itemContainer = paramLinearLayout;
    this.itemList = paramRecyclerView;
    this.itemTitle = paramTextView;
  }

  public static CatalogItemBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean) {
    // When the boolean is true the new root is attached to the given parent; otherwise the parent
    // only supplies layout parameters.
    return (CatalogItemBinding) ViewDataBinding.inflateInternal(paramLayoutInflater, R.layout.item_catalog, paramViewGroup, paramBoolean, DataBindingUtil.getDefaultComponent());
  }
}
