/*
 * Builds the settings menu as a fixed list of rows and turns each tap into the matching screen or
 * dialog, chosen by the row's position. The case numbers in handleMenuClick must stay in step with
 * the order in which onViewCreated adds the rows; the separator at position 6 has no case, so
 * tapping it does nothing. Customer data and data privacy first fetch customer info, and
 * CustomerInfoCallback stores it in the Customer singleton before it starts the prepared intent.
 * Profiles and channel blocking need an active subscription and then go through
 * AccessControl.checkChangesAllowed. Logout asks for confirmation first.
 */
package at.rallevex.android.multiscreen.ui.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.home.HomeActivity;

import app.dialog.BaseActivity;
import app.ui.binding.SettingsFragmentBinding;
import app.pin.AccessControl;
import app.ui.settings.LogoutCancelListener;
import app.ui.settings.LogoutConfirmListener;
import app.ui.settings.SettingsRow;
import app.ui.settings.SettingsRowAdapter;

import app.callback.AbstractCallback;
import app.locale.ConfigProperties;
import app.epg3.ItemClickHelper;
import app.ui.skin.SkinnedActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import d.g.DeviceUtils;
import d.e.a.b.e.n.BooleanFlags;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Customer;

import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This fragment implements settings screen logic and click
 * handlers.
 *
 */
public class SettingsFragment extends Fragment {

    public SettingsFragmentBinding binding;
    public ArrayList<SettingsRow> menuItems;

    /**
     * Callback for the customer-info request. It holds the host activity weakly so a pending
     * request does not keep a closed screen alive; if the reference has been cleared, the result
     * is dropped and no activity starts.
     */
    public class CustomerInfoCallback extends AbstractCallback {

        public WeakReference<BaseActivity> activityRef;
        public Intent intent;

        public CustomerInfoCallback(BaseActivity activity, Intent intent) {
            this.intent = intent;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onError(CloudServiceException cse) {

            // Failures not caused by UnknownHostException only hide the progress dialog and show
            // no message.
            if (activityRef.get() != null) {
                activityRef.get().dismissDialog();
                //display appropriate message
                if (cse.getCause() instanceof UnknownHostException) {
                    activityRef.get().showNoInternetDialog();
                }
            }
        }

        @Override
        public void onOkResult(Object result) {
            // The result must be a Customer; it is merged into the shared singleton.
            Customer currentCustomer = (Customer) result;
            if (activityRef.get() != null) {
                activityRef.get().dismissDialog();

                //store gotten values and start activity
                Customer.getInstance().updateInfo(currentCustomer);
                // This is the host activity's startActivity, run after the singleton holds
                // the fresh data the next screen reads.
                activityRef.get().startActivity(intent);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // Logs a breadcrumb built from this fragment's simple class name before attaching;
        // onDetach logs the matching detach breadcrumb.
        BooleanFlags.logBreadcrumb(d.g.DeviceUtils.createAttachBreadcrumb(SettingsFragment.class.getSimpleName()));
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be a HomeActivity. Its progress bar is hidden, and the toolbar gets the
        // settings title and an empty subtitle.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setProgressBar(View.GONE);
            ((BaseActivity) getActivity()).setToolbarTitleAndSubtitle(ConfigProperties.getProperty("home.menu.settings"), "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SettingsFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        BooleanFlags.logBreadcrumb(d.g.DeviceUtils.createDetachBreadcrumb(SettingsFragment.class.getSimpleName()));
        super.onDetach();
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The subscription state is read once here and sets the fourth argument of the profiles
		// and channel-blocking rows; handleMenuClick checks it again on every tap.
		boolean fullSubscription = AccessControl.hasActiveSubscription();
		menuItems = new ArrayList<>();
		menuItems.add(new SettingsRow("settings.menu.info", "a1_info", "settings.menu.description.info", true, false));
		menuItems.add(new SettingsRow("settings.menu.device_managment", "a1_devices", "settings.menu.description.device_managment", true, false));
		menuItems.add(new SettingsRow("settings.menu.profiles", "a1_parental", "settings.menu.description.profiles", fullSubscription, false));
        menuItems.add(new SettingsRow("settings.menu.channel_blocking", "a1_block", "settings.menu.description.channel_blocking", fullSubscription, false));
        menuItems.add(new SettingsRow("settings.menu.security_settings", "a1_security", "settings.menu.description.security_settings", true, false));
        menuItems.add(new SettingsRow("settings.menu.data_privacy", "a1_terms", "settings.menu.description.data_privacy", true, false));
        // Row 6 is the only row with no texts or icon and with the last argument true. It sits
        // between data privacy and logout, which is why logout is handled as position 7.
        menuItems.add(new SettingsRow(null, null, null, false, true));
		menuItems.add(new SettingsRow("common.button.logout", "a1_logout", null, true, false));


        binding.list.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        binding.list.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        binding.list.setAdapter(new SettingsRowAdapter(menuItems));

        // The position passed in is the row index in menuItems, which handleMenuClick maps to an
        // action.
        ItemClickHelper.from(binding.list).itemClickListener = new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView rv, int position, View view) {
                handleMenuClick(position);
            }
        };
    }

    /**
     * Maps a row position to its action. Positions other than 0 to 5 and 7 fall through the switch
     * with no effect.
     */
    public void handleMenuClick(int position) {
        switch (position) {

            //customer data
            case 0:

                // Shows a progress dialog and builds the intent, but the customer info screen is
                // started only from CustomerInfoCallback once the request succeeds.
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).showProgressDialog();
                    Intent customerData = new Intent(getActivity(), SettingsCustomerInfoActivity.class);

                    //first retrieve needed data then start up the activity
                    ((BaseActivity) getActivity()).getCloudService().getCustomerInfo()
                            .execute(new CustomerInfoCallback(((BaseActivity) getActivity()), customerData));
                }
                break;

            //manage devices
            case 1:

                if (getActivity() != null) {
                    Intent managedDevices = new Intent(getActivity(), SettingsDevicesActivity.class);
                    startActivity(managedDevices);
                }
                break;

            //profiles
            case 2:

                if (AccessControl.hasActiveSubscription()) {

                    Intent profilesIntent = new Intent(getActivity(), SettingsProfilesActivity.class);

                    // The map carries the target intent under settings_intent and marks the
                    // request as coming from the settings PIN check.
                    HashMap<String, Object> dataToPass = new HashMap<>();
                    dataToPass.put("settings_intent", profilesIntent);
                    dataToPass.put(getResources().getString(R.string.came_from), R.id.pinCheckSettingsIntent);

                    // When checkChangesAllowed returns true the screen opens at once; when it
                    // returns false nothing is started here. The last argument is 0 for profiles
                    // and 1 for channel blocking.
                    if (AccessControl.checkChangesAllowed((AppCompatActivity) getActivity(), dataToPass, 0)) {

                        //already unlocked
                        startActivity(profilesIntent);
                    }
                } else {
                    showFullSubscriptionWarning();
                }

                break;

            // Blocked channels
            case 3:

                if (AccessControl.hasActiveSubscription()) {

                    Intent blockedChannelsIntent = new Intent(getActivity(), SettingsBlockedChannelsActivity.class);

                    HashMap<String, Object> dataToPass = new HashMap<>();
                    dataToPass.put("settings_intent", blockedChannelsIntent);
                    dataToPass.put(getResources().getString(R.string.came_from), R.id.pinCheckSettingsIntent);

                    if (AccessControl.checkChangesAllowed((AppCompatActivity) getActivity(), dataToPass, 1)) {

                        //already unlocked
                        startActivity(blockedChannelsIntent);
                    }
                } else {
                    showFullSubscriptionWarning();
                }

                break;

            // Security settings
            case 4:
                // Security settings opens directly, with no data fetch and no subscription check.
                startActivity(new Intent(getActivity(), SettingsForceLoginActivity.class));
                break;

            //"Data Privacy" menu item
            case 5:
                // Without a host activity there is no cloud service to call, so the tap is
                // ignored.
                if (getActivity() == null) {
                    return;
                }
                Intent consentIntent = new Intent(getActivity(), SettingsConsentActivity.class);
                //first retrieve needed data then start up the activity
                ((BaseActivity) getActivity()).getCloudService().getCustomerInfo()
                        .execute(new CustomerInfoCallback(((BaseActivity) getActivity()), consentIntent));
                break;

            //logout
            case 7:

                // Logout only asks for confirmation here; both dialog buttons are handled by
                // listeners bound to this fragment.
                final SkinnedAlertBuilder builder = new SkinnedAlertBuilder((SkinnedActivity) getActivity());
                builder.setMessage(ConfigProperties.getProperty("common.logout.confirm"))
                        .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new LogoutConfirmListener(this))
                        .setNegativeButton(ConfigProperties.getProperty("common.button.cancel"), new LogoutCancelListener(this)).show();
                break;
        }
    }

    public final void showFullSubscriptionWarning() {

        // Shown when a subscription-only row is tapped without an active subscription. Its single
        // OK button only dismisses the dialog.
        SkinnedAlertBuilder builder = new SkinnedAlertBuilder((SkinnedActivity) getActivity());
        builder.setTitle(ConfigProperties.getProperty("common.warning"));
        builder.setMessage(ConfigProperties.getProperty("common.full_subscription"))
                .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }
}
