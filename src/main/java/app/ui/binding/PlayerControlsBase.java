package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the player controls (fragment_player_controls).
 */
public abstract class PlayerControlsBase extends ViewDataBinding {
    public final ConstraintLayout controlsRoot;
    public final FrameLayout framelayoutPlayerControlsSkipBack;
    public final FrameLayout framelayoutPlayerControlsSkipForth;
    public final ImageView imageviewPlayerButtonFullscreen;
    public final ImageView playButton;
    public final ImageView recordButton;
    public final ImageView startOverButton;
    public final ImageView forwardButton;
    public final ImageView rewindButton;
    public final ImageView skipBackButton;
    public final ImageView skipForthButton;
    public final ImageView fastForwardButton;
    public final SeekBar progressBar;
    public final TextView positionText;
    public final TextView durationText;
    public final TextView elapsedTime;
    public final TextView remainingTime;
    public final TextView liveIndicator;
    public final TextView channelName;
    public final TextView liveLabel;

    public PlayerControlsBase(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout controlsRoot
        , FrameLayout framelayoutPlayerControlsSkipBack
        , FrameLayout framelayoutPlayerControlsSkipForth
        , ImageView imageviewPlayerButtonFullscreen
        , ImageView playButton
        , ImageView recordButton
        , ImageView startOverButton
        , ImageView forwardButton
        , ImageView rewindButton
        , ImageView skipBackButton
        , ImageView skipForthButton
        , ImageView fastForwardButton
        , SeekBar progressBar
        , TextView positionText
        , TextView durationText
        , TextView elapsedTime
        , TextView remainingTime
        , TextView liveIndicator
        , TextView channelName
        , TextView liveLabel
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.controlsRoot = controlsRoot;
        this.framelayoutPlayerControlsSkipBack = framelayoutPlayerControlsSkipBack;
        this.framelayoutPlayerControlsSkipForth = framelayoutPlayerControlsSkipForth;
        this.imageviewPlayerButtonFullscreen = imageviewPlayerButtonFullscreen;
        this.playButton = playButton;
        this.recordButton = recordButton;
        this.startOverButton = startOverButton;
        this.forwardButton = forwardButton;
        this.rewindButton = rewindButton;
        this.skipBackButton = skipBackButton;
        this.skipForthButton = skipForthButton;
        this.fastForwardButton = fastForwardButton;
        this.progressBar = progressBar;
        this.positionText = positionText;
        this.durationText = durationText;
        this.elapsedTime = elapsedTime;
        this.remainingTime = remainingTime;
        this.liveIndicator = liveIndicator;
        this.channelName = channelName;
        this.liveLabel = liveLabel;
    }
}
