/*
 * Holds the views of the tv_settings_menu_item layout, namely a title, a subtitle, an icon and a
 * FrameLayout container. It inflates that layout through the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class SettingsMenuItemBinding extends ViewDataBinding {
    public final TextView titleView;
    public final ImageView iconView;
    public final TextView subtitleView;
    public final FrameLayout container;

    public SettingsMenuItemBinding(Object bindingComponent, View root_, int localFieldCount, TextView titleView, ImageView iconView, TextView subtitleView, FrameLayout container) {
        super(bindingComponent, root_, localFieldCount);
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.container = container;
    }

    /**
     * The cast relies on the layout being bound to a SettingsMenuItemBinding subclass;
     * attachToRoot decides whether the item is added to root.
     */
    public static SettingsMenuItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (SettingsMenuItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.tv_settings_menu_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
