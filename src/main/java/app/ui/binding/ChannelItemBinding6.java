/*
 * Holds the views of one landscape channel row as final references, passed in once by the concrete
 * binding. It declares no bound variable and no setters, so whatever fills the row works directly
 * on these views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the landscape channel row (item_channel_landscape).
 */
public abstract class ChannelItemBinding6 extends ViewDataBinding {
    public final ImageView imageviewChannelEmissionPoster;
    public final ImageView imageviewChannelEmissionRecord;
    public final ImageView imageviewChannelLogo;
    /**
     * Progress is drawn with several separate views: two images for the background and the passed
     * part, and two plain View tracks for progress and for recording.
     */
    public final ImageView progressBackground;
    public final ImageView imageviewChannelProgressPassed;
    public final ImageView chevronIcon;
    public final ImageView gradientBackground;
    /**
     * secondaryBackground is a LinearLayout, while gradientBackground is an ImageView. Code that
     * styles them needs different calls for each.
     */
    public final LinearLayout secondaryBackground;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView timeText;
    public final View progressTrack;
    public final View recordTrack;
    public final View highlightBar;

    /**
     * The fourteen parameters follow the field order. With this many ImageViews and Views, a
     * swapped pair compiles unnoticed and binds the wrong view.
     */
    public ChannelItemBinding6(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageviewChannelEmissionPoster
        , ImageView imageviewChannelEmissionRecord
        , ImageView imageviewChannelLogo
        , ImageView progressBackground
        , ImageView imageviewChannelProgressPassed
        , ImageView chevronIcon
        , ImageView gradientBackground
        , LinearLayout secondaryBackground
        , TextView subtitleText
        , TextView titleText
        , TextView timeText
        , View progressTrack
        , View recordTrack
        , View highlightBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageviewChannelEmissionPoster = imageviewChannelEmissionPoster;
        this.imageviewChannelEmissionRecord = imageviewChannelEmissionRecord;
        this.imageviewChannelLogo = imageviewChannelLogo;
        this.progressBackground = progressBackground;
        this.imageviewChannelProgressPassed = imageviewChannelProgressPassed;
        this.chevronIcon = chevronIcon;
        this.gradientBackground = gradientBackground;
        this.secondaryBackground = secondaryBackground;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.timeText = timeText;
        this.progressTrack = progressTrack;
        this.recordTrack = recordTrack;
        this.highlightBar = highlightBar;
    }
}
