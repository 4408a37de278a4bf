/*
 * Wraps the settings controls layout and exposes only its container as a field, so callers reach
 * it without an id lookup. inflate creates the binding with the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class TvSettingsControlsBinding extends ViewDataBinding {
  public final LinearLayout container;

  public TvSettingsControlsBinding(Object paramObject, View paramView, int paramInt, LinearLayout paramLinearLayout) {
    super(paramObject, paramView, paramInt);
    this.container = paramLinearLayout;
  }

  public static TvSettingsControlsBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean) {
    // The root is attached to the parent only when the boolean is true; otherwise the parent just
    // supplies layout parameters.
    return (TvSettingsControlsBinding) ViewDataBinding.inflateInternal(paramLayoutInflater, R.layout.tv_settings_controls, paramViewGroup, paramBoolean, DataBindingUtil.getDefaultComponent());
  }
}
