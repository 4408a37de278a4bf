/*
 * Runs the TV settings screen by placing fragments into two containers, settings_content and
 * settings_menu, through commitFragments, and adding each sub-screen to the back stack under its
 * own name. The show methods build a SettingsMenuFragment button bar whose items call listener
 * objects taken from the editor fragment, then commit the two fragments together. PIN entry goes
 * from showPinDialog to submitPin, which validates both fields before handing the PIN to a
 * TextResultListener. The device-list and customer callbacks dismiss the progress dialog, then
 * either commit the next screen or report the error. PIN validation results pick a screen by their
 * "strategy" parameter.
 */
package at.rallevex.android.multiscreen.tvstarinski.settings;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tv.view.TvBaseView;

import app.ui.binding.ChangePinPopupBinding;
import app.ui.binding.SettingsContentBinding;
import app.home.actions.BaseScreenActivity;
import app.home.actions.PinDialogFragment;
import app.ui.helpers.AppUiUtils;
import app.tv.settings.BackClickListener;
import app.tv.settings.BackClickListener2;
import app.tv.settings.ChannelSettingsFragment;
import app.tv.settings.CustomerInfoFragment;
import app.tv.settings.DataPrivacyFragment;
import app.tv.settings.DeviceListFragment;
import app.tv.settings.FavouriteListFragment;
import app.tv.settings.ProfileEditFragment;
import app.tv.settings.ProfileEditFragment2;
import app.tv.settings.ProfileListFragment;
import app.tv.settings.SettingsMenuFragment;
import app.tv.settings.SettingsMenuFragment2;
import app.tv.settings.SkinHeaderFragment;
import app.tv.settings.TextResultListener;

import d.g.DeviceUtils;

import app.locale.ConfigProperties;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.ChannelFavouriteList;
import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Device;
import hr.cs.aviion.core.model.DeviceListResult;
import hr.cs.aviion.core.model.Profile;
import hr.cs.aviion.core.ui.AmazonNumpadKeyboardView;

import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;

import app.callback.AbstractCallback;
import app.callback.Callback;
import app.ui.skin.dialog.SkinnedAlertBuilder;
import org.apache.commons.lang3.StringUtils;

/**
 * The activity is the PinListener: a valid PIN with strategy 0 opens profiles and strategy 1 opens
 * channel blocking.
 */
public class TvSettingsActivity extends BaseScreenActivity implements PinDialogFragment.PinListener {

    /**
     * Stays null, and both counters stay -1, until DeviceListCallback.onOkResult copies them from
     * a DeviceListResult.
     */
    public ArrayList<Device> devices = null;

    public int deleteFreezePeriod = -1;
    public int monthlyDeletesLeft = -1;

    /**
     * Assigned in onCreate; clearHeader checks it for null before using it.
     */
    public SettingsContentBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must be set before any other method touches tvBaseView, so this comes right
        // after super.onCreate.
        binding = DataBindingUtil.setContentView(this, R.layout.tv_settings_activity);

        Bundle headerBundle = new Bundle();

        headerBundle.putInt("settingsFragmentDrawableId", R.drawable.tv_icon_settings);

        Fragment headerFragment = new SkinHeaderFragment();
        headerFragment.setArguments(headerBundle);

        Fragment menuFragment = new SettingsMenuFragment2();

        // The null back-stack name makes this header and menu pair the root state, which back
        // navigation cannot pop.
        commitFragments(headerFragment, menuFragment, null);
    }

    /**
     * Either fragment may be null, which leaves that container as it is. Each fragment is tagged
     * with its class's canonical name, so two fragments of the same class share a tag. Both
     * replacements go into one transaction, so a single back press undoes both when backstackName
     * is not null.
     */
    public final void commitFragments(Fragment content, Fragment buttonBarFragment, String backstackName) {
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();

        if (content != null) {
            // The first parameter fills the main content area, and several callers pass a
            // SkinHeaderFragment here.
            transaction.replace(R.id.settings_content, content, content.getClass().getCanonicalName());
        }
        if (buttonBarFragment != null) {
            transaction.replace(R.id.settings_menu, buttonBarFragment, buttonBarFragment.getClass().getCanonicalName());
        }

        if (backstackName != null) {
            transaction.addToBackStack(backstackName);
        }
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // The superclass either pops the back stack or closes the activity. The footer is reset
        // afterwards in both cases.
        super.onBackPressed();
        binding.tvBaseView.resetFooter();
    }

    public void goBack() {
        // Check if fragment is on stack and pop
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            FragmentManager fm = getSupportFragmentManager();
            fm.popBackStack();
            // The footer is reset only when something was popped. With an empty stack, goBack does
            // nothing.
            binding.tvBaseView.resetFooter();
        }
    }

    // Fire TV numpad: which PIN field currently receives the numpad input
    public int inputState;

    /**
     * showKeyboard is passed to the popup binding as is. A null listener is allowed, because
     * submitPin checks for it.
     */
    public void showPinDialog(boolean showKeyboard, final TextResultListener listener) {
        final ChangePinPopupBinding popup = ChangePinPopupBinding.inflate(getLayoutInflater(), null, false);
        popup.setKeyboardEnabled(showKeyboard);

        // AlertDialog closes itself after the positive or negative button is clicked. So Next
        // always closes the popup, even when submitPin then shows an error dialog. Cancel has no
        // listener and only closes the popup.
        final AlertDialog dialog = new SkinnedAlertBuilder(this)
                .setView(popup.getRoot())
                .setPositiveButton(ConfigProperties.getProperty("pin.button.next"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                submitPin(TvSettingsActivity.this, popup, listener);
                            }
                        })
                .setNegativeButton(ConfigProperties.getProperty("common.button.cancel"), null)
                .create();


        // On Fire TV both fields are made non-focusable and fed from the on-screen numpad through
        // an InputConnection. The numpad writes into confirmInput first (mode 1). Next moves it to
        // pinInput (mode 2). inputState is an activity field, set back to 1 each time the
        // dialog opens on Fire TV.
        if (getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")) {
            inputState = 1;
            popup.pinContainer.setVisibility(View.VISIBLE);
            popup.numpad.setVisibility(View.VISIBLE);
            popup.numpad.setNextButtonVisible(true);
            popup.confirmInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
            popup.pinInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
            popup.confirmInput.setTextIsSelectable(false);
            popup.pinInput.setTextIsSelectable(false);
            popup.confirmInput.setFocusable(false);
            popup.pinInput.setFocusable(false);
            popup.confirmInput.setSelected(true);
            EditorInfo ei = new EditorInfo();
            // The InputConnection comes from the field itself, so the numpad's key presses edit
            // that field's text even though the field cannot take focus.
            InputConnection ic = popup.confirmInput.onCreateInputConnection(ei);
            popup.numpad.setInputConnection(ic);
            // Focus starts on a numpad key, since neither field can hold focus.
            popup.numpad.button1.requestFocus();
            popup.numpad.setOnNextButtonClickListener(new SettingsInputSwitcher(this, popup) {
                public void onNextButtonClick(View view) {
                    // The check makes a second press a no-op once the numpad has moved to
                    // pinInput. The Next button is hidden after the move anyway.
                    if (inputState == 1) {
                        inputState = 2;
                        popup.confirmInput.setSelected(false);
                        popup.pinInput.setSelected(true);
                        EditorInfo ei = new EditorInfo();
                        InputConnection ic = popup.pinInput.onCreateInputConnection(ei);
                        popup.numpad.setInputConnection(ic);
                        popup.numpad.setNextButtonVisible(false);
                    }
                }

            });
        }


        popup.pinInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView pinInput, int keyCode, KeyEvent keyEvent) {
                // keyCode holds the editor action ID. Done always submits, and Previous submits
                // only on an Amazon device.
                if (keyCode == EditorInfo.IME_ACTION_DONE
                        || (keyCode == EditorInfo.IME_ACTION_PREVIOUS
                        && DeviceUtils.isAmazonDevice(getBaseContext()))) {
                    // The popup is closed before validating, so an error dialog from submitPin
                    // appears with the popup already gone.
                    dialog.dismiss();
                    submitPin(TvSettingsActivity.this, popup, listener);

                    // Returning true consumes the action, so the IME's default handling is
                    // skipped.
                    return true;
                }

                return false;
            }
        });

        dialog.show();
    }

    /**
     * Checks run in a fixed order, and the first failure shows its error and stops. First the
     * StringUtils.isAnyEmpty check on both raw strings. Then the StringUtils.trim value of each must be exactly 4 characters
     * long, a null result counting as 0. Last the StringUtils.equals comparison. On success the listener gets
     * firstPin as typed in confirmInput, not its StringUtils.trim value. A null listener means valid input is
     * simply dropped.
     */
    public static void submitPin(TvSettingsActivity subject,
                                 ChangePinPopupBinding popup,
                                 TextResultListener listener) {
        // The raw strings are kept because the equality check and the result listener both use
        // them, while only the length check uses the trimmed values.
        String firstPin = popup.confirmInput.getText().toString();
        String secondPin = popup.pinInput.getText().toString();

        if (StringUtils.isAnyEmpty(firstPin, secondPin)) {
            subject.showErrorDialog(ConfigProperties.getProperty("pin.error.empty.title"),
                    ConfigProperties.getProperty("pin.error.empty.message"));
        } else {
            String trimmedFirstPin = StringUtils.trim(firstPin);
            String trimmedSecondPin = StringUtils.trim(secondPin);
            // Example: "12 34" trims to five characters and fails here. " 1234" and "1234 " both
            // trim to four characters and pass.
            if ((trimmedFirstPin == null ? 0 : trimmedFirstPin.length()) != 4 ||
                    (trimmedSecondPin == null ? 0 : trimmedSecondPin.length()) != 4) {
                subject.showErrorDialog(ConfigProperties.getProperty("pin.error.wrong_format.title"),
                        ConfigProperties.getProperty("pin.error.wrong_format.message"));
            } else if (!StringUtils.equals(firstPin, secondPin)) {
                subject.showErrorDialog(ConfigProperties.getProperty("pin.error.different_pins.title"),
                        ConfigProperties.getProperty("pin.error.different_pins.message"));
            } else {
                if (listener != null) {
                    listener.onResult(firstPin);
                }
            }
        }
    }

    /**
     * Clears the banner's text and icon, sets a white background, and hides all three banner
     * views. When binding or tvBaseView is null, it does nothing.
     */
    public void clearHeader() {
        final SettingsContentBinding binding = this.binding;
        if (binding != null) {
            final TvBaseView baseView = binding.tvBaseView;
            if (baseView != null) {
                baseView.bannerTitle.setText(null);
                baseView.bannerTitle.setVisibility(View.GONE);
                baseView.bannerIcon.setImageDrawable(null);
                baseView.bannerIcon.setVisibility(View.GONE);
                baseView.bannerHeader.setBackgroundColor(Color.WHITE);
                baseView.bannerHeader.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens channel blocking as one back-stack entry. Save is wired to the content fragment and
     * Cancel to a back listener.
     */
    public final void showChannelBlocking() {
        ChannelSettingsFragment channelSettingsFragment = new ChannelSettingsFragment();
        SettingsMenuFragment buttonBarFragment = new SettingsMenuFragment();
        buttonBarFragment.setTitleAndIcon(ConfigProperties.getProperty("settings.menu.channel_blocking"),
                null,
                AppUiUtils.getColor("colour_shape_1"));
        buttonBarFragment.setHeader(ConfigProperties.getProperty("blocked_content.label.info"),
                AppUiUtils.getColor("colour_shape_3"),
                AppUiUtils.getColor("colour_shape_2"));
        buttonBarFragment.addItem(this,
                "common.button.save",
                channelSettingsFragment.onSaveClickListener,
                false);
        buttonBarFragment.addItem(this,
                "common.button.cancel",
                new BackClickListener2(buttonBarFragment),
                true);
        // Committing under ChannelSettingsFragment.CLASS_NAME lets back navigation return to the
        // screen that was shown before.
        commitFragments(channelSettingsFragment, buttonBarFragment, ChannelSettingsFragment.CLASS_NAME);
    }

    /**
     * favouriteListItem must not be null. Save appears only when StringUtils.isNotEmpty holds for the reference ID,
     * and Activate only for an inactive list. Delete also requires a reference ID other than
     * "favoriteListTemporaryReferenceId". Cancel is always added last.
     */
    public void showFavouriteEditor(ChannelFavouriteList favouriteListItem) {
        SettingsMenuFragment buttonBarFragment = new SettingsMenuFragment();
        buttonBarFragment.setTitleAndIcon(ConfigProperties.getProperty("home.menu.favorites"),
                null,
                AppUiUtils.getColor("colour_shape_1"));

        FavouriteListFragment fragment = new FavouriteListFragment();
        Bundle args = new Bundle();

        // The list goes to the fragment in its argument bundle, while the button bar reads its
        // flags directly here.
        args.putSerializable("favouriteListItem", favouriteListItem);
        fragment.setArguments(args);

        // Example: a new, inactive list with an empty reference ID shows only Activate and Cancel.
        // An active list with the temporary reference ID shows Save and Cancel.
        if (StringUtils.isNotEmpty(favouriteListItem.getReferenceID())) {
            buttonBarFragment.addItem(this,
                    "common.button.save",
                    fragment.saveClickListener,
                    false);
        }
        if (!favouriteListItem.getActive()) {
            buttonBarFragment.addItem(this,
                    "favorite.button.activate",
                    fragment.saveAndActivateClickListener,
                    false);
        }
        if (StringUtils.isNotEmpty(favouriteListItem.getReferenceID())
                && !StringUtils.equals("favoriteListTemporaryReferenceId",
                favouriteListItem.getReferenceID())) {
            buttonBarFragment.addItem(this,
                    "favorite.button.delete",
                    fragment.deleteClickListener,
                    false);
        }
        buttonBarFragment.addItem(this,
                "common.button.cancel",
                new BackClickListener2(buttonBarFragment),
                true
        );

        commitFragments(fragment, buttonBarFragment, FavouriteListFragment.TAG);
    }

    /**
     * profile must not be null. The master profile gets ProfileEditFragment2 with Save and Change
     * PIN. Other profiles get Delete and Change PIN only when StringUtils.isNotEmpty holds for their reference ID.
     */
    public void showProfileEditor(Profile profile) {
        Bundle args = new Bundle();
        // The same bundle is used by whichever of the two editor fragments is created below.
        args.putSerializable("settingsProfileItem", profile);

        SettingsMenuFragment buttonBarFragment = new SettingsMenuFragment();
        buttonBarFragment.setTitleAndIcon(ConfigProperties.getProperty("settings.menu.profiles"),
                null,
                AppUiUtils.getColor("colour_shape_1"));
        // The master branch shows no Delete button.
        if (profile.getMasterProfile()) {
            ProfileEditFragment2 fragment = new ProfileEditFragment2();
            fragment.setArguments(args);

            buttonBarFragment.addItem(this,
                    "common.button.save",
                    fragment.saveListener, false);
            buttonBarFragment.addItem(this,
                    "profile_list.button.change_pin",
                    fragment.pinListener, false);
            buttonBarFragment.addItem(this,
                    "common.button.cancel",
                    new BackClickListener2(buttonBarFragment), true);

            commitFragments(fragment,
                    buttonBarFragment,
                    ProfileEditFragment2.className);
        } else {
            ProfileEditFragment fragment = new ProfileEditFragment();
            fragment.setArguments(args);

            buttonBarFragment.addItem(this,
                    "common.button.save",
                    fragment.onSaveClickListener, false);
            // A non-master profile with an empty reference ID shows only Save and Cancel.
            if (StringUtils.isNotEmpty(profile.getReferenceID())) {
                buttonBarFragment.addItem(this,
                        "profile_list.button.delete",
                        fragment.onDeleteClickListener, false);
                buttonBarFragment.addItem(this,
                        "profile_list.button.change_pin",
                        fragment.onResetPinClickListener, false);
            }
            buttonBarFragment.addItem(this,
                    "common.button.cancel",
                    new BackClickListener2(buttonBarFragment), true);

            commitFragments(fragment,
                    buttonBarFragment,
                    ProfileEditFragment.CLASS_NAME);
        }
    }

    /**
     * Shows the progress dialog, then commits the header into the content area and the profile
     * list into the menu area as one back-stack entry tagged ProfileListFragment.TAG.
     */
    public final void showProfilesMenu() {
        ProfileListFragment fragment = new ProfileListFragment();
        showProgressDialog(true);

        Bundle headerBundle = new Bundle();
        headerBundle.putInt("settingsFragmentDrawableId", R.drawable.tv_icon_profiles);
        headerBundle.putString("settingsFragmentTitleLocalizationKey", "profile_list.breadcrumb");
        headerBundle.putString("settingsFragmentSubtitleLocalizationKey", "settings.menu.description.profiles");

        Fragment headerFragment = new SkinHeaderFragment();
        headerFragment.setArguments(headerBundle);

        commitFragments(headerFragment, fragment, ProfileListFragment.TAG);
    }

    @Override
    public void userEnteredValidPIN(Map<String, Object> params) {
        // A missing map or a missing "strategy" entry is ignored.
        if (params != null && params.get("strategy") != null) {
            // The cast requires an Integer value, and any other type throws ClassCastException.
            int strategy = (Integer) params.get("strategy");
            switch (strategy) {
                case 0:
                    showProfilesMenu();
                    break;
                case 1:
                    showChannelBlocking();
                    break;
                // Strategy values other than 0 and 1 do nothing.
                default:
                    break;
            }
        }
    }

    @Override
    public void userFailedValidPIN(Map<String, Object> params, int failCount) {
        // The failure count goes straight to the base activity's invalid-PIN dialog.
        showPinInvalidDialog(failCount);
    }

    /**
     * Handles the device-list request. On success it stores the device data on the activity and
     * opens device management, and on failure it dismisses the progress dialog and reports the
     * error.
     */
    public class DeviceListCallback implements Callback {

        public DeviceListCallback(BackClickListener2 buttonBarFragment) {
        }

        @Override
        public void onOkResult(Object object) {
            // The cast assumes the request delivers a DeviceListResult, and any other type throws
            // ClassCastException.
            DeviceListResult result = (DeviceListResult) object;
            dismissProgressDialog();

            // These values are stored before the fragment is created and committed.
            deleteFreezePeriod = result.getDeleteFreezePeriod();
            monthlyDeletesLeft = result.getMonthlyDeletesLeft();
            devices = result.getDevices();

            DeviceListFragment fragment = new DeviceListFragment();

            Bundle headerBundle = new Bundle();
            headerBundle.putInt("settingsFragmentDrawableId", R.drawable.tv_icon_devices);
            headerBundle.putString("settingsFragmentTitleLocalizationKey",
                    "device.breadcrumb");
            headerBundle.putString("settingsFragmentSubtitleLocalizationKey",
                    "settings.menu.description.device_managment");

            Fragment headerFragment = new SkinHeaderFragment();
            headerFragment.setArguments(headerBundle);

            // Header and device list replace the content and menu areas together, under the
            // back-stack name "deviceManagement".
            commitFragments(headerFragment, fragment, "deviceManagement");
        }

        @Override
        public void onError(CloudServiceException e) {
            dismissProgressDialog();

            Throwable cause = e.getCause();
            // A DNS failure underneath the service error shows the no-internet dialog. Every other
            // failure shows a toast.
            if (cause instanceof UnknownHostException) {
                showNoInternetDialog();
            } else {
                String message = ConfigProperties.getProperty("error.general.message");
                String errorCode = "622";
                // MessageFormat puts "622" in as argument 0 of the localized message.
                message = MessageFormat.format(message, errorCode);

                Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Each constructor sets one of the two fragments and leaves the other null, so fragmentTag
     * must match the constructor used.
     */
    public class CustomerCallback extends AbstractCallback {

        public CustomerInfoFragment infoFragment;
        public DataPrivacyFragment securityFragment;
        public SettingsMenuFragment buttonBar;
        public String fragmentTag;

        public CustomerCallback(CustomerInfoFragment infoFragment,
                                SettingsMenuFragment buttonBarFragment,
                                String fragmentTag) {
            this.infoFragment = infoFragment;
            this.buttonBar = buttonBarFragment;
            this.fragmentTag = fragmentTag;
        }

        public CustomerCallback(DataPrivacyFragment fragment,
                                SettingsMenuFragment buttonBarFragment,
                                String targetFragment) {
            this.securityFragment = fragment;
            this.buttonBar = buttonBarFragment;
            this.fragmentTag = targetFragment;
        }

        @Override
        public void onError(CloudServiceException e) {
            dismissProgressDialog();
            Throwable cause = e.getCause();
            // Failures not caused by UnknownHostException only dismiss the progress dialog.
            if (cause instanceof UnknownHostException) {
                showNoInternetDialog();
            }
        }

        @Override
        public void onOkResult(Object object) {
            Customer result = (Customer) object;
            dismissProgressDialog();
            // The shared Customer instance is updated before either screen is committed, so the
            // committed fragment works with the refreshed customer data.
            Customer.getInstance().updateInfo(result);

            // A tag other than these two commits nothing, and a null tag makes the String switch
            // throw NullPointerException.
            switch (fragmentTag) {
                case "infoFragment":
                    // The tag also serves as the back-stack name of this transaction.
                    commitFragments(infoFragment, buttonBar, fragmentTag);
                    break;
                case "security":
                    commitFragments(securityFragment, buttonBar, fragmentTag);
                    break;
            }
        }
    }

    /**
     * The number pad's Next target: AmazonNumpadKeyboardView casts its listener to this and moves
     * the pad between the popup's PIN and confirmation fields by owner.inputState.
     */
    public static class SettingsInputSwitcher implements AmazonNumpadKeyboardView.NextButtonListener {
        /**
         * owner gives the subclass access to the activity's inputState.
         */
        public final TvSettingsActivity owner;
        public final ChangePinPopupBinding binding;

        public SettingsInputSwitcher(TvSettingsActivity owner, ChangePinPopupBinding binding) {
            this.owner = owner;
            this.binding = binding;
        }
    }
}
