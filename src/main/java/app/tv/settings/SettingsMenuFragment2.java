/*
 * Shows the top-level settings menu as a vertical list and opens a settings screen for the entry
 * that is clicked. onCreate builds eight entries in a fixed order: favourites, six entries from a
 * RatingInfo table, and a last entry that logs in or logs out. The click handler's switch relies
 * on that order, position by position. Anonymous-user and subscription checks decide which entries
 * look disabled, and each click repeats the checks before anything opens. selectedIndex stores the
 * last clicked position, survives recreation through the saved state, and lets onResume put focus
 * back on that row.
 */
package app.tv.settings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tv.view.TvBaseView;
import at.rallevex.android.multiscreen.tvstarinski.ropotarnica.TvSplashScreenActivity;
import at.rallevex.android.multiscreen.tvstarinski.settings.TvSettingsActivity;
import at.rallevex.android.multiscreen.ui.home.HomeMenuItem;

import app.ui.binding.SettingsContentBinding;
import app.ui.binding.SettingsMenuBinding;
import app.ui.binding.SettingsMenuItemBinding;
import app.home.actions.AccessRules;
import app.home.actions.BaseScreenActivity;
import app.home.actions.RatingInfo;
import app.locale.ConfigProperties;
import app.locale.FocusScaleListener;
import app.epg3.ItemClickHelper;
import app.service.parse.BaseService;
import app.network.rest.request.ValueRequest;
import app.ui.helpers.AppUiUtils;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.DeviceListResult;

import app.callback.Callback;

import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

public class SettingsMenuFragment2 extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach; the click handler and the dialogs read this field
     * when they run, so they rely on the fragment being attached.
     */
    public TvSettingsActivity activity;

    public SettingsMenuBinding binding;
    /**
     * -1 means nothing has been picked yet; onResume turns any out-of-range value, this one
     * included, into 0.
     */
    public int selectedIndex = -1;
    public MenuAdapter menuAdapter;

    /**
     * Shown when a non-anonymous customer without subscriptions picks profiles or channel
     * blocking; its only button closes the dialog.
     */
    public static void showSubscriptionDialog(SettingsMenuFragment2 fragment) {
        new SkinnedAlertBuilder(fragment.activity)
                .setTitle(ConfigProperties.getProperty("common.warning"))
                .setMessage(ConfigProperties.getProperty("common.full_subscription"))
                .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DismissDialogListener(fragment))
                .show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be a TvSettingsActivity, or this cast throws a ClassCastException.
        this.activity = (TvSettingsActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the row to refocus after recreation; it is written in onSaveInstanceState.
            selectedIndex = savedInstanceState.getInt("selectedIndex", -1);
        }

        // Prepare adapter and data
        final Activity activity = getActivity();

        // The local activity above shadows the field. The entries are built once per fragment
        // instance, so a recreated view reuses the same adapter and list.
        ArrayList<HomeMenuItem> menuItems = new ArrayList<>();

        // Favourites
        menuItems.add(new HomeMenuItem(
                ConfigProperties.getProperty("home.menu.favorites"),
                AppUiUtils.tintDrawable(
                        VectorDrawableCompat.create(activity.getResources(), R.drawable.tv_icon_favourites, activity.getTheme()),
                        "colour_text_4", "colour_text_2"),
                null,
                true));

        // Check anonymous user
        boolean limitedMenu = !AppUiUtils.showAnonymousDialog(activity, false);

        // Subscription check
        limitedMenu = limitedMenu && !AccessRules.hasSubscriptions();

        // limitedMenu is true only when showAnonymousDialog(activity, false) returns false and
        // there are no subscriptions. Only then are profiles and channel blocking marked disabled,
        // so an anonymous user sees them enabled.
        ArrayList<RatingInfo> mainMenuItems = new ArrayList<>();
        mainMenuItems.add(new RatingInfo("settings.menu.device_managment", "device_management", "settings.menu.description.device_managment", R.drawable.tv_icon_devices, true));
        mainMenuItems.add(new RatingInfo("settings.menu.info", "settings_info", "settings.menu.description.info", R.drawable.tv_icon_info, true));
        mainMenuItems.add(new RatingInfo("settings.menu.profiles", "settings_profiles", "settings.menu.description.profiles", R.drawable.tv_icon_profiles, !limitedMenu));
        mainMenuItems.add(new RatingInfo("settings.menu.channel_blocking", "settings_blocked_content", "settings.menu.description.channel_blocking", R.drawable.tv_icon_blocked, !limitedMenu));
        mainMenuItems.add(new RatingInfo("settings.menu.security_settings", "settings_security", "settings.menu.description.security_settings", R.drawable.tv_icon_security, true));
        mainMenuItems.add(new RatingInfo("settings.menu.data_privacy", "settings_gdpr", "settings.menu.description.data_privacy", R.drawable.tv_icon_gdpr, true));

        // The loop reads only the title, text, name and enabled fields: title and subtitle go
        // through ConfigProperties, and the icon is looked up by name, so the drawable id passed
        // to RatingInfo is not used here.
        for (RatingInfo item : mainMenuItems) {
            menuItems.add(new HomeMenuItem(
                    ConfigProperties.getProperty(item.title),
                    AppUiUtils.getIconDrawable(item.text, "colour_text_4", "colour_text_2"),
                    ConfigProperties.getProperty(item.name),
                    item.enabled));
        }

        // An anonymous customer's last entry logs in (the click handler's anonymous branch).
        menuItems.add(new HomeMenuItem(
                ConfigProperties.getProperty(AppUiUtils.showAnonymousDialog(activity, false) ? "login.title" : "settings.logout"),
                AppUiUtils.tintDrawable(
                        VectorDrawableCompat.create(activity.getResources(), R.drawable.tv_icon_logout, activity.getTheme()),
                        "colour_text_4", "colour_text_2"),
                null,
                true));

        // Stored in a field because onCreateView, which runs on each view creation, attaches this
        // same adapter.
        menuAdapter = new MenuAdapter(menuItems);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate views
        binding = SettingsMenuBinding.inflate(inflater, container, false);

        // Set visual design
        String title = ConfigProperties.getProperty("home.menu.settings");
        Integer titleColor = AppUiUtils.getThemeColor("colour_shape_1");
        SettingsContentBinding contentBinding = activity.binding;
        // The banner is set only when the activity's content binding and its base view both exist;
        // otherwise the title is skipped without an error.
        if (contentBinding != null) {
            TvBaseView baseView = contentBinding.tvBaseView;
            if (baseView != null) {
                baseView.setBanner(title, null, titleColor);
            }
        }

        binding.menuList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.menuList.setAdapter(menuAdapter);

        // Clicks arrive as adapter positions, so the cases below must stay in the same order as
        // the entries built in onCreate.
        ItemClickHelper.from(binding.menuList).itemClickListener = new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                // Recorded before any check, so focus returns to this row on resume even when the
                // action is refused.
                selectedIndex = position;

                switch (position) {
                    case 0: {
                        // Favourites
                        if (!AppUiUtils.showAnonymousDialog(activity, true)) {
                            FavouriteListsFragment listsFragment = new FavouriteListsFragment();
                            Bundle arguments = new Bundle();
                            arguments.putInt("settingsFragmentDrawableId", R.drawable.tv_icon_favourites);
                            arguments.putString("settingsFragmentTitleLocalizationKey", "home.menu.favorites");
                            arguments.putString("settingsFragmentSubtitleLocalizationKey", "favorite.new_list.message");
                            Fragment descriptionFragment = new SkinHeaderFragment();
                            descriptionFragment.setArguments(arguments);
                            // The header fragment gets the icon, title and subtitle keys as
                            // arguments and is committed together with the list fragment under the
                            // list's class name.
                            activity.commitFragments(descriptionFragment, listsFragment, FavouriteListsFragment.className);
                        }
                    }
                    break;
                    case 1: {
                        // Devices info
                        if (!AppUiUtils.showAnonymousDialog(activity, true)) {
                            // The progress dialog is opened before the device list request;
                            // closing it is left to DeviceListCallback.
                            activity.showProgressDialog(true);
                            BaseService baseService = activity.service.customerApi;
                            new ValueRequest<>("CustomerDeviceListGet", baseService.restApi, DeviceListResult.class)
                                    .executeAsync(activity.new DeviceListCallback(null));
                        }
                    }
                    break;
                    case 2: {
                        // Customer info
                        activity.showProgressDialog(true);
                        // Unlike its neighbours, this entry has no anonymous check. The info
                        // fragment and its back-only panel are not committed here but handed to
                        // CustomerCallback along with the customer info request.
                        CustomerInfoFragment infoFragment = new CustomerInfoFragment();
                        SettingsMenuFragment panel = new SettingsMenuFragment();
                        panel.setTitleAndIcon(ConfigProperties.getProperty("settings.menu.info"), null, AppUiUtils.getThemeColor("colour_shape_1"));
                        panel.addItem(activity, "common.button.back", new BackClickListener(activity), true);
                        activity.service.getCustomerInfo()
                                .executeAsync(activity.new CustomerCallback(infoFragment, panel, "infoFragment"));
                    }
                    break;
                    case 3: {
                        // Profiles
                        if (!AppUiUtils.showAnonymousDialog(getActivity(), false) && AccessRules.hasSubscriptions()) {
                            // Reached only by a non-anonymous, subscribed customer. The access
                            // check uses strategy 0, which is also passed as its last argument;
                            // channel blocking uses 1 the same way.
                            HashMap accessParams = new HashMap<>();
                            accessParams.put("strategy", 0);
                            if (!AppUiUtils.showAnonymousDialog(activity, true) && AccessRules.checkSettingsAccess(activity, accessParams, 0)) {
                                activity.showProfilesMenu();
                            }
                        } else if (!AppUiUtils.showAnonymousDialog(getActivity(), true)) {
                            showSubscriptionDialog(SettingsMenuFragment2.this);
                        }
                    }
                    break;
                    case 4: {
                        // Channel blocking
                        if (!AppUiUtils.showAnonymousDialog(getActivity(), false) && AccessRules.hasSubscriptions()) {
                            HashMap accessParams = new HashMap<>();
                            accessParams.put("strategy", 1);
                            if (!AppUiUtils.showAnonymousDialog(activity, true) && AccessRules.checkSettingsAccess(activity, accessParams, 1)) {
                                activity.showChannelBlocking();
                            }
                        } else if (!AppUiUtils.showAnonymousDialog(getActivity(), true)) {
                            showSubscriptionDialog(SettingsMenuFragment2.this);
                        }
                    }
                    break;
                    case 5: {
                        // Security settings
                        if (!AppUiUtils.showAnonymousDialog(activity, true)) {
                            SecuritySettingsFragment securityFragment = new SecuritySettingsFragment();
                            SettingsMenuFragment panel = new SettingsMenuFragment();
                            panel.setTitleAndIcon(ConfigProperties.getProperty("settings.menu.security_settings"), null,
                                    AppUiUtils.getThemeColor("colour_shape_1"));
                            panel.setHeader(ConfigProperties.getProperty("securitySettings.footer.text"),
                                    AppUiUtils.getThemeColor("colour_shape_3"), AppUiUtils.getThemeColor("colour_shape_2"));
                            // The save button calls the security fragment's own listener and does
                            // not close the panel; cancel goes back through BackClickListener2.
                            panel.addItem(activity, "common.button.save", securityFragment.toggleListener, false);
                            panel.addItem(activity, "common.button.cancel", new BackClickListener2(panel), true);
                            activity.commitFragments(securityFragment, panel, "security");
                        }
                    }
                    break;
                    case 6: {
                        // Data privacy
                        if (!AppUiUtils.showAnonymousDialog(activity, true)) {
                            DataPrivacyFragment privacyFragment = new DataPrivacyFragment();
                            SettingsMenuFragment panel = new SettingsMenuFragment();
                            panel.setTitleAndIcon(ConfigProperties.getProperty("settings.menu.data_privacy"), null,
                                    AppUiUtils.getThemeColor("colour_shape_1"));
                            panel.setHeader(ConfigProperties.getProperty("securitySettings.footer.text"),
                                    AppUiUtils.getThemeColor("colour_shape_3"), AppUiUtils.getThemeColor("colour_shape_2"));
                            // As in the security entry, save uses the fragment's listener. The
                            // pair is committed by CustomerCallback after the customer info
                            // arrives, not here.
                            panel.addItem(activity, "common.button.save", privacyFragment.consentClickListener, false);
                            panel.addItem(activity, "common.button.cancel", new BackClickListener2(panel), true);
                            activity.service.getCustomerInfo()
                                    .executeAsync(activity.new CustomerCallback(privacyFragment, panel, "security"));
                        }
                    }
                    break;
                    case 7: {
                        // Logout
                        if (AppUiUtils.showAnonymousDialog(activity, false)) {
                            // Return to login page unregistered anonymous user
                            Intent splashIntent = new Intent(activity, TvSplashScreenActivity.class);
                            // The flag sent to the splash screen marks this launch as a login that
                            // the user asked for.
                            splashIntent.putExtra("userRequestLogin", true);

                            activity.startActivity(splashIntent);
                        } else {
                            // Registered user, sign out current profile
                            new SkinnedAlertBuilder(activity)
                                    .setMessage(ConfigProperties.getProperty("common.logout.confirm"))
                                    .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Only the OK button logs out: it opens a progress
                                            // dialog and deletes the device instance, and
                                            // LogoutCallback handles the reply.
                                            activity.showProgressDialog(true);
                                            activity.service.deleteDeviceInstance()
                                                    .executeAsync(new LogoutCallback(activity));
                                        }
                                    })
                                    .setNegativeButton(ConfigProperties.getProperty("common.button.cancel"), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    }
                    break;
                }
            }
        };

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Dropping the reference keeps this fragment from holding a detached activity.
        this.activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Covers both the initial -1 and a stored index beyond the current list, for example 9
        // with 8 entries, and falls back to the first row.
        if (selectedIndex < 0 || selectedIndex >= binding.menuList.getAdapter().getItemCount()) {
            // Reset selection to first item
            selectedIndex = 0;
        }

        // Wait for animations before move focus
        binding.menuList.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The row may not be laid out after 500 ms; findViewHolderForAdapterPosition then
                // returns null and focus stays where it is.
                if (binding.menuList.findViewHolderForAdapterPosition(selectedIndex) != null) {
                    binding.menuList.findViewHolderForAdapterPosition(selectedIndex).itemView.requestFocus();
                }
            }
        }, 500);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("selectedIndex", selectedIndex);

        super.onSaveInstanceState(outState);
    }

    /**
     * Keeps the activity in a weak reference.
     */
    public class LogoutCallback implements Callback {
        /**
         * The activity may finish before the server replies, so it is reached only through this
         * reference.
         */
        public WeakReference<TvSettingsActivity> activityRef;

        public LogoutCallback(TvSettingsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onError(CloudServiceException error) {
            TvSettingsActivity activity = activityRef.get();
            // Returns without a dialog if the activity was collected or is finishing.
            if (activityRef.get() == null || activityRef.get().isFinishing()) {
                return;
            }

            activity.dismissProgressDialog();

            if (error.getCause() instanceof UnknownHostException) {
                activity.showNoInternetDialog();
            } else {
                new SkinnedAlertBuilder(activity)
                        .setTitle(ConfigProperties.getProperty("deviceDetails.error.delete.title"))
                        .setMessage(ConfigProperties.getProperty("deviceDetails.error.delete.message"))
                        .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }

        @Override
        public void onOkResult(Object okResult) {
            // The result must be a Boolean. A false result only closes the progress dialog, and
            // the user stays logged in.
            Boolean result = (Boolean) okResult;
            TvSettingsActivity activity = activityRef.get();

            if (activityRef.get() == null || activityRef.get().isFinishing()) {
                return;
            }

            activity.dismissProgressDialog();

            if (result) {
                BaseScreenActivity baseActivity = activity;
                // Logging out to the splash screen uses the activity together with its application
                // object.
                AppUiUtils.logoutToTvSplash(baseActivity, baseActivity.application);
            }
        }
    }

    /**
     * Holds the fixed entry list built in onCreate; a position here is the same number as a case
     * in the click handler.
     */
    public class MenuAdapter extends RecyclerView.Adapter {
        public ArrayList<HomeMenuItem> items;

        public MenuAdapter(ArrayList<HomeMenuItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns MenuViewHolder.
            MenuViewHolder menuHolder = (MenuViewHolder) holder;
            HomeMenuItem item = items.get(position);

            // Set item data
            // Always set icons and titles
            menuHolder.icon.setImageDrawable(item.icon);
            menuHolder.title.setText(item.title);
            menuHolder.title.setTextColor(AppUiUtils.getTextColorStateList("colour_text_4", "colour_text_2"));

            // Set subtitle if present
            if (item.subtitle != null) {
                menuHolder.subtitle.setVisibility(View.VISIBLE);
                menuHolder.subtitle.setText(item.subtitle);
                menuHolder.subtitle.setTextColor(AppUiUtils.getTextColorStateList("colour_text_4", "colour_text_2"));
            } else {
                // Rows are recycled, so a row without a subtitle must hide a subtitle view that an
                // earlier item may have shown.
                menuHolder.subtitle.setVisibility(View.GONE);
            }

            // Enable/disable item
            if (item.enabled) {
                // The container is shown only for disabled entries and hidden for enabled ones;
                // clicks still reach the handler either way.
                menuHolder.container.setVisibility(View.GONE);
            } else {
                menuHolder.container.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SettingsMenuItemBinding binding = SettingsMenuItemBinding.inflate(LayoutInflater.from(getActivity()), parent, false);
            // Each row scales on focus and passes the event to ItemFocusListener for the 8% tint.
            binding.getRoot().setOnFocusChangeListener(new FocusScaleListener(1.08f, new ItemFocusListener(this)));

            return new MenuViewHolder(binding);
        }
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView subtitle;
        public FrameLayout container;

        public MenuViewHolder(SettingsMenuItemBinding binding) {
            super(binding.getRoot());

            icon = binding.iconView;
            // The item title is shown in the layout's subtitleView and the subtitle in its
            // titleView; onBindViewHolder writes through these fields.
            title = binding.subtitleView;
            subtitle = binding.titleView;
            container = binding.container;
        }
    }
}
