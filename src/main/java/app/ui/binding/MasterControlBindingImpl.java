/*
 * Applies theme colours, a highlight background and localized strings to the first-access parental
 * control layout. The public constructor maps eleven views, nine tagged and two found by id. The
 * private constructor passes them to FirstAccessMasterControlBinding and clears the tags, and
 * invalidateAll marks bit 1 so the next executeBindings pass styles everything. No variables are
 * bound, so every pass that runs applies the same fixed values.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

public class MasterControlBindingImpl extends FirstAccessMasterControlBinding {
    public static final SparseIntArray idIndexMap = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    static {
        // The rating wrapper and the switch have no binding tags, so they are found by id and
        // placed after the tagged slots 0 to 8.
        idIndexMap.put(R.id.linearlayout_mastercontrol_ratingwrapper, 9);
        idIndexMap.put(R.id.switchcompat_mastercontrol, 10);
    }

    public MasterControlBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, idIndexMap));
    }

    // Receives the views mapped once by the public constructor
    private MasterControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping is button 8, wrapper 9, switch 10, texts 1, 3, 4 and 6, and dividers 2, 5
        // and 7; slot 0 is the root, which is kept below.
        super(bindingComponent, root, 0, (Button) bindings[8], (LinearLayout) bindings[9], (SwitchCompat) bindings[10], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[6], (View) bindings[2], (View) bindings[5], (View) bindings[7]);
        // Binding tags are cleared only on tagged views; the wrapper and the switch keep theirs.
        this.nextButton.setTag((Object)null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object)null);
        this.parentalDescription.setTag((Object)null);
        this.parentalLevelText.setTag((Object)null);
        this.lockSummaryText.setTag((Object)null);
        this.enableBlockText.setTag((Object)null);
        this.topDivider.setTag((Object)null);
        this.middleDivider.setTag((Object)null);
        this.bottomDivider.setTag((Object)null);
        // Registers this binding on the root so DataBindingUtil.getBinding can return it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Called last, after every field is assigned, because the pass it schedules reads all of
        // them.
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
        int topDividerColour;
        int middleDividerColour;
        int bottomDividerColour;
        synchronized(this) {
            // The flags are read and reset under the lock, so an invalidation during this pass is
            // kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        if ((dirtyFlags & 1L) != 0L) {
            // The button gets a highlight drawable built from a colour key, not a flat
            // ColorDrawable.
            this.nextButton.setBackground(AppUiUtils.getHighlightDrawable("highlight_primary"));
            this.nextButton.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            AppUiUtils.setLocalizedText(this.nextButton, "first_access.master_settings.next");
            this.parentalDescription.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            AppUiUtils.setLocalizedText(this.parentalDescription, "profile_details.master.parental.description");
            this.parentalLevelText.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            AppUiUtils.setLocalizedText(this.parentalLevelText, "first_access.master_settings.parental_level");
            // The summary uses the secondary text colour, while the other three texts use the
            // primary one.
            this.lockSummaryText.setTextColor(safeUnbox(AppUiUtils.getColor("text_secondary")));
            this.enableBlockText.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            AppUiUtils.setLocalizedText(this.enableBlockText, "first_access.master_settings.enable_block");
            // All three dividers use the same key, which is looked up once for each divider.
            topDividerColour = AppUiUtils.getColor("background_tertiary");
            this.topDivider.setBackground(new ColorDrawable(topDividerColour));
            middleDividerColour = AppUiUtils.getColor("background_tertiary");
            this.middleDivider.setBackground(new ColorDrawable(middleDividerColour));
            bottomDividerColour = AppUiUtils.getColor("background_tertiary");
            this.bottomDivider.setBackground(new ColorDrawable(bottomDividerColour));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings resets the flags.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }
}
