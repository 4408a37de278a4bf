/*
 * Holds the views of a list screen with a floating action button and an included toolbar header.
 * The header's binding is registered as contained, so the data binding library routes its rebind
 * requests through this binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FabListBinding extends ViewDataBinding {
  public final FloatingActionButton fab;

  public final RecyclerView list;

  public final ToolbarHeaderBinding toolbar;

  public FabListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fab, RecyclerView list, ToolbarHeaderBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.list = list;
    this.toolbar = toolbar;
    setContainedBinding(this.toolbar);
  }
}
