/*
 * Handles the result of an asset lookup for the TV details screen. On error it closes the progress
 * dialog and shows a general error. On success it routes by the asset's type: "series" opens
 * series details, "episode" opens its series, and any other type loads video store items for
 * referenceId.
 */
package app.tv.details;

import at.rallevex.android.multiscreen.tvstarinski.details.TvDetailsActivity;

import app.callback.Callback;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.LastWatched;

public class AssetOpenCallback implements Callback {

    public final TvDetailsActivity activity;
    public final String referenceId;

    public AssetOpenCallback(TvDetailsActivity activity, String referenceId) {
        this.activity = activity;
        this.referenceId = referenceId;
    }

    @Override
    public void onError(CloudServiceException e) {
        activity.dismissProgressDialog();
        activity.showGeneralError();
    }

    @Override
    public void onOkResult(Object result) {
        Asset asset = (Asset) result;
        if (asset.getType().equals("series")) {
            TvDetailsActivity.openSeriesDetails(activity, referenceId, asset.getOriginalTitle(), null);
        } else if (asset.getType().equals("episode")) {
            // The LastWatched pairs the episode's season with this callback's referenceId, and the
            // series is opened with that pair.
            LastWatched lastWatched = new LastWatched(asset.getSeasonReferenceId(), referenceId);
            TvDetailsActivity.openAssetWithLastWatched(activity, asset.getSeriesReferenceId(), lastWatched);
        } else {
            TvDetailsActivity.loadVideoStoreItems(activity, referenceId, null, null, null);
        }
    }
}
