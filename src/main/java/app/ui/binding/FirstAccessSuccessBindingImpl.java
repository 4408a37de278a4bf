/*
 * Fills the first-access success screen with a message colour and localized texts for the message
 * and the action button. All three views carry binding tags, so mapBindings is called with three
 * slots and with no id map or includes. invalidateAll sets bit 1 and requests a rebind, and
 * executeBindings applies the texts only while that bit is set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.ui.helpers.AppUiUtils;

public class FirstAccessSuccessBindingImpl extends FirstAccessSuccessBinding {
    /**
     * The invalidateAll call at the end of the constructor replaces this value with 1.
     */
    public long dirtyFlags = -1L;
    public final RelativeLayout rootLayout;
    public final TextView messageText;

    public FirstAccessSuccessBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, slot 1 the message and slot 2 the button; there are no untagged
        // views, so no id map is needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    // Receives the views mapped once by the public constructor
    private FirstAccessSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[2]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText = (TextView) bindings[1];
        this.messageText.setTag(null);
        this.actionButton.setTag(null);
        // Registers this binding on the root so DataBindingUtil.getBinding can return it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any id is ignored and true is returned, since this binding holds no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // With no variables to change, this block runs only after invalidateAll.
        if ((dirtyFlags & 1L) != 0L) {
            this.messageText.setTextColor(safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setLocalizedText(this.messageText, "first_access.done.message");
            AppUiUtils.setLocalizedText(this.actionButton, "first_access.done.btn_next");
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
