/*
 * Styles a single input field inside a linear layout. The constructor maps two tagged views,
 * registers the binding and calls invalidateAll, and the next executeBindings gives the field a
 * highlight ring background and a text colour from the theme. No variable is bound, and in this
 * class only invalidateAll sets the dirty bit again.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.InputFieldBinding;
import app.ui.helpers.AppUiUtils;

public class InputFieldBindingImpl extends InputFieldBinding {

    public final LinearLayout rootLayout;
    public long dirtyFlags;

    public InputFieldBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private InputFieldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the edit text handed to the superclass; slot 0 is the root layout kept here.
        super(bindingComponent, root, 0, (EditText) bindings[1]);
        dirtyFlags = -1L;
        inputField.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            // The copy and clear happen under the lock, so a concurrent invalidateAll is not lost.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 0x1L) != 0) {
            inputField.setBackground(AppUiUtils.createHighlightRing());
            inputField.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_quaternary")));
        }
    }

}
