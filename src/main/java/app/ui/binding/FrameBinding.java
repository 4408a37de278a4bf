/*
 * Holds the single FrameLayout of a container layout as a final field, passed in by a concrete
 * subclass together with the root view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {

    public final FrameLayout container;

    public FrameBinding(Object dataBindingComponent, View view, int i, FrameLayout frameLayout) {
        super(dataBindingComponent, view, i);
        this.container = frameLayout;
    }
}
