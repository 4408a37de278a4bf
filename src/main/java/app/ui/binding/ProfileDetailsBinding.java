/*
 * Binds the profile details form for one Profile. setProfile() stores the profile and raises flag
 * 0x1, invalidateAll() raises 0x2, and executeBindings() takes the flags under the lock. The
 * profile's name goes to the text input and its blocked-channels setting goes to the check box.
 * The theme pass sets colours and localised labels from colour_* theme keys. The radio group is
 * found by id and gets no value or styling here.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;
import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.R;

import androidx.databinding.DataBindingComponent;

import hr.cs.aviion.core.model.Profile;

public class ProfileDetailsBinding extends MasterProfileSettingsBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The radio group is the only id-only view, in slot 7; it is passed to the base class but
        // gets no setTag(null).
        sViewsWithIds.put(R.id.content_rating_radio_group, 7);
    }
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView nameLabel;
    public final android.widget.TextView parentalDescriptionText;
    public final android.widget.TextView parentalLevelLabel;
    public final android.view.View separatorView;

    public ProfileDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots, 0 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ProfileDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes the check box (6), the radio group (7) and the name input (2); the
        // root and slots 1, 3, 4 and 5 are held as fields of this class.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.EditText) bindings[2]
            );
        this.rememberCheckBox.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameLabel = (android.widget.TextView) bindings[1];
        this.nameLabel.setTag(null);
        this.parentalDescriptionText = (android.widget.TextView) bindings[3];
        this.parentalDescriptionText.setTag(null);
        this.parentalLevelLabel = (android.widget.TextView) bindings[4];
        this.parentalLevelLabel.setTag(null);
        this.separatorView = (android.view.View) bindings[5];
        this.separatorView.setTag(null);
        this.nameInput.setTag(null);
        // Registers this binding on the root so a lookup from the view finds it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The first pass has 0x2 set, so both blocks run; with no profile yet, the helpers receive
        // false and null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so it drops a pending 0x1. That is harmless
                // because executeBindings() rebinds the profile under mask 0x3, which 0x2 also hits.
                mDirtyFlags = 0x2L;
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
    public void setProfile(Profile Profile) {
        // A null profile is accepted; the next pass then hands false and null to the helpers.
        this.profile = Profile;
        synchronized(this) {
            // The OR keeps a pending 0x2, so a theme pass requested earlier still runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id returns false without touching the binding.
        if (app.databinding.BR.profile == variableId) {
            setProfile((Profile) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is tracked, so edits inside a Profile reach the views only through another
        // call to setProfile().
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen under one lock, so a flag raised during the pass
            // survives for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Profile profile = this.profile;

        // After only setProfile the flags are 0x1: 0x1 & 0x3 rebinds profile values, while 0x1 &
        // 0x2 is 0 and the theme block is skipped. After invalidateAll() the flags are 0x2 and both blocks
        // run. With a null profile, both values passed on are null.
        if ((dirtyFlags & 0x3L) != 0) {

                // read profile.getBlockedChannelsAllowed()
                final java.lang.Boolean profileBlockedChannelsAllowed = (profile != null) ? profile.getBlockedChannelsAllowed() : null;
                // read profile.getName()
                final java.lang.String profileName = (profile != null) ? profile.getName() : null;


                // read ViewDataBinding.safeUnbox(profile.getBlockedChannelsAllowed())
                final boolean profileBlockedChannelsAllowedBoolean = ViewDataBinding.safeUnbox(profileBlockedChannelsAllowed);


            if((dirtyFlags & 0x3L) != 0) {

                // Both values are written together in every pass that matches 0x3.
                AppUiUtils.setCheckedIfChanged(this.rememberCheckBox, profileBlockedChannelsAllowedBoolean);
                AppUiUtils.setTextIfChanged(this.nameInput, profileName);
            }
        }
        // The theme pass runs after the profile values and only for 0x2.
        if ((dirtyFlags & 0x2L) != 0) {

            // These keys go through getThemeColor rather than getColor, and the check box text
            // goes through setCheckBoxLabel rather than setLocalizedText.
            this.rememberCheckBox.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getThemeColor("colour_text_2")));
            AppUiUtils.setCheckBoxLabel(this.rememberCheckBox, "profile_details.label.enable_block");
            this.nameLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getThemeColor("colour_text_3")));
            AppUiUtils.setLocalizedText(this.nameLabel, "profile_details.name");
            this.parentalDescriptionText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getThemeColor("colour_text_3")));
            AppUiUtils.setLocalizedText(this.parentalDescriptionText, "profile_details.master.parental.description");
            this.parentalLevelLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getThemeColor("colour_text_2")));
            AppUiUtils.setLocalizedText(this.parentalLevelLabel, "profile_details.label.parental_level");
            // The separator has no text; its theme colour fills its background.
            int separatorBackgroundColor = AppUiUtils.getThemeColor("colour_shape_2");
            this.separatorView.setBackground(new ColorDrawable(separatorBackgroundColor));
            // Boolean.TRUE is a fixed argument, and the name input is the only view that gets this
            // call.
            AppUiUtils.setFocusHighlight(this.nameInput, Boolean.TRUE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
