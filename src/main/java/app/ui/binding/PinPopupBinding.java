/*
 * Exposes the PIN popup's numpad keyboard view, its keyboard container and the PIN input, and
 * inflates the popup layout with the default binding component. Subclasses receive the views
 * already mapped.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.ui.AmazonNumpadKeyboardView;

public abstract class PinPopupBinding extends ViewDataBinding {

    public final AmazonNumpadKeyboardView numpadKeyboard;
    public final EditText pinInput;
    public final LinearLayout keyboardContainer;

    public PinPopupBinding(Object component,
            View root,
            int localFieldCount,
            AmazonNumpadKeyboardView numpadKeyboard,
            LinearLayout keyboardContainer,
            EditText pinInput) {
        super(component, root, localFieldCount);
        this.numpadKeyboard = numpadKeyboard;
        this.keyboardContainer = keyboardContainer;
        this.pinInput = pinInput;
    }

    // The popup is always inflated without a parent; the container argument is not used
    public static PinPopupBinding inflate(LayoutInflater inflater,
            ViewGroup container,
            boolean attachToParent) {
        // With a null parent, attachToParent has nothing to attach to, so the root comes back
        // detached either way and gets no parent layout params.
        return (PinPopupBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.tv_pin_popup,
                null,
                attachToParent,
                DataBindingUtil.getDefaultComponent());
    }

}
