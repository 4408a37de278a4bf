/*
 * Exposes the check box, container and label of the security settings layout as final fields, and
 * inflates that layout through the data binding library with the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class TvSettingsSecurityBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final CheckBox checkBox;

  public final TextView label;

  /**
   * The constructor order is check box, container, label, which differs from the field order, so a
   * subclass passing views by position must follow this signature.
   */
  public TvSettingsSecurityBinding(Object paramObject, View paramView, int paramInt, CheckBox paramCheckBox, LinearLayout paramLinearLayout, TextView paramTextView) {
    super(paramObject, paramView, paramInt);
    this.checkBox = paramCheckBox;
    this.container = paramLinearLayout;
    this.label = paramTextView;
  }

  public static TvSettingsSecurityBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean) {
    return (TvSettingsSecurityBinding) ViewDataBinding.inflateInternal(paramLayoutInflater, R.layout.tv_settings_security_fragment, paramViewGroup, paramBoolean, DataBindingUtil.getDefaultComponent());
  }
}
