/*
 * Abstract base binding that keeps final references to a RecyclerView and an included toolbar
 * header binding; when the included binding is present it is registered as contained, so it is
 * tied to this binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

//
// ContentListBinding
//
// Data binding with a RecyclerView and an included toolbar header.
//

public abstract class ContentListBinding extends ViewDataBinding {

    public ContentListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, ToolbarHeaderBinding toolbarBinding) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbarBinding = toolbarBinding;

        if (toolbarBinding != null)
            setContainedBinding(toolbarBinding);
    }

    public final RecyclerView recyclerView;

    public final ToolbarHeaderBinding toolbarBinding;
}
