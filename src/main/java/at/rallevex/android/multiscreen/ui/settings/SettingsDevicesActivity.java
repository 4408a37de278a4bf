/*
 * Lists the customer's devices and opens a detail sheet when one is tapped. Delete and rename
 * actions from the sheet go through handleDeviceAction, which shows a confirmation or rename
 * dialog and leaves the work to the listener classes it passes in. onCreate sends one
 * "CustomerDeviceListGet" request. DeviceListCallback stores the delete freeze period and the
 * monthly deletes left, then attaches an adapter over devices. Until that callback runs, both
 * numbers hold -1 and the list has no adapter.
 */
package at.rallevex.android.multiscreen.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BaseActivity;
import app.ui.binding.ContentListBinding;
import app.ui.binding.InputFieldBinding;
import app.ui.settings.DeviceDeleteClickListener;
import app.ui.settings.DeviceDetailsSheet;
import app.ui.settings.DeviceDismissListener;
import app.ui.settings.DeviceListAdapter;
import app.ui.settings.DeviceDismissListener;
import app.ui.settings.DeviceRenameListener;

import at.rallevex.android.multiscreen.R;

import app.cloud.CloudService;
import app.callback.Callback;
import app.network.rest.request.ValueRequest;
import app.service.parse.BaseService;
import app.epg3.ItemClickHelper;
import app.locale.ConfigProperties;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Device;
import hr.cs.aviion.core.model.DeviceListResult;

import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;

public class SettingsDevicesActivity extends BaseActivity {

    public ContentListBinding binding;

    public DeviceListAdapter adapter;

    /**
     * -1 until the device list response arrives; the freeze text is only shown when this is above
     * 0.
     */
    public int deleteFreezePeriod = -1;
    public int monthlyDeletesLeft = -1;

    /**
     * Shared with the adapter; a tapped row's position is used as an index into this list.
     */
    public ArrayList<Device> devices = new ArrayList<>();

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (ContentListBinding) bindContentView(R.layout.activity_settings_devices
                , ConfigProperties.getProperty("settings.menu.device_managment"));

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));

        ItemClickHelper.from(binding.recyclerView).itemClickListener = new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick (RecyclerView recyclerView, int pos, View v) {
                Device deviceItem = devices.get(pos);
                int deletesLeft = monthlyDeletesLeft;

                DeviceDetailsSheet dialog = new DeviceDetailsSheet();
                Bundle args = new Bundle();
                args.putParcelable("device_args", deviceItem);
                // The sheet receives the device and the current deletes-left count through these
                // argument keys.
                args.putInt("monthly_delete_left_args", deletesLeft);
                dialog.setArguments(args);
                // The sheet reports which control was pressed and for which device, and the static
                // handleDeviceAction decides what to show.
                dialog.actionCallback = new DeviceDetailsSheet.DeviceActionCallback() {
                    @Override
                    public void onAction (int viewId, final Device device) {
                        handleDeviceAction(SettingsDevicesActivity.this, viewId, device);
                    }
                };

                dialog.show(getSupportFragmentManager(), dialog.getTag());
            }
        };

        showProgressDialog();
        // The request goes through customerApi's REST client, and the response is parsed as a
        // DeviceListResult.
        BaseService service = cloudService.customerApi;
        new ValueRequest<>("CustomerDeviceListGet", service.restApi, DeviceListResult.class)
                .executeAsync(new DeviceListCallback());
    }

    /**
     * Gives static code access to the activity's cloudService; the accessor below returns the same
     * object.
     */
    public static CloudService cloudServiceOf (SettingsDevicesActivity activity) {
        return activity.cloudService;
    }

    public static CloudService cloudServiceFrom (SettingsDevicesActivity activity) {
        return activity.cloudService;
    }

    /**
     * Dispatches on the pressed control's view id; an id other than delete or rename does nothing.
     */
    public static void handleDeviceAction (SettingsDevicesActivity activity, int viewId, Device device) {
        if (viewId == R.id.textview_devices_controls_delete) {
            String freeze = Integer.toString(activity.deleteFreezePeriod);
            String freezeMessage = MessageFormat.format(ConfigProperties.getProperty("deviceDetails.label.freeze"), freeze);
            SkinnedAlertBuilder dialogBuilder = new SkinnedAlertBuilder(activity);
            dialogBuilder.setTitleColor(app.ui.helpers.AppUiUtils.getColor("text_primary"));
            // When there is no freeze period (0 or still -1) the message is null and only the
            // title shows. The dialog cannot be cancelled, so only its two buttons close it.
            dialogBuilder.setTitle(ConfigProperties.getProperty("deviceDetails.label.are_you_sure"))
                    .setMessage(activity.deleteFreezePeriod > 0 ? freezeMessage : null)
                    .setCancelable(false)
                    .setPositiveButton(ConfigProperties.getProperty("deviceDetails.button.delete"), new DeviceDeleteClickListener(activity, device))
                    .setNegativeButton(ConfigProperties.getProperty("deviceDetails.button.cancel"), new DeviceDismissListener(activity)).show();
        } else if (viewId == R.id.textview_devices_controls_rename) {
            SkinnedAlertBuilder dialogBuilder = new SkinnedAlertBuilder(activity); // Show the field...
            // The edit field is filled with the current device name and handed to
            // DeviceRenameListener, so the listener can read the edited text when OK is pressed.
            InputFieldBinding fieldBinding = androidx.databinding.DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.dialog_edittext, null, false);
            fieldBinding.inputField.requestFocus();
            fieldBinding.inputField.setText(device.getName());
            dialogBuilder.setMessage(ConfigProperties.getProperty("deviceDetails.label.name"));
            dialogBuilder.setView(fieldBinding.getRoot());
            dialogBuilder.setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DeviceRenameListener(activity, fieldBinding, device));
            dialogBuilder.setNegativeButton(ConfigProperties.getProperty("common.button.cancel"), new DeviceDismissListener(activity));
            dialogBuilder.show();
        }
    }

    public class DeviceListCallback implements Callback {

        @Override
        public void onOkResult (Object result) {
            DeviceListResult response = (DeviceListResult) result;
            dismissDialog();

            // Stored on the activity so later taps and delete dialogs can use them.
            deleteFreezePeriod = response.getDeleteFreezePeriod();
            monthlyDeletesLeft = response.getMonthlyDeletesLeft();

            // Add new items and update the list.
            devices.addAll(response.getDevices());
            adapter = new DeviceListAdapter(devices);
            binding.recyclerView.setAdapter(adapter);
        }

        @Override
        public void onError (CloudServiceException exception) {
            dismissDialog();
            if (exception.getCause() instanceof UnknownHostException) {
                showNoInternetDialog();
            } else {
                // Any error other than a missing host shows the general error text with the fixed
                // code "622" inserted, and no list is shown.
                String failMessage = MessageFormat.format(ConfigProperties.getProperty("error.general.message"), "622");
                Toast.makeText(getBaseContext(), failMessage, Toast.LENGTH_LONG).show();
            }
        }
    }
}
