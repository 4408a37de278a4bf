/*
 * Holds a confirm button and an input field for a layout binding. The constructor stores both once
 * as final fields, and each subclass supplies the inflated views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

public abstract class ActionInputBinding extends ViewDataBinding {
    // Views
    public final Button confirmButton;
    public final EditText inputField;

    public ActionInputBinding(Object bindingComponent, View root, int localFieldCount,
                              Button confirmButton,
                              EditText inputField) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.inputField = inputField;
    }
}
