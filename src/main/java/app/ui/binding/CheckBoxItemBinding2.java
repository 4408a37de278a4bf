/*
 * Binds a checkbox row. The three views that mapBindings finds go to the TvSettingsSecurityBinding
 * superclass as checkbox, container and label. Each pass triggered by invalidateAll colours the
 * checkbox text with colour_text_2 and the label with colour_text_3. Dirty state is one long
 * guarded by the instance lock.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;

public class CheckBoxItemBinding2 extends TvSettingsSecurityBinding {

    /**
     * Starts at -1, so a binding is pending until the first executeBindings clears it.
     */
    public long dirtyFlags = -1L;

    public CheckBoxItemBinding2(DataBindingComponent bindingComponent, View root) {
        // The null id map means no slot is filled from a view id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private CheckBoxItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.CheckBox) bindings[2], (android.widget.LinearLayout) bindings[0],
                (android.widget.TextView) bindings[1]);
        checkBox.setTag(null);
        container.setTag(null);
        label.setTag(null);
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
        // Snapshots and clears the flags under the lock, so a concurrent invalidateAll schedules a
        // fresh pass instead of being swallowed by this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 1 is the only bit invalidateAll sets. If it is clear, the pass changes nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            this.checkBox.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            this.label.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_3")));
        }
    }
}
