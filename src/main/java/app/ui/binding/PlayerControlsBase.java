/*
 * Holds the player controls' views twice: once under the layout's own names, passed in by the
 * concrete binding, and again under the names PlayerControlsFragment reads. Eight of the second
 * set of names point to the very objects of fields in the first set. Ten more are looked up by id
 * from the root during construction. Because an alias and its source share one view, a change made
 * through either name shows on the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

/**
 * Base of the player controls (fragment_player_controls).
 */
public abstract class PlayerControlsBase extends ViewDataBinding {
    /**
     * The layout-named fields. Each is set from the constructor argument of the same name.
     */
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

    // The names PlayerControlsFragment reads: the same views as above, and the ad, channel list
    // and skip-indicator views, found by id.
    public final SeekBar seekBar;
    /**
     * Each of these eight takes the object of a layout-named field, assigned at the end of the
     * constructor. They are never set from their own arguments.
     */
    public final ImageView playPauseButton;
    public final ImageView fullscreenButton;
    public final TextView currentTimeText;
    public final TextView totalTimeText;
    public final TextView liveButton;
    public final FrameLayout leftSkipIndicator;
    public final FrameLayout rightSkipIndicator;
    /**
     * These ten fields are final, so their one lookup in the constructor is the only value they
     * ever get. An id missing from the inflated layout leaves its field null for the binding's
     * whole life.
     */
    public final View controlsContainer;
    public final TextView adLabel;
    public final TextView skipAdButton;
    public final ImageView channelListButton;
    public final ImageView leftSkipIcon1;
    public final ImageView leftSkipIcon2;
    public final ImageView rightSkipIcon1;
    public final ImageView rightSkipIcon2;
    public final TextView leftSkipText;
    public final TextView rightSkipText;

    /**
     * Twenty views in field order. Only these are parameters. The other eighteen fields come from
     * aliases and lookups.
     */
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
        // Aliases, not copies. For example, seekBar and progressBar are one SeekBar, so a progress
        // set through either name moves the same bar.
        this.seekBar = progressBar;
        this.playPauseButton = playButton;
        this.fullscreenButton = imageviewPlayerButtonFullscreen;
        this.currentTimeText = positionText;
        this.totalTimeText = durationText;
        this.liveButton = liveLabel;
        // The skip-back and skip-forth frames serve as the left and right skip indicators.
        this.leftSkipIndicator = framelayoutPlayerControlsSkipBack;
        this.rightSkipIndicator = framelayoutPlayerControlsSkipForth;
        // findViewById returns null when no view has the id. Its generic result is cast to each
        // field's type at the assignment, so a view of another class under one of these ids throws
        // a ClassCastException here.
        this.controlsContainer = _root.findViewById(R.id.player_controls_container);
        this.adLabel = _root.findViewById(R.id.player_ad_label);
        this.skipAdButton = _root.findViewById(R.id.player_skip_ad_button);
        this.channelListButton = _root.findViewById(R.id.player_channel_list_button);
        // Two icons and one text for each side of the skip indicator. They are searched for from
        // the whole root, not from inside the indicator frames.
        this.leftSkipIcon1 = _root.findViewById(R.id.player_left_skip_icon1);
        this.leftSkipIcon2 = _root.findViewById(R.id.player_left_skip_icon2);
        this.rightSkipIcon1 = _root.findViewById(R.id.player_right_skip_icon1);
        this.rightSkipIcon2 = _root.findViewById(R.id.player_right_skip_icon2);
        this.leftSkipText = _root.findViewById(R.id.player_left_skip_text);
        this.rightSkipText = _root.findViewById(R.id.player_right_skip_text);
    }
}
