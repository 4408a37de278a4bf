/*
 * Paints a one-view separator. mapBindings finds only the root LinearLayout in slot 0, which goes
 * to the TvSettingsControlsBinding superclass as container. Each pass triggered by invalidateAll
 * sets its background to a solid ColorDrawable of colour_shape_3, and the dirty flags are
 * snapshotted and cleared under the instance lock.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.ui.helpers.AppUiUtils;

public class SeparatorBinding extends TvSettingsControlsBinding {

    public long dirtyFlags = -1L;

    public SeparatorBinding(DataBindingComponent bindingComponent, View root) {
        // A single slot and no id map, so only the root view is bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private SeparatorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[0]);
        container.setTag(null);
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
        // Snapshots and clears the flags under the lock, so a concurrent invalidate schedules
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // A new ColorDrawable is created on every pass, so a colour that getColor resolves
            // differently after another invalidateAll replaces the old background.
            View container = this.container;
            int intValue = AppUiUtils.getColor("colour_shape_3");
            container.setBackground(new ColorDrawable(intValue));
        }
    }
}
