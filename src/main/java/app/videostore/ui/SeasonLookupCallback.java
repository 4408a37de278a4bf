/*
 * Handles the reply to a season content request. It opens the first returned item together with
 * the whole list, or falls back to the original item when the request fails or returns nothing.
 * Both paths first dismiss the progress dialog and do nothing once the activity is null or
 * finishing.
 */
package app.videostore.ui;

import app.callback.Callback;
import app.dialog.BaseActivity;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.AssetInterface;
import hr.cs.aviion.core.model.VideoStoreItemsResult;

public class SeasonLookupCallback implements Callback<VideoStoreItemsResult> {

    private final BaseActivity activity;
    private final AssetInterface item;

    public SeasonLookupCallback(BaseActivity activity, AssetInterface item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onError(CloudServiceException exception) {
        if (activity != null && !activity.isFinishing()) {
            activity.dismissDialog();
            activity.watchAsset(item);
        }
    }

    @Override
    public void onOkResult(VideoStoreItemsResult result) {
        VideoStoreItemsResult seasonResult = result;
        if (activity != null && !activity.isFinishing()) {
            activity.dismissDialog();
            if (seasonResult != null && seasonResult.getVideoStoreItems() != null && !seasonResult.getVideoStoreItems().isEmpty()) {
                // For items [E1, E2, E3], E1 is opened and all three are passed along as the list.
                activity.watchAsset(seasonResult.getVideoStoreItems().get(0), seasonResult.getVideoStoreItems());
            } else {
                activity.watchAsset(item);
            }
        }
    }
}
