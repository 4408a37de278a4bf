/*
 * Sends the delete request for the chosen profile behind a progress dialog. On a true result it
 * opens a second progress dialog and fetches the profile list again, which the activity's
 * ProfileListCallback receives. False, null or an error closes the progress dialog and shows the
 * activity's error message.
 */
package app.ui.settings;

import android.content.DialogInterface;

import app.callback.Callback;
import at.rallevex.android.multiscreen.ui.settings.SettingsProfilesActivity;
import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Profile;

/**
 * OK in the delete-profile dialog: deletes the profile on the backend and reloads the list; a
 * refusal or an error shows the general error.
 */
public class ProfileDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final SettingsProfilesActivity activity;
    public final Profile profile;

    public ProfileDeleteConfirmListener(SettingsProfilesActivity activity, Profile profile) {
        this.activity = activity;
        this.profile = profile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showProgressDialog();
        activity.cloudService.deleteProfile(profile.getReferenceID()).execute(new Callback<Boolean>() {
            @Override
            public void onOkResult(Boolean deleted) {
                activity.dismissDialog();
                // A null result is handled like false, so unboxing never throws here.
                if (deleted != null && deleted) {
                    // The first progress dialog was dismissed just above, so the reload gets its
                    // own.
                    activity.showProgressDialog();
                    activity.cloudService.getProfiles().execute(activity.new ProfileListCallback());
                } else {
                    activity.showErrorMessage();
                }
            }

            @Override
            public void onError(CloudServiceException error) {
                activity.dismissDialog();
                activity.showErrorMessage();
            }
        });
    }
}
