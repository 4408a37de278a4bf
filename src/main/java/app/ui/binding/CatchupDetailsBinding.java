/*
 * Holds the player details panel's views and two bound variables, an asset and an emission, either
 * of which the panel can show. The static inflate builds the panel from fragment_player_details
 * using the default binding component.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.Emission;

/**
 * Base of the player details panel (fragment_player_details): the emission or asset shown under the player.
 */
public abstract class CatchupDetailsBinding extends ViewDataBinding {
    public final ImageView logoImage;
    public final ImageView closeButton;
    public final ImageView playButton;
    public final ImageView npvrButton;
    public final ImageView restartButton;
    public final ImageView wishlistButton;
    public final TextView descriptionText;
    public final TextView seasonEpisodeText;
    public final TextView infoText;
    public final TextView titleText;

    /**
     * Both variables are public and start as null. The concrete binding implements a setter for
     * each of them.
     */
    public Asset asset;

    public Emission emission;

    /**
     * The arguments must follow the field order. Swapping two ImageViews or two TextViews
     * compiles, but it binds the wrong views.
     */
    public CatchupDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView logoImage
        , ImageView closeButton
        , ImageView playButton
        , ImageView npvrButton
        , ImageView restartButton
        , ImageView wishlistButton
        , TextView descriptionText
        , TextView seasonEpisodeText
        , TextView infoText
        , TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoImage = logoImage;
        this.closeButton = closeButton;
        this.playButton = playButton;
        this.npvrButton = npvrButton;
        this.restartButton = restartButton;
        this.wishlistButton = wishlistButton;
        this.descriptionText = descriptionText;
        this.seasonEpisodeText = seasonEpisodeText;
        this.infoText = infoText;
        this.titleText = titleText;
    }

    public abstract void setAsset(Asset asset);

    public abstract void setEmission(Emission emission);

    /**
     * With attachToRoot true, the inflated views are added to root. With false, root only supplies
     * the layout parameters. inflateInternal is generic, and its return type is inferred here as
     * CatchupDetailsBinding.
     */
    public static CatchupDetailsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, at.rallevex.android.multiscreen.R.layout.fragment_player_details, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
