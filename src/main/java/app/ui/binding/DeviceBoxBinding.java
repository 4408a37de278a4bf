/*
 * Abstract holder for a device box's icon, name and status views together with the Device it
 * shows. The inflate factory builds the concrete binding for tv_device_box with the default
 * binding component, and subclasses implement setDevice.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.model.Device;

public abstract class DeviceBoxBinding extends ViewDataBinding {

  public final ImageView iconView;
  public final TextView nameView;
  public final TextView statusView;
  /**
   * The constructor does not set this field, so it stays null until it is assigned.
   */
  public Device device;

  public DeviceBoxBinding(
      Object bindingComponent, View root, int localFieldCount, ImageView iconView, TextView nameView,
      TextView statusView) {
    super(bindingComponent, root, localFieldCount);
    this.iconView = iconView;
    this.nameView = nameView;
    this.statusView = statusView;
  }

  public static DeviceBoxBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The cast assumes the layout's generated binding extends this class. Passing attachToRoot as
    // false leaves it to the caller to add the view.
    return ((DeviceBoxBinding) inflateInternal(inflater, R.layout.tv_device_box, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent()));
  }

  public abstract void setDevice(Device device);
}
