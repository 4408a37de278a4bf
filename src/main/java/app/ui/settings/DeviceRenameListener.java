/*
 * Handles OK in the rename dialog by reading the typed text, showing a progress dialog and sending
 * the name, the device's serial and its type to the operator API. The callback always closes the
 * progress dialog first. Only a true result changes the local Device and refreshes the list;
 * false, null or an error shows the general error dialog.
 */
package app.ui.settings;

import android.content.DialogInterface;

import app.callback.Callback;
import app.ui.binding.InputFieldBinding;
import app.ui.helpers.AppUiUtils;
import at.rallevex.android.multiscreen.ui.settings.SettingsDevicesActivity;
import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Device;

/**
 * OK in the rename-device dialog: stores the typed name on the backend and shows it in the list.
 */
public class DeviceRenameListener implements DialogInterface.OnClickListener {
    public final SettingsDevicesActivity activity;
    public final InputFieldBinding fieldBinding;
    public final Device device;

    public DeviceRenameListener(SettingsDevicesActivity activity, InputFieldBinding fieldBinding, Device device) {
        this.activity = activity;
        this.fieldBinding = fieldBinding;
        this.device = device;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Read once at click time and kept final, so the callback stores exactly the text that was
        // sent.
        final String name = fieldBinding.inputField.getText().toString();
        activity.showProgressDialog();
        activity.cloudService.operatorApi.setDeviceName(name, device.getSerial(), device.getDeviceType())
                .execute(new Callback<Boolean>() {
                    @Override
                    public void onOkResult(Boolean renamed) {
                        activity.dismissDialog();
                        // Checking for null before unboxing avoids a NullPointerException, and a
                        // null result counts as a failure.
                        if (renamed != null && renamed) {
                            device.setName(name);
                            // The list adapter may not exist yet, in which case the refresh is
                            // skipped.
                            if (activity.adapter != null) {
                                activity.adapter.notifyDataSetChanged();
                            }
                        } else {
                            AppUiUtils.showErrorDialog(activity);
                        }
                    }

                    @Override
                    public void onError(CloudServiceException error) {
                        activity.dismissDialog();
                        AppUiUtils.showErrorDialog(activity);
                    }
                });
    }
}
