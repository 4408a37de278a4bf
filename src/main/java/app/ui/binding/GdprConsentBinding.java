/*
 * Colours the message text of a consent settings view that has a ConstraintLayout root and a
 * checkbox. mapBindings fills a three-slot array, the checkbox is found by id at slot 2, and it is
 * passed with the message text to GdprSettingsFragmentBinding. invalidateAll marks bit 1 dirty and
 * requests a rebind, after which executeBindings applies colour_text_1 to the message.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.R;

public class GdprConsentBinding extends GdprSettingsFragmentBinding {

    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout rootLayout;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gdpr_checkbox, 2);
    }

    public GdprConsentBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    private GdprConsentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Only the message text and the root have their tags cleared; the checkbox, which is
        // located by id, keeps its tag.
        super(bindingComponent, view, 0, (CheckBox) bindings[2], (TextView) bindings[1]);
        this.mDirtyFlags = -1;
        this.messageText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Reads the flags under the same lock that executeBindings and invalidateAll take.
     */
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
        // setVariable stores nothing and onFieldChange never reports a change, so bit 1 comes only
        // from invalidateAll or the initial -1.
        if ((dirtyFlags & 1) != 0) {
            TextView textView = this.messageText;
            textView.setTextColor(safeUnbox(AppUiUtils.getThemeColor("colour_text_1")));
        }
    }
}
