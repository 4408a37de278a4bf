/*
 * Abstract binding for a screen with a RecyclerView and an included toolbar header binding. The
 * constructor stores both and registers the header as contained by this binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBinding extends ViewDataBinding {
    public final RecyclerView list;
    public final ToolbarHeaderBinding toolbarHeader;

    public ListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView list
        , ToolbarHeaderBinding toolbarHeader
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.toolbarHeader = toolbarHeader;
        // Makes this binding the header's containing binding, so the header's rebind requests are
        // routed through this one.
        setContainedBinding(toolbarHeader);
    }
}
