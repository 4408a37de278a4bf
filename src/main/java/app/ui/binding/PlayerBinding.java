/*
 * Holds the player screen's frames, progress bar, unavailable text and the included toolbar header
 * binding for subclasses. The constructor stores each view and registers the header as a contained
 * binding when one is given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.binding.ToolbarHeaderBinding;

public abstract class PlayerBinding extends ViewDataBinding {

    public final FrameLayout channelsFrame;
    public final FrameLayout contentFrame;
    public final FrameLayout controlsFrame;
    public final FrameLayout detailsFrame;

    public final ToolbarHeaderBinding toolbarHeader;
    public final FrameLayout playerContainer;
    public final ProgressBar progressBar;
    public final TextView unavailableText;

    public PlayerBinding(Object component,
            View root,
            int localFieldCount,
            FrameLayout channelsFrame,
            FrameLayout playerContainer,
            FrameLayout controlsFrame,
            FrameLayout detailsFrame,
            FrameLayout contentFrame,
            ProgressBar progressBar,
            TextView unavailableText,
            ToolbarHeaderBinding toolbarHeader) {
        super(component, root, localFieldCount);
        this.channelsFrame = channelsFrame;
        this.playerContainer = playerContainer;
        this.controlsFrame = controlsFrame;
        this.detailsFrame = detailsFrame;
        this.contentFrame = contentFrame;
        this.progressBar = progressBar;
        this.unavailableText = unavailableText;
        this.toolbarHeader = toolbarHeader;
        // Registering the contained binding lets this binding's lifecycle owner reach the header;
        // a null header is skipped, so construction still succeeds without one.
        if (this.toolbarHeader != null) {
            setContainedBinding(this.toolbarHeader);
        }
    }

}
