/*
 * Follows a profile save. A failure shows the activity's error dialog; on success the result is
 * cast to a String reference ID, and TvFirstAccessActivity.requestProfile is called for the same
 * activity.
 */
package app.tv.firstaccess;

import at.rallevex.android.multiscreen.tvstarinski.login.TvFirstAccessActivity;

import app.callback.Callback;

import hr.cs.aviion.core.async.listener.CloudServiceException;

public class FirstAccessCallback implements Callback {
    public final TvFirstAccessActivity activity;

    public FirstAccessCallback(TvFirstAccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(CloudServiceException exception) {
        TvFirstAccessActivity.showErrorDialog2(activity, exception);
    }

    @Override
    public void onOkResult(Object result) {
        String referenceId = (String) result;
        TvFirstAccessActivity.requestProfile(activity);
    }
}
