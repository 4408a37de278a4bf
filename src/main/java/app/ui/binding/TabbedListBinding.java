/*
 * Abstract binding for a screen with a RecyclerView, a material TabLayout and an included toolbar
 * header binding. It stores all three and registers the header as contained by this binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

public abstract class TabbedListBinding extends ViewDataBinding {
    public final RecyclerView list;
    public final TabLayout tabLayout;
    public final ToolbarHeaderBinding toolbarHeader;

    public TabbedListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView list
        , TabLayout tabLayout
        , ToolbarHeaderBinding toolbarHeader
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.tabLayout = tabLayout;
        this.toolbarHeader = toolbarHeader;
        // Makes this binding the header's containing binding, so the header's rebind requests go
        // through this one.
        setContainedBinding(toolbarHeader);
    }
}
