/*
 * Holds the views of a dialog layout, namely a button, a checkbox, and title and subtitle texts.
 * It also holds an included ToolbarHeaderBinding, which it registers as a child of this binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class DialogBinding extends ViewDataBinding {
    public final Button button;
    public final CheckBox checkBox;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ToolbarHeaderBinding toolbarHeader;

    public DialogBinding(Object bindingComponent, View root_, int localFieldCount, Button button, CheckBox checkBox, Guideline guideLeft, Guideline guideRight, TextView titleView, TextView subtitleView, ToolbarHeaderBinding toolbarHeader) {
        super(bindingComponent, root_, localFieldCount);
        this.button = button;
        this.checkBox = checkBox;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.toolbarHeader = toolbarHeader;
        // Link the included toolbar to this binding
        if (toolbarHeader != null) {
            // A null header is allowed and is simply not linked.
            setContainedBinding(toolbarHeader);
        }
    }
}
