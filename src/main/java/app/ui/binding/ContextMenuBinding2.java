/*
 * Binds a four-entry context menu. Four TextViews from slots 3, 4, 2 and 1 go to the
 * FavoritesControlsBinding superclass, and the slot 0 LinearLayout is kept here as container. On
 * each pass triggered by invalidateAll, executeBindings sets each entry's localized text
 * (activate, delete, edit, rename) and its colour.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;

public class ContextMenuBinding2 extends FavoritesControlsBinding {

    public final LinearLayout container;
    public long dirtyFlags = -1L;

    public ContextMenuBinding2(DataBindingComponent bindingComponent, View root) {
        // Five slots. The null id map means none of them is filled from a view id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private ContextMenuBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[1]);
        firstText.setTag(null);
        secondText.setTag(null);
        thirdText.setTag(null);
        fourthText.setTag(null);
        container = (LinearLayout) bindings[0];
        container.setTag(null);
        // Registering under the dataBinding tag lets the root view lead back to this binding.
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
        // Snapshots and clears the flags under the lock, so an invalidate during the pass triggers
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The delete entry gets a single highlight_primary colour. The other three get a
        // ColorStateList built from text_quaternary, which lets a TextView pick its colour per
        // view state.
        if ((dirtyFlags & 0x1L) != 0) {
            AppUiUtils.setLocalizedText(this.firstText, "common.activate");
            this.firstText.setTextColor(AppUiUtils.createColorStateList("text_quaternary"));
            AppUiUtils.setLocalizedText(this.secondText, "common.delete");
            this.secondText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("highlight_primary")));
            AppUiUtils.setLocalizedText(this.thirdText, "common.edit");
            this.thirdText.setTextColor(AppUiUtils.createColorStateList("text_quaternary"));
            AppUiUtils.setLocalizedText(this.fourthText, "common.rename");
            this.fourthText.setTextColor(AppUiUtils.createColorStateList("text_quaternary"));
        }
    }
}
