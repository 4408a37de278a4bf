/*
 * Receives the profile-save result. The returned string is ignored: success moves on to loading
 * operators, and failure goes to the shared error dialog.
 */
package app.tv.login;

import hr.cs.aviion.core.async.listener.CloudServiceException;

import app.callback.Callback;

public class LoginCallback implements Callback<String> {
    public final FirstAccessActivity2 activity;

    public LoginCallback(FirstAccessActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onError(CloudServiceException exception) {
        FirstAccessActivity2.showCloudError(activity, exception);
    }

    @Override
    public void onOkResult(String result) {
        FirstAccessActivity2.loadOperators(activity);
    }
}
