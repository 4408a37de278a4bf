/*
 * Opens an episode once its asset has loaded. On error it closes the progress dialog and shows a
 * general error. On success it passes the stored last-watched episode and season ids, the loaded
 * asset's season number and original title, and the referenceId given at construction to
 * TvDetailsActivity.openEpisodeFromIntent.
 */
package app.tv.details;

import at.rallevex.android.multiscreen.tvstarinski.details.TvDetailsActivity;

import app.callback.Callback;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.LastWatched;

public class LastWatchedOpenCallback implements Callback {

    public final TvDetailsActivity activity;
    public final LastWatched lastWatched;
    public final String referenceId;

    public LastWatchedOpenCallback(TvDetailsActivity activity, LastWatched lastWatched, String referenceId) {
        this.activity = activity;
        this.lastWatched = lastWatched;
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
        TvDetailsActivity.openEpisodeFromIntent(activity,
                lastWatched.getLastWatchedEpisodeReferenceId(), lastWatched.getLastWatchedSeasonReferenceId(),
                asset.getSeasonNr(), referenceId, asset.getOriginalTitle());

    }
}
