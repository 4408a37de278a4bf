/*
 * Styles a PIN message panel with a title, subtitle, input field and two text blocks. A full bind
 * sets theme colours on all text, a highlight ring behind the input, and localized strings for the
 * title, description and message. No variable is bound, so invalidateAll, first called in the
 * constructor, is what triggers the bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.ui.helpers.AppUiUtils;

public class PinMessageBinding extends EditFieldsBinding {
    public long dirtyFlags = -1;
    public final TextView descriptionText;
    public final TextView messageText;
    public final LinearLayout titleLayout;

    public PinMessageBinding(DataBindingComponent bindingComponent, View rootView) {
        // Six tagged slots and no id map: 0 title layout, 1 description, 2 message, 3 input, 4
        // title, 5 subtitle.
        this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 6, null, null));
    }

    private PinMessageBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // The parent gets title, subtitle and input; the other three views stay in this class.
        super(bindingComponent, rootView, 0, (TextView) bindings[4],
                (TextView) bindings[5],
                (EditText) bindings[3]);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.input.setTag(null);
        this.titleLayout = (LinearLayout) bindings[0];
        this.titleLayout.setTag(null);
        this.descriptionText = (TextView) bindings[1];
        this.descriptionText.setTag(null);
        this.messageText = (TextView) bindings[2];
        this.messageText.setTag(null);
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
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
        long dirtyFlag;
        synchronized (this) {
            dirtyFlag = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((dirtyFlag & 1) != 0) {
            title.setTextColor(safeUnbox(AppUiUtils.getColor("highlight_primary")));
            // Colour is set before the text. Both are reapplied on every full rebind, so the text
            // is rewritten from its key each time.
            AppUiUtils.setLocalizedText(this.title, "common.button.cancel");
            this.subtitle.setTextColor(safeUnbox(AppUiUtils.getColor("highlight_primary")));
            // A new ring drawable is built on each full bind instead of being shared.
            this.input.setBackground(AppUiUtils.createHighlightRing());
            this.input.setTextColor(safeUnbox(AppUiUtils.getColor("text_quaternary")));
            this.descriptionText.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            AppUiUtils.setLocalizedText(this.descriptionText, "pin.description");
            this.messageText.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            AppUiUtils.setLocalizedText(this.messageText, "pin.message");
        }
    }
}
