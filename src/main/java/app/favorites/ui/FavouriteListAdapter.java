/*
 * Lists favourite channel lists by name, each with the same pressed-state icon. A subtitle is
 * shown only on lists marked active.
 */
package app.favorites.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.locale.SelectableAdapter;
import app.ui.binding.FavoriteChannelBinding;
import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.model.ChannelFavouriteList;

import java.util.ArrayList;

/**
 * Adapter to list the favorite channel lists.
 */
public class FavouriteListAdapter extends SelectableAdapter {

    public FavouriteListAdapter(ArrayList<ChannelFavouriteList> favouriteLists) {
        super(favouriteLists);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingViewHolder<FavoriteChannelBinding> favouriteHolder = (BindingViewHolder<FavoriteChannelBinding>) holder;
        ChannelFavouriteList list = (ChannelFavouriteList) items.get(position);
        favouriteHolder.binding.icon.setImageDrawable(AppUiUtils.createPressedDrawable(AppUiUtils.getSkinDrawable("a1_mychannels"), "text_primary", "highlight_primary"));
        favouriteHolder.binding.title.setText(list.getName());
        // INVISIBLE rather than GONE keeps the subtitle's space, so active and inactive rows have
        // the same height.
        if(list.getActive()){
            favouriteHolder.binding.subtitle.setVisibility(View.VISIBLE);
        }else {
            favouriteHolder.binding.subtitle.setVisibility(View.INVISIBLE);
        }

    }
    
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FavoriteChannelBinding binding = FavoriteChannelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingViewHolder<>(binding);
    }

}
