/*
 * Styles the first access PIN screen from theme colours and localized strings; it binds no
 * variable, so one dirty bit triggers a single pass. The constructor maps seven tagged views,
 * clears their tags, registers the binding on the root and calls invalidateAll, which sets the bit
 * and requests a rebind. executeBindings copies and clears the bit under the lock and then sets
 * backgrounds, text colours and the four localized texts.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.FirstAccessPinBinding;
import app.ui.helpers.AppUiUtils;

public class FirstAccessPinBindingImpl extends FirstAccessPinBinding {

    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    public FirstAccessPinBindingImpl(DataBindingComponent bindingComponent, View root) {
        // No id map is given: the null last argument means all seven slots, 0 to 6, come from
        // binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null));
    }

    private FirstAccessPinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root layout, kept in this class; slots 1 to 6 go to the superclass.
        super(bindingComponent, root, 0, (Button) bindings[6], (EditText) bindings[3], (EditText) bindings[5], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[1]);
        // This value is overwritten by invalidateAll at the end of the constructor, which leaves
        // only bit 1 set.
        dirtyFlags = -1L;
        nextButton.setTag(null);
        masterPinInput.setTag(null);
        repeatPinInput.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        enterPinLabel.setTag(null);
        repeatPinLabel.setTag(null);
        descriptionText.setTag(null);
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
        // The locked read and clear mean an invalidateAll during the pass below marks the bindings
        // dirty again instead of being dropped.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Bit 1 is what invalidateAll sets, so this block runs once for each invalidation and is
        // skipped on any other pass.
        if ((flags & 0x1L) != 0) {
            nextButton.setBackground(AppUiUtils.getHighlightDrawable("highlight_primary"));
            nextButton.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            AppUiUtils.setLocalizedText(nextButton, "first_access.master_pin.next");
            // Both inputs share the ring style and the primary text colour, while their labels use
            // the secondary text colour.
            masterPinInput.setBackground(AppUiUtils.createHighlightRing());
            masterPinInput.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            repeatPinInput.setBackground(AppUiUtils.createHighlightRing());
            repeatPinInput.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            rootLayout.setBackground(new ColorDrawable(AppUiUtils.getColor("background_secondary")));
            enterPinLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_secondary")));
            AppUiUtils.setLocalizedText(enterPinLabel, "first_access.master_pin.enter_pin");
            repeatPinLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_secondary")));
            AppUiUtils.setLocalizedText(repeatPinLabel, "first_access.master_pin.repeat_pin");
            descriptionText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            AppUiUtils.setLocalizedText(descriptionText, "first_access.master_pin.description");
        }
    }

}
