/*
 * Abstract holder for a screen with a floating action button, a recycler list and an included
 * toolbar header, whose binding it registers as a child binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FabRecyclerBinding extends ViewDataBinding {

  public final FloatingActionButton fab;
  public final RecyclerView recyclerView;
  /**
   * The constructor accepts this as null. When it is present, setContainedBinding links it to this
   * binding, so the toolbar's rebind requests go through this one.
   */
  public final ToolbarHeaderBinding toolbarBinding;

  public FabRecyclerBinding(
      Object bindingComponent, View root, int localFieldCount, FloatingActionButton fab,
      RecyclerView recyclerView,
      FrameLayout frameLayout, ToolbarHeaderBinding toolbarBinding) {
    super(bindingComponent, root, localFieldCount);
    this.fab = fab;
    this.recyclerView = recyclerView;
    this.toolbarBinding = toolbarBinding;
    // Links the included toolbar binding back to this one.
    if (this.toolbarBinding != null) {
      setContainedBinding(this.toolbarBinding);
    }
  }

}
