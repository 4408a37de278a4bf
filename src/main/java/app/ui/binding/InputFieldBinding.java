/*
 * Base binding that holds a single edit text for subclasses and passes the component, root and
 * local field count straight to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

public abstract class InputFieldBinding extends ViewDataBinding {

    public final EditText inputField;

    public InputFieldBinding(Object component, View root, int localFieldCount, EditText inputField) {
        super(component, root, localFieldCount);
        this.inputField = inputField;
    }

}
