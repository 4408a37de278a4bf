/*
 * Handles the server's reply to a profile save started by ProfileEditFragment2.saveProfile,
 * holding the fragment, the edited copy and whether to close afterwards. Both results first return
 * if the fragment's activity is gone or finishing, then dismiss the progress dialog that
 * saveProfile opened. Errors and the result codes "-1" and "-2" show error dialogs. Any other
 * result copies the edited fields into the fragment's profile and, if asked, leaves the screen.
 */
package app.tv.settings;

import android.app.Activity;

import app.callback.Callback;
import app.locale.ConfigProperties;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Profile;

import java.net.UnknownHostException;

public class ProfileSaveCallback2 implements Callback {
    public final ProfileEditFragment2 fragment;
    /**
     * Edited copy that was sent; its fields reach fragment.profile only in the success branch.
     */
    public final Profile profile;
    public final boolean closeOnSuccess;

    public ProfileSaveCallback2(ProfileEditFragment2 fragment, Profile profile, boolean closeOnSuccess) {
        this.fragment = fragment;
        this.profile = profile;
        this.closeOnSuccess = closeOnSuccess;
    }

    @Override
    public void onError(CloudServiceException error) {
        Activity activity = fragment.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }

        fragment.activity.dismissProgressDialog();

        // A cause of UnknownHostException gets the no-internet dialog; every other error shows the
        // profile create error texts.
        if (error.getCause() instanceof UnknownHostException) {
            fragment.activity.showNoInternetDialog();
        } else {
            fragment.activity.showErrorDialog(
                    ConfigProperties.getProperty("profile_list.error.create.title"),
                    ConfigProperties.getProperty("profile_list.error.create.message"));
        }
    }

    @Override
    public void onOkResult(Object okResult) {
        Activity activity = fragment.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }

        fragment.activity.dismissProgressDialog();

        // The result is cast to String, so a result of another type throws ClassCastException, and
        // a null result throws NullPointerException at the switch.
        switch ((String) okResult) {
            case "-1": // Duplicate PIN
                fragment.activity.showErrorDialog(
                        ConfigProperties.getProperty("first_access.master_pin.duplicate_pins.title"),
                        ConfigProperties.getProperty("first_access.master_pin.duplicate_pins.message"));
                break;
            case "-2": // Profile exists
                fragment.activity.showErrorDialog(
                        ConfigProperties.getProperty("common.error"),
                        ConfigProperties.getProperty("profile_list.error.profile_exists"));
                break;
            // Only here is the fragment's profile changed, field by field, so the form the
            // fragment shows matches what the server stored.
            default:
                // No errors, set data to profile model
                fragment.profile.setName(profile.getName());
                fragment.profile.setPIN(profile.getPIN());
                fragment.profile.setBlockedChannelsAllowed(profile.getBlockedChannelsAllowed());
                fragment.profile.setContentRating(profile.getContentRating());
                fragment.profile.setContentRatingRaw(profile.getContentRatingRaw());
                fragment.profile.setContentRatingReferenceID(profile.getContentRatingReferenceID());

                if (closeOnSuccess) {
                    fragment.activity.onBackPressed();
                }
        }
    }
}
