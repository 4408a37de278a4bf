/*
 * Handles the result of saving a favourite list. The reply is the saved list's reference ID. When
 * it is non-empty and ChannelGuide has loaded lists, the ID and the edited fields are copied into
 * the host's list and into each cached ChannelGuide entry with the same ID. Afterwards
 * closeAfterSave picks the next step: activating the list through FavouriteListFragment, or going
 * back.
 */
package app.tv.settings;

import app.callback.Callback;
import app.epg3.ChannelGuide;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.ChannelFavouriteList;

import java.net.UnknownHostException;

import org.apache.commons.lang3.StringUtils;

public class FavouriteListSaveCallback implements Callback {

    public final FavouriteListFragment host;

    /**
     * The edited copy whose name, visibility and channel IDs are pushed onto the host list after a
     * successful save.
     */
    public final ChannelFavouriteList list;
    /**
     * True routes to FavouriteListFragment.activateList after saving; false just goes back.
     */
    public final boolean closeAfterSave;

    public FavouriteListSaveCallback(FavouriteListFragment host, ChannelFavouriteList list,
            boolean closeAfterSave) {
        this.host = host;
        this.list = list;
        this.closeAfterSave = closeAfterSave;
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
        // The result is taken to be the reference ID the service assigned to the saved list.
        String referenceId = (String) object;

        host.activity.dismissProgressDialog();

        // When the ID is empty or ChannelGuide holds no lists, no fields are copied, but
        // navigation below still happens.
        if (StringUtils.isNotEmpty(referenceId) && ChannelGuide.getInstance().favouriteLists != null) {
            list.setReferenceID(referenceId);
            host.favouriteList.setReferenceID(list.getReferenceID());
            host.favouriteList.setName(list.getName());
            host.favouriteList.setVisibleOnAllDevices(list.getVisibleOnAllDevices());
            host.favouriteList.setChannelReferenceID(list.getChannelReferenceID());

            for (ChannelFavouriteList favourite : ChannelGuide.getInstance().favouriteLists) {
                // StringUtils.equals matches null against null, and every entry with the same
                // reference ID is updated, not only the first.
                if (StringUtils.equals(host.favouriteList.getReferenceID(), favourite.getReferenceID())) {
                    favourite.setName(host.favouriteList.getName());
                    favourite.setVisibleOnAllDevices(host.favouriteList.getVisibleOnAllDevices());
                    favourite.setChannelReferenceID(host.favouriteList.getChannelReferenceID());
                }
            }
        }

        if (closeAfterSave) {
            FavouriteListFragment.activateList(host);
        } else {
            host.activity.onBackPressed();
        }
    }
}
