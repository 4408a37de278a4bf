/*
 * Abstract holder for a FAB menu item's icon and label views; subclasses pass in the views and
 * supply the binding behaviour.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FabMenuItemBindingBase extends ViewDataBinding {
    public FabMenuItemBindingBase(Object bindingComponent, View root_, int localFieldCount, ImageView icon, TextView label) {
        super(bindingComponent, root_, localFieldCount);
        this.icon = icon;
        this.label = label;
    }

    public final ImageView icon;

    public final TextView label;

}
