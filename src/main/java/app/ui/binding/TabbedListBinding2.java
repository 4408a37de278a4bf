/*
 * Holds the views of a tabbed list layout: a subclass passes in its views and the included toolbar
 * header binding, and the constructor keeps them in final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

public abstract class TabbedListBinding2 extends ViewDataBinding {

    public TabbedListBinding2(Object bindingComponent, View root, int localFieldCount, CheckBox enableBlockCheck, View overlayView, RecyclerView recyclerView, LinearLayout sectionsContent, TabLayout tabLayout, TextView title, ToolbarHeaderBinding toolbarHeader) {
        super(bindingComponent, root, localFieldCount);
        this.enableBlockCheck = enableBlockCheck;
        this.overlayView = overlayView;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.titleText = title;
        this.toolbarHeader = toolbarHeader;
        // setContainedBinding() ties the header binding to this one as its parent; the null check
        // lets a layout without the header pass null and skip that step.
        if (this.toolbarHeader != null) {
            setContainedBinding(this.toolbarHeader);
        }
    }
    public final CheckBox enableBlockCheck;
    public final View overlayView;
    public final RecyclerView recyclerView;
    public final TabLayout tabLayout;
    public final TextView titleText;
    public final ToolbarHeaderBinding toolbarHeader;
}
