/*
 * Holds a floating action button and the binding of an included toolbar header, with no binding
 * logic of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FabLayoutBinding extends ViewDataBinding {
 public final FloatingActionButton fab;
 public final ToolbarHeaderBinding toolbarHeader;
 public FabLayoutBinding(Object bindingComponent, View root, int localFieldCount, FloatingActionButton fab, FrameLayout container, ToolbarHeaderBinding toolbarHeader) {
  super(bindingComponent, root, localFieldCount);
  this.fab = fab;
  this.toolbarHeader = toolbarHeader;
  // Registers the header as a contained binding, so the library treats it as part of this
  // binding's hierarchy.
  setContainedBinding(this.toolbarHeader);
 }
}
