/*
 * Callback for favourite-list requests on a FavouriteListFragment host. On error it dismisses the
 * progress dialog and shows the no-internet dialog when the cause is an UnknownHostException. On
 * success it dismisses the dialog and navigates back.
 */
package app.tv.settings;

import app.callback.Callback;

import hr.cs.aviion.core.async.listener.CloudServiceException;

import java.net.UnknownHostException;

public class FavouriteListErrorCallback implements Callback {

    public final FavouriteListFragment host;

    public FavouriteListErrorCallback(FavouriteListFragment host) {
        this.host = host;
    }

    @Override
    public void onError(CloudServiceException ex) {
        if (host.activity == null || host.activity.isFinishing()) {
            return;
        }

        host.activity.dismissProgressDialog();

        if (ex.getCause() instanceof UnknownHostException) {
            host.activity.showNoInternetDialog();
        }
    }

    @Override
    public void onOkResult(Object object) {
        Boolean isSuccess = (Boolean) object;
        // Skips the UI work when the host activity is gone or finishing.
        if (host.activity == null || host.activity.isFinishing()) {
            return;
        }

        host.activity.dismissProgressDialog();
        host.activity.onBackPressed();
    }
}
