/*
 * Binds a parental settings page. mapBindings fills eight slots, and only the content rating
 * RadioGroup in slot 7 is found by id. The checkbox, radio group and confirm button go to the
 * TvFirstAccessProfileBinding superclass, while the container, three labels and the divider are
 * kept here. A pass triggered by invalidateAll colours the checkbox and the three labels with
 * colour_text_2 and sets their localized strings. It also paints the divider with colour_shape_2
 * and sets the confirm button's text.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

public class ParentalSettingsBinding extends TvFirstAccessProfileBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.content_rating_radio_group, 7);
    }
    public final LinearLayout container;
    public final TextView enableBlockLabel;
    public final TextView parentalDescription;
    public final TextView parentalLevelLabel;
    public final View divider;
    public long dirtyFlags = -1L;

    public ParentalSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // Eight is the array length; the highest slot read is 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }

    private ParentalSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass gets the checkbox from slot 5, the radio group from slot 7 and the
        // confirm button from slot 6. Slots 0 to 4 go to this class's own fields below.
        super(bindingComponent, root, 0, (android.widget.CheckBox) bindings[5], (android.widget.RadioGroup) bindings[7],
                (android.widget.Button) bindings[6]);
        // Tags are cleared on every mapped view except the radio group, which was located through
        // viewIdMap.
        checkBox.setTag(null);
        container = (LinearLayout) bindings[0];
        container.setTag(null);
        enableBlockLabel = (TextView) bindings[1];
        enableBlockLabel.setTag(null);
        parentalDescription = (TextView) bindings[2];
        parentalDescription.setTag(null);
        parentalLevelLabel = (TextView) bindings[3];
        parentalLevelLabel.setTag(null);
        divider = (View) bindings[4];
        divider.setTag(null);
        confirmButton.setTag(null);
        // The root is registered under the dataBinding tag only after all fields are set, and
        // invalidateAll comes last so the scheduled pass sees them.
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        // Snapshots and clears the flags under the lock, so an invalidate during the pass triggers
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.checkBox.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            // The checkbox text is set through setCheckBoxLabel, while the labels use
            // setLocalizedText.
            AppUiUtils.setCheckBoxLabel(this.checkBox, "first_access.master_settings.enable_block");
            this.enableBlockLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setLocalizedText(this.enableBlockLabel, "first_access.master_settings.description");
            this.parentalDescription.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setLocalizedText(this.parentalDescription, "profile_details.master.parental.description");
            this.parentalLevelLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setLocalizedText(this.parentalLevelLabel, "first_access.master_settings.parental_level");
            // The divider gets a new ColorDrawable built from the resolved colour int, giving a
            // solid fill that is replaced on every pass.
            View divider = this.divider;
            int intValue = AppUiUtils.getColor("colour_shape_2");
            divider.setBackground(new ColorDrawable(intValue));
            // Only the confirm button's text is set; no text colour is applied to it.
            AppUiUtils.setLocalizedText(this.confirmButton, "first_access.master_settings.next");
        }
    }
}
