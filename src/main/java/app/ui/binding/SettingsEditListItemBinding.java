/*
 * Abstract binding for a settings list row with an icon and a label, created through inflate from
 * the item_settings_edit_list layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class SettingsEditListItemBinding extends ViewDataBinding {
    public final android.widget.ImageView icon;
    public final android.widget.TextView label;

    public SettingsEditListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , android.widget.TextView label
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
    }

    /**
     * Even when attachToRoot is false, a non-null root supplies the layout params for the row's
     * root view; the cast throws ClassCastException if the layout's binding is not this type.
     */
    public static SettingsEditListItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return (SettingsEditListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_settings_edit_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
