/*
 * Bottom sheet that shows one device's name, type and serial and offers rename and delete actions.
 * The device and the remaining monthly delete count arrive as fragment arguments in onCreate, and
 * onCreateView fills the views from them, so the "device_args" argument is required before the
 * view is built. The delete action is hidden for the device whose reference ID matches
 * OperatorConfig.deviceType, when no monthly deletes remain, and together with rename when the
 * serial is empty. A click passes the view ID and the device to actionCallback, if set, and always
 * closes the sheet.
 */
package app.ui.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.settings.SettingsDevicesActivity;

import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.ui.binding.ContextMenuBindingBase;
import app.ui.helpers.AppUiUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import d.g.DeviceUtils;

import hr.cs.aviion.core.model.Device;

public class DeviceDetailsSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements View.OnClickListener {
    public ContextMenuBindingBase binding;
    public Device device;
    public DeviceActionCallback actionCallback;
    /**
     * Remaining deletes this month; -1 when the argument is absent, raised to 0 in onCreateView.
     */
    public int monthlyDeleteLeft;

    public interface DeviceActionCallback {
        void onAction(int viewId, Device device);
    }

    @Override
    public void onAttach(Context context) {
        // Logs a breadcrumb built from this class's simple name when the fragment attaches;
        // onDetach logs the matching detach breadcrumb.
        d.e.a.b.e.n.BooleanFlags.logBreadcrumb(DeviceUtils.createAttachBreadcrumb(DeviceDetailsSheet.class.getSimpleName()));
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        d.e.a.b.e.n.BooleanFlags.logBreadcrumb(DeviceUtils.createDetachBreadcrumb(DeviceDetailsSheet.class.getSimpleName()));
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
        if (getArguments() != null) {
            device = (Device) getArguments().getParcelable("device_args");
            monthlyDeleteLeft = getArguments().getInt("monthly_delete_left_args", -1);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The window size and expanded state can only be set once the dialog is shown, because
            // its bottom-sheet view exists by then.
            getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    int width = 0;
                    if (getContext() != null) {
                        width = getContext().getResources().getDimensionPixelSize(
                                R.dimen.bottom_sheet_width);
                    }
                    com.google.android.material.bottomsheet.BottomSheetDialog d = (com.google.android.material.bottomsheet.BottomSheetDialog) dialog;
                    if (d.getWindow() != null) {
                        // A width of 0, either from having no context or from a zero dimension,
                        // falls back to MATCH_PARENT, so the sheet fills the screen width.
                        d.getWindow().setLayout(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    BottomSheetBehavior from = BottomSheetBehavior.from(d.findViewById(R.id.design_bottom_sheet));
                    // expanded state
                    from.setState(3);
                }
            });
        }

        binding = ContextMenuBindingBase.inflate(inflater, container, false);

        // Clamping to 0 makes the missing-argument default behave like having no deletes left.
        if (monthlyDeleteLeft < 0) {
            monthlyDeleteLeft = 0;
        }

        // populate views
        binding.renameHint.setText(device.getName() != null ? device.getName() : "");

        String deviceTypeDisplayText = "";
        // Device types not listed here, such as Apple TV or Android TV, leave the type text empty.
        switch (device.getDeviceTypeInt()) {
            case Device.TYPE_SMARTPHONE:
                deviceTypeDisplayText = ConfigProperties.getProperty("device.type.phone");
                break;

            case Device.TYPE_TABLET:
                deviceTypeDisplayText = ConfigProperties.getProperty("device.type.tablet");
                break;

            case Device.TYPE_COMPUTER:
                deviceTypeDisplayText = ConfigProperties.getProperty("device.type.computer");
                break;

            case Device.TYPE_SMART_TV:
                deviceTypeDisplayText = ConfigProperties.getProperty("device.type.tv");
                break;

            case Device.TYPE_CHROMECAST:
                deviceTypeDisplayText = ConfigProperties.getProperty("device.type.chromecast");
                break;

            case Device.TYPE_GENERIC_BROWSER:
                deviceTypeDisplayText = ConfigProperties.getProperty("device.type.computer");
                break;
        }

        binding.tertiaryText.setText(deviceTypeDisplayText);
        
        // separate labels and values
        String typeString = ConfigProperties.getProperty("deviceDetails.label.type") + " " + device.getDeviceTypeName();
        // Only the label part is coloured: for "Type: Phone" (11 characters) and a name of 5, the
        // span covers indexes 0 to 6, which is "Type: ".
        binding.deleteHint.setText(AppUiUtils.createColoredSpan(
                "text_quaternary",
                typeString,
                0,
                typeString.length() - device.getDeviceTypeName().length()
        ));

        String serialString = ConfigProperties.getProperty("deviceDetails.label.serial") + " " + device.getSerial();
        binding.secondaryText.setText(AppUiUtils.createColoredSpan(
                "text_quaternary",
                serialString,
                0,
                serialString.length() - device.getSerial().length()
        ));

        binding.renameText.setOnClickListener(this);
        binding.deleteText.setOnClickListener(this);

        // handle visibility of delete button
        if (device.getReferenceID().equals(Integer.toString(Integer.parseInt(OperatorConfig.deviceType))) || monthlyDeleteLeft <= 0) {
            binding.deleteText.setVisibility(View.GONE);
        }

        // hide entire menu if there is no serial for device
        if (org.apache.commons.lang3.StringUtils.isEmpty(device.getSerial())) {
            binding.divider.setVisibility(View.GONE);
            binding.renameText.setVisibility(View.GONE);
            binding.deleteText.setVisibility(View.GONE);
        }

        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        // With no callback set, a click only dismisses the sheet.
        if (actionCallback != null) {
            int id = view.getId();
            actionCallback.onAction(id, device);
        }

        dismiss();
    }
}
