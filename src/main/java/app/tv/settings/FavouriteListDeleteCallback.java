package app.tv.settings;

import app.callback.Callback;
import app.epg3.ChannelGuide;

import hr.cs.aviion.core.async.listener.CloudServiceException;

import java.net.UnknownHostException;

import l.a.a.b.d_2;

/**
 * Handles the delete response; the result must be a Boolean, and a null result throws on unboxing
 * at the if.
 */
public class FavouriteListDeleteCallback implements Callback {

    public final FavouriteListFragment host;

    public FavouriteListDeleteCallback(FavouriteListFragment host) {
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

        // After a successful delete another list becomes active: the host's list when d_2.h
        // accepts its reference ID, otherwise the first favourite.
        if (isSuccess) {
            if (d_2.h(host.favouriteList.getReferenceID())) {
                ChannelGuide.getInstance().activateFavourite(host.favouriteList);
            } else {
                ChannelGuide.getInstance().activateFirstFavourite();
            }

            host.activity.dismissProgressDialog();
            host.activity.onBackPressed();
        } else {
            host.activity.dismissProgressDialog();
        }
    }
}
