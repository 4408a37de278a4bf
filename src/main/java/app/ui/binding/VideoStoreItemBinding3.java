/*
 * Holds four views of a video store item layout, passed in by a subclass constructor, together
 * with a public item field, and leaves setItem() for the subclass to implement.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hr.cs.aviion.core.model.VideoStoreItem;

public abstract class VideoStoreItemBinding3 extends ViewDataBinding {

    public VideoStoreItemBinding3(Object bindingComponent, View root, int localFieldCount, TextView rentingTimeValue, View background, View divider, TextView itemTitle) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = rentingTimeValue;
        this.backgroundView = background;
        this.dividerView = divider;
        this.subtitleText = itemTitle;
    }
    public VideoStoreItem item;
    public final TextView titleText;
    public final View backgroundView;
    public final View dividerView;
    public final TextView subtitleText;

    /**
     * Abstract, so each subclass decides how a new item reaches the views.
     */
    public abstract void setItem(VideoStoreItem Item);

}
