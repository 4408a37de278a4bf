/*
 * Applies theme colours to a device-details form made of an editable name field, a name label and
 * type and address label-value pairs inside a RelativeLayout root. mapBindings collects seven
 * views with no id table, and the constructor clears the tag on each of them. invalidateAll in the
 * constructor sets dirty bit 1, and the next executeBindings turns on the focus highlight for the
 * input and colours each text view from a theme key. No variables exist, so only a further
 * invalidateAll repeats the colouring.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.ui.helpers.AppUiUtils;

import app.ui.helpers.AppUiUtils;

public class FormFieldsBinding extends DeviceDetailsFragmentBinding {

    public final RelativeLayout rootLayout;
    public long mDirtyFlags;

    public FormFieldsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, null, null));
    }

    private FormFieldsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // For the superclass, slot 2 is the EditText and slots 1 and 3 to 6 are TextViews;
        // reordering them breaks the casts or swaps which label gets which colour.
        super(bindingComponent, view, 0, (EditText) bindings[2], (TextView) bindings[1], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[3]);
        this.mDirtyFlags = -1;
        this.nameInput.setTag(null);
        this.nameLabel.setTag(null);
        this.typeLabel.setTag(null);
        this.addressLabel.setTag(null);
        this.typeValue.setTag(null);
        this.addressValue.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 1) != 0) {
            // Boolean.TRUE switches the focus highlight on for the name input, and this runs again
            // on every full invalidation before the colours are applied.
            AppUiUtils.setFocusHighlight(this.nameInput, Boolean.TRUE);
            // The input, typeLabel and typeValue use colour_text_2, while nameLabel, addressLabel
            // and addressValue use colour_text_3.
            this.nameInput.setTextColor(safeUnbox(AppUiUtils.getThemeColor("colour_text_2")));
            TextView textView = this.nameLabel;
            textView.setTextColor(safeUnbox(AppUiUtils.getThemeColor("colour_text_3")));
            // The name label shows its text as a hint, so the hint takes the same colour.
            textView.setHintTextColor(safeUnbox(AppUiUtils.getThemeColor("colour_text_3")));
            textView = this.typeLabel;
            textView.setTextColor(safeUnbox(AppUiUtils.getThemeColor("colour_text_2")));
            textView = this.addressLabel;
            textView.setTextColor(safeUnbox(AppUiUtils.getThemeColor("colour_text_3")));
            textView = this.typeValue;
            textView.setTextColor(safeUnbox(AppUiUtils.getThemeColor("colour_text_2")));
            textView = this.addressValue;
            textView.setTextColor(safeUnbox(AppUiUtils.getThemeColor("colour_text_3")));
        }
    }
}
