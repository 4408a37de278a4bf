/*
 * Binds asset tiles for a RecyclerView grid in one of two layouts, chosen by the menuType string.
 * The VOD layout has a portrait poster and watch-later, play and details buttons, and it is used
 * for four store and wishlist menu types. Every other menu type gets the EPG layout, with a
 * landscape poster, a date and time range, a progress bar and a recording state. isVodLayout makes
 * the layout choice in onCreateViewHolder, TileViewHolder and onBindViewHolder alike, so menuType
 * must not change once holders exist. Click listeners receive this adapter and read its context,
 * menuType and selectionListener fields. For PIN checks the adapter itself is the callback, and
 * the map built by ItemClickListener comes back to userEnteredValidPIN.
 */
package app.assets.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

import app.listeners.AssetActionListener;
import app.dialog.BaseActivity;
import app.image.ImageRequest;
import app.locale.SelectableAdapter;
import app.pin.AccessControl;
import app.pin.PinDialogFragment;
import app.ui.binding.AssetTileBinding2;
import app.ui.binding.EpgTileBinding2;
import app.ui.helpers.AppUiUtils;

import d.a.a.a.DialogHelper;
import d.e.a.b.e.n.BooleanFlags;

import hr.cs.aviion.core.model.AssetInterface;
import hr.cs.aviion.core.model.generic.AssetType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import app.text.TextChecks;

/**
 * Adapter that is used to populate the asset/content grids.
 */
public class AssetGridAdapter<JBT extends ViewDataBinding> extends SelectableAdapter implements PinDialogFragment.PinListener {

    /**
     * Decides layout and click behaviour. It is compared with equals, so it must be non-null or
     * isVodLayout throws.
     */
    public String menuType;

    /**
     * Receives the open, select and watch-later callbacks from the tile listeners and from
     * userEnteredValidPIN.
     */
    public AssetActionListener selectionListener;
    /**
     * Assigned from the item view on every bind, so it is null until the first bind and then holds
     * the context of the last bound view. Click listeners and userFailedValidPIN read it.
     */
    public Context context;

    /**
     * Create a new grid adapter.
     *
     * @param items          List of items that will be displayed in the grid.
     * @param menuType       Context in which the adapter is used. Expected item layout
     *                       will be different depending on this parameter.
     * @param actionListener Interface that receives button/item click callbacks.
     */
    public AssetGridAdapter(ArrayList<? extends AssetInterface> items, String menuType, AssetActionListener actionListener) {
        // The superclass keeps the list as items, which onBindViewHolder reads by position and
        // casts to AssetInterface.
        super(items);
        // Only one position is selected at a time. isItemSelected drives the tile's selected state
        // and, in the VOD layout, the visibility of the details panel.
        this.setSelectionType(SelectionType.SINGLE_RADIO);
        this.menuType = menuType;
        this.selectionListener = actionListener;
    }

    /**
     * True for exactly these four menu types. For example, "RECORDINGS" gives false, so those
     * tiles use the EPG layout.
     */
    public final boolean isVodLayout() {
        return menuType.equals("RECOMMENDATIONS_VOD")
                || menuType.equals("VIDEOSTORE")
                || menuType.equals("WISHLIST")
                || menuType.equals("VIDEOSTORE_RECOMMENDATIONS_VOD");
    }

    /**
     * Builds one ImageRequest per bind, with poster orientation, size and placeholders all
     * switched by isVodLayout.
     */
    public final void bindTile(Context context, AssetInterface asset, TileViewHolder holder) {

        // --- Request poster image
        ImageRequest request = new ImageRequest(context);
        // VOD tiles show the portrait poster and EPG tiles the landscape one, matching the
        // dimension resources chosen below.
        request.imageUrl = isVodLayout() ? asset.getAssetPosterPortrait() : asset.getAssetPosterLandscape();

        // --- Image size
        int width = isVodLayout() ?
                context.getResources().getDimensionPixelSize(R.dimen.vod_tile_width) :
                context.getResources().getDimensionPixelSize(R.dimen.grid_epg_tile_width);
        // The EPG height uses the poster height resource rather than a tile height, because the
        // EPG tile also holds text and a progress bar.
        int height = isVodLayout() ?
                context.getResources().getDimensionPixelSize(R.dimen.vod_tile_height) :
                context.getResources().getDimensionPixelSize(R.dimen.grid_epg_poster_height);
        request.width = width;
        request.height = height;

        // --- Use category reference ID as cache key
        request.setCategoryReferenceId(asset.getCategoryReferenceId());
        // The same placeholder is used while loading and on failure.
        request.placeholder = isVodLayout() ? AppUiUtils.getPlaceholderPortrait() : AppUiUtils.getPlaceholderLandscape();
        request.errorPlaceholder = isVodLayout() ? AppUiUtils.getPlaceholderPortrait() : AppUiUtils.getPlaceholderLandscape();
        // Blurred only when the rating is not allowed and there is also no valid PIN session. Once
        // a PIN session exists, a rebind shows the image sharp.
        request.blurred = !AccessControl.getInstance().isRatingAllowed(asset.getContentRating()) &&
                !AccessControl.hasValidPinSession();

        // --- Download and display image
        request.into(holder.posterView);
    }

    /**
     * Marks selection, caches the context and then fills either the VOD or the EPG layout. A null
     * item returns after the selection state is set, so a recycled view keeps its previous
     * content.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingViewHolder itemHolder = (BindingViewHolder) holder;
        // Applied before the null check, so even an empty position reflects the selection.
        itemHolder.binding.getRoot().setSelected(isItemSelected(position));
        context = holder.itemView.getContext();
        AssetInterface asset = (AssetInterface) items.get(position);
        String checktype;
        if (asset == null) {
            return;
        }
        // VOD branch. The inner test repeats the isVodLayout types, so every VOD tile gets the
        // binding and button listeners.
        if (isVodLayout()) {
            if ( this.menuType.equals("VIDEOSTORE") ||
                    this.menuType.equals("VIDEOSTORE_RECOMMENDATIONS_VOD") ||
                    this.menuType.equals("RECOMMENDATIONS_VOD") ||
                    this.menuType.equals("WISHLIST") )
            {
                    ((AssetTileBinding2) itemHolder.binding).setAsset(asset);
                    TileViewHolder tileHolder = (TileViewHolder) holder;


                    // Hides the watch-later icon for series, and for episodes only in the two
                    // recommendation menus. An EPISODE in WISHLIST therefore still shows it.
                    if ( asset.getAssetType() == AssetType.SERIES ||
                            (asset.getAssetType() == AssetType.EPISODE &&
                            (this.menuType.equals("RECOMMENDATIONS_VOD") ||
                            this.menuType.equals("VIDEOSTORE_RECOMMENDATIONS_VOD"))) )
                    {
                            tileHolder.watchLaterIcon.setVisibility(View.INVISIBLE);
                    } else {
                        tileHolder.watchLaterIcon.setVisibility(View.VISIBLE);
                        // Uses the highlight colour when BooleanFlags.isEnabled accepts the
                        // watch-later value, and the text colour otherwise.
                        checktype = "text_primary";
                        if (BooleanFlags.isEnabled(asset.getWatchLater())) {
                            checktype = "highlight_primary";
                        }
                        tileHolder.watchLaterIcon.setColorFilter(AppUiUtils.getColor(checktype).intValue());
                    }
                    // TileViewHolder takes watchLaterIcon from wishlistIcon, so this repaints the
                    // same view even when it was hidden above.
                    checktype = "text_primary";
                    if (BooleanFlags.isEnabled(asset.getWatchLater())) {
                        checktype = "highlight_primary";
                    }
                    ((AssetTileBinding2) itemHolder.binding).wishlistIcon.setColorFilter(AppUiUtils.getColor(checktype).intValue());
                    ((AssetTileBinding2) itemHolder.binding).linearlayoutVodTileDetails.setVisibility(isItemSelected(position) ? View.VISIBLE : View.GONE);
                    ((AssetTileBinding2) itemHolder.binding).playIcon.setOnClickListener(new PrimaryActionListener(this, asset));
                    ((AssetTileBinding2) itemHolder.binding).chevronDownIcon.setOnClickListener(new SecondaryActionListener(this, asset));
                    ((AssetTileBinding2) itemHolder.binding).wishlistIcon.setOnClickListener(new WatchLaterClickListener(this, asset, position, itemHolder));
            }
            // The tile click goes through ItemClickListener, which runs the access check before
            // selecting.
            holder.itemView.setOnClickListener(new ItemClickListener(this, position, asset));
            bindTile(this.context, asset, (TileViewHolder) holder);
            holder.itemView.setOnClickListener(new ItemClickListener(this, position, asset));
            return;
        }

        // EPG branch. Here the title, dates, progress bar and recording state are all bound.
        Context checkContext = this.context;
        TileViewHolder tileHolder = (TileViewHolder) holder;
        bindTile(checkContext, asset, tileHolder);

        // titleView is the binding's timeText field. A blank title becomes an empty string.
        tileHolder.titleView.setText(TextChecks.hasText(asset.getTitle()) ? asset.getTitle() : "");
        String subtitle = AppUiUtils.getSubtitle(asset);

        // The header is the start day and month in "dd.MM." form, then " / " and the subtitle in
        // upper case. It is cleared if either the start time or the subtitle is missing.
        if ( (asset.getTimeStart() == null) || (subtitle == null) )
                ((EpgTileBinding2) itemHolder.binding).titleText.setText("");
        else {
                String checkdate = new SimpleDateFormat("dd.MM.", Locale.getDefault()).format(asset.getTimeStart());
                ((EpgTileBinding2) itemHolder.binding).titleText.setText(checkdate + " / " + subtitle.toUpperCase( Locale.getDefault()));
        }

        // Shows "start : end", each part formatted by BooleanFlags.formatTime. It is cleared
        // unless both times exist.
        if ((asset.getTimeStart() == null) || (asset.getTimeEnd() == null))
                tileHolder.subtitleView.setText("");
        else {
                subtitle = BooleanFlags.formatTime(asset.getTimeStart())
                        + " : "
                        + BooleanFlags.formatTime(asset.getTimeEnd());
                
                tileHolder.subtitleView.setText(subtitle);
        }

        // Sets a base colour for the progress bar. The later checks write the same background, so
        // the last matching rule wins: highlighted, then replay unavailable, then a finished
        // recording.
        if (AppUiUtils.isAiringAt(new Date(), asset)) {
            if ( AppUiUtils.isCompleted(asset) ) {
                ((EpgTileBinding2) tileHolder.binding).progressPassedImage.setBackgroundColor(AppUiUtils.getColor("highlight_primary"));
            } else {
                ((EpgTileBinding2) tileHolder.binding).progressPassedImage.setBackgroundColor(AppUiUtils.getColor("progress_bar_fill"));
            }
        } else {
            ((EpgTileBinding2) tileHolder.binding).progressPassedImage.setBackgroundColor(AppUiUtils.getColor("progress_bar_background"));
        }

        if (AppUiUtils.isHighlighted(asset)) {
            ((EpgTileBinding2) tileHolder.binding).progressPassedImage.setBackgroundColor(AppUiUtils.getColor("highlight_primary"));
        }

        // Replay availability is judged from the start time. When replay is unavailable, the bar
        // is reset to the fill colour even if it was highlighted just before.
        if (!AccessControl.isReplayAvailableAt(asset.getTimeStart())) {
            ((EpgTileBinding2) tileHolder.binding).progressPassedImage.setBackgroundColor(AppUiUtils.getColor("progress_bar_fill"));
        }

        // In recordings, recordImage is shown and its icon reflects the time against the adjusted
        // date. A start time after that date means scheduled, a start before and an end after
        // means ongoing, and an end before means done, which also highlights the bar.
        // recordingIcon is the same view as recordImage. If no case matches, for example when the
        // start equals the date, the icon is left unchanged.
        if (this.menuType.equals("RECORDINGS")) {             
            ((EpgTileBinding2) itemHolder.binding).recordImage.setVisibility(View.VISIBLE);
            // Uses AccessControl's adjusted date rather than the device clock used by isAiringAt
            // above.
            Date date = AccessControl.getInstance().getAdjustedDate();
            if ( (asset.getTimeStart() != null) && (asset.getTimeStart().after(date)) ) {
                tileHolder.recordingIcon.setImageDrawable(AppUiUtils.getSkinDrawable("a1_rec_schedule"));
            } else if ( (asset.getTimeEnd() != null) && (asset.getTimeEnd().after(date)) && (asset.getTimeStart() != null) && (asset.getTimeStart().before(date)) ) {
                tileHolder.recordingIcon.setImageDrawable(AppUiUtils.getSkinDrawable("a1_rec_ongoing"));
            } else if ( (asset.getTimeEnd() != null) && (asset.getTimeEnd().before(date)) ) {
                tileHolder.recordingIcon.setImageDrawable(AppUiUtils.getSkinDrawable("a1_rec_done"));
                ((EpgTileBinding2) tileHolder.binding).progressPassedImage.setBackgroundColor(AppUiUtils.getColor("highlight_primary"));
            }
            ((EpgTileBinding2) itemHolder.binding).recordImage.setOnClickListener(new EmissionSelectClickListener(this, asset));
        } else {
            ((EpgTileBinding2) itemHolder.binding).recordImage.setVisibility(View.INVISIBLE);
        }

        // Gives the share of the span from start to end, or 0 when there is no start time.
        // rightSpace is its complement, so 30 gives 70.
        int leftSpace   = asset.getTimeStart() == null ? 0 : BooleanFlags.getTimeSpanPercent(asset.getTimeStart(), asset.getTimeEnd());
        int rightSpace  = 100 - leftSpace;
        // With both views at MATCH_PARENT, LinearLayout shares the negative
        // leftover by weight, so sizes end up inversely proportional to weight. Hence the swapped
        // weights: with leftSpace 30, the progress view (weight 70) gets 30% and the logo (weight
        // 30) gets 70%.
        LinearLayout.LayoutParams paramsLeft    = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, rightSpace);
        LinearLayout.LayoutParams paramsRight   = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, leftSpace);
        ((EpgTileBinding2) tileHolder.binding).progressPassedImage.setLayoutParams(paramsLeft);
        ((EpgTileBinding2) tileHolder.binding).channelLogo.setLayoutParams(paramsRight);
        // In the EPG layout only the poster is clickable, not the whole item.
        tileHolder.posterView.setOnClickListener(new ItemClickListener(this, position, asset));
    }

    /**
     * The layout depends only on menuType, and viewType is ignored, so every row in one adapter
     * has the same layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = isVodLayout() ? R.layout.item_vod_tile : R.layout.item_grid_epg_tile;
        // Unchecked cast. The inflated binding must be the type that TileViewHolder casts to for
        // the same isVodLayout result.
        JBT binding = (JBT) DialogHelper.inflate(parent, layout, parent, false);
        return new TileViewHolder(binding);
    }

    /**
     * Show the content item that was clicked on before entering the PIN.
     */
    @Override
    public void userEnteredValidPIN(Map<String, Object> userInfo) {
        // A null map means nothing is opened or refreshed.
        if (userInfo == null) {
            return;
        }
        // The menu type and position are the values ItemClickListener put in the map before the
        // PIN prompt.
        String type = (String) userInfo.get("home_menu_item-type");
        if ( type.equals("VIDEOSTORE")
               || type.equals("VIDEOSTORE_RECOMMENDATIONS_VOD")
               || type.equals("RECOMMENDATIONS_VOD")
               || type.equals("WISHLIST") ) {
            // Rebinding all tiles recomputes the poster blur now that a PIN session exists. The
            // clicked tile is then selected instead of opened, as in ItemClickListener.
            notifyDataSetChanged();
            selectItem(((Integer) userInfo.get("user_data_clicked_position")).intValue());
            return;
        }
        // Otherwise the asset is taken from whichever key ItemClickListener set, checked as
        // generic, video store, then EPG.
        AssetInterface asset = null;
        if (userInfo.get("generic_item") != null) {
            asset = (AssetInterface) userInfo.get("generic_item");
        } else if (userInfo.get("video_store_item") != null) {
            asset = (AssetInterface) userInfo.get("video_store_item");
        } else if (userInfo.get("epg") != null) {
            asset = (AssetInterface) userInfo.get("epg");
        }
        if (asset != null) {
            this.selectionListener.onAssetOpen(asset);
        }
    }

    /**
     * Show an error message informing the user that he didn't enter the correct PIN.
     */
    @Override
    public void userFailedValidPIN(Map<String, Object> userInfo, int tries) {
        // The invalid-PIN dialog with the try count is shown only while the context is a
        // BaseActivity that is not finishing.
        if (this.context != null && this.context instanceof BaseActivity && !((BaseActivity) this.context).isFinishing()) {
            ((BaseActivity) this.context).showPinInvalidDialog(tries);
        }
    }

    /**
     * Maps layout-specific binding fields to shared names. VOD holders leave titleView,
     * subtitleView and recordingIcon null, and EPG holders leave watchLaterIcon null, so each bind
     * path touches only its own layout's fields.
     */
    public class TileViewHolder extends SelectableAdapter.BindingViewHolder<JBT> {

        public ImageView posterView;
        public TextView titleView;
        public TextView subtitleView;
        public ImageView recordingIcon;
        public ImageView watchLaterIcon;

        public TileViewHolder(JBT binding) {
            super(binding);
            if (AssetGridAdapter.this.isVodLayout()) {
                AssetTileBinding2 assetBinding = (AssetTileBinding2) binding;
                this.posterView = assetBinding.imageviewEpgTilePoster;
                this.watchLaterIcon = assetBinding.wishlistIcon;
            } else {
                EpgTileBinding2 epgBinding = (EpgTileBinding2) binding;
                this.posterView = epgBinding.posterImage;
                this.titleView = epgBinding.timeText;
                this.subtitleView = epgBinding.subtitleText;
                this.recordingIcon = epgBinding.recordImage;
            }
        }
    }
}
