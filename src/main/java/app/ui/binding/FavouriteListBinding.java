/*
 * Exposes the views of the favourite list settings screen, two recycler lists, an empty text, a
 * checkbox, a search input and a title, and inflates that layout. The inflate method asks the
 * shared ViewDataBinding machinery for the layout and casts the result, so the binding registered
 * for that layout must extend this class. The favourite list model reaches the views through the
 * abstract setter.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.model.ChannelFavouriteList;
import hr.cs.aviion.core.tv.common.TvRecyclerView;

public abstract class FavouriteListBinding extends ViewDataBinding {

    public final TvRecyclerView channelList;
    public final TvRecyclerView favouriteChannelList;
    public final TextView emptyText;
    public final CheckBox favouriteCheckBox;
    public final EditText searchInput;
    public final TextView titleText;
    /**
     * Nothing in this class assigns it, so it starts null until a subclass stores the list.
     */
    public ChannelFavouriteList favouriteList;

    public FavouriteListBinding(Object component,
            View root,
            int localFieldCount,
            TextView titleText,
            TvRecyclerView channelList,
            TextView emptyText,
            CheckBox favouriteCheckBox,
            EditText searchInput,
            TvRecyclerView favouriteChannelList) {
        super(component, root, localFieldCount);
        this.titleText = titleText;
        this.channelList = channelList;
        this.emptyText = emptyText;
        this.favouriteCheckBox = favouriteCheckBox;
        this.searchInput = searchInput;
        this.favouriteChannelList = favouriteChannelList;
    }

    /**
     * Uses the default binding component; with attachToParent true the root is added to container,
     * with false container only supplies layout params.
     */
    public static FavouriteListBinding inflate(LayoutInflater inflater,
            ViewGroup container,
            boolean attachToParent) {
        return (FavouriteListBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.tv_settings_favourite_list,
                container,
                attachToParent,
                DataBindingUtil.getDefaultComponent());
    }

    public abstract void setFavouriteList(ChannelFavouriteList favouriteList);

}
