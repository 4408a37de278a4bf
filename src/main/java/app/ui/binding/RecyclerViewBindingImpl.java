/*
 * Binds a layout whose root is itself the list, so the single slot 0 is both the root and the
 * superclass's list view. invalidateAll still sets a dirty bit and requests a rebind, but
 * executeBindings only clears the flags, since no view is styled here.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.TvListBinding;
import hr.cs.aviion.core.tv.common.TvRecyclerView;

public class RecyclerViewBindingImpl extends TvListBinding {

    public long dirtyFlags;

    public RecyclerViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private RecyclerViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The list's tag is cleared after mapping; it is the same view that is registered as the
        // root below.
        super(bindingComponent, root, 0, (TvRecyclerView) bindings[0]);
        dirtyFlags = -1L;
        list.setTag(null);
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
        // Clearing under the lock makes hasPendingBindings report false after the pass.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

}
