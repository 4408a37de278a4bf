/*
 * Abstract binding for a media player's control overlay: it exposes playback buttons, a seek bar,
 * time and title labels, top and bottom containers and an included ToolbarHeaderBinding, all
 * handed in by a concrete subclass. The constructor only stores the views it is given and
 * registers the toolbar as a contained binding, so nothing here reads or changes view state.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlayerControlsBinding extends ViewDataBinding {
    /**
     * Child binding for the included toolbar; once the constructor links it, its rebinds are
     * scheduled through this binding.
     */
    public final app.ui.binding.ToolbarHeaderBinding toolbarInclude;
    public final android.widget.FrameLayout bottomContainer;
    public final android.widget.ImageView castButton;
    public final android.widget.LinearLayout controlsLayout;
    public final android.widget.TextView durationView;
    public final android.widget.ImageView favouriteButton;
    public final android.widget.ImageView forwardButton;
    public final android.widget.ImageView fullscreenButton;
    public final android.widget.ImageView lockButton;
    public final android.widget.TextView liveLabel;
    public final android.widget.ImageView muteButton;
    public final android.widget.ImageView nextButton;
    public final android.widget.TextView positionView;
    public final android.widget.ImageView recordButton;
    public final android.widget.ImageView playButton;
    public final android.widget.ImageView previousButton;
    public final android.widget.ImageView rewindButton;
    public final android.widget.SeekBar seekBar;
    public final android.widget.ImageView settingsButton;
    public final android.widget.ImageView subtitleButton;
    public final android.widget.ImageView thumbnailButton;
    public final android.widget.FrameLayout topContainer;
    public final android.widget.TextView infoView;
    public final android.widget.TextView timeCurrent;
    public final android.widget.TextView timeTotal;
    public final android.widget.TextView titleView;

    /**
     * Arguments are matched only by position, and fourteen of them are ImageViews and seven are
     * TextViews, so a subclass that passes two buttons or two labels in the wrong order still
     * compiles but leaves, for example, rewindButton pointing at the forward view.
     */
    public PlayerControlsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView playButton
        , android.widget.LinearLayout infoLayout
        , android.widget.LinearLayout metaLayout
        , android.widget.ImageView rewindButton
        , android.widget.ImageView forwardButton
        , android.widget.TextView timeCurrent
        , android.widget.ImageView nextButton
        , android.widget.ImageView previousButton
        , android.widget.ImageView muteButton
        , android.widget.TextView timeTotal
        , android.widget.LinearLayout controlsLayout
        , android.widget.ImageView castButton
        , android.widget.TextView titleView
        , android.widget.ImageView subtitleButton
        , android.widget.ImageView settingsButton
        , android.widget.ImageView fullscreenButton
        , android.widget.FrameLayout topContainer
        , android.widget.FrameLayout bottomContainer
        , androidx.constraintlayout.widget.Guideline guideline9
        , android.widget.ImageView thumbnailButton
        , android.widget.ImageView lockButton
        , android.widget.ImageView favouriteButton
        , android.widget.ImageView recordButton
        , android.widget.FrameLayout seekWrapper
        , android.widget.RelativeLayout recordReminder
        , android.widget.SeekBar seekBar
        , android.widget.TextView liveLabel
        , android.widget.TextView durationView
        , android.widget.TextView positionView
        , android.widget.TextView infoView
        , app.ui.binding.ToolbarHeaderBinding toolbarInclude
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Fields are assigned in a different order from the parameters; only the names tie each
        // argument to its field.
        this.playButton = playButton;
        this.rewindButton = rewindButton;
        this.forwardButton = forwardButton;
        this.timeCurrent = timeCurrent;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.muteButton = muteButton;
        this.timeTotal = timeTotal;
        this.controlsLayout = controlsLayout;
        this.castButton = castButton;
        this.titleView = titleView;
        this.subtitleButton = subtitleButton;
        this.settingsButton = settingsButton;
        this.fullscreenButton = fullscreenButton;
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.thumbnailButton = thumbnailButton;
        this.lockButton = lockButton;
        this.favouriteButton = favouriteButton;
        this.recordButton = recordButton;
        this.seekBar = seekBar;
        this.liveLabel = liveLabel;
        this.durationView = durationView;
        this.positionView = positionView;
        this.infoView = infoView;
        this.toolbarInclude = toolbarInclude;
        // Links the toolbar binding to this one, so a rebind the toolbar requests is scheduled
        // through this binding.
        setContainedBinding(this.toolbarInclude);
    }
}
