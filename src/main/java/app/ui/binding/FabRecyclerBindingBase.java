/*
 * Abstract holder for a screen with a FloatingActionButton, a RecyclerView and an included toolbar
 * header. It stores the three references and, when a header is given, registers that header as a
 * contained binding of this one.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FabRecyclerBindingBase extends ViewDataBinding {
    public FabRecyclerBindingBase(Object bindingComponent, View root_, int localFieldCount, FloatingActionButton fab, RecyclerView recyclerView, ToolbarHeaderBinding toolbarHeader) {
        super(bindingComponent, root_, localFieldCount);
        this.fab = fab;
        this.recyclerView = recyclerView;
        this.toolbarHeader = toolbarHeader;
        // Link the included toolbar to this binding
        if (toolbarHeader != null) {
            // When the header is null, no link is made.
            setContainedBinding(toolbarHeader);
        }
    }

    public final FloatingActionButton fab;

    public final RecyclerView recyclerView;

    public final ToolbarHeaderBinding toolbarHeader;

}
