/*
 * Declares the poster image and title text of a series episode item and inflates
 * item_series_episode with the default component; SeriesEpisodeBindingImpl applies the title
 * styling.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class SeriesEpisodeBinding extends ViewDataBinding {

    public final ImageView posterImage;

    public final TextView titleText;

    public SeriesEpisodeBinding(Object bindingComponent, View root, int localFieldCount, ImageView posterImage, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.posterImage = posterImage;
        this.titleText = title;
    }

    /**
     * Passing true for addToRoot attaches the new root to viewGroup at once; passing false leaves
     * attaching to the caller.
     */
    public static SeriesEpisodeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean addToRoot) {
        return inflateInternal(layoutInflater, R.layout.item_series_episode, viewGroup, addToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
