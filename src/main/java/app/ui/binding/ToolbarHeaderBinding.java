/*
 * Base binding for the toolbar header layout that the other bindings include; of the three views
 * passed in, only the Toolbar is kept, exposed as toolbar.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarHeaderBinding extends ViewDataBinding {
  public final Toolbar toolbar;

  public ToolbarHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView logoImage, LinearLayout logoWrapper, Toolbar root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = root;
  }
}
