/*
 * Binds the profile list screen: a LinearLayout root, a save button and a TvRecyclerView of
 * profiles. The constructor maps three slots and passes the button and list to ProfileListBinding.
 * Once per invalidation, executeBindings paints the root, styles the button with a selector
 * background and a text color, and sets its localized label.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;
import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.tv.common.TvRecyclerView;

public class ProfileListBinding2 extends ProfileListBinding {
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout mboundView0;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the list is found by id, in slot 2; slot 1, the button, comes from its binding tag.
        sViewsWithIds.put(R.id.profile_list, 2);
    }

    public ProfileListBinding2(DataBindingComponent _bindingComponent, View _root) {
        // Three slots: root (0), save button (1) and profile list (2).
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 3, null, sViewsWithIds));
    }

    private ProfileListBinding2(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        super(_bindingComponent, _root, 0, (Button) bindings[1], (TvRecyclerView) bindings[2]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The list has no tag to clear, since it was matched by id rather than by tag.
        this.saveButton.setTag(null);
        _root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Zeroed before any view is touched, so a concurrent invalidateAll sets bit 1 again
            // and is not lost.
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 1) != 0) {
            this.mboundView0.setBackground(new ColorDrawable(AppUiUtils.getColor("colour_shape_3")));
            this.saveButton.setBackground(AppUiUtils.getSelectorBackground("colour_shape_2", "colour_shape_1"));
            this.saveButton.setTextColor(safeUnbox(AppUiUtils.getColor("colour_text_2")));
            // The button shows the text for the key "profile_list.new_profile.button", whatever
            // the field is called.
            AppUiUtils.setLocalizedText(this.saveButton, "profile_list.new_profile.button");
        }
    }
}
