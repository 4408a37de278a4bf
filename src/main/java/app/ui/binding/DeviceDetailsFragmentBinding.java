/*
 * Holds references to the views of a device details screen: a name input with its label, and type
 * and address labels with their value fields. Instances come from inflate, which hands the work to
 * the data binding library. The class adds no binding logic, so callers fill these views directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class DeviceDetailsFragmentBinding extends ViewDataBinding {
 public final TextView addressLabel;
 public final TextView addressValue;
 public final EditText nameInput;
 public final TextView nameLabel;
 public final TextView typeLabel;
 public final TextView typeValue;
 public DeviceDetailsFragmentBinding(Object bindingComponent, View root, int localFieldCount, EditText nameInput, TextView nameLabel, TextView typeLabel, TextView addressLabel, TextView typeValue, TextView addressValue) {
  super(bindingComponent, root, localFieldCount);
  this.nameInput = nameInput;
  this.nameLabel = nameLabel;
  this.typeLabel = typeLabel;
  this.addressLabel = addressLabel;
  this.typeValue = typeValue;
  this.addressValue = addressValue;
 }
 /**
  * Inflates the device details layout with the default binding component. The cast holds only when
  * that layout's binding class is a subtype of this one.
  */
 public static DeviceDetailsFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
  return (DeviceDetailsFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tv_device_details_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
 }
}
