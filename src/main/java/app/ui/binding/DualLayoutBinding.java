/*
 * Holds the four views of a split layout for subclasses, two side frames, a content frame and the
 * dual layout view, with no binding logic of its own. The superclass gets the component, root and
 * local field count unchanged.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import hr.cs.aviion.core.tv.common.DualLayout;

public abstract class DualLayoutBinding extends ViewDataBinding {

    public final FrameLayout contentLayout;
    public final DualLayout dualLayout;
    public final FrameLayout leftLayout;
    public final FrameLayout rightLayout;

    // The last frame layout is accepted but not kept as a field
    public DualLayoutBinding(Object component,
            View root,
            int localFieldCount,
            FrameLayout leftLayout,
            FrameLayout rightLayout,
            FrameLayout contentLayout,
            DualLayout dualLayout,
            FrameLayout frameLayout) {
        super(component, root, localFieldCount);
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.contentLayout = contentLayout;
        this.dualLayout = dualLayout;
    }

}
