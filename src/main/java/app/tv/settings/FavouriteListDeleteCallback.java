/*
 * Handles the result of deleting a favourite list for a FavouriteListFragment host. Errors dismiss
 * the progress dialog, and a cause of UnknownHostException also shows the no-internet dialog. A
 * true result activates a remaining list and navigates back.
 */
package app.tv.settings;

import app.callback.Callback;
import app.epg3.ChannelGuide;

import hr.cs.aviion.core.async.listener.CloudServiceException;

import java.net.UnknownHostException;

import org.apache.commons.lang3.StringUtils;

public class FavouriteListDeleteCallback implements Callback {

    public final FavouriteListFragment host;

    public FavouriteListDeleteCallback(FavouriteListFragment host) {
        this.host = host;
    }

    @Override
    public void onError(CloudServiceException ex) {
        // Returns without any UI work if the host activity is gone or finishing.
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
        // The result must be a non-null Boolean, since it is cast and then unboxed in the if.
        Boolean isSuccess = (Boolean) object;

        // After a successful delete another list becomes active: the host's list when StringUtils.isNotEmpty
        // accepts its reference ID, otherwise the first favourite.
        if (isSuccess) {
            if (StringUtils.isNotEmpty(host.favouriteList.getReferenceID())) {
                ChannelGuide.getInstance().activateFavourite(host.favouriteList);
            } else {
                ChannelGuide.getInstance().activateFirstFavourite();
            }

            host.activity.dismissProgressDialog();
            host.activity.onBackPressed();
        } else {
            // A false result only dismisses the dialog and keeps the current screen.
            host.activity.dismissProgressDialog();
        }
    }
}
