/*
 * Helpers that open detail screens and start playback. The static methods show a progress dialog,
 * fetch data, then start DetailsActivity with the result and the related items as extras. In every
 * callback the dialog is dismissed first. The instance methods load a publisher logo into an
 * ImageView, and choose between direct playback and a season lookup for series.
 */
package app.videostore.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import at.rallevex.android.multiscreen.ui.details.DetailsActivity;

import app.callback.Callback;
import app.dialog.BaseActivity;
import app.home.HomeMenuHelper;
import app.image.ImageRequest;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.AssetInterface;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.model.VideoStoreItemsResult;
import hr.cs.aviion.core.model.generic.AssetType;

import java.util.ArrayList;
import java.util.Locale;

import app.catchup.details.LoadSimilarItemsTask;

public class VideoStoreNavigator {

    /**
     * Fetches the emission by channel and reference id, then opens it with the given items, title
     * and caller, using request code 0.
     */
    public static void openEmissionDetails(final BaseActivity activity, final String referenceId, final String channelReferenceId, final ArrayList<? extends Parcelable> items, String itemsTitle, String caller) {
        activity.showProgressDialog();
        activity.getCloudService().getEpgDetails(channelReferenceId, referenceId).enqueue(new Callback<Emission>() {
            @Override
            public void onError(CloudServiceException exception) {
                activity.dismissDialog();
                activity.showErrorMessage();
            }

            @Override
            public void onOkResult(Emission result) {
                Emission emission = result;
                activity.dismissDialog();
                // On a null emission the dialog is closed, but no screen opens and no error is
                // shown.
                if (emission != null) {
                    Intent detailsIntent = new Intent(activity, DetailsActivity.class);
                    detailsIntent.setAction("com.tv.za.van.ACTION_OPEN_EMISSION");
                    detailsIntent.putExtra("emission", (Parcelable) emission);
                    detailsIntent.putParcelableArrayListExtra("otherItems", items);
                    detailsIntent.putExtra("otherItemsTitle", itemsTitle);
                    detailsIntent.putExtra("caller", caller);
                    HomeMenuHelper.applyHomeIntentFlags(detailsIntent);
                    activity.startActivityForResult(detailsIntent, 0);
                }
            }
        });
    }

    /**
     * movieId is passed to execute, and the title goes to the task's constructor. The caller and
     * title written into the intent are the ones the callback receives, because its parameters
     * shadow this method's own.
     */
    public static void openMovieDetails(final BaseActivity activity, String movieId, ArrayList<? extends Parcelable> items, String itemsTitle, String caller) {
        activity.showProgressDialog();
        LoadSimilarItemsTask loadDetailsTask = new LoadSimilarItemsTask(activity, null, itemsTitle, null, new DetailsResultCallback() {
            @Override
            public void onError() {
                activity.dismissDialog();
                activity.showErrorMessage();
            }

            @Override
            public void onOkResult(Asset asset, String caller, ArrayList<VideoStoreItem> similarItems, String otherItemsTitle) {
                activity.dismissDialog();
                Intent detailsIntent = new Intent(activity, DetailsActivity.class);
                detailsIntent.setAction("com.tv.za.van.ACTION_OPEN_MOVIE");
                detailsIntent.putExtra("asset", (Parcelable) asset);
                detailsIntent.putExtra("caller", caller);
                detailsIntent.putExtra("otherItemsTitle", otherItemsTitle);
                detailsIntent.putParcelableArrayListExtra("otherItems", similarItems);
                HomeMenuHelper.applyHomeIntentFlags(detailsIntent);
                activity.startActivityForResult(detailsIntent, 0);
            }
        });
        loadDetailsTask.execute(movieId);
    }

    /**
     * Example: season 2 and episode 5 give "S2 E5". The digits are formatted for the default
     * locale.
     */
    public static String formatSeasonEpisode(int season, int episode) {
        return String.format(Locale.getDefault(), "%s %s",
                               String.format(Locale.getDefault(), "S%d", season),
                               String.format(Locale.getDefault(), "E%d", episode));
    }

    /**
     * The view is shown only when the asset has a logo URL, and is hidden again if loading fails.
     * The request width comes from the view's layout width.
     */
    public void loadPublisherLogo(final Context context, final Asset item, final ImageView logoView) {
        if (!TextUtils.isEmpty(item.getAssetPublisherLogo())) {
            logoView.setVisibility(View.VISIBLE);
            ImageRequest request = new ImageRequest(context);
            request.imageUrl = item.getAssetPublisherLogo();
            request.width = logoView.getLayoutParams().width;
            request.listener = new ImageRequest.BitmapLoadListener() {
                @Override
                public boolean onBitmapLoaded(Bitmap bitmap) {
                    // The height is capped at the view's max height: with a max height of 80, a 50
                    // pixel bitmap gives 50 and a 120 pixel bitmap gives 80.
                    final int height = bitmap.getHeight();
                    if (height < logoView.getMaxHeight()) {
                        logoView.getLayoutParams().height = height;
                    } else {
                        logoView.getLayoutParams().height = logoView.getMaxHeight();
                    }
                    logoView.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
                    return true;
                }

                @Override
                public boolean onError() {
                    logoView.setVisibility(View.GONE);
                    return true;
                }
            };
            request.prepare();
        } else {
            logoView.setVisibility(View.GONE);
        }
    }

    /**
     * Only SERIES items trigger network requests, and they must be VideoStoreItem instances
     * because of the casts below. Any other type plays at once.
     */
    public void watchAssetOrSeries(final AssetInterface item, final BaseActivity activity) {
        if (AssetType.SERIES == item.getAssetType()) {
            activity.showProgressDialog();
            // With last-watched data, a single request fetches the last-watched season's content,
            // and the item is then opened with that list.
            if (item.getLastWatched() != null) {
                activity.getCloudService().getSeriesContent(((VideoStoreItem) item).getReferenceID(), item.getLastWatched() != null ? item.getLastWatched().getLastWatchedSeasonReferenceId() : null, 1).enqueue(new Callback<VideoStoreItemsResult>() {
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
                                // The original series item is passed, not the first returned
                                // entry, unlike in SeasonLookupCallback.
                                activity.watchAsset(item, seasonResult.getVideoStoreItems());
                            } else {
                                activity.watchAsset(item);
                            }
                        }
                    }
                });
            } else {
                // Without last-watched data there are two requests. The first lists the seasons;
                // the second, handled by SeasonLookupCallback, fetches the first season's content.
                activity.getCloudService().getSeriesContent(((VideoStoreItem) item).getReferenceID(), null, 1).enqueue(new Callback<VideoStoreItemsResult>() {
                    private void showAssetFallback() {
                        if (activity != null && !activity.isFinishing()) {
                            activity.dismissDialog();
                            activity.watchAsset(item);
                        }
                    }

                    @Override
                    public void onError(CloudServiceException exception) {
                        showAssetFallback();
                    }

                    @Override
                    public void onOkResult(VideoStoreItemsResult result) {
                        VideoStoreItemsResult seasonItems = result;
                        // When the second request is sent, the dialog stays up until
                        // SeasonLookupCallback dismisses it. If the activity is finishing, nothing
                        // happens at all.
                        if (activity != null && !activity.isFinishing()) {
                            if (seasonItems != null && seasonItems.getVideoStoreItems() != null && !seasonItems.getVideoStoreItems().isEmpty()) {
                                // Load the episodes of the first season
                                activity.getCloudService().getSeriesContent(((VideoStoreItem) item).getReferenceID(), seasonItems.getVideoStoreItems().get(0).getReferenceID(), 1).enqueue(new SeasonLookupCallback(activity, item));
                            } else {
                                showAssetFallback();
                            }
                        }
                    }
                });
            }
        } else {
            // Non-series items open directly, with no dialog and no request.
            activity.watchAsset(item);
        }
    }

    /**
     * The text callback interface.
     */
    public interface TextCallback {

        /**
         * Call the interface method.
         *
         * @param text The text input.
         */
        void onText(String text);
    }

    /**
     * The callback on details complete.
     */
    public interface DetailsResultCallback {

        /**
         * Upon details complete.
         *
         * @param asset  The asset retrieved.
         * @param caller The caller.
         */
        void onOkResult(Asset asset, String caller, ArrayList<VideoStoreItem> similarItems, String otherItemsTitle);

        /**
         * The error callback.
         */
        void onError();
    }
}
