/*
 * Abstract binding for the master profile settings layout, with a remember check box, an option
 * radio group and a name input, plus a Profile handed in through setProfile.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.model.Profile;

public abstract class MasterProfileSettingsBinding extends ViewDataBinding {

    public final RadioGroup optionGroup;

    public final EditText nameInput;

    public final CheckBox rememberCheckBox;

    /**
     * Public and mutable, and nothing in this class assigns it, so it holds null until set from
     * outside.
     */
    public Profile profile;

    public MasterProfileSettingsBinding(Object bindingComponent, View root, int localFieldCount,
                                        CheckBox rememberCheckBox, RadioGroup optionGroup,
                                        EditText nameInput) {
        super(bindingComponent, root, localFieldCount);
        this.rememberCheckBox = rememberCheckBox;
        this.optionGroup = optionGroup;
        this.nameInput = nameInput;
    }

    public static MasterProfileSettingsBinding inflate(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot) {
        // The cast needs the generated binding for tv_settings_master_profile to extend this
        // class.
        return (MasterProfileSettingsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tv_settings_master_profile,
                root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Implemented by the concrete binding for this layout.
     */
    public abstract void setProfile(Profile profile);
}
