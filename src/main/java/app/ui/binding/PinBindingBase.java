/*
 * Holds typed references to a first-access PIN form: a PIN input, a confirmation input and a
 * submit button. It also offers an inflate that builds that layout with the default binding
 * component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class PinBindingBase extends ViewDataBinding {
    public final EditText confirmPinInput;
    public final EditText pinInput;
    public final Button submitButton;

    public PinBindingBase(Object _bindingComponent, View _root, int _localFieldCount, EditText pinInput, EditText confirmPinInput, Button submitButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pinInput = pinInput;
        this.confirmPinInput = confirmPinInput;
        this.submitButton = submitButton;
    }

    public static PinBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return (PinBindingBase) inflateInternal(inflater, R.layout.tv_first_access_pin, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
