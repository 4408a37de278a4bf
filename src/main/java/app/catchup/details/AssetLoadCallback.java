/*
 * Routes a loaded asset to a DetailsActivity screen chosen by its type string. A series opens
 * series details. An episode starts a series load that carries a LastWatched marker. Any other
 * type is fetched again as a plain asset. Errors close the dialog and show a message.
 */
package app.catchup.details;

import at.rallevex.android.multiscreen.ui.details.DetailsActivity;

import app.callback.Callback;
import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.LastWatched;

/**
 * Asynchronous callback that is invoked when loading of the requested asset has finished.
 */
public class AssetLoadCallback implements Callback {

    public final DetailsActivity activity;
    public final String seriesId;

    public AssetLoadCallback(DetailsActivity activity, String seriesId) {
        this.activity = activity;
        this.seriesId = seriesId;
    }

    @Override
    public void onError(CloudServiceException error) {
        activity.dismissDialog();
        activity.showErrorMessage();
    }

    @Override
    public void onOkResult(Object result) {
        Asset asset = (Asset) result;
        // An asset with no type is ignored: nothing is shown and no dialog is dismissed.
        if (asset.getType() != null) {
            if (asset.getType().equals("series")) {
                activity.goToSeriesDetails(seriesId, asset.getOriginalTitle(), null);
            } else if (asset.getType().equals("episode")) {
                // LastWatched pairs the episode's season reference id with the seriesId given at
                // construction, while the series is loaded by the asset's own series reference id.
                LastWatched lastWatched = new LastWatched(asset.getSeasonReferenceId(), seriesId);
                DetailsActivity.loadSeriesForWatched(activity, asset.getSeriesReferenceId(), lastWatched);
            } else {
                DetailsActivity.fetchAssetInBackground(activity, seriesId);
            }
        }
    }
}
