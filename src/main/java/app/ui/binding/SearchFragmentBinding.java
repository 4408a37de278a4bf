/*
 * Finds the search screen's views for the parent class: the poster background, search content
 * area, leanback search bar, suggestions list, no-results message, results holder and results
 * list, all under a root FrameLayout. It binds no variables and sets no view properties.
 * executeBindings only clears the dirty flags, so this binding's work ends once the views are
 * found.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.SearchBar;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.tv.common.TvRecyclerView;

public class SearchFragmentBinding extends TvSearchBinding {
 public static final SparseIntArray sViewsWithIds;
 public long mDirtyFlags;
 public final FrameLayout mboundView0;
 static {
  sViewsWithIds = new SparseIntArray();
  // None of these views has a binding expression, so all seven are found by id and placed in slots
  // 1 to 7. Slot 0 is the root.
  sViewsWithIds.put(R.id.content_poster_background, 1);
  sViewsWithIds.put(R.id.search_content, 2);
  // The search bar's id comes from the appcompat library's R class, not from the app's own.
  sViewsWithIds.put(androidx.appcompat.R.id.search_bar, 3);
  sViewsWithIds.put(R.id.search_suggestions, 4);
  sViewsWithIds.put(R.id.no_results_message, 5);
  sViewsWithIds.put(R.id.search_results_holder, 6);
  sViewsWithIds.put(R.id.search_results, 7);
 }

 public SearchFragmentBinding(DataBindingComponent bindingComponent, View root) {
  this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
 }

 private SearchFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
  // The slot indices must follow the parent constructor's parameters. A wrong index makes the cast
  // fail or fills the wrong field.
  super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[5], (SearchBar) bindings[3], (LinearLayout) bindings[2], (TvRecyclerView) bindings[7], (LinearLayout) bindings[6], (RecyclerView) bindings[4]);
  this.mDirtyFlags = -1L;
  this.mboundView0 = (FrameLayout) bindings[0];
  this.mboundView0.setTag((Object) null);
  root.setTag(androidx.databinding.library.R.id.dataBinding, this);
  invalidateAll();
 }

 @Override
 public void invalidateAll() {
  synchronized(this) {
   mDirtyFlags = 1;
  }
  requestRebind();
 }

 @Override
 public boolean hasPendingBindings() {
  synchronized(this) {
   if (mDirtyFlags != 0) {
    return true;
   }
  }
  return false;
 }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

 @Override
 public void executeBindings() {
  // Clearing the flags is still needed, because hasPendingBindings reports true while any bit is
  // set.
  synchronized(this) {
   mDirtyFlags = 0;
  }
 }
}
