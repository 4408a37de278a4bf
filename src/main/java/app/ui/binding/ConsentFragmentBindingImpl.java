/*
 * Binds the consent screen and fills it with theme colours and with texts that AppUiUtils sets
 * from lookup keys. The constructor maps 11 slots, clears the marker tags of the bound views,
 * registers itself on the root and calls invalidateAll, which sets the single dirty bit and
 * schedules a rebind. executeBindings then takes and clears that bit under the lock and, if it was
 * set, applies every colour and text in one pass. Nothing else sets the bit, so the texts are set
 * again only after a new invalidateAll.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;


public class ConsentFragmentBindingImpl extends ConsentFragmentBinding {

    /**
     * Slots 7 to 10 are found by view id: both guidelines, the switch and the progress bar. Slots
     * 0 to 6 are filled from binding tags.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * All bits start set, so the binding counts as pending from the start.
     */
    public long dirtyFlags = -1L;

    static {
        viewsWithIds.put(R.id.guideline_left, 7);
        viewsWithIds.put(R.id.guideline_right, 8);
        viewsWithIds.put(R.id.switchcompat_consent, 9);
        viewsWithIds.put(R.id.progressbar_consent, 10);
    }

    public ConsentFragmentBindingImpl(DataBindingComponent dataBindingComponent, View rootView) {
        this(dataBindingComponent, rootView, ViewDataBinding.mapBindings(dataBindingComponent, rootView, 11, null, viewsWithIds));
    }

    // The views are mapped once and handed in as an array
    private ConsentFragmentBindingImpl(DataBindingComponent dataBindingComponent, View rootView, Object[] bindings) {
        // The casts follow the slot layout: slot 0 is the ConstraintLayout root, slot 6 is the
        // button, and slots 2 and 4 are the divider views.
        super(dataBindingComponent, rootView, 0, (Button) bindings[6], (ConstraintLayout) bindings[0], (Guideline) bindings[7], (Guideline) bindings[8], (View) bindings[4], (View) bindings[2], (ProgressBar) bindings[10], (SwitchCompat) bindings[9], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[1]);
        // Tags are cleared on the tag-mapped slots 0 to 6 only; the switch, the progress bar and
        // the guidelines are reached by id and keep theirs.
        this.consentButton.setTag(null);
        this.consentLayout.setTag(null);
        this.topDivider.setTag(null);
        this.bottomDivider.setTag(null);
        this.titleText.setTag(null);
        this.bodyText.setTag(null);
        this.privacyLink.setTag(null);
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The value 1 is the only bit invalidateAll sets. For example, the very first pass reads
        // -1, and -1 & 1 = 1, so the whole block runs.
        if ((j & 1L) != 0L) {
            this.consentButton.setBackground(AppUiUtils.getHighlightDrawable("highlight_primary"));
            this.consentButton.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            AppUiUtils.setLocalizedText(this.consentButton, "common.confirm");
            this.consentLayout.setBackground(new ColorDrawable(AppUiUtils.getColor("background_secondary")));
            this.topDivider.setBackground(new ColorDrawable(AppUiUtils.getColor("background_tertiary")));
            this.bottomDivider.setBackground(new ColorDrawable(AppUiUtils.getColor("background_tertiary")));
            AppUiUtils.setLocalizedText(this.titleText, "data_privacy.show");
            this.titleText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("highlight_primary")));
            AppUiUtils.setLocalizedText(this.bodyText, "data_privacy.accept_terms");
            this.bodyText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            AppUiUtils.setLocalizedText(this.privacyLink, "settings.menu.data_privacy");
            this.privacyLink.setBackground(new ColorDrawable(AppUiUtils.getColor("background_primary")));
            this.privacyLink.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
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
