/*
 * Opens episode details in DetailsActivity once an episode asset arrives. It combines the episode
 * and season reference ids from the stored LastWatched with the loaded season number and original
 * title; errors close the dialog and show a message.
 */
package app.catchup.details;

import at.rallevex.android.multiscreen.ui.details.DetailsActivity;

import app.callback.Callback;
import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.LastWatched;

/**
 * Callback for episode load.
 */
public class EpisodeLoadCallback implements Callback {

    public final DetailsActivity activity;
    public final LastWatched lastWatched;
    public final String seriesId;

    public EpisodeLoadCallback(DetailsActivity activity, LastWatched lastWatched, String seriesId) {
        this.activity = activity;
        this.lastWatched = lastWatched;
        this.seriesId = seriesId;
    }

    @Override
    public void onError(CloudServiceException error) {
        activity.dismissDialog();
        activity.showErrorMessage();
    }

    @Override
    public void onOkResult(Object result) {
        Asset episode = (Asset) result;
        // A null episode is ignored, and the dialog is not dismissed here.
        if (episode != null) {
            activity.goToEpisodeDetails(lastWatched.getLastWatchedEpisodeReferenceId(), lastWatched.getLastWatchedSeasonReferenceId(), episode.getSeasonNr(), seriesId, episode.getOriginalTitle());
        }
    }
}
