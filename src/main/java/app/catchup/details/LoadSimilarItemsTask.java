/*
 * Fetches asset details on a background thread by the id passed as the first execute parameter,
 * and fetches similar VODs only when no item list was supplied. On the main thread the callback
 * then gets either the asset with the stored title, items and reference id, or onError when
 * nothing usable was loaded.
 */
package app.catchup.details;

import android.os.AsyncTask;

import app.dialog.BaseActivity;
import app.videostore.ui.VideoStoreNavigator;

import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.VideoStoreItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Async task loading an asset and, if not given, its similar items.
 */
public class LoadSimilarItemsTask extends AsyncTask {

    /**
     * Held weakly so a pending task does not keep a closed activity alive; it is checked before
     * any cloud call.
     */
    public WeakReference<BaseActivity> activity;
    public ArrayList<VideoStoreItem> items;
    public String referenceId;
    public String title;
    public VideoStoreNavigator.DetailsResultCallback callback;

    public LoadSimilarItemsTask(BaseActivity activity, ArrayList<VideoStoreItem> items, String referenceId, String title, VideoStoreNavigator.DetailsResultCallback callback) {
        this.activity = new WeakReference<>(activity);
        this.items = items;
        this.referenceId = referenceId;
        this.title = title;
        this.callback = callback;
    }

    @Override
    public Object doInBackground(Object[] params) {
        String id = (String) params[0];

        // A gone or finishing activity yields null, which onPostExecute reports as an error.
        if (activity.get() == null || activity.get().isFinishing()){
            return null;
        }

        Asset asset = activity.get().getCloudService().getAssetDetails(id).execute();
        // An asset without a non-empty reference id also counts as a failure.
        if (asset == null || !org.apache.commons.lang3.StringUtils.isNotEmpty(asset.getReferenceID())) {
            return null;
        }

        if (items == null) {
            // Overwrites the field, so the callback receives the fetched list.
            items = (ArrayList<VideoStoreItem>) activity.get().getCloudService().getSimilarVods(asset.getReferenceID()).execute();
        }

        return asset;
    }

    @Override
    public void onPostExecute(Object result) {
        Asset asset = (Asset) result;
        if (asset != null) {
            callback.onOkResult(asset, title, items, referenceId);
        } else {
            callback.onError();
        }
    }
}
