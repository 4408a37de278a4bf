/*
 * Holds the checkbox and message text of a consent settings screen, and inflates that screen's
 * layout through the data binding library. It binds no values itself, so callers set the checkbox
 * state and the message text directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class GdprSettingsFragmentBinding extends ViewDataBinding {
 public final CheckBox checkbox;
 public final TextView messageText;
 public GdprSettingsFragmentBinding(Object bindingComponent, View root, int localFieldCount, CheckBox checkbox, TextView messageText) {
  super(bindingComponent, root, localFieldCount);
  this.checkbox = checkbox;
  this.messageText = messageText;
 }
 /**
  * Uses the default binding component. attachToRoot has the usual LayoutInflater meaning with
  * respect to root.
  */
 public static GdprSettingsFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
  return (GdprSettingsFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tv_settings_gdpr_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
 }
}
