/*
 * Concrete home screen binding whose root view is the RecyclerView itself, held in slot 0.
 * Construction sets the single dirty bit 0x1 and requests a rebind. The resulting executeBindings
 * sets the list background to the secondary theme color once. After that, passes do nothing until
 * invalidateAll runs again.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.AppUiUtils;

public class HomeBindingImpl extends HomeBinding {
    public long dirtyFlags = -1L;

    public HomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot, with no included layouts and no id map, so the root is the only bound view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }
    private HomeBindingImpl(Object bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[0]
                );
        // The list is the root view, so this clears the root's plain tag. The keyed dataBinding
        // tag set next is separate and unaffected.
        this.list.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        long dirtyFlags = 0;
        // The read-and-clear happens under the lock, so a concurrent invalidateAll cannot be lost
        // between the two steps.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Reached on the first pass and after each invalidateAll, the only places bit 0x1 is set.
        if ((dirtyFlags & 0x1L) != 0) {
            this.list.setBackground(new ColorDrawable(AppUiUtils.getColor("background_secondary")));
        }
    }
}
