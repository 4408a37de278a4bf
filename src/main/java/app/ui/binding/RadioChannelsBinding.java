/*
 * Binds the radio channel list screen: a ConstraintLayout root, a floating action button, a
 * channel RecyclerView, a scene root frame and an included toolbar header. On a full rebind it
 * sets the button's icon and tint and the root's background from skin values. The included toolbar
 * binding is kept in step. invalidateAll and hasPendingBindings both pass through to it, and
 * executeBindings runs it after this layout's own work.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.AppUiUtils;
import at.rallevex.android.multiscreen.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class RadioChannelsBinding extends FabRecyclerBinding {
 public static final ViewDataBinding.IncludedLayouts sIncludes;
 public static final SparseIntArray sViewsWithIds;
 public long mDirtyFlags;
 public final ConstraintLayout mboundView0;
 static {
  // The IncludedLayouts size matches the five binding slots. The toolbar_header layout, included
  // under the root at index 0, fills slot 2 with its own binding.
  sIncludes = new ViewDataBinding.IncludedLayouts(5);
  sIncludes.setIncludes(0, new String[]{"toolbar_header"}, new int[]{2}, new int[]{R.layout.toolbar_header});
  sViewsWithIds = new SparseIntArray();
  sViewsWithIds.put(R.id.recyclerview_radio_player_channels, 3);
  sViewsWithIds.put(R.id.scene_root, 4);
 }

 public RadioChannelsBinding(DataBindingComponent bindingComponent, View root) {
  this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
 }

 private RadioChannelsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
  // The local field count is 1 here, where the other bindings pass 0, yet onFieldChange below
  // still returns false for every field.
  super(bindingComponent, root, 1, (FloatingActionButton) bindings[1], (RecyclerView) bindings[3], (FrameLayout) bindings[4], (ToolbarHeaderBinding) bindings[2]);
  this.mDirtyFlags = -1L;
  this.fab.setTag((Object) null);
  this.mboundView0 = (ConstraintLayout) bindings[0];
  this.mboundView0.setTag((Object) null);
  root.setTag(androidx.databinding.library.R.id.dataBinding, this);
  invalidateAll();
 }

 @Override
 public void invalidateAll() {
  synchronized(this) {
   // Bit 1 is the bit executeBindings tests for a full rebind. The toolbar binding is invalidated
   // as well, so it redraws in the same pass.
   mDirtyFlags = 2;
  }
  this.toolbarBinding.invalidateAll();
  requestRebind();
 }

 @Override
 public boolean hasPendingBindings() {
  synchronized(this) {
   if (mDirtyFlags != 0) {
    return true;
   }
  }
  // A dirty toolbar also counts as a pending binding here, because its bindings run from this
  // class's executeBindings.
  if (this.toolbarBinding.hasPendingBindings()) {
   return true;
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
  long dirtyFlags = 0;
  synchronized(this) {
   dirtyFlags = mDirtyFlags;
   mDirtyFlags = 0;
  }
  if ((dirtyFlags & 0x2L) != 0) {
    this.fab.setImageDrawable(AppUiUtils.getSkinDrawable("a1_radio"));
    // valueOf builds a single-colour list, so the button tint is the same in every view state.
    this.fab.setBackgroundTintList(ColorStateList.valueOf(AppUiUtils.getColor("background_tertiary")));
    this.mboundView0.setBackground(new ColorDrawable(AppUiUtils.getColor("background_secondary")));
  }
  // the included toolbar layout is bound together with this one
  executeBindingsOn(toolbarBinding);
 }
}
