/*
 * Lists the activity's devices in a vertical RecyclerView. On a click it opens a
 * DeviceDetailsFragment together with a SettingsMenuFragment whose items are built here. The
 * details fragment's public save and delete listeners are attached as menu items before the pair
 * is committed, so menu clicks act on that details fragment. selectedPosition records the last
 * clicked row, and onResume puts focus back on it after a delay. DeviceAdapter binds each device
 * and shows its type icon and upper-cased type name.
 */
package app.tv.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.tvstarinski.settings.TvSettingsActivity;

import app.ui.binding.DeviceBoxBinding;
import app.ui.binding.DeviceListFragmentBinding;
import app.epg3.ItemClickHelper;
import app.locale.ConfigProperties;
import app.locale.FocusScaleListener;
import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Device;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class DeviceListFragment extends Fragment {
    public DeviceListFragmentBinding binding;
    public TvSettingsActivity activity;
    /**
     * Last clicked row; onResume clamps it to the current item count before restoring focus.
     */
    public int selectedPosition = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (TvSettingsActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DeviceListFragmentBinding.inflate(inflater, container, false);

        // The header is cleared every time the view is created.
        activity.clearHeader();

        // Without a device list the fragment goes back and returns a view with no adapter.
        // onResume's delayed task then stops at its null-adapter check.
        if (activity.devices != null) {
            // The adapter keeps a reference to the activity's list itself, so the details
            // fragment's rename and remove become visible after notifyDataSetChanged.
            DeviceAdapter adapter = new DeviceAdapter(activity.devices);
            binding.deviceList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            binding.deviceList.setAdapter(adapter);

            ItemClickHelper.from(binding.deviceList).itemClickListener = new ItemClickHelper.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, int position, View v) {
                    selectedPosition = position;
                    TvSettingsActivity activity = DeviceListFragment.this.activity;
                    DeviceDetailsFragment detailsFragment = new DeviceDetailsFragment();
                    Bundle arguments = new Bundle();
                    // DeviceDetailsFragment reads this index in onResume to pick the device.
                    arguments.putInt("devicePosition", position);
                    detailsFragment.setArguments(arguments);

                    Device device = activity.devices.get(position);

                    SettingsMenuFragment menuFragment = new SettingsMenuFragment();
                    // The title is the localized device type, with a tinted type icon and a
                    // highlight colour.
                    menuFragment.setTitleAndIcon(ConfigProperties.getProperty(AppUiUtils.getDeviceTypeKey(device.getDeviceTypeInt())),
                            AppUiUtils.getTintedIcon(AppUiUtils.getDeviceIconName(device.getDeviceTypeInt()), "colour_highlight"),
                            AppUiUtils.getColor("colour_shape_1"));

                    // Save and delete appear only for a device with a serial, a non-demo customer,
                    // and monthlyDeletesLeft above zero. At zero deletes left, rename is hidden as
                    // well. Cancel is always added.
                    if (StringUtils.isNotEmpty(device.getSerial()) && !Customer.getInstance().getDemo() && activity.monthlyDeletesLeft > 0) {
                        menuFragment.addItem(activity, "common.button.save", detailsFragment.saveClickListener, false);
                        menuFragment.addItem(activity, "common.button.delete", detailsFragment.deleteClickListener, false);
                    }

                    menuFragment.addItem(activity, "common.button.cancel", new BackClickListener2(menuFragment), true);

                    // MessageFormat fills the freeze label's placeholder with the period number;
                    // it formats numbers by locale, so 1200 can appear as "1,200".
                    if (activity.deleteFreezePeriod > 0) {
                        menuFragment.setHeader(MessageFormat.format(ConfigProperties.getProperty("deviceDetails.label.freeze"), activity.deleteFreezePeriod),
                                AppUiUtils.getColor("colour_shape_3"), AppUiUtils.getColor("colour_shape_2"));
                    }

                    // Commits the details and menu fragments together under the "deviceDetails"
                    // name.
                    activity.commitFragments(detailsFragment, menuFragment, "deviceDetails");
                }
            };

        }
        else {
            activity.goBack();
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs 500 ms later. Clamping example: with selectedPosition 4 and one device deleted
        // leaving 4 items, it becomes 3. With 0 items it becomes -1 and then 0, no holder is
        // found, and nothing gets focus.
        binding.deviceList.postDelayed(new Runnable() {
            @Override
            public void run() {
                RecyclerView.Adapter adapter = binding.deviceList.getAdapter();
                if (adapter == null)
                    return;
                int itemCount = adapter.getItemCount();
                if (selectedPosition >= itemCount)
                    selectedPosition = itemCount - 1;
                if (selectedPosition < 0)
                    selectedPosition = 0;

                // The holder is null when that row is not laid out yet, and then focus is not
                // moved.
                RecyclerView.ViewHolder holder = binding.deviceList.findViewHolderForAdapterPosition(selectedPosition);
                if (holder != null)
                    holder.itemView.requestFocus();
            }
        }, 500);
    }

    public class DeviceAdapter extends RecyclerView.Adapter {
        public ArrayList<Device> devices;

        public DeviceAdapter(ArrayList<Device> devices) {
            this.devices = devices;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            DeviceBoxBinding binding = DeviceBoxBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

            // A focused row is scaled by 1.08 and gets the background tint from
            // FocusHighlightListener.
            binding.getRoot().setOnFocusChangeListener(new FocusScaleListener(1.08f,
                    new FocusHighlightListener(this)));

            return new DeviceViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;

            deviceViewHolder.binding.setDevice(devices.get(position));

            String iconName = AppUiUtils.getDeviceIconName(devices.get(position).getDeviceTypeInt());
            String typeKey = AppUiUtils.getDeviceTypeKey(devices.get(position).getDeviceTypeInt());

            // For a device type with no known icon or key, the icon and text are cleared. Without
            // this, a recycled holder would keep the previous row's values.
            if (iconName == null || typeKey == null) {
                deviceViewHolder.binding.iconView.setImageDrawable(null);
                deviceViewHolder.binding.statusView.setText("");
                return;
            }

            deviceViewHolder.binding.iconView.setImageDrawable(
                AppUiUtils.getStateIcon(iconName, "colour_text_4", "colour_text_2")
            );
            // The type name is upper-cased with the device's default locale.
            deviceViewHolder.binding.statusView.setText(ConfigProperties.getProperty(typeKey).toUpperCase(Locale.getDefault()));
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }

        /**
         * Holds the row binding so onBindViewHolder can reach its views.
         */
        public class DeviceViewHolder extends RecyclerView.ViewHolder {
            public DeviceBoxBinding binding;

            public DeviceViewHolder(DeviceBoxBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
