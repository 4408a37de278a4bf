/*
 * Skins the PIN setup screen with fixed colours and localized strings. The constructor maps seven
 * tagged views and keeps four of them in its own fields. It passes the two EditText inputs and the
 * submit button to the base class, then calls invalidateAll, which sets dirty bit 0x1 and requests
 * a rebind. executeBindings snapshots and clears the flags under the lock. Only when bit 0x1 is
 * set does it colour the text views, turn on focus highlighting for both inputs and set the
 * localized texts.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;

public class PinSetupBinding extends PinBindingBase  {
    public long mDirtyFlags = -1L;
    public final RelativeLayout pinContainer;
    public final TextView descriptionText;
    public final TextView enterPinLabel;
    public final TextView repeatPinLabel;


    public PinSetupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // No views are found by id alone, so the id map is null and all seven slots come from
        // binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null));
    }

    // bindings holds the views found by mapBindings, indexed by binding position
    private PinSetupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                ,(EditText) bindings[5]
                ,(EditText) bindings[3]
                ,(Button) bindings[6]
        );
        // Clears the binding tags that mapBindings used to locate each view.
        this.confirmPinInput.setTag(null);
        this.pinContainer = (RelativeLayout) bindings[0];
        this.pinContainer.setTag(null);
        this.descriptionText = (TextView) bindings[1];
        this.descriptionText.setTag(null);
        this.enterPinLabel = (TextView) bindings[2];
        this.enterPinLabel.setTag(null);
        this.repeatPinLabel = (TextView) bindings[4];
        this.repeatPinLabel.setTag(null);
        this.pinInput.setTag(null);
        this.submitButton.setTag(null);
        // Stores this object under the data-binding tag key on the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because 0x1 is the only bit this binding
                // uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables exist here, so every id is reported as set without storing anything.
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
        // Taking and clearing the flags under one lock keeps a concurrent invalidateAll from being
        // lost between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            this.confirmPinInput.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setFocusHighlight(this.confirmPinInput, Boolean.TRUE);
            this.descriptionText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setLocalizedText(this.descriptionText, "first_access.master_pin.description");
            this.enterPinLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setLocalizedText(this.enterPinLabel, "first_access.master_pin.enter_pin");
            this.repeatPinLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setLocalizedText(this.repeatPinLabel, "first_access.master_pin.repeat_pin");
            this.pinInput.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setFocusHighlight(this.pinInput, Boolean.TRUE);
            // The submit button only gets localized text; its text colour is not set here.
            AppUiUtils.setLocalizedText(this.submitButton, "first_access.master_pin.next");
        }
    }
}
