/*
 * Binds each home section row, either a HomeMenuItem or a CatalogItem, to a catalog row with a
 * poster, a title and a horizontal list of tiles served by its own HomeTileAdapter. For a
 * HomeMenuItem the tiles are gathered from HomeMenuHelper or ChannelGuide according to its type
 * and capped at 40. A row that ends up with no tiles is taken out through a posted
 * HomeItemRemoveTask. For a CatalogItem the tiles are its genericItems or, failing those, its
 * videoStoreItems, and only these rows pass the asset listener on to their tiles.
 */
package app.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.epg3.ChannelGuide;
import app.image.ImageRequest;
import app.listeners.AssetActionListener;
import app.locale.SelectableAdapter;
import app.ui.binding.CatalogItemBinding;

import at.rallevex.android.multiscreen.ui.home.CatalogItem;
import at.rallevex.android.multiscreen.ui.home.HomeActivity;
import at.rallevex.android.multiscreen.ui.home.HomeMenuItem;

import hr.cs.aviion.core.model.AssetInterface;
import hr.cs.aviion.core.model.Emission;

import java.util.ArrayList;

public class HomeSectionAdapter<T>

extends
SelectableAdapter {

    /**
     * Passed on to the tile adapters of CatalogItem rows; menu rows give their tile adapters none.
     */
    public AssetActionListener listener;

    public HomeSectionAdapter(ArrayList<T> items, AssetActionListener listener) {
        super(items);
        this.listener = listener;
    }

    /**
     * Without a listener, the tiles of catalog rows get a null listener as well.
     */
    public HomeSectionAdapter(ArrayList items) {
        super(items);
        this.listener = null;
    }

    /**
     * pos is the section index and itemPos is the tile index within its tiles' list (genericItems
     * where the section has them, else videoStoreItems). The flag is flipped in place with no
     * notify call.
     */
    public void toggleWatchLater(int pos, int itemPos) {
        CatalogItem item = (CatalogItem) items.get(pos);
        AssetInterface asset;
        // Picks the list the same way onBindViewHolder picks the tile adapter's list, so itemPos
        // addresses the tile that is shown.
        if (item.genericItems != null) {
            asset = item.genericItems.get(itemPos);
        } else {
            asset = item.videoStoreItems.get(itemPos);
        }
        asset.setWatchLater(!asset.getWatchLater());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        BindingViewHolder bindingHolder = (BindingViewHolder) holder;
        Context context = holder.itemView.getContext();
        if (items.get(index) instanceof HomeMenuItem) {
            HomeMenuItem item = (HomeMenuItem) items.get(index);
            // Starts as an empty list, so a type the switch does not handle leaves it empty and
            // the row is removed below.
            ArrayList list = new ArrayList<>();
            // case labels are MenuItemType ordinals
            switch (item.type.ordinal()) {
                case 11: {
                    // Each playable emission of the activity becomes a generic tile; the context
                    // must be a HomeActivity here.
                    for (Emission e : HomeMenuHelper.getPlayableEmissions((HomeActivity) context)) {
                        list.add(HomeMenuHelper.getInstance().toGenericItem(e));
                    }
                    break;
                }
                case 12: {
                    // Cases that take a HomeMenuHelper list may yield null, which the checks below
                    // treat like an empty list.
                    list = HomeMenuHelper.getInstance().epgItems;
                    break;
                }
                case 13: {
                    list = HomeMenuHelper.getInstance().vodItems;
                    if (list == null || list.size() < 1) {
                        list = HomeMenuHelper.getInstance().videoStoreItems;
                    }
                    break;
                }
                case 14: {
                    list  = HomeMenuHelper.getInstance().catchupItems;
                    break;
                }
                case 15: {
                    list = HomeMenuHelper.getChannelHomeItems();
                    break;
                }
                case 16: {
                    // Recordings from ChannelGuide are converted to generic tiles one by one.
                    for (Emission r : ChannelGuide.getInstance().getRecordings()) {
                        list.add(HomeMenuHelper.getInstance().toGenericItem(r));
                    }
                    break;
                }
                default:
                    break;
            }
            // show at most 40 tiles per row
            if (list != null && list.size() > 40) {
                // Copy the first 40 so a shared HomeMenuHelper list is left intact.
                list = new ArrayList<>(list.subList(0, 40));
            }
            // Example: a list of 55 is cut to 40 tiles and the row shows. A null or empty list
            // posts a removal that runs after this bind and finds the item by identity, because
            // rows above it may have shifted.
            if (list != null && !list.isEmpty()) {
                ((CatalogItemBinding) bindingHolder.binding).itemPosterSecond.setVisibility(View.GONE);
                ((CatalogItemBinding) bindingHolder.binding).itemPosterPrimary.setVisibility(View.VISIBLE);
                ((CatalogItemBinding) bindingHolder.binding).itemTitle.setVisibility(View.VISIBLE);
                ((CatalogItemBinding) bindingHolder.binding).itemPosterPrimary.setImageDrawable(item.icon);
                ((CatalogItemBinding) bindingHolder.binding).itemTitle.setText(item.title);
                // Menu rows send their own type and title with no subtitle.
                bindingHolder.itemView.setOnClickListener(new HomeSectionClickListener(this, context, item.type, item.title, null ));
                ((CatalogItemBinding) bindingHolder.binding).itemList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                // Menu rows give their tiles no asset listener, so their tile buttons report
                // nothing.
                HomeTileAdapter adapter = new HomeTileAdapter(list, item.type, item.title, null, index);
                ((CatalogItemBinding) bindingHolder.binding).itemList.setAdapter(adapter);
            } else {
                ((CatalogItemBinding) bindingHolder.binding).itemList.post(new HomeItemRemoveTask(this, item, index));
            }
        } else if (items.get(index) instanceof CatalogItem) {
            CatalogItem item = (CatalogItem) items.get(index);
            // A non-empty description is used as an image URL: the row shows only the second
            // poster, faded in, and hides the title view.
            if (!TextUtils.isEmpty(item.description)) {
                ((CatalogItemBinding) bindingHolder.binding).itemTitle.setVisibility(View.GONE);
                ((CatalogItemBinding) bindingHolder.binding).itemPosterPrimary.setVisibility(View.GONE);
                ((CatalogItemBinding) bindingHolder.binding).itemPosterSecond.setVisibility(View.VISIBLE);
                ImageRequest request = new ImageRequest(context);
                request.imageUrl = item.description;
                request.fadeIn = true;
                request.into(((CatalogItemBinding) bindingHolder.binding).itemPosterSecond);
            } else if (item.image != null){
                ((CatalogItemBinding) bindingHolder.binding).itemPosterSecond.setVisibility(View.GONE);
                ((CatalogItemBinding) bindingHolder.binding).itemPosterPrimary.setVisibility(View.VISIBLE);
                ((CatalogItemBinding) bindingHolder.binding).itemTitle.setVisibility(View.VISIBLE);
                ((CatalogItemBinding) bindingHolder.binding).itemPosterPrimary.setImageDrawable(item.image);
            } else {
                ((CatalogItemBinding) bindingHolder.binding).itemPosterSecond.setVisibility(View.GONE);
                ((CatalogItemBinding) bindingHolder.binding).itemPosterPrimary.setVisibility(View.GONE);
                ((CatalogItemBinding) bindingHolder.binding).itemTitle.setVisibility(View.VISIBLE);
            }
            ((CatalogItemBinding) bindingHolder.binding).itemTitle.setText(item.subtitle);
            // The catalog row's subtitle goes in the title slot and its title in the subtitle slot
            // of the click listener.
            bindingHolder.itemView.setOnClickListener(new HomeSectionClickListener(this, context, item.itemType, item.subtitle, item.title));
            ((CatalogItemBinding) bindingHolder.binding).itemList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Catalog rows forward this adapter's listener and their index, so tiles can report
            // watch-later toggles together with the section position.
            HomeTileAdapter adapter = new HomeTileAdapter((item.genericItems != null ? item.genericItems : item.videoStoreItems), item.itemType, item.subtitle, listener, index);
            ((CatalogItemBinding) bindingHolder.binding).itemList.setAdapter(adapter);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses CatalogItemBinding, which onBindViewHolder casts to for both row kinds.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new BindingViewHolder(CatalogItemBinding.inflate(inflater, parent, false));
    }
}
