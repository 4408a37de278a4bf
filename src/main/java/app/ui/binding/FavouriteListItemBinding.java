/*
 * Abstract binding for one row in a list of favourite lists: it holds the row's name TextView and
 * the ChannelFavouriteList currently bound, and inflate creates it from the
 * tv_settings_favourite_lists_list_item layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.model.ChannelFavouriteList;

public abstract class FavouriteListItemBinding extends ViewDataBinding {
    public ChannelFavouriteList favouriteList;
    public final android.widget.TextView nameView;

    public FavouriteListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView nameView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
    }

    /**
     * Uses the default DataBindingComponent; the cast throws ClassCastException if the binding
     * created for that layout is not a subclass of this type.
     */
    public static FavouriteListItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return (FavouriteListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tv_settings_favourite_lists_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setFavouriteList(ChannelFavouriteList FavouriteList);
}
