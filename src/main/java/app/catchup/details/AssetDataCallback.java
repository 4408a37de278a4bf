/*
 * Bridges a video-store details fetch back into DetailsActivity: on failure the dialog is closed
 * and an error shown; on success the fetched asset is displayed, then the dialog is closed.
 */
package app.catchup.details;

import at.rallevex.android.multiscreen.ui.details.DetailsActivity;

import app.videostore.ui.VideoStoreNavigator;
import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.VideoStoreItem;

import java.util.ArrayList;

/**
 * Callback for detail data fetch.
 */
public class AssetDataCallback implements VideoStoreNavigator.DetailsResultCallback {

    public final DetailsActivity activity;

    public AssetDataCallback(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.dismissDialog();
        activity.showErrorMessage();
    }

    @Override
    public void onOkResult(Asset result, String title, ArrayList<VideoStoreItem> items, String referenceId) {
        // Only the asset is forwarded; the title, similar items and reference id delivered with it
        // are dropped here.
        DetailsActivity.showAssetFromCallback(activity, result, null, null, null, false);
        activity.dismissDialog();
    }
}
