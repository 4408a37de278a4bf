/*
 * Binds a device list item. It shows the bound Device's name in nameView and, on a full rebind,
 * gives nameView and statusView a two-state text colour from skin values. setDevice stores the
 * device, sets bit 0 and schedules a rebind, while invalidateAll sets bit 1. executeBindings takes
 * and clears the flags under the lock, then applies only the work whose bits were set. This lets
 * the name be refreshed without recreating the colour lists.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;
import app.ui.helpers.AppUiUtils;
import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.model.Device;

public class DeviceItemBinding extends DeviceBoxBinding {
 public static final SparseIntArray sViewsWithIds;
 public long mDirtyFlags;
 public final LinearLayout mboundView0;
 static {
  sViewsWithIds = new SparseIntArray();
  // The icon has no binding expression, so the library finds it by id and puts it in slot 3
  // instead of finding it by tag.
  sViewsWithIds.put(R.id.device_icon, 3);
 }

 public DeviceItemBinding(DataBindingComponent bindingComponent, View root) {
  this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
 }

 private DeviceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
  super(bindingComponent, root, 0, (ImageView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
  this.mDirtyFlags = -1L;
  this.nameView.setTag((Object) null);
  this.statusView.setTag((Object) null);
  this.mboundView0 = (LinearLayout) bindings[0];
  this.mboundView0.setTag((Object) null);
  root.setTag(androidx.databinding.library.R.id.dataBinding, this);
  invalidateAll();
 }

 @Override
 public void invalidateAll() {
  synchronized(this) {
   // Setting bit 1 alone is enough for a full refresh, because executeBindings treats any nonzero
   // value under mask 0x3 as device-dirty, so the name is refreshed too.
   mDirtyFlags = 2;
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
    // Only the device variable is accepted. Any other id returns false, so the caller can tell
    // that it was not set.
    if (app.databinding.BR.device == variableId) {
      setDevice((Device) variable);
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
  String deviceName = null;
  Device device = this.device;
  // bit 0: device changed, bit 1: full rebind
  long deviceDirty = dirtyFlags & 0x3L;
  if (deviceDirty != 0 && device != null) {
    deviceName = device.getName();
  }
  // Example: flags 0x1 from setDevice give deviceDirty 1, so the name updates and the 0x2 colour
  // branch is skipped. Flags 0x2 from invalidateAll run both branches.
  if (deviceDirty != 0) {
    AppUiUtils.setTextIfChanged(this.nameView, deviceName);
  }
  if ((dirtyFlags & 0x2L) != 0) {
    this.nameView.setTextColor(AppUiUtils.createTwoColorStateList("colour_text_4", "colour_text_2"));
    this.statusView.setTextColor(AppUiUtils.createTwoColorStateList("colour_text_4", "colour_text_2"));
  }
 }

 @Override
 public void setDevice(Device device) {
  this.device = device;
  synchronized(this) {
   // OR-ing the bit keeps a full-rebind bit that invalidateAll set, if executeBindings has not run
   // yet.
   mDirtyFlags |= 0x1L;
  }
  // notify observers of the device variable
  notifyPropertyChanged(3);
  super.requestRebind();
 }
}
