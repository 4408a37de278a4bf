/*
 * Styles a single title text in a linear layout with a two colour state list. The constructor maps
 * the two tagged views, registers the binding and calls invalidateAll, and the next
 * executeBindings applies the colours once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.SingleTextBinding;
import app.ui.helpers.AppUiUtils;

public class SingleTextBindingImpl extends SingleTextBinding {

    public final LinearLayout rootLayout;
    public long dirtyFlags;

    public SingleTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private SingleTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the text handed to the superclass; slot 0 is the root layout kept here.
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        dirtyFlags = -1L;
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        titleText.setTag(null);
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
            // The read and clear are locked together, so an invalidateAll that arrives meanwhile
            // is kept for the next pass.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 0x1L) != 0) {
            // The state list takes the primary text colour and the highlight colour; which state
            // picks which colour is decided inside createTwoColorStateList.
            titleText.setTextColor(
                    AppUiUtils.createTwoColorStateList("text_primary", "highlight_primary"));
        }
    }

}
