/*
 * Declares the single action button of the first-access success screen and inflates
 * tv_first_access_success with the default binding component; FirstAccessSuccessBindingImpl adds
 * the message text and its styling.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class FirstAccessSuccessBinding extends ViewDataBinding {
    // Views
    public final Button actionButton;

    public FirstAccessSuccessBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
    }

    /**
     * Passing true for addToRoot attaches the inflated root to viewGroup straight away; passing
     * false leaves it to the caller.
     */
    public static FirstAccessSuccessBinding inflate(LayoutInflater layoutInflater,
                                                    ViewGroup viewGroup, boolean addToRoot) {
        return inflateInternal(layoutInflater,
                R.layout.tv_first_access_success, viewGroup, addToRoot,
                androidx.databinding.DataBindingUtil.getDefaultComponent()
        );
    }
}
