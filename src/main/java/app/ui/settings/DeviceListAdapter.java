/*
 * RecyclerView adapter that lists Device items on the devices settings screen. Each row shows the
 * device name as subtitle, hides the value view, and maps the device type to a skin icon key and a
 * localised type label.
 */
package app.ui.settings;

import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.locale.ConfigProperties;
import app.locale.SelectableAdapter;
import app.ui.binding.SettingsItemBinding;
import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.model.Device;

import java.util.ArrayList;

public class DeviceListAdapter extends SelectableAdapter {

    public DeviceListAdapter(ArrayList<Device> objects) {
        super(objects);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new BindingViewHolder<SettingsItemBinding>(SettingsItemBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingViewHolder<SettingsItemBinding> bHolder = (BindingViewHolder<SettingsItemBinding>) holder;
        Device device = (Device) items.get(position);
        // The value view is hidden on every bind, so device rows never show one.
        bHolder.binding.valueView.setVisibility(View.GONE);
        bHolder.binding.subtitleView.setText(device.getName());

        String id = null;
        String labelKey = null;
        // Apple TV, Android TV and smart TV all share the TV icon and label, and generic browsers
        // share the computer ones.
        switch (((Device) items.get(position)).getDeviceTypeInt()) {
            case Device.TYPE_SMARTPHONE:
                id = "a1_devices_phone";
                labelKey = "device.type.phone";
                break;

            case Device.TYPE_TABLET:
                id = "a1_devices_tablet";
                labelKey = "device.type.tablet";
                break;

            case Device.TYPE_COMPUTER:
                id = "a1_devices_computer";
                labelKey = "device.type.computer";
                break;

            case Device.TYPE_APPLE_TV:
                id = "a1_devices_tv";
                labelKey = "device.type.tv";
                break;

            case Device.TYPE_SMART_TV:
                id = "a1_devices_tv";
                labelKey = "device.type.tv";
                break;

            case Device.TYPE_CHROMECAST:
                id = "a1_devices_chromecast";
                labelKey = "device.type.chromecast";
                break;

            case Device.TYPE_ANDROID_TV:
                id = "a1_devices_tv";
                labelKey = "device.type.tv";
                break;

            case Device.TYPE_GENERIC_BROWSER:
                id = "a1_devices_computer";
                labelKey = "device.type.computer";
                break;
        }

        // For a type that is not listed, the icon and title are not set, so a reused holder keeps
        // what it showed before.
        if (null != id && null != labelKey) {
            bHolder.binding.chevronView.setImageDrawable(AppUiUtils.getSkinDrawable(id));
            // From Lollipop on, the icon gets a two-state tint list (primary or highlight); older
            // versions get one fixed primary colour filter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                bHolder.binding.chevronView.setImageTintList(AppUiUtils.createTwoColorStateList("text_primary", "highlight_primary"));
            } else {
                bHolder.binding.chevronView.setColorFilter(AppUiUtils.getColor("text_primary"), PorterDuff.Mode.SRC_ATOP);
            }

            bHolder.binding.titleView.setText(ConfigProperties.getProperty(labelKey));
        }
    }
}
