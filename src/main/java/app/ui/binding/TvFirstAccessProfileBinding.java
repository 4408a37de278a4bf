/*
 * Exposes the confirm button, check box and profile type radio group of the first access profile
 * layout, and inflates that layout with the data binding library's default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class TvFirstAccessProfileBinding extends ViewDataBinding {
  public final Button confirmButton;

  public final CheckBox checkBox;

  public final RadioGroup profileType;

  /**
   * Views arrive in check box, radio group, button order, so a subclass must pass them in that
   * sequence even though the fields list the button first.
   */
  public TvFirstAccessProfileBinding(Object paramObject, View paramView, int paramInt, CheckBox paramCheckBox, RadioGroup paramRadioGroup, Button paramButton) {
    super(paramObject, paramView, paramInt);
    this.checkBox = paramCheckBox;
    this.profileType = paramRadioGroup;
    this.confirmButton = paramButton;
  }

  public static TvFirstAccessProfileBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean) {
    // When the boolean is true the new root is attached to the given parent.
    return (TvFirstAccessProfileBinding) ViewDataBinding.inflateInternal(paramLayoutInflater, R.layout.tv_first_access_profile, paramViewGroup, paramBoolean, DataBindingUtil.getDefaultComponent());
  }
}
