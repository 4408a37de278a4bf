/*
 * Binds a profile details form (a name label, a name input and four check boxes) to a Profile.
 * setProfile sets bit 1 and invalidateAll sets bit 2. executeBindings copies profile values into
 * the inputs whenever either bit is set, and applies colours, localized labels and the focus
 * highlight only on bit 2. setVariable accepts only the profile id and returns false for any
 * other.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.ui.helpers.AppUiUtils;
import app.ui.helpers.AppUiUtils;
import hr.cs.aviion.core.model.Profile;

public class ProfileDetailsBinding2 extends SettingsProfileBinding {
    public final LinearLayout container;
    public long dirtyFlags = -1;
    public final TextView nameText;

    public ProfileDetailsBinding2(DataBindingComponent bindingComponent, View view) {
        // No id map is passed: all seven views are located through binding tags, which the
        // constructor clears.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, null, null));
    }

    private ProfileDetailsBinding2(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 0, (CheckBox) objArr[4], (CheckBox) objArr[6], (EditText) objArr[2], (CheckBox) objArr[5], (CheckBox) objArr[3]);
        this.adultCheckBox.setTag(null);
        this.recordCheckBox.setTag(null);
        this.container = (LinearLayout) objArr[0];
        this.container.setTag(null);
        this.nameText = (TextView) objArr[1];
        this.nameText.setTag(null);
        this.nameInput.setTag(null);
        this.liveCheckBox.setTag(null);
        this.lockCheckBox.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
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
        return false;
    }

    @Override
    public void executeBindings() {
        long j;
        boolean recordChecked;
        boolean adultChecked;
        Boolean boxedViewAdultContent;
        boolean viewPinContent;
        Boolean boxedChangesAllowed;
        Boolean boxedViewPinContent;
        Boolean boxedBlockedChannelsAllowed;
        String name;
        boolean lockChecked;
        boolean changesAllowed;
        synchronized (this) {
            j = dirtyFlags;
            dirtyFlags = 0;
        }
        Profile profile2 = profile;
        // Pre-set to false because the else branch below assigns every other local but not this
        // one.
        boolean liveChecked = false;
        if ((j & 3) != 0) {
            // With a null profile all boxed values stay null; safeUnbox turns each into false, so
            // every box ends unchecked and the name null.
            if (profile2 != null) {
                boxedChangesAllowed = profile2.getChangesAllowed();
                boxedViewPinContent = profile2.getViewPinContent();
                boxedBlockedChannelsAllowed = profile2.getBlockedChannelsAllowed();
                boxedViewAdultContent = profile2.getViewAdultContent();
                name = profile2.getName();
            } else {
                name = null;
                boxedBlockedChannelsAllowed = null;
                boxedViewPinContent = null;
                boxedChangesAllowed = null;
                boxedViewAdultContent = null;
            }
            // The mapping is: recordCheckBox follows getChangesAllowed, lockCheckBox
            // getViewPinContent, adultCheckBox getBlockedChannelsAllowed, and liveCheckBox
            // getViewAdultContent.
            changesAllowed = safeUnbox(boxedChangesAllowed);
            viewPinContent = safeUnbox(boxedViewPinContent);
            adultChecked = safeUnbox(boxedBlockedChannelsAllowed);
            liveChecked = safeUnbox(boxedViewAdultContent);
            recordChecked = changesAllowed;
            lockChecked = viewPinContent;
        } else {
            name = null;
            lockChecked = false;
            adultChecked = false;
            recordChecked = false;
        }
        // Mask 3 means a full invalidate also pushes profile values. For example, invalidateAll
        // with no profile gives j = 2, 2 & 3 is non-zero, and all four boxes are set unchecked
        // with a null name.
        if ((j & 3) != 0) {
            AppUiUtils.setCheckedIfChanged(adultCheckBox, adultChecked);
            AppUiUtils.setCheckedIfChanged(recordCheckBox, recordChecked);
            AppUiUtils.setTextIfChanged(nameInput, name);
            AppUiUtils.setCheckedIfChanged(liveCheckBox, liveChecked);
            AppUiUtils.setCheckedIfChanged(lockCheckBox, lockChecked);
        }
        // Bit 2 comes only from invalidateAll, so labels and colours are set on the first pass and
        // full rebinds, not on profile changes.
        if ((j & 2) != 0) {
            adultCheckBox.setTextColor(safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setCheckBoxLabel(adultCheckBox, "profile_details.label.enable_block");
            recordCheckBox.setTextColor(safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setCheckBoxLabel(recordCheckBox, "profile_details.label.enable_changes");
            nameText.setTextColor(safeUnbox(AppUiUtils.getColor("colour_text_3")));
            AppUiUtils.setLocalizedText(nameText, "profile_details.name");
            AppUiUtils.setFocusHighlight(nameInput, Boolean.TRUE);
            liveCheckBox.setTextColor(safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setCheckBoxLabel(liveCheckBox, "profile_details.label.enable_adult");
            lockCheckBox.setTextColor(safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setCheckBoxLabel(lockCheckBox, "profile_details.label.parental");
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
            // Setting only bit 2 still refreshes the profile values, because the value block tests
            // mask 3.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setProfile(Profile profile2) {
        profile = profile2;
        synchronized (this) {
            // OR keeps a pending bit 2, so setting a profile before the first pass does not skip
            // label and colour setup.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
}
