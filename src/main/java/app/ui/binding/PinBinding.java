/*
 * Styles the PIN popup: two message texts and the PIN input get a theme text colour and localized
 * strings, and the input gets focus highlighting. There are no bound variables. The constructor
 * calls invalidateAll, which raises the only dirty bit, 0x1, and executeBindings applies
 * everything in one pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;
import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.ui.AmazonNumpadKeyboardView;

public class PinBinding extends PinPopupBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The keyboard and its holder are found by id; slots 1 to 3 come from layout tags and are
        // cleared in the constructor.
        sViewsWithIds.put(R.id.keyboard_holder, 4);
        sViewsWithIds.put(R.id.keyboard, 5);
    }

    public long mDirtyFlags = -1L;
    public final TextView descriptionText;
    public final TextView messageText;
    public final LinearLayout rootLayout;

    public PinBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private PinBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0,
                (AmazonNumpadKeyboardView) views[5],
                (LinearLayout) views[4],
                (EditText) views[3]);

        rootLayout = (LinearLayout) views[0];
        rootLayout.setTag(null);
        descriptionText = (TextView) views[1];
        descriptionText.setTag(null);
        messageText = (TextView) views[2];
        messageText.setTag(null);
        pinInput.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag, so repeated calls before a rebind collapse into a single pass.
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
        // Accepts any id without storing it, as this binding has no variables.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock before applying lets an invalidation during the apply
            // schedule a fresh pass.
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets 0x1 here, so these texts and colours are rewritten only after
        // it, not on any other change.
        if ((dirtyFlags & 0x1L) != 0) {
            descriptionText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setLocalizedText(descriptionText, "pin.description");
            messageText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setLocalizedText(messageText, "pin.message");
            pinInput.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setFocusHighlight(pinInput, Boolean.TRUE);
        }
    }
}
