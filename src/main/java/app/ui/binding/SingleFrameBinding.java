/*
 * Wraps a layout whose only bound view is a FrameLayout container, which is passed to the parent.
 * With no variables and no styling, executeBindings just clears the dirty flag, so this binding's
 * work is exposing the container and registering itself on the root view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

public class SingleFrameBinding extends FrameContainerBinding {
    public long dirtyFlags = -1;

    public SingleFrameBinding(DataBindingComponent bindingComponent, View rootView) {
        // The single slot 0 is the container; mapBindings runs inline inside the super call
        // because nothing may precede it in the constructor.
        super(bindingComponent, rootView, 0, ((FrameLayout) mapBindings(bindingComponent, rootView, 1, null, null)[0]));
        this.container.setTag(null);
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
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
        synchronized (this) {
            // Clearing the flag is all a bind does, and it makes hasPendingBindings return false
            // afterwards.
            this.dirtyFlags = 0;
        }
    }
}
