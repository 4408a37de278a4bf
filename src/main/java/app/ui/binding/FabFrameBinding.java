/*
 * Abstract data-binding base holding a floating add button and a frame container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FabFrameBinding extends ViewDataBinding {

    public final FloatingActionButton addButton;

    public final FrameLayout container;

    /**
     * Both views are kept as final fields; the superclass gets the component, root and observable
     * field count.
     */
    public FabFrameBinding(Object bindingComponent, View root, int localFieldCount,
                           FloatingActionButton addButton, FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.addButton = addButton;
        this.container = container;
    }
}
