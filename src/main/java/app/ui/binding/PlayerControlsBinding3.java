/*
 * Abstract base binding that exposes the player control views as final fields: the progress bar,
 * the play, previous, next, rewind and forward buttons, the shuffle, repeat and fullscreen
 * buttons, the seek bar, the info and controls layouts, and the title, subtitle, time, duration,
 * elapsed and live texts. It has no variables, no binding logic and no inflate helper. A subclass
 * passes the views in constructor order, and ViewDataBinding drives rebinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

//
// PlayerControlsBinding3
//
// Data binding holding the player control views.
//

public abstract class PlayerControlsBinding3 extends ViewDataBinding {

    public PlayerControlsBinding3(Object bindingComponent, View root, int localFieldCount, FrameLayout error, ProgressBar progressBar, LinearLayout topControls, FrameLayout errorButton, ImageView playButton, RelativeLayout infoLayout, TextView titleText, LinearLayout bottomControls, TextView subtitleText, TextView timeText, LinearLayout controlsLayout, ImageView previousButton, ImageView nextButton, ImageView rewindButton, LinearLayout seekBarLayout, SeekBar seekBar, ImageView forwardButton, ImageView shuffleButton, ImageView repeatButton, ImageView fullscreenButton, TextView durationText, TextView elapsedText, TextView liveText) {
        // localFieldCount goes straight to ViewDataBinding, which sizes its tracking of observed
        // fields from it.
        super(bindingComponent, root, localFieldCount);
        // Views are assigned by parameter position, so a subclass that reorders its arguments puts
        // views of the same type into the wrong fields without any cast error, for example by
        // swapping titleText and subtitleText.
        this.progressBar = progressBar;
        this.playButton = playButton;
        this.infoLayout = infoLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.controlsLayout = controlsLayout;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.rewindButton = rewindButton;
        this.seekBar = seekBar;
        this.forwardButton = forwardButton;
        this.shuffleButton = shuffleButton;
        this.repeatButton = repeatButton;
        this.fullscreenButton = fullscreenButton;
        this.durationText = durationText;
        this.elapsedText = elapsedText;
        this.liveText = liveText;
    }

    public final ProgressBar progressBar;

    public final ImageView playButton;

    public final RelativeLayout infoLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView timeText;

    public final LinearLayout controlsLayout;

    public final ImageView previousButton;

    public final ImageView nextButton;

    public final ImageView rewindButton;

    public final SeekBar seekBar;

    public final ImageView forwardButton;

    public final ImageView shuffleButton;

    public final ImageView repeatButton;

    public final ImageView fullscreenButton;

    public final TextView durationText;

    public final TextView elapsedText;

    public final TextView liveText;
}
