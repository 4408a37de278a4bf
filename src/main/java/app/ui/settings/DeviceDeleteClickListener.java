/*
 * Runs the confirmed deletion of a device from the devices screen. onClick shows a progress dialog
 * and starts an asynchronous delete by serial and device type; the inner Callback handles the
 * result. When the deleted serial matches OperatorConfig.authToken, the customer and operator
 * state are cleared and the app restarts at the splash screen in a fresh task. Otherwise the
 * device is removed from the activity's list, and the remaining monthly delete count is lowered. A
 * false result or a failure shows an error dialog, or the no-internet dialog for an unknown host.
 */
package app.ui.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import at.rallevex.android.multiscreen.login.SplashScreenActivity;
import at.rallevex.android.multiscreen.ui.settings.SettingsDevicesActivity;

import app.cast.controls.CastManager;
import app.epg3.ChannelGuide;
import app.ui.helpers.AppUiUtils;
import app.callback.Callback;
import app.locale.OperatorConfig;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Device;

import java.net.UnknownHostException;

public class DeviceDeleteClickListener implements DialogInterface.OnClickListener {
    public final SettingsDevicesActivity activity;
    public final Device device;

    public DeviceDeleteClickListener(SettingsDevicesActivity activity, Device device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showProgressDialog();

        // The cloud service is taken from the activity; the result comes back later through the
        // callback below, so the activity fields it touches must still be valid then.
        SettingsDevicesActivity.cloudServiceFrom(activity).deleteDeviceInstanceBySerial(device.getSerial(), device.getDeviceType()).execute(new Callback() {
            @Override
            public void onOkResult(Object result) {
                Boolean r = (Boolean) result;
                activity.dismissDialog();
                // A false result means the server refused the delete, and the error dialog is
                // shown in that case.
                if (r) {
                    // delete current device
                    if (OperatorConfig.authToken.equals(device.getSerial())) {
                        Context global = activity.global;
                        Customer.setInstance(null);
                        // This reads the default preferences file (package name plus
                        // "_preferences") in private mode (0).
                        SharedPreferences sharedPreferences = global.getSharedPreferences(global.getPackageName()
                                + "_preferences", 0);
                        // The operator keys are cleared only when one was stored; when
                        // operator_key is empty, the preferences and the operator IDs are left as
                        // they are.
                        if (org.apache.commons.lang3.StringUtils.isNotEmpty(sharedPreferences.getString("operator_key", ""))) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.remove("operator_key");
                            editor.remove("suboperator_key");
                            editor.apply();
                            OperatorConfig.operatorReferenceId = "";
                            OperatorConfig.suboperatorReferenceId = "";
                        }

                        CastManager.getInstance().disconnectIfConnected();
                        ChannelGuide.getInstance().clearFetchedDates();

                        Intent intent = new Intent(activity, SplashScreenActivity.class);
                        // CLEAR_TASK together with NEW_TASK drops every activity in the current
                        // task, so the splash screen becomes the only one and back cannot return
                        // to settings.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } else {
                        // Cast is disconnected only when the deleted device is the one it is
                        // connected to.
                        if (device.getSerial().equals(CastManager.getInstance().getConnectedDeviceSerial())) {
                            CastManager.getInstance().disconnectIfConnected();
                        }

                        // The decrement is local, so the counter shown afterwards reflects this
                        // delete without a refetch.
                        activity.monthlyDeletesLeft--;

                        // remove device from adapter list and notify changes
                        final Device _d = device;
                        // Only the first entry with the same reference ID is removed; the break
                        // stops the loop right after the removal, so shifted indexes are never
                        // read.
                        for (int i = 0; i < activity.devices.size(); i++) {
                            if (activity.devices.get(i).getReferenceID().equals(_d.getReferenceID())) {
                                activity.devices.remove(i);
                                break;
                            }
                        }
                        // The adapter may not exist yet, so the list change is applied without a
                        // redraw in that case.
                        if (activity.adapter != null) {
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    AppUiUtils.showErrorDialog(activity);
                }
            }

            @Override
            public void onError(CloudServiceException error) {
                activity.dismissDialog();

                if (error.getCause() instanceof UnknownHostException) {
                    activity.showNoInternetDialog();
                } else {
                    AppUiUtils.showErrorDialog(activity);
                }
            }
        });
    }
}
