/*
 * Abstract binding for the favourite lists settings screen, exposing its action button and list
 * view. The static inflate inflates R.layout.tv_settings_favourite_lists_list_fragment through
 * ViewDataBinding with the default binding component. It returns the concrete binding the data
 * binding library creates for that layout, typed as this base.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.tv.common.TvRecyclerView;

public abstract class FavouriteListsBinding extends ViewDataBinding {
    public final Button actionButton;
    public final TvRecyclerView listView;

    public FavouriteListsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button actionButton
        , TvRecyclerView listView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.listView = listView;
    }
    /**
     * With attachToRoot true, the inflated view is added to root. With false, root, if given, only
     * supplies layout parameters.
     */
    public static FavouriteListsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FavouriteListsBinding>inflateInternal(inflater, R.layout.tv_settings_favourite_lists_list_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

}
