/*
 * Turns a loaded list of seasons into a SeriesFragment placed in the details activity's main
 * content frame. The series id, name, last-watched marker and seasons travel in the fragment's
 * argument bundle. The transaction goes on the back stack, so Back returns to the previous details
 * screen. An empty result or a gone or finishing activity is reported through onError.
 */
package app.catchup.details;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.details.DetailsActivity;

import app.videostore.ui.WeakActivityCallback;

import hr.cs.aviion.core.model.LastWatched;
import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.model.VideoStoreItemsResult;

import java.util.ArrayList;

/**
 * Callback for series data loading
 */
public class SeriesSeasonsCallback extends WeakActivityCallback<VideoStoreItemsResult> {

    public String seriesId;
    public String seriesName;
    public LastWatched lastWatched;

    public SeriesSeasonsCallback(DetailsActivity activity, String seriesId, String seriesName, LastWatched lastWatched) {
        super(activity);
        this.seriesId = seriesId;
        this.seriesName = seriesName;
        this.lastWatched = lastWatched;
    }

    @Override
    public void onOkResult(VideoStoreItemsResult result) {
        VideoStoreItemsResult seriesData = result;
        // Needs a non-empty season list and a live, non-finishing activity; activityRef comes from
        // WeakActivityCallback.
        if (seriesData.getVideoStoreItems() != null && !seriesData.getVideoStoreItems().isEmpty() && activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
            ArrayList<VideoStoreItem> seasons = seriesData.getVideoStoreItems();
            Fragment fragment = new SeriesFragment();
            Bundle bundle = new Bundle();
            bundle.putString("videostore_series_ref_id", seriesId);
            bundle.putString("videostore_series_name", seriesName);
            bundle.putParcelable("videostore_series_last_watched", lastWatched);
            bundle.putParcelableArrayList("videostore_seasons", seasons);
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = activityRef.get().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.framelayout_details_main_content, fragment, null);
            transaction.addToBackStack("videostore_details_back_stack");
            transaction.commit();
            // The dialog is dismissed only after the transaction is committed.
            activityRef.get().dismissDialog();
        } else {
            // No exception exists here, so null is passed and handling is left to
            // WeakActivityCallback.
            onError(null);
        }
    }
}
