/*
 * Abstract binding for the current live EPG screen, holding image, text, seek bar and control
 * views and inflating the tv_live_current_epg_fragment layout with the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

/**
 * Fields are public and final, set once; their declaration order differs from the constructor's,
 * so match them by name when editing.
 */
public abstract class LiveEpgFragmentBinding extends ViewDataBinding {

    public final ImageView bannerView;
    public final TextView channelView;
    public final TextView channelNameView;
    public final TextView descriptionView;
    public final TextView durationView;
    public final ImageView favoriteIcon;
    public final TextView genreView;
    public final ImageView hdIcon;
    public final ImageView logoView;
    public final ImageView nextButton;
    public final ImageView playButton;
    /**
     * A SeekBar, so besides showing progress it can take user drags.
     */
    public final SeekBar progressBar;
    public final ImageView posterView;
    public final ImageView previousButton;
    public final ImageView recordIcon;
    public final RelativeLayout rootLayout;
    public final ImageView ratingIcon;
    public final TextView startTimeView;
    public final TextView timeView;
    public final TextView titleView;
    public final ImageView thumbnailView;
    public final TextView yearView;
    public final TextView remainingView;
    public final TextView elapsedView;

    /**
     * Many parameters share a type (TextView or ImageView), so a swapped pair still compiles and
     * binds the wrong view; the concrete binding has to pass views in exactly this order.
     */
    public LiveEpgFragmentBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout rootLayout, TextView titleView, LinearLayout buttonLayout, ImageView posterView, ImageView logoView, TextView channelView, TextView timeView, LinearLayout infoLayout, ImageView favoriteIcon, LinearLayout controlLayout, ImageView recordIcon, LinearLayout progressLayout, SeekBar progressBar, ImageView previousButton, ImageView playButton, ImageView nextButton, TextView elapsedView, TextView remainingView, TextView descriptionView, TextView genreView, TextView yearView, ImageView ratingIcon, ImageView hdIcon, TextView durationView, TextView channelNameView, TextView startTimeView, LinearLayout videoLayout, ImageView bannerView, ImageView thumbnailView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.posterView = posterView;
        this.logoView = logoView;
        this.channelView = channelView;
        this.timeView = timeView;
        this.favoriteIcon = favoriteIcon;
        this.recordIcon = recordIcon;
        this.progressBar = progressBar;
        this.previousButton = previousButton;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.elapsedView = elapsedView;
        this.remainingView = remainingView;
        this.descriptionView = descriptionView;
        this.genreView = genreView;
        this.yearView = yearView;
        this.ratingIcon = ratingIcon;
        this.hdIcon = hdIcon;
        this.durationView = durationView;
        this.channelNameView = channelNameView;
        this.startTimeView = startTimeView;
        this.bannerView = bannerView;
        this.thumbnailView = thumbnailView;
    }

    public static LiveEpgFragmentBinding inflate(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot) {
        // The cast assumes the generated binding for this layout extends this class; attachToRoot
        // decides whether the inflated view is added to root.
        return (LiveEpgFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tv_live_current_epg_fragment,
                root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
