/*
 * Abstract binding for a season episode list with a close button, a title view and a ListView. It
 * also holds two bindable values, a season index and a title. The abstract setters store these
 * values and let the subclass mark its bindings dirty.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SeasonEpisodesBinding extends ViewDataBinding {
    public final ImageView closeButton;
    public final TextView titleView;
    public final ListView episodeListView;

    /**
     * Boxed and possibly null. The subclass unboxes a null index to 0 when it builds the title.
     */
    public Integer mSeasonIndex;
    public String mTitle;

    public SeasonEpisodesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView closeButton
        , TextView titleView
        , ListView episodeListView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.titleView = titleView;
        this.episodeListView = episodeListView;
    }
    public abstract void setSeasonIndex(Integer seasonIndex);

    public abstract void setTitle(String title);

}
