/*
 * Shows one device from the activity's shared device list, picked by the "devicePosition"
 * argument, and lets the user rename or delete it through the cloud service. The save and delete
 * listeners are public fields that another screen attaches to menu items. Each shows the
 * activity's progress dialog before enqueuing a request, and its callback dismisses it. On success
 * the callbacks change activity.devices in place, refresh the device list fragment found by its
 * tag, and go back. A cause of UnknownHostException shows the no-internet dialog; other failures
 * show a skinned error alert.
 */
package app.tv.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import at.rallevex.android.multiscreen.XploreTVApplication;
import at.rallevex.android.multiscreen.tvstarinski.ropotarnica.TvSplashScreenActivity;
import at.rallevex.android.multiscreen.tvstarinski.settings.TvSettingsActivity;

import app.ui.binding.DeviceDetailsFragmentBinding;
import app.callback.Callback;
import app.cast.controls.CastManager;
import app.epg3.ChannelGuide;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Device;

import java.net.UnknownHostException;

import org.apache.commons.lang3.StringUtils;

public class DeviceDetailsFragment extends Fragment {
    public DeviceDetailsFragmentBinding binding;

    /**
     * Set in onAttach by a cast, so the host must be a TvSettingsActivity or attaching throws
     * ClassCastException.
     */
    public TvSettingsActivity activity;

    public Device device;

    /**
     * Index into activity.devices, read on every resume; the save and delete callbacks reuse it to
     * update or remove that same entry.
     */
    public int devicePosition;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (TvSettingsActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DeviceDetailsFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Arguments must be set before the fragment resumes. A missing key gives the default -1,
        // and any negative index sends the user back.
        devicePosition = getArguments().getInt("devicePosition", -1);
        if (devicePosition < 0) {
            activity.goBack();
            return;
        }
        // Looked up again on each resume, so the index must still be in range for the shared list
        // at that time.
        device = activity.devices.get(devicePosition);

        // Label texts come from ConfigProperties keys, and the values come from the device.
        binding.nameLabel.setHint(ConfigProperties.getProperty("deviceDetails.label.name"));
        binding.addressLabel.setText(ConfigProperties.getProperty("deviceDetails.label.serial"));
        binding.addressValue.setText(ConfigProperties.getProperty("deviceDetails.label.type"));
        binding.nameInput.setText(device.getName());
        binding.typeLabel.setText(device.getSerial());
        binding.typeValue.setText(device.getDeviceTypeName());

        // Demo customers see the name but cannot edit it.
        if (Customer.getInstance().getDemo()) {
            binding.nameInput.setEnabled(false);
        }
    }

    public View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shown before the request is enqueued; every branch of SaveDeviceCallback dismisses
            // it.
            activity.showProgressDialog(true);

            // The name is sent exactly as typed, without trimming; serial and device type identify
            // the device.
            activity.cloudService.operatorApi
                    .setDeviceName(binding.nameInput.getText().toString(), device.getSerial(), device.getDeviceType())
                    .enqueue(new SaveDeviceCallback());
        }
    };


    public View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A confirmation step comes first; the cancel handler is empty, and nothing is sent
            // unless the delete button is pressed.
            new SkinnedAlertBuilder(activity)
                    .setMessage(ConfigProperties.getProperty("deviceDetails.label.are_you_sure"))
                    .setNegativeButton(ConfigProperties.getProperty("deviceDetails.button.cancel"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setPositiveButton(ConfigProperties.getProperty("deviceDetails.button.delete"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The progress dialog appears only after confirmation.
                            // DeleteDeviceCallback is responsible for dismissing it.
                            activity.showProgressDialog(true);
                            activity.cloudService
                                    .deleteDeviceInstanceBySerial(device.getSerial(), device.getDeviceType())
                                    .enqueue(new DeleteDeviceCallback());
                        }
                    })
                    .show();
        }
    };

    /**
     * Handles the rename reply. The reply is expected to be a Boolean that says whether the server
     * accepted the new name.
     */
    public class SaveDeviceCallback implements Callback {
        @Override
        public void onError(CloudServiceException e) {
            activity.dismissProgressDialog();

            // Only a missing host as the cause counts as "no internet"; any other failure gets the
            // generic save error alert.
            if (e.getCause() instanceof UnknownHostException) {
                activity.showNoInternetDialog();
            }
            else {
                showSaveError(DeviceDetailsFragment.this);
            }
        }

        @Override
        public void onOkResult(Object o) {
            // Unboxing a null result would throw NullPointerException here, before the progress
            // dialog is dismissed.
            boolean result = (Boolean) o;
            activity.dismissProgressDialog();
            if (result) {
                // Writes the name from the input field into the shared list entry, so the list can
                // show it without fetching again. The cast and lookup assume a DeviceListFragment
                // is registered under its canonical class name as tag; otherwise this throws
                // NullPointerException.
                activity.devices.get(devicePosition).setName(binding.nameInput.getText().toString());
                ((DeviceListFragment)activity.getSupportFragmentManager()
                        .findFragmentByTag(DeviceListFragment.class.getCanonicalName()))
                        .binding.deviceList.getAdapter().notifyDataSetChanged();
                activity.goBack();
            }
            else {
                showSaveError(DeviceDetailsFragment.this);
            }
        }
    }

    /**
     * Handles the delete reply. There are two success paths: one for the device whose serial
     * matches the auth token, and one for any other device.
     */
    public class DeleteDeviceCallback implements Callback {
        @Override
        public void onError(CloudServiceException e) {
            activity.dismissProgressDialog();

            if (e.getCause() instanceof UnknownHostException) {
                activity.showNoInternetDialog();
            }
            else {
                showDeleteError(DeviceDetailsFragment.this);
            }
        }

        @Override
        public void onOkResult(Object o) {
            boolean result = (Boolean) o;
            if (result) {
                // When the serial equals OperatorConfig.authToken, the session state is torn down
                // and the app restarts, instead of the list being edited.
                if (OperatorConfig.authToken.equals(device.getSerial())) {
                    activity.dismissProgressDialog();

                    TvSettingsActivity activity = DeviceDetailsFragment.this.activity;
                    XploreTVApplication app = activity.application;
                    // Clears the current customer before the restart.
                    Customer.setInstance(null);
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
                    // The stored operator and suboperator keys, and the in-memory reference ids,
                    // are reset only when an operator key was saved. An empty or absent key leaves
                    // them untouched.
                    String operator = prefs.getString("operator_key", "");
                    if (StringUtils.isNotEmpty(operator)) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.remove("operator_key");
                        editor.remove("suboperator_key");
                        editor.apply();
                        OperatorConfig.operatorReferenceId = "";
                        OperatorConfig.suboperatorReferenceId = "";
                    }
                    // Drops the guide's record of fetched dates along with the rest of the session
                    // state.
                    ChannelGuide.getInstance().clearFetchedDates();

                    // restart from the splash screen
                    Intent intent = new Intent(activity, TvSplashScreenActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes the current task's activities, so
                    // the splash screen starts with no back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                }
                else  {
                    // if cast device to be deleted is connected, disconnect from it
                    if (device.getSerial().equals(CastManager.getInstance().getConnectedDeviceSerial())) {
                        CastManager.getInstance().disconnectIfConnected();
                    }

                    // Removal is by index, so every later device moves down one position; the
                    // adapter is told right after.
                    activity.devices.remove(devicePosition);
                    ((DeviceListFragment)activity.getSupportFragmentManager()
                            .findFragmentByTag(DeviceListFragment.class.getCanonicalName()))
                            .binding.deviceList.getAdapter().notifyDataSetChanged();

                    // Dismissed only after the list is updated, then the user is sent back to the
                    // list.
                    activity.dismissProgressDialog();
                    activity.goBack();
                }
            }
            else {
                // A false result is treated like a server error.
                activity.dismissProgressDialog();
                showDeleteError(DeviceDetailsFragment.this);
            }
        }
    }


    /**
     * Static helper that takes the fragment explicitly and builds the alert on its activity; the
     * OK button only dismisses the alert.
     */
    public static void showSaveError(DeviceDetailsFragment fragment) {
        new SkinnedAlertBuilder(fragment.activity).setTitle(ConfigProperties.getProperty("deviceDetails.error.save.title"))
                                              .setMessage(ConfigProperties.getProperty("deviceDetails.error.save.message"))
                                              .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new SaveErrorDismissListener(fragment)).show();
    }

    /**
     * Works the same way as showSaveError, but with the delete error texts and listener.
     */
    public static void showDeleteError(DeviceDetailsFragment fragment) {
        new SkinnedAlertBuilder(fragment.activity)
                .setTitle(ConfigProperties.getProperty("deviceDetails.error.delete.title"))
                .setMessage(ConfigProperties.getProperty("deviceDetails.error.delete.message"))
                .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DeleteErrorDismissListener(fragment))
                .show();
    }
}
