/*
 * Abstract binding base for a channel list row, holding final references to the row's poster,
 * record, progress and passed images, its details layout, and its title and subtitle text views. A
 * subclass looks these views up and passes them to the constructor. The base only stores them and
 * forwards the binding component, root and local field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ChannelItemBinding extends ViewDataBinding {
    public final ImageView posterImage;
    public final ImageView recordImage;
    public final ImageView progressImage;
    public final ImageView passedImage;
    public final LinearLayout detailsLayout;
    public final TextView titleView;
    public final TextView subtitleView;

    public ChannelItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView posterImage
        , ImageView recordImage
        , ImageView progressImage
        , ImageView passedImage
        , LinearLayout detailsLayout
        , TextView titleView
        , TextView subtitleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.posterImage = posterImage;
        this.recordImage = recordImage;
        this.progressImage = progressImage;
        this.passedImage = passedImage;
        this.detailsLayout = detailsLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
