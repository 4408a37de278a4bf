/*
 * Abstract binding for a home-screen emission tile: a FrameLayout container with an image, title
 * and time labels, an info layout and a row of four icon views, inflated from
 * tv_home_item_emission.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class TvHomeEmissionItemBinding extends ViewDataBinding {
    public final android.widget.FrameLayout container;
    public final android.widget.ImageView iconFour;
    public final android.widget.ImageView iconOne;
    public final android.widget.ImageView iconThree;
    public final android.widget.ImageView iconTwo;
    public final android.widget.ImageView image;
    public final android.widget.LinearLayout iconsLayout;
    public final android.widget.LinearLayout infoLayout;
    public final android.widget.TextView timeView;
    public final android.widget.TextView titleView;

    /**
     * Views are matched only by position; the four icons are all ImageViews, and image is one as
     * well, so an out-of-order argument puts a picture in the wrong slot without any compile
     * error. The parameters run iconOne, iconsLayout, iconTwo, so the icons layout sits between
     * the first and second icon.
     */
    public TvHomeEmissionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout container
        , android.widget.RelativeLayout progressLayout
        , android.widget.ImageView image
        , android.widget.TextView titleView
        , android.widget.LinearLayout infoLayout
        , android.widget.ImageView iconOne
        , android.widget.LinearLayout iconsLayout
        , android.widget.ImageView iconTwo
        , android.widget.ImageView iconThree
        , android.widget.ImageView iconFour
        , android.widget.TextView timeView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.iconFour = iconFour;
        this.iconOne = iconOne;
        this.iconThree = iconThree;
        this.iconTwo = iconTwo;
        this.image = image;
        this.iconsLayout = iconsLayout;
        this.infoLayout = infoLayout;
        this.timeView = timeView;
        this.titleView = titleView;
    }

    /**
     * Inflates with the default component and casts; the cast throws ClassCastException if the
     * layout's binding is not this type.
     */
    public static TvHomeEmissionItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return (TvHomeEmissionItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tv_home_item_emission, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
