/*
 * Abstract view holder for a row made of a CheckBox, a TextView title and their LinearLayout
 * container; it stores the three views handed in by a subclass and has no binding logic of its
 * own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CheckableRowBinding extends ViewDataBinding {
    public CheckableRowBinding(Object bindingComponent, View root_, int localFieldCount, CheckBox checkBox, LinearLayout container, TextView title) {
        super(bindingComponent, root_, localFieldCount);
        this.checkBox = checkBox;
        this.container = container;
        this.title = title;
    }

    public final CheckBox checkBox;

    public final LinearLayout container;

    public final TextView title;

}
