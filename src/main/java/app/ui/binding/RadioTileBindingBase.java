/*
 * Holds typed references to a radio tile's root ConstraintLayout, logo image, name and number
 * texts and divider view. It also offers an inflate that builds the tile layout with the default
 * binding component and returns the result as this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class RadioTileBindingBase extends ViewDataBinding {
    public final View divider;
    public final ImageView logoImage;
    public final TextView nameText;
    public final TextView numberText;
    public final ConstraintLayout rootLayout;

    /**
     * Nine view arguments follow the count. Callers must keep this order, guidelines included, or
     * views of the same type land in the wrong fields.
     */
    public RadioTileBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, Guideline guidelineLeft, Guideline guidelineLogoBottom, Guideline guidelineLogoTop, Guideline guidelineRight, ImageView logoImage, TextView nameText, TextView numberText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.logoImage = logoImage;
        this.nameText = nameText;
        this.numberText = numberText;
        this.divider = divider;
    }

    public static RadioTileBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (RadioTileBindingBase) inflateInternal(inflater, R.layout.item_radio_tile, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
