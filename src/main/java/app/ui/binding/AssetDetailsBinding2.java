/*
 * Holds the asset details header's views as final references, passed in once by the concrete
 * binding. It also holds the asset as its one bound variable. The asset field together with the
 * abstract setAsset is the binding's only variable, and every concrete binding must implement that
 * setter.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hr.cs.aviion.core.model.Asset;

/**
 * Base of the asset details header (asset_details and its landscape variant): poster, actions, texts and the label rows.
 */
public abstract class AssetDetailsBinding2 extends ViewDataBinding {
    /**
     * Value and label views alternate line by line (actors, directors, genre), with the value
     * first, matching the constructor's order.
     */
    public final TextView actorsValue;
    public final TextView actorsLabel;
    public final TextView directorsValue;
    public final TextView directorsLabel;
    public final TextView genreValue;
    public final TextView genreLabel;
    /**
     * The play, trailer and wishlist buttons are ImageViews, like the poster and the logo. This
     * class attaches no click handling to any of them.
     */
    public final ImageView publisherLogo;
    public final ImageView playButton;
    public final ImageView posterImage;
    public final ImageView trailerButton;
    public final ImageView wishlistButton;
    public final LinearLayout linearlayoutAssetDetailsMainContent;
    public final View posterGradient;
    public final TextView descriptionText;
    public final TextView durationText;
    public final TextView titleText;
    public final TextView quoteText;

    /**
     * Public and not final. It stays null until an asset is stored.
     */
    public Asset asset;

    /**
     * The arguments must follow the declared field order. Swapping two views of the same type
     * compiles, but it binds the wrong view to a field.
     */
    public AssetDetailsBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , TextView actorsValue
        , TextView actorsLabel
        , TextView directorsValue
        , TextView directorsLabel
        , TextView genreValue
        , TextView genreLabel
        , ImageView publisherLogo
        , ImageView playButton
        , ImageView posterImage
        , ImageView trailerButton
        , ImageView wishlistButton
        , LinearLayout linearlayoutAssetDetailsMainContent
        , View posterGradient
        , TextView descriptionText
        , TextView durationText
        , TextView titleText
        , TextView quoteText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actorsValue = actorsValue;
        this.actorsLabel = actorsLabel;
        this.directorsValue = directorsValue;
        this.directorsLabel = directorsLabel;
        this.genreValue = genreValue;
        this.genreLabel = genreLabel;
        this.publisherLogo = publisherLogo;
        this.playButton = playButton;
        this.posterImage = posterImage;
        this.trailerButton = trailerButton;
        this.wishlistButton = wishlistButton;
        this.linearlayoutAssetDetailsMainContent = linearlayoutAssetDetailsMainContent;
        this.posterGradient = posterGradient;
        this.descriptionText = descriptionText;
        this.durationText = durationText;
        this.titleText = titleText;
        this.quoteText = quoteText;
    }

    /**
     * Abstract, so each concrete binding of the portrait and landscape layouts supplies its own
     * setter.
     */
    public abstract void setAsset(Asset asset);
}
