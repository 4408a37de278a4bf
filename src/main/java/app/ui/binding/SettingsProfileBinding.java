/*
 * Declares a profile-settings form with a name input and four checkboxes, plus a Profile variable
 * whose setter subclasses implement. inflate loads tv_settings_profile with the default binding
 * component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.model.Profile;

public abstract class SettingsProfileBinding extends ViewDataBinding {
  public final CheckBox adultCheckBox;

  public final CheckBox recordCheckBox;

  public final EditText nameInput;

  public final CheckBox liveCheckBox;

  public final CheckBox lockCheckBox;

  /**
   * The value behind the profile layout variable, exposed as a public field.
   */
  public Profile profile;

  /**
   * Views are passed as adult, record, name, live, lock; the profile is not a constructor argument
   * and starts null.
   */
  public SettingsProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox adultCheckBox, CheckBox recordCheckBox, EditText nameInput, CheckBox liveCheckBox,
      CheckBox lockCheckBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adultCheckBox = adultCheckBox;
    this.recordCheckBox = recordCheckBox;
    this.nameInput = nameInput;
    this.liveCheckBox = liveCheckBox;
    this.lockCheckBox = lockCheckBox;
  }

  public abstract void setProfile(Profile profile);

  public static SettingsProfileBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SettingsProfileBinding>inflateInternal(inflater, R.layout.tv_settings_profile, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
