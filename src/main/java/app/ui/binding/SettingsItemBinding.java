/*
 * Abstract binding for a settings row with icon and chevron image views, an item wrapper layout,
 * and title, subtitle and value texts. The constructor stores these views. The static inflate
 * inflates R.layout.item_settings through ViewDataBinding with the default binding component and
 * returns the library-created concrete binding, typed as this base.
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

import at.rallevex.android.multiscreen.R;

public abstract class SettingsItemBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final ImageView chevronView;
    public final LinearLayout itemWrapper;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView valueView;

    public SettingsItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView
        , ImageView chevronView
        , LinearLayout itemWrapper
        , TextView titleView
        , TextView subtitleView
        , TextView valueView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.chevronView = chevronView;
        this.itemWrapper = itemWrapper;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
    }
    /**
     * With attachToRoot true, the row is added to root. With false, root, if given, only supplies
     * layout parameters.
     */
    public static SettingsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<SettingsItemBinding>inflateInternal(inflater, R.layout.item_settings, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

}
