/*
 * Abstract base that stores an included toolbar header binding and, when one is present, registers
 * it as a contained child binding so it is rebound with its parent; ConsentBinding builds on it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarFrameBinding extends ViewDataBinding {
    public final ToolbarHeaderBinding toolbarHeader;

    public ToolbarFrameBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout frameLayout, ToolbarHeaderBinding toolbarHeaderBinding) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarHeader = toolbarHeaderBinding;
        if (toolbarHeaderBinding != null) {
            setContainedBinding(toolbarHeaderBinding);
        }
    }
}
