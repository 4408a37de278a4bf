/*
 * Handles the service answer to a profile save started by ProfileEditFragment.saveProfile. The
 * result string is either one of two error codes or, in any other case, success. Only on success
 * are the sent values copied into the fragment's profile, so a failed save leaves what the
 * fragment holds untouched. Both callbacks return early when the activity is null or finishing,
 * and otherwise close the progress dialog first.
 */
package app.tv.settings;

import app.callback.Callback;
import app.locale.ConfigProperties;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Profile;

import java.net.UnknownHostException;

public class ProfileSaveCallback implements Callback<String> {

    public final ProfileEditFragment fragment;
    /**
     * The profile that was sent; its values become the fragment's on success.
     */
    public final Profile profile;
    public final boolean closeOnSuccess;

    public ProfileSaveCallback(ProfileEditFragment fragment, Profile profile, boolean closeOnSuccess) {
            this.fragment = fragment;
            this.profile = profile;
            this.closeOnSuccess = closeOnSuccess;
    }

    @Override
    public void onError(CloudServiceException ex) {
        if (fragment.settingsActivity == null || fragment.settingsActivity.isFinishing()) {
            return;
        }
        fragment.settingsActivity.dismissProgressDialog();
        if (ex.getCause() instanceof UnknownHostException) {
            fragment.settingsActivity.showNoInternetDialog();
        } else {
            // Every other error shows the create-profile message, also when an existing profile
            // was being edited.
            fragment.settingsActivity.showErrorDialog(ConfigProperties.getProperty("profile_list.error.create.title"),
                    ConfigProperties.getProperty("profile_list.error.create.message"));
        }
    }

    @Override
    public void onOkResult(String result) {
        if (fragment.settingsActivity == null || fragment.settingsActivity.isFinishing()) {
            return;
        }

        fragment.settingsActivity.dismissProgressDialog();
        // "-1" and "-2" are error codes returned by the service
        switch (result) {
            case "-1":
                fragment.settingsActivity.showErrorDialog(ConfigProperties.getProperty("first_access.master_pin.duplicate_pins.title"),
                        ConfigProperties.getProperty("first_access.master_pin.duplicate_pins.message"));
                break;
            case "-2":
                fragment.settingsActivity.showErrorDialog(ConfigProperties.getProperty("common.error"),
                        ConfigProperties.getProperty("profile_list.error.profile_exists"));
                break;
            default:
                // Any result other than the two codes counts as success.
                fragment.profile.setName(profile.getName());
                fragment.profile.setPIN(profile.getPIN());
                fragment.profile.setViewPinContent(profile.getViewPinContent());
                fragment.profile.setBlockedChannelsAllowed(profile.getBlockedChannelsAllowed());
                fragment.profile.setViewAdultContent(profile.getViewAdultContent());
                fragment.profile.setChangesAllowed(profile.getChangesAllowed());
                // Without closeOnSuccess, as after a PIN reset, the edit screen stays open.
                if (closeOnSuccess) {
                    fragment.settingsActivity.onBackPressed();
                }
        }
    }
}
