/*
 * Binds one horizontal row of home tiles, drawing each as a VOD poster tile or as an EPG tile
 * depending on the row type. bindTile handles poster loading, sizing and the blur for ratings that
 * are not allowed. Video-store rows also wire play, details and watch-later buttons; EPG tiles
 * show a time range and a channel logo, and in recordings rows a recording-state badge. When PIN
 * entry succeeds or fails, the adapter finishes or reports the click using the map
 * HomeItemClickListener built and the context saved at the last bind.
 */
package app.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.home.HomeMenuItem;

import app.dialog.BaseActivity;
import app.image.ImageRequest;
import app.listeners.AssetActionListener;
import app.locale.SelectableAdapter;
import app.pin.AccessControl;
import app.pin.PinDialogFragment;
import app.ui.binding.AssetTileBinding2;
import app.ui.binding.ItemEpgTileBinding;
import app.ui.helpers.AppUiUtils;
import d.a.a.a.DialogHelper;

import d.e.a.b.e.n.BooleanFlags;

import hr.cs.aviion.core.model.AssetInterface;
import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.model.generic.AssetType;
import hr.cs.aviion.core.model.generic.GenericItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class HomeTileAdapter<T, JBT extends ViewDataBinding>
extends
SelectableAdapter
implements

PinDialogFragment.PinListener {

    public String sectionTitle;
    /**
     * Overwritten on every bind; the PIN callbacks use whatever context was bound last.
     */
    public Context context;
    /**
     * Decides the layout, the holder fields and the binding path, so it must stay the same while
     * holders created under it are in use.
     */
    public HomeMenuItem.MenuItemType itemType;
    public AssetActionListener listener;
    /**
     * The row's index in its section adapter, sent along with watch-later toggles.
     */
    public int position;

    public HomeTileAdapter(ArrayList<T> items, HomeMenuItem.MenuItemType itemType, String sectionTitle, AssetActionListener listener, int position) {
        super(items);
        // The selection mode set here drives isItemSelected, which decides the selected state and,
        // in video-store rows, whether the details panel shows.
        setSelectionType(SelectableAdapter.SelectionType.SINGLE_RADIO);
        this.itemType = itemType;
        this.sectionTitle = sectionTitle;
        this.listener = listener;
        this.position = position;
    }

    /**
     * Any type other than the three checked, null included, is drawn as an EPG row.
     */
    public final boolean isVodSection() {
        if (itemType == HomeMenuItem.MenuItemType.RECOMMENDATIONS_VOD) {
            return true;
        } else if (itemType == HomeMenuItem.MenuItemType.VIDEOSTORE) {
            return true;
        } else if (itemType == HomeMenuItem.MenuItemType.VIDEOSTORE_RECOMMENDATIONS_VOD) {
            return true;
        }
        return false;
    }

    public final void bindTile(Context context, T item, TileViewHolder holder) {
        boolean isGenericItem = item instanceof GenericItem;
        // Any item that is not a GenericItem is cast to VideoStoreItem, so rows may hold only
        // these two types.
        String rating = isGenericItem ? ((GenericItem) item).getContentRating() : ((VideoStoreItem) item).getContentRating();
        ImageRequest request = new ImageRequest(context);
        if (isGenericItem) {
            // Generic items use the portrait poster in VOD rows and the landscape one elsewhere;
            // video-store items always use portrait.
            request.imageUrl = isVodSection() ? ((GenericItem) item).getPosterPortrait() : ((GenericItem) item).getPosterLandscape();
        } else {
            request.imageUrl = ((VideoStoreItem) item).getAssetPosterPortrait();
        }
        // The target size follows the row kind, matching the layout that onCreateViewHolder
        // inflated.
        int width = isVodSection() ? context.getResources().getDimensionPixelSize(R.dimen.vod_tile_width) : context.getResources().getDimensionPixelSize(R.dimen.epg_tile_width);
        int height = isVodSection() ? context.getResources().getDimensionPixelSize(R.dimen.vod_tile_height) : context.getResources().getDimensionPixelSize(R.dimen.epg_tile_height);
        request.width = width;
        request.height = height;
        // Only generic items with EPG data supply a category reference id; all others send null.
        request.setCategoryReferenceId(isGenericItem ? ((GenericItem) item).getEpgData() != null ? ((GenericItem) item).getEpgData().getCategoryReferenceId() : null : null);
        request.placeholder = isVodSection() ? AppUiUtils.getPlaceholderPortrait() : AppUiUtils.getPlaceholderLandscape();
        request.fallback = isVodSection() ? AppUiUtils.getPlaceholderPortrait() : AppUiUtils.getPlaceholderLandscape();
        // Blurred only when the rating is not allowed and no valid PIN session exists; a valid
        // session unblurs every tile.
        request.blurred = !AccessControl.getInstance().isRatingAllowed(rating) && !AccessControl.hasValidPinSession();
        request.into(holder.poster);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingViewHolder bindingHolder = (BindingViewHolder) holder;
        boolean selected = isItemSelected(position);
        bindingHolder.binding.getRoot().setSelected(selected);
        context = holder.itemView.getContext();
        T item = (T) items.get(position);

        // A null entry returns before any click listener is set.
        if (item == null) {
            return;
        }
        if (isVodSection()) {
            // Every VOD tile binds its asset (its rating, year and duration texts); only video-store types bind the
            // buttons, so RECOMMENDATIONS_VOD tiles get no buttons.
            ((AssetTileBinding2) bindingHolder.binding).setAsset((AssetInterface) item);
            if (itemType == HomeMenuItem.MenuItemType.VIDEOSTORE || itemType == HomeMenuItem.MenuItemType.VIDEOSTORE_RECOMMENDATIONS_VOD) {
                AssetTileBinding2 assetBinding = (AssetTileBinding2)bindingHolder.binding;
                AssetInterface asset = (AssetInterface) item;
                TileViewHolder viewHolder = (TileViewHolder)holder;
                // Reset to VISIBLE first, because a recycled holder may still be INVISIBLE from an
                // earlier series or episode.
                viewHolder.watchLaterButton.setVisibility(View.VISIBLE);
                // Series tiles never show the watch-later button; INVISIBLE keeps its space in the
                // layout.
                if (asset.getAssetType() == AssetType.SERIES) {
                    viewHolder.watchLaterButton.setVisibility(View.INVISIBLE);
                } else if (asset.getAssetType() == AssetType.EPISODE) {
                    // Episodes hide the button in recommendation rows and are coloured like other
                    // assets elsewhere.
                    if (itemType == HomeMenuItem.MenuItemType.RECOMMENDATIONS_VOD || itemType == HomeMenuItem.MenuItemType.VIDEOSTORE_RECOMMENDATIONS_VOD) {
                        viewHolder.watchLaterButton.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.watchLaterButton.setColorFilter(AppUiUtils.getColor(BooleanFlags.orFalse(asset.getWatchLater()) ? "highlight_primary" : "text_primary"));
                    }
                } else {
                    // The colour follows the asset's watch-later flag: highlight_primary when it
                    // is set, text_primary otherwise.
                    viewHolder.watchLaterButton.setColorFilter(AppUiUtils.getColor(BooleanFlags.orFalse(asset.getWatchLater()) ? "highlight_primary" : "text_primary"));
                }

                // The details panel follows selection, so it changes only when the tile is bound
                // again.
                assetBinding.linearlayoutVodTileDetails.setVisibility(isItemSelected(position) ? View.VISIBLE : View.GONE);
                // The play icon reports onAssetSelected and the chevron reports onAssetOpen, each
                // through the adapter's listener when one is set.
                assetBinding.playIcon.setOnClickListener(new AssetAddClickListener(this, item));
                assetBinding.chevronDownIcon.setOnClickListener(new AssetRemoveClickListener(this, item));
                // Gets the tile position and this holder, so the button can be recoloured in place
                // after a toggle.
                assetBinding.wishlistIcon.setOnClickListener(new WatchLaterToggleListener(this, item, position, bindingHolder));
            }
            bindTile(context, item, (TileViewHolder) holder);
        } else {
            TileViewHolder viewHolder = (TileViewHolder)holder;
            bindTile(context, item, viewHolder);
            // The holder's title field is the binding's timeView; video-store items in EPG rows
            // get an empty text.
            viewHolder.title.setText(item instanceof GenericItem ? ((GenericItem) item).getTitle() : "");
            if (item instanceof GenericItem) {
                // Without EPG data the tile container is hidden, and the subtitle, logo and badge
                // are left as they were.
                if (((GenericItem) item).getEpgData() != null) {
                    ((ItemEpgTileBinding) bindingHolder.binding).tileContainer.setVisibility(View.VISIBLE);
                    if (((GenericItem) item).getEpgData().getTimeStart() != null && ((GenericItem) item).getEpgData().getTimeEnd() != null) {
                        // Gives the weekday and the date with year of the start, then a slash,
                        // then the start and end times joined by a dash.
                        String something = String.format("%s %s / %s - %s", BooleanFlags.formatWeekday(((GenericItem) item).getEpgData().getTimeStart()), BooleanFlags.formatDateWithYear(((GenericItem) item).getEpgData().getTimeStart()), BooleanFlags.formatTime(((GenericItem) item).getEpgData().getTimeStart()), BooleanFlags.formatTime(((GenericItem) item).getEpgData().getTimeEnd()));
                        viewHolder.subtitle.setText(something);
                    } else {
                        viewHolder.subtitle.setText("");
                    }
                    if (StringUtils.isNotEmpty(((GenericItem)item).getEpgData().getChannelIcon())) {
                        viewHolder.channelIcon.setVisibility(View.VISIBLE);
                        ImageRequest request2 = new ImageRequest(context);
                        request2.imageUrl = ((GenericItem)item).getEpgData().getChannelIcon();
                        request2.fadeIn = true;
                        // The transition type follows the request's own transitionsDisabled flag,
                        // and prepare is called before loading into the logo view.
                        if (request2.transitionsDisabled) {
                            request2.transitionType = ImageRequest.TransitionType.NON;
                        } else {
                            request2.transitionType = ImageRequest.TransitionType.TRANSITION;
                        }
                        request2.prepare();
                        request2.into(viewHolder.channelIcon);
                    } else {
                        viewHolder.channelIcon.setVisibility(View.GONE);
                    }
                    HomeMenuItem.MenuItemType type = itemType;
                    AccessControl accessControl = AccessControl.getInstance();
                    // The recording state compares the item's own start and end times, not the EPG
                    // data's, with the time AccessControl adjusts.
                    Date now = accessControl.getAdjustedDate();
                    if (type == HomeMenuItem.MenuItemType.RECORDINGS) {
                        viewHolder.recordingIcon.setVisibility(View.VISIBLE);
                        // Example: a start after now gives the scheduled badge; a start before now
                        // and an end after now give ongoing; an end before now gives done. If none
                        // match, as with missing times, the badge keeps its previous drawable.
                        if (((GenericItem) item).getTimeStart() != null && ((GenericItem) item).getTimeStart().after(now)) { // Upcoming
                            viewHolder.recordingIcon.setImageDrawable(AppUiUtils.getSkinDrawable("a1_rec_schedule"));
                        } else if (((GenericItem) item).getTimeEnd() != null && ((GenericItem) item).getTimeEnd().after(now) && ((GenericItem) item).getTimeStart() != null && ((GenericItem) item).getTimeStart().before(now)) {
                            viewHolder.recordingIcon.setImageDrawable(AppUiUtils.getSkinDrawable("a1_rec_ongoing"));
                        } else if (((GenericItem) item).getTimeEnd() != null && ((GenericItem) item).getTimeEnd().before(now)) {
                            viewHolder.recordingIcon.setImageDrawable(AppUiUtils.getSkinDrawable("a1_rec_done"));
                        }
                    } else {
                        viewHolder.recordingIcon.setVisibility(View.GONE);
                    }
                } else {
                    ((ItemEpgTileBinding) bindingHolder.binding).tileContainer.setVisibility(View.GONE);
                }
            }
        }
        // Attached after all branches, so every bound non-null tile gets the click handler
        // together with the full row list.
        holder.itemView.setOnClickListener(new HomeItemClickListener(this, itemType, position, item, context, items, sectionTitle));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout choice must match the casts in TileViewHolder: item_vod_tile for
        // AssetTileBinding2, item_epg_tile for ItemEpgTileBinding.
        JBT binding = isVodSection() ? DialogHelper.inflate(parent, R.layout.item_vod_tile, parent, false) : DialogHelper.inflate(parent, R.layout.item_epg_tile, parent, false);
        return new TileViewHolder(binding);
    }

    @Override
    public void userEnteredValidPIN(Map<String, Object> map) {
        // A null map ends the call; the keys come from the map HomeItemClickListener built for
        // this click.
        if (map != null) {
            HomeMenuItem.MenuItemType itemType = ((HomeMenuItem.MenuItemType) map.get("home_menu_item-type"));
            if (itemType == HomeMenuItem.MenuItemType.VIDEOSTORE || (itemType) == HomeMenuItem.MenuItemType.VIDEOSTORE_RECOMMENDATIONS_VOD) {
                // Video-store clicks resume by selecting the tile at the stored position; this
                // unboxes an Integer, so the key must be present.
                selectItem((Integer) map.get("user_data_clicked_position"));
            } else {
                // Other types open the stored generic item through the last bound context, which
                // must implement HomeMenuListener.
                GenericItem item = (GenericItem) map.get("generic_item");
                if (item != null) {
                    ((HomeMenuListener) context).onGenericItemClick(item, itemType, (ArrayList<GenericItem>) items, sectionTitle);
                }
            }
        }
    }

    @Override
    public void userFailedValidPIN(Map<String, Object> map, int position) {
        // The invalid-PIN dialog appears only while the last bound context is a BaseActivity that
        // is not finishing, and the position argument is passed on unchanged.
        if (context != null && (context instanceof BaseActivity) && !((BaseActivity) context).isFinishing()) {
            ((BaseActivity) context).showPinInvalidDialog(position);
        }
    }

    /**
     * An inner class, so it can read isVodSection from its adapter; VOD holders fill only poster
     * and watchLaterButton, and EPG holders leave watchLaterButton null.
     */
    public class TileViewHolder
    extends BindingViewHolder<JBT> {
        public ImageView poster;
        public ImageView watchLaterButton;
        public TextView title;
        public TextView subtitle;
        public ImageView channelIcon;
        public ImageView recordingIcon;

        public TileViewHolder(JBT binding) {
            super(binding);
            if (isVodSection()) {
                poster = ((AssetTileBinding2)binding).imageviewEpgTilePoster;
                watchLaterButton = ((AssetTileBinding2)binding).wishlistIcon;
            } else {
                poster = ((ItemEpgTileBinding)binding).iconView;
                title = ((ItemEpgTileBinding)binding).timeView;
                subtitle = ((ItemEpgTileBinding)binding).titleView;
                channelIcon = ((ItemEpgTileBinding)binding).logoView;
                recordingIcon = ((ItemEpgTileBinding)binding).badgeView;
            }
        }
    }
}
