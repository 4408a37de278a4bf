/*
 * Abstract holder for a frame-based layout that keeps its RelativeLayout content area and its
 * included toolbar header. It registers the header as a contained binding when the header is not
 * null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameContainerBinding2 extends ViewDataBinding {
    public final RelativeLayout contentLayout;
    public final ToolbarHeaderBinding toolbarHeader;

    public FrameContainerBinding2(Object bindingComponent, View root_, int localFieldCount, FrameLayout root, RelativeLayout contentLayout, ToolbarHeaderBinding toolbarHeader) {
        super(bindingComponent, root_, localFieldCount);
        this.contentLayout = contentLayout;
        this.toolbarHeader = toolbarHeader;
        // Link the included toolbar to this binding
        if (toolbarHeader != null) {
            setContainedBinding(toolbarHeader);
        }
    }
}
