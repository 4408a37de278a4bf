/*
 * Binds a layout whose only bound view is its FrameLayout root and applies nothing to it. The
 * dirty flag only lets pending checks and invalidation follow the usual binding cycle.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class FrameBindingImpl extends FrameBinding {

    public long dirtyFlags = -1L;

    public FrameBindingImpl(DataBindingComponent dataBindingComponent, View rootView) {
        // With one slot and neither includes nor an id map, slot 0 is the root view itself, so the
        // cast requires the layout root to be a FrameLayout.
        super(dataBindingComponent, rootView, 0, (FrameLayout) ViewDataBinding.mapBindings(dataBindingComponent, rootView, 1, null, null)[0]);
        this.container.setTag(null);
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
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
        // There are no expressions to apply, so a pass only clears the flag, and
        // hasPendingBindings returns false until the next invalidateAll.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
