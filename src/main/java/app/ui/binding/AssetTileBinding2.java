/*
 * Holds the VOD tile's views as final references, passed in once by the concrete binding, with the
 * tile's asset as its one bound variable. The asset is typed as AssetInterface rather than Asset,
 * so any model that implements the interface can fill a tile.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hr.cs.aviion.core.model.AssetInterface;

/**
 * Base of the VOD tile (item_vod_tile).
 */
public abstract class AssetTileBinding2 extends ViewDataBinding {
    /**
     * The frame layout around the details image and imageWrapper are separate views. Setting one
     * does not affect the other.
     */
    public final FrameLayout framelayoutVodTileDetailsImageWrapper;
    public final ImageView imageviewEpgTilePoster;
    public final ImageView chevronDownIcon;
    public final ImageView playIcon;
    public final ImageView wishlistIcon;
    public final LinearLayout linearlayoutVodTileDetails;
    public final LinearLayout imageWrapper;
    public final TextView contentRatingText;
    public final TextView descriptionText;
    public final TextView durationText;
    public final TextView titleText;
    public final TextView yearText;

    /**
     * Public and not final. Through this field, callers see only the members of AssetInterface.
     */
    public AssetInterface asset;

    /**
     * The arguments must follow the field order. A swapped pair of views of the same type still
     * compiles and binds the wrong views.
     */
    public AssetTileBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout framelayoutVodTileDetailsImageWrapper
        , ImageView imageviewEpgTilePoster
        , ImageView chevronDownIcon
        , ImageView playIcon
        , ImageView wishlistIcon
        , LinearLayout linearlayoutVodTileDetails
        , LinearLayout imageWrapper
        , TextView contentRatingText
        , TextView descriptionText
        , TextView durationText
        , TextView titleText
        , TextView yearText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.framelayoutVodTileDetailsImageWrapper = framelayoutVodTileDetailsImageWrapper;
        this.imageviewEpgTilePoster = imageviewEpgTilePoster;
        this.chevronDownIcon = chevronDownIcon;
        this.playIcon = playIcon;
        this.wishlistIcon = wishlistIcon;
        this.linearlayoutVodTileDetails = linearlayoutVodTileDetails;
        this.imageWrapper = imageWrapper;
        this.contentRatingText = contentRatingText;
        this.descriptionText = descriptionText;
        this.durationText = durationText;
        this.titleText = titleText;
        this.yearText = yearText;
    }

    public abstract void setAsset(AssetInterface asset);
}
