/*
 * Binds a PIN entry popup with two inputs, three labels and a numeric keyboard, switching label
 * texts between update and create wording from keyboardEnabled. setKeyboardEnabled sets bit 1 and
 * invalidateAll sets bit 2. executeBindings applies text colours and focus highlights only on bit
 * 2, but writes the localized texts whenever either bit is set. setVariable forwards only the
 * keyboardEnabled id and returns false for any other.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.ui.helpers.AppUiUtils;
import app.ui.helpers.AppUiUtils;
import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.ui.AmazonNumpadKeyboardView;

public class PinEntryBinding2 extends ChangePinPopupBinding {
    public static final SparseIntArray viewIndices = new SparseIntArray();

    public final TextView descriptionText;
    public final TextView labelText;
    public final LinearLayout keyboardHolder;
    public final TextView repeatLabelText;
    // Flag 1: keyboardEnabled changed; flag 2: full rebind requested.
    public long dirtyFlags = -1;

    static {
        // Only the keyboard and its holder are found by id; slots 0 to 5 come from binding tags.
        viewIndices.put(R.id.keyboard_holder, 6);
        viewIndices.put(R.id.keyboard, 7);
    }

    public PinEntryBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, null, viewIndices));
    }

    private PinEntryBinding2(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 0, (EditText) objArr[5], (AmazonNumpadKeyboardView) objArr[7], (LinearLayout) objArr[6], (EditText) objArr[3]);
        this.pinInput.setTag(null);
        keyboardHolder = (LinearLayout) objArr[0];
        keyboardHolder.setTag(null);
        descriptionText = (TextView) objArr[1];
        descriptionText.setTag(null);
        labelText = (TextView) objArr[2];
        labelText.setTag(null);
        repeatLabelText = (TextView) objArr[4];
        repeatLabelText.setTag(null);
        confirmInput.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (app.databinding.BR.keyboardEnabled == variableId) {
            setKeyboardEnabled((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long j;
        String descriptionKey;
        boolean z;
        String labelKey;
        String repeatLabelKey;
        synchronized (this) {
            j = dirtyFlags;
            dirtyFlags = 0;
        }
        // The field is read once, after the lock is released, so all three keys below are chosen
        // from the same value.
        boolean enabled = keyboardEnabled;
        // Example: after setKeyboardEnabled(true) alone, j is 1. Since 1 & 3 is non-zero, the
        // update keys are picked, and since 1 & 2 is zero, the colours are not reapplied.
        if ((3 & j) != 0) {
            if ((j & 3) != 0) {
                long j2;
                if (enabled) {
                    j |= 8 | 32;
                    z = true;
                } else {
                    j |= 4 | 16;
                    z = false;
                }
                if (z) {
                    j2 = 128;
                } else {
                    j2 = 64;
                }
                j = j | j2;
            }
            // true selects the pin.update keys and false the pin.create keys, for each of the
            // three labels.
            if (enabled) {
                labelKey = "pin.update.label.enter_pin";
            } else {
                labelKey = "pin.create.label.enter_pin";
            }
            if (enabled) {
                descriptionKey = "pin.update.description";
            } else {
                descriptionKey = "pin.create.description";
            }
            if (enabled) {
                repeatLabelKey = "pin.update.label.repeat_pin";
            } else {
                repeatLabelKey = "pin.create.label.repeat_pin";
            }
        } else {
            // Under the same mask the text block below is skipped, so these null keys never reach
            // setLocalizedText.
            repeatLabelKey = null;
            descriptionKey = null;
            labelKey = null;
        }
        // Bit 2 comes only from invalidateAll, so colours and focus highlights are set on the
        // first pass and on full rebinds.
        if ((2 & j) != 0) {
            pinInput.setTextColor(safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setFocusHighlight(pinInput, Boolean.TRUE);
            descriptionText.setTextColor(safeUnbox(AppUiUtils.getColor("colour_text_2")));
            labelText.setTextColor(safeUnbox(AppUiUtils.getColor("colour_text_2")));
            repeatLabelText.setTextColor(safeUnbox(AppUiUtils.getColor("colour_text_2")));
            confirmInput.setTextColor(safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setFocusHighlight(confirmInput, Boolean.TRUE);
        }
        // Mask 3 means a full invalidate also rewrites the labels from the current keyboardEnabled
        // value.
        if ((j & 3) != 0) {
            AppUiUtils.setLocalizedText(descriptionText, descriptionKey);
            AppUiUtils.setLocalizedText(labelText, labelKey);
            AppUiUtils.setLocalizedText(repeatLabelText, repeatLabelKey);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 2 is set, yet the labels are still refreshed because the text block tests
            // mask 3.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setKeyboardEnabled(boolean enabled) {
        keyboardEnabled = enabled;
        synchronized (this) {
            // OR keeps a pending bit 2, so toggling the flag before the first pass does not skip
            // the colour setup.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
