/*
 * Binds one Profile to a list row that shows its name and a right arrow. Two dirty bits drive
 * executeBindings: setProfile sets 0x1 after storing the profile, and invalidateAll sets 0x2.
 * Either bit makes executeBindings re-read the name and master flag, then update the arrow
 * visibility and the name text. Only 0x2 reapplies the tinted arrow and the name colours. Both
 * paths end in requestRebind, so the views change only in the later executeBindings pass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;
import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.model.Profile;

public class ProfileItemBinding extends ProfileItemBindingBase {
    /**
     * -1 leaves every bit pending until the constructor's invalidateAll sets 0x2. Because 0x2 lies
     * inside the 0x3 mask, that first pass also reads whatever profile is stored.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout profileContainer;
    public final ImageView arrowIcon;


    public ProfileItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    // bindings holds the views found by mapBindings, indexed by binding position
    private ProfileItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                ,(TextView) bindings[2]
        );
        this.profileContainer = (LinearLayout) bindings[0];
        this.profileContainer.setTag(null);
        this.arrowIcon = (ImageView) bindings[1];
        this.arrowIcon.setTag(null);
        this.nameText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the profile variable id is accepted; any other id returns false, so the caller
        // knows it was not handled.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int profileItemVisibility = View.VISIBLE;
        java.lang.Boolean profileGetMasterProfile = null;
        java.lang.String profileGetName = null;
        // Reads the field once, so all the checks below use one consistent reference.
        Profile data = this.profile;

        // Bit 0x1 (profile set) or 0x2 (full invalidation) triggers the re-read. For example,
        // masterProfile TRUE gives View.GONE for the arrow, while FALSE or null gives
        // View.VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null profile both locals stay null: the name is passed on as null, and
                // safeUnbox turns the missing master flag into false.
                if (data != null) {
                    // read data.masterProfile
                    profileGetMasterProfile = data.getMasterProfile();
                    // read data.name
                    profileGetName = data.getName();
                }


                // read safeUnbox(data.masterProfile)
                boolean profileGetMasterProfile_ = ViewDataBinding.safeUnbox(profileGetMasterProfile);
                // read (safeUnbox(data.masterProfile)) ? (View.GONE) : (View.VISIBLE)
                profileItemVisibility = ((profileGetMasterProfile_) ? (View.GONE) : (View.VISIBLE));


            if((dirtyFlags & 0x3L) != 0) {
                if(profileGetMasterProfile_) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // Only a full invalidation reapplies the colours, because setProfile leaves bit 0x2 clear.
        if ((dirtyFlags & 0x2L) != 0) {
            this.arrowIcon.setImageDrawable(AppUiUtils.getTintedDrawable("arrow_list_right", "colour_text_3", "colour_text_2"));
            this.nameText.setTextColor(AppUiUtils.getTextColors("colour_text_4", "colour_text_2"));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.arrowIcon.setVisibility(profileItemVisibility);
            AppUiUtils.setTextIfChanged(this.nameText, profileGetName);
        }
    }

    @Override
    public void setProfile(Profile profile) {
        this.profile = profile;
        synchronized(this) {
                // OR-ing keeps a pending 0x2 from invalidateAll, so both kinds of update run in
                // the next pass.
                mDirtyFlags |= 0x1L;
        }
        // Property-change listeners are notified before the rebind is scheduled.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
}
