/*
 * Holds typed references to an asset info view's title, description and duration texts and its
 * play, favorite and record buttons. A subclass constructor hands these in, and subclasses fill
 * the Asset field through setAsset.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hr.cs.aviion.core.model.Asset;

public abstract class AssetInfoBindingBase extends ViewDataBinding {
    public Asset asset;
    public final TextView descriptionText;
    public final TextView durationText;
    public final Button favoriteButton;
    public final Button playButton;
    public final Button recordButton;
    public final TextView titleText;

    /**
     * Implemented by subclasses; the constructor below leaves the asset field unset.
     */
    public abstract void setAsset(Asset asset);

    /**
     * The arguments come in a different order from the fields, so each view must be passed in its
     * listed position.
     */
    public AssetInfoBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, TextView descriptionText, Button playButton, TextView durationText, Button favoriteButton, Button recordButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.playButton = playButton;
        this.durationText = durationText;
        this.favoriteButton = favoriteButton;
        this.recordButton = recordButton;
    }
}
