/*
 * Declares the views of a channel row: a logo, an emission poster and a record icon, a progress
 * track with its passed part, number, title and subtitle texts, two side placeholders and a
 * highlight bar. The constructor stores them as final fields for subclasses and callers. No
 * variables or inflate method are declared, so instances come from a subclass such as
 * ChannelItemBindingImpl2, which passes the mapped views in the parameter order shown here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class ChannelItemBinding5 extends ViewDataBinding {

    public final ImageView channelLogo;
    public final ImageView emissionPoster;
    public final ImageView emissionRecord;

    public final ImageView progressPassed;

    public final TextView channelNumberText;

    public final TextView channelTitleText;

    public final TextView channelSubtitleText;

    public final ImageView progressTrack;

    public final View leftPlaceholder;

    public final View rightPlaceholder;

    public final View highlightBar;

    public ChannelItemBinding5(Object bindingComponent, View root, int localFieldCount, Guideline horizontalGuideline, ImageView channelEmissionPoster, ImageView channelEmissionRecord, ImageView channelLogo, ImageView channelProgressTrack, ImageView channelProgressPassed, LinearLayout channelProgressWrapper, TextView channelNumber, TextView channelTitle, TextView channelSubtitle, View channelOverlayLeft, View channelOverlayRight, View highlight) {
        super(bindingComponent, root, localFieldCount);
        this.emissionPoster= channelEmissionPoster;
        this.emissionRecord= channelEmissionRecord;
        this.channelLogo = channelLogo;
        this.progressTrack = channelProgressTrack;
        this.progressPassed = channelProgressPassed;
        this.channelNumberText = channelNumber;
        this.channelTitleText = channelTitle;
        this.channelSubtitleText = channelSubtitle;
        this.leftPlaceholder = channelOverlayLeft;
        this.rightPlaceholder = channelOverlayRight;
        this.highlightBar = highlight;
    }
}
