/*
 * Handles a tap on a video store tile: it shows the series fragment's progress dialog and requests
 * asset details for the tile's item, with the fragment's AssetResultCallback taking the result; it
 * does nothing without a listener.
 */
package app.catchup.details;

import android.view.View;

import hr.cs.aviion.core.model.VideoStoreItem;

/**
 * OnClickListener for video store item.
 */
public class VideoStoreItemClickListener implements View.OnClickListener {
    public final VideoStoreAdapter adapter;
    public final VideoStoreItem item;

    public VideoStoreItemClickListener(VideoStoreAdapter adapter, VideoStoreItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            String referenceId = item.getReferenceID();
            // the listener is the hosting series fragment
            SeriesFragment fragment = (SeriesFragment) adapter.listener;
            fragment.host.showProgressDialog();
            // fragment.new creates the inner callback bound to that fragment instance.
            fragment.appServices.getAssetDetails(referenceId).execute(fragment.new AssetResultCallback());
        }
    }
}
