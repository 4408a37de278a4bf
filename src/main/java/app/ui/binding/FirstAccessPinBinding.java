/*
 * Exposes the views of the first access PIN screen, two PIN inputs with their labels, a
 * description and a next button, and provides inflate for that layout. Subclasses receive the
 * views already mapped and hold the styling logic.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class FirstAccessPinBinding extends ViewDataBinding {

    public final Button nextButton;
    public final EditText masterPinInput;
    public final EditText repeatPinInput;
    public final TextView enterPinLabel;
    public final TextView repeatPinLabel;
    public final TextView descriptionText;

    public FirstAccessPinBinding(Object component,
            View root,
            int localFieldCount,
            Button nextButton,
            EditText masterPinInput,
            EditText repeatPinInput,
            TextView enterPinLabel,
            TextView repeatPinLabel,
            TextView descriptionText) {
        super(component, root, localFieldCount);
        this.nextButton = nextButton;
        this.masterPinInput = masterPinInput;
        this.repeatPinInput = repeatPinInput;
        this.enterPinLabel = enterPinLabel;
        this.repeatPinLabel = repeatPinLabel;
        this.descriptionText = descriptionText;
    }

    /**
     * The cast holds only if the binding registered for this layout extends this class; container
     * supplies layout params and, when attachToParent is true, becomes the parent.
     */
    public static FirstAccessPinBinding inflate(LayoutInflater inflater,
            ViewGroup container,
            boolean attachToParent) {
        return (FirstAccessPinBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_first_access_pin,
                container,
                attachToParent,
                DataBindingUtil.getDefaultComponent());
    }

}
