/*
 * Hosts every details screen in one content container: onCreate maps the intent action to an entry
 * point, and the public and static methods open the same screens from elsewhere. Each path starts
 * a request through the activity's service, either as an enqueued callback or as AssetLoadTask,
 * and on success replaces the container with a details fragment pushed under the shared details
 * back-stack name. The progress dialog is shown before most requests and dismissed by the
 * callbacks or the task. onBackPressed pops those screens and finishes the activity when none is
 * left. Activity results and watch-later toggles are passed on to whichever fragment is currently
 * in the container.
 */
package at.rallevex.android.multiscreen.tvstarinski.details;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import at.rallevex.android.multiscreen.R;

import app.tv.details.AssetOpenCallback;
import app.tv.details.EmissionDetailsFragment;
import app.tv.details.LastWatchedOpenCallback;
import app.tv.details.NpvrCallback;
import app.tv.details.VodDetailsFragment;
import app.tv.details.VodDetailsFragment2;
import app.home.actions.BaseScreenActivity;
import app.videostore.ui.AssetDetailsFragment;
import app.videostore.ui.VideoStoreNavigator;

import app.callback.Callback;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.LastWatched;
import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.model.VideoStoreItemsResult;
import hr.cs.aviion.core.model.generic.GenericItem;

import org.apache.commons.lang3.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The main Activity used for opening details fragments.
 */
public class TvDetailsActivity extends BaseScreenActivity implements app.videostore.ui.EmissionDetailsFragment.EmissionListener {

    /**
     * Implemented by details fragments placed in the main content container; onActivityResult
     * hands them a bookmark value only when the current fragment implements this interface.
     */
    public interface BookmarkListener {

        /**
         * Receives only values of zero or more, because onActivityResult drops the -1 default and
         * any other negative extra.
         */
        void setBookmarkValue(int bookmarkValue);

    }

    /**
     * WatchLaterCallback walks this list after a successful toggle; it treats each entry as a
     * group and matches only the entries returned by its getItems(), never the top-level entries
     * themselves.
     */
    public ArrayList<VideoStoreItem> videoStoreItems = new ArrayList<>();

    /**
     * Builds an EmissionDetailsFragment whose arguments carry the ids, the related list and its
     * title, the caller id and the catch-up flag, then swaps it into the content container.
     * onCreate calls it for the emission action with the catch-up flag false.
     */
    public void showDetailsFragment(String emissionRefId,
                       String channelRefId,
                       ArrayList<? extends Parcelable> otherEmissions,
                       String otherEmissionsTitle,
                       String catchupCallerReferenceId,
                       boolean isCatchupDetails){

        Fragment f = new EmissionDetailsFragment<>();
        Bundle args = new Bundle();
        args.putString("videostore_channel_reference_id_extra", channelRefId);
        args.putString("videostore_reference_id_extra", emissionRefId);
        args.putParcelableArrayList("videostore_other_emissions_extra", otherEmissions);
        args.putString("videostore_catchup_caller", catchupCallerReferenceId);
        args.putString("videostore_catchup_other_items_title", otherEmissionsTitle);
        args.putBoolean("videostore_is_catchup_details_extra", isCatchupDetails);
        f.setArguments(args);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction t = fm.beginTransaction();
        // The four fade animations cover enter, exit, pop-enter and pop-exit, so opening a screen
        // and going back both fade.
        t.setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out);
        t.replace(R.id.videostore_main_content, f);
        // Every details screen is pushed under this same name, which onBackPressed pops with the
        // inclusive flag; a screen pushed under another name would not be popped there.
        t.addToBackStack("videostore_details_back_stack");
        t.commit();
    }

    /**
     * The episode reaches VodDetailsFragment2 (the series details) as its last watched entry, built from the season
     * and episode ids and the season number.
     */
    public final void showEpisodeDetails(String episodeId, String seasonRefId, int seasonNr, String seriesRefId, String seriesName) {
        // Shown before the request; SeriesLoadCallback takes it down on an error or an empty
        // season list.
        showProgressDialog(true);

        LastWatched lastWatched = new LastWatched(seasonRefId, episodeId);
        lastWatched.setLastWatchedSeasonNumber(seasonNr);

        // Same request as openSeriesDetails and the series intent in onCreate, except that the
        // last watched entry here is never null.
        service.getSeriesContent(seriesRefId, null, 1)
                .enqueue(new SeriesLoadCallback(seriesRefId, seriesName, lastWatched));
    }

    /**
     * Normalizes the related items to VideoStoreItem before starting AssetLoadTask, which loads
     * the asset off the main thread and pushes a new VodDetailsFragment because updateExisting is
     * false. A null items list stays null, which makes the task fetch similar items itself; an
     * empty list stays empty and skips that fetch.
     */
    public final void showAssetDetails(String assetId, ArrayList<? extends Parcelable> items, String title, String callerId) {
        showProgressDialog(true);

        //Transform items to VideoStoreItem-s
        ArrayList<VideoStoreItem> videoItems = null;
        if (items != null){
            videoItems = new ArrayList<>();
            // Entries of any other Parcelable type are dropped, so the converted list can be
            // shorter than the input.
            for (Parcelable item : items){
                // An Asset maps five fields: reference id, portrait poster, content rating, title
                // as the name, and type.
                if (item instanceof Asset){
                    Asset oldAssetVod = (Asset)item;
                    VideoStoreItem vsi = new VideoStoreItem();
                    vsi.setReferenceID(oldAssetVod.getReferenceID());
                    vsi.setPosterPortrait(oldAssetVod.getPosterPortrait());
                    vsi.setContentRating(oldAssetVod.getContentRating());
                    vsi.setName(oldAssetVod.getTitle());
                    vsi.setType(oldAssetVod.getType());
                    videoItems.add(vsi);
                } else if (item instanceof VideoStoreItem){
                    videoItems.add((VideoStoreItem)item);
                } else if (item instanceof GenericItem){
                    GenericItem genericItem = (GenericItem)item;
                    VideoStoreItem vsi = new VideoStoreItem();
                    vsi.setReferenceID(genericItem.getReferenceId());
                    vsi.setName(genericItem.getTitle());
                    vsi.setPosterLandscape(genericItem.getPosterLandscape());
                    vsi.setPosterPortrait(genericItem.getPosterPortrait());
                    vsi.setWatched(genericItem.isWatched());
                    // The type comes from the first non-null data block, checked in the order EPG,
                    // episode, series, VOD; for example, an item with both episode and series data
                    // becomes EPISODE. When none is set, the item is still added with no type.
                    if (genericItem.getEpgData() != null){
                        vsi.setType(VideoStoreItem.Type.EPG.name());
                        vsi.setChannelReferenceId(genericItem.getEpgData().getChannelReferenceId());
                        vsi.setContentRating(genericItem.getEpgData().getContentRating());
                        vsi.setDuration(genericItem.getEpgData().getDuration());
                    } else if (genericItem.getEpisodeData() != null){
                        vsi.setType(VideoStoreItem.Type.EPISODE.name());
                        vsi.setEpisodeNr(genericItem.getEpisodeData().getEpisodeNr());
                        vsi.setSeasonNr(genericItem.getEpisodeData().getSeasonNr());
                    } else if (genericItem.getSeriesData() != null){
                        vsi.setType(VideoStoreItem.Type.SERIES.name());
                    } else if (genericItem.getVodData() != null){
                        vsi.setType(VideoStoreItem.Type.VOD.name());
                        vsi.setContentRating(genericItem.getVodData().getContentRating());
                    }
                    videoItems.add(vsi);
                }
            }
        }
        final AssetLoadTask assetLoadTask = new AssetLoadTask(this, false, videoItems, title, callerId);
        assetLoadTask.execute(assetId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //Forward the result to the current details fragment
        Fragment detailsChild = getSupportFragmentManager().findFragmentById(R.id.videostore_main_content);
        if (detailsChild != null && detailsChild instanceof TvDetailsActivity.BookmarkListener) {
            // The bookmark is read only for request code 1129 with RESULT_OK and non-null data;
            // the extra defaults to -1, and the check below skips any negative value.
            if (1129 == requestCode && RESULT_OK == resultCode && data != null) {
                int resultBookmarkValue = data.getIntExtra("resultBookmarkValue", -1);
                if (resultBookmarkValue >= 0)
                    ((TvDetailsActivity.BookmarkListener) detailsChild).setBookmarkValue(resultBookmarkValue);
            }

            // Every result reaches the fragment, including one already used for the bookmark, but
            // only when that fragment implements BookmarkListener; other fragments get no results
            // through this method.
            detailsChild.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Fetches the asset and lets LastWatchedOpenCallback open it; unlike the series helpers, no
     * progress dialog is shown here.
     */
    public static void openAssetWithLastWatched(final TvDetailsActivity curentActivity, String assetRefId, LastWatched lastWatched) {

        curentActivity.service.getAssetDetails(assetRefId).enqueue(new LastWatchedOpenCallback(curentActivity, lastWatched, assetRefId));
    }

    /**
     * Only the series reference id is passed on, not the list, title or caller given here, so
     * AssetLoadTask fetches similar items itself and the fragment gets a null title and caller.
     */
    public static void loadVideoStoreItems(final TvDetailsActivity curentActivity, String currentseriesRefId, ArrayList otherItems, String otherItemsTitle, String callerId) {

        curentActivity.showAssetDetails(currentseriesRefId, null, null, null);
    }

    /**
     * Thin static wrapper over showEpisodeDetails with the same arguments in the same order.
     */
    public static void openEpisodeFromIntent(final TvDetailsActivity curentActivity, String episodeRefId, String seasonRefId, int seasonNumber, String seriesRefId, String seriesName) {

        curentActivity.showEpisodeDetails(episodeRefId, seasonRefId, seasonNumber, seriesRefId, seriesName);
    }

    /**
     * SeriesLoadCallback is an inner class, so this static method must create it through the
     * activity instance with curentActivity.new.
     */
    public static void openSeriesDetails(final TvDetailsActivity curentActivity, String seriesRefId, String seriesName, LastWatched lastWatched) {

        curentActivity.showProgressDialog(true);
        // the series is opened with the given last watched entry, which may be null
        curentActivity.service.getSeriesContent(seriesRefId, null, 1)
                .enqueue(curentActivity.new SeriesLoadCallback(seriesRefId, seriesName, lastWatched));
    }

    /**
     * For example, with the stack [grid, details] the pop succeeds and one entry remains, so
     * neither branch holds and the grid shows. With [details] alone the pop empties the stack and
     * the activity finishes. With [grid] alone nothing is popped, entry 0 is the grid, and the
     * activity finishes.
     */
    @Override
    public void onBackPressed() {
        // Finish when the back stack is empty or only the grid is left below the details
        if (!getSupportFragmentManager().popBackStackImmediate("videostore_details_back_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                && getSupportFragmentManager().getBackStackEntryCount() > 0
                && StringUtils.equals(getSupportFragmentManager().getBackStackEntryAt(0).getName(), "videostore_grid_back_stack")
                || getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // && binds tighter than ||, so this runs in two cases. The first is when no entry with
            // the details tag was popped, entries remain, and the bottom entry's name passes the
            // StringUtils.equals check against the grid tag. The second is when the stack is empty after the
            // pop. The emptiness check runs after the pop, so leaving the last details screen
            // closes the activity in the same press.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The binding returned here is not kept; the layout supplies R.id.videostore_main_content,
        // which every transaction in this class replaces.
        DataBindingUtil.setContentView(this, R.layout.tv_details_activity);

        //Handle intent: open the requested item and display its details
        String action = getIntent().getAction();
        if (action != null){
            // Everything from the first "=" onward is cut away before matching, so an action of
            // the form "A=B" is matched as "A".
            if (action.contains("=")){
                action = action.split("=")[0];
            }

            final int ACTION_NONE = -1;
            final int ACTION_MOVIE = 0;
            final int ACTION_SERIES = 1;
            final int ACTION_EPISODE = 2;
            final int ACTION_EMISSION = 3;
            final int ACTION_ASSET_NOTIFICATION = 4;
            final int ACTION_EPG_NOTIFICATION = 5;

            // An action that matches no case keeps ACTION_NONE, which no case of the second switch
            // handles, so nothing is opened.
            int intentAction = ACTION_NONE;
            switch(action){
                case "com.tv.za.van.ACTION_OPEN_MOVIE":
                    intentAction = ACTION_MOVIE;
                    break;
                case "com.tv.za.van.ACTION_OPEN_SERIES":
                    intentAction = ACTION_SERIES;
                    break;
                case "com.tv.za.van.ACTION_OPEN_EPISODE":
                    intentAction = ACTION_EPISODE;
                    break;
                case "com.tv.za.van.ACTION_OPEN_EMISSION":
                    intentAction = ACTION_EMISSION;
                    break;
                case "com.tv.za.van.ACTION_OPEN_ASSET_NOTIFICATION":
                    intentAction = ACTION_ASSET_NOTIFICATION;
                    break;
                case "com.tv.za.van.ACTION_OPEN_EPG_NOTIFICATION":
                    intentAction = ACTION_EPG_NOTIFICATION;
                    break;
            }

            switch(intentAction){
                case ACTION_MOVIE:
                    showAssetDetails(getIntent().getStringExtra("referenceID"),
                            getIntent().getParcelableArrayListExtra("otherItems"),
                            getIntent().getStringExtra("otherItemsTitle"),
                            getIntent().getStringExtra("caller"));
                    break;

                case ACTION_EMISSION:
                    showDetailsFragment(getIntent().getStringExtra("referenceID"),
                            getIntent().getStringExtra("channelReferenceID"),
                            getIntent().getParcelableArrayListExtra("otherItems"),
                            getIntent().getStringExtra("otherItemsTitle"),
                            getIntent().getStringExtra("caller"),
                            false);
                    break;

                // The season number defaults to 1 when the intent has no such extra.
                case ACTION_EPISODE:
                    showEpisodeDetails(getIntent().getStringExtra("referenceID"),
                            getIntent().getStringExtra("parentReferenceID"),
                            getIntent().getIntExtra("seasonNumber", 1),
                            getIntent().getStringExtra("seriesReferenceID"),
                            getIntent().getStringExtra("seriesName"));
                    break;

                // Same request as openSeriesDetails; the last watched entry comes from the intent
                // and is null when that extra is absent.
                case ACTION_SERIES:
                    SeriesLoadCallback seriesCallback = new SeriesLoadCallback(
                            getIntent().getStringExtra("referenceID"),
                            getIntent().getStringExtra("name"),
                            getIntent().getParcelableExtra("lastWatched"));

                    showProgressDialog(true);

                    service.getSeriesContent(getIntent().getStringExtra("referenceID"), null, 1)
                            .enqueue(seriesCallback);
                    break;

                // Neither notification action shows the progress dialog before its request; its
                // callback receives the activity and the ids.
                case ACTION_ASSET_NOTIFICATION:
                    String assetRefId = getIntent().getStringExtra("referenceID");
                    service.getAssetDetails(assetRefId).enqueue(new AssetOpenCallback(this, assetRefId));

                    break;

               // The EPG request takes the channel id first and the item id second.
               case ACTION_EPG_NOTIFICATION:
                   assetRefId = getIntent().getStringExtra("referenceID");

                   String chnnelRefId = getIntent().getStringExtra("channelReferenceID");
                   service.getEpgDetails(chnnelRefId, assetRefId).enqueue(
                           new NpvrCallback(this, assetRefId, chnnelRefId));

           }
        }
    }

    public class SeriesLoadCallback implements Callback {
        public String seriesRefId;
        public String seriesName;
        public LastWatched lastWatched;

        public SeriesLoadCallback(String seriesRefId, String seriesName, LastWatched lastWatched) {
            this.seriesRefId = seriesRefId;
            this.seriesName = seriesName;
            this.lastWatched = lastWatched;
        }

        @Override
        public void onOkResult(Object result){
            // The result is cast without a check, so this request must deliver a
            // VideoStoreItemsResult.
            VideoStoreItemsResult vsItems = (VideoStoreItemsResult) result;

            // Only a non-empty season list opens the series screen; a null or empty list pushes
            // nothing and ends with the dialog dismissed.
            if (vsItems.getVideoStoreItems() != null && !vsItems.getVideoStoreItems().isEmpty()) {
                String seriesRefId = SeriesLoadCallback.this.seriesRefId;
                String seriesName = SeriesLoadCallback.this.seriesName;
                LastWatched lastWatched = SeriesLoadCallback.this.lastWatched;
                ArrayList<VideoStoreItem> items = vsItems.getVideoStoreItems();

                Fragment vodDetailsFragment = new VodDetailsFragment2();

                Bundle args = new Bundle();
                args.putString("videostore_series_ref_id", seriesRefId);
                args.putString("videostore_series_name", seriesName);
                // lastWatched is null when the series was opened without one, as from the series
                // intent without that extra.
                args.putParcelable("videostore_series_last_watched", lastWatched);
                args.putParcelableArrayList("videostore_seasons", items);
                vodDetailsFragment.setArguments(args);

                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction t = fm.beginTransaction();
                t.setCustomAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out,
                        android.R.anim.fade_in,
                        android.R.anim.fade_out);
                t.replace(R.id.videostore_main_content, vodDetailsFragment);
                // Shares the details name, so back pops this screen like the others.
                t.addToBackStack("videostore_details_back_stack");
                t.commit();
            } else {
                // A shown VodDetailsFragment2 dismisses the dialog after its own loads.
                dismissProgressDialog();
            }
        }

        @Override
        public void onError(CloudServiceException cause) {
            // An error only dismisses the dialog; the current screen stays and no message is shown
            // here.
            dismissProgressDialog();
        }
    }

    public class AssetLoadTask extends AsyncTask<String, Void, Asset> {
        /**
         * onPostExecute reads the activity through this reference and stops early when it is
         * cleared or finishing; in that case the task does not dismiss the progress dialog.
         */
        public final WeakReference<TvDetailsActivity> activityRef;
        /**
         * When true, the task refreshes the VodDetailsFragment already shown instead of pushing a
         * new one; showAssetDetails passes false.
         */
        public boolean updateExisting;

        public ArrayList<VideoStoreItem> otherItems;
        public String caller;
        public String title;

        public AssetLoadTask(TvDetailsActivity activity, boolean updateExisting, ArrayList<VideoStoreItem> items, String title, String callerId) {
            this.activityRef = new WeakReference<>(activity);
            this.updateExisting = updateExisting;

            this.otherItems = items;
            this.caller = callerId;
            this.title = title;
        }

        @Override
        public Asset doInBackground(String... params) {
            // Runs on the background thread, so both service calls use the blocking execute rather
            // than enqueue.
            Asset asset = service.getAssetDetails(params[0]).execute();
            // A null asset, or one whose reference id is null or empty, yields null, which
            // onPostExecute treats as nothing to show.
            if (asset == null || !StringUtils.isNotEmpty(asset.getReferenceID()) ) {
                return null;

            } else {

                //Load the other items when none were given
                if (otherItems == null) {
                    // Fetched only when the caller supplied no list, and keyed by the loaded
                    // asset's reference id rather than the requested one. The result replaces the
                    // field that onPostExecute reads afterwards.
                    otherItems = (ArrayList<VideoStoreItem>) service.getSimilarVods(asset.getReferenceID()).execute();
                }
            }

            return asset;
        }

        @Override
        public void onPostExecute(Asset asset) {
            final TvDetailsActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing())
                return;

            if (asset != null) {

                FragmentManager fm = activity.getSupportFragmentManager();
                if (updateExisting) {

                    Fragment existingDetails = fm.findFragmentById(R.id.videostore_main_content);
                    // If the fragment in the container is not a VodDetailsFragment, nothing is
                    // updated.
                    if (existingDetails instanceof VodDetailsFragment) {
                        VodDetailsFragment vodFragment = ((VodDetailsFragment) existingDetails);
                        ArrayList<VideoStoreItem> items = otherItems;
                        vodFragment.asset = asset;
                        vodFragment.binding.setAsset(asset);
                        // With a null list the old related items stay; otherwise the adapter's
                        // contents are replaced as a whole and redrawn.
                        if (items != null) {
                            VodDetailsFragment.RelatedItemsAdapter adapter = (VodDetailsFragment.RelatedItemsAdapter) vodFragment.binding.recyclerView.getAdapter();
                            adapter.items.clear();
                            adapter.items.addAll(items);
                            adapter.notifyDataSetChanged();
                        }
                        // Focus returns to the play button after the refresh.
                        vodFragment.binding.headerView.playButton.requestFocus();
                    }
                }
                else {
                    VodDetailsFragment vodDetailsFragment = new VodDetailsFragment();
                    // The asset, related items, title and caller reach the fragment through
                    // AssetDetailsFragment.createArguments.
                    vodDetailsFragment.setArguments(AssetDetailsFragment.createArguments(asset, otherItems, title, caller));

                    FragmentTransaction t = fm.beginTransaction();
                    t.setCustomAnimations(android.R.anim.fade_in,
                            android.R.anim.fade_out,
                            android.R.anim.fade_in,
                            android.R.anim.fade_out);

                    t.replace(R.id.videostore_main_content, vodDetailsFragment);
                    t.addToBackStack("videostore_details_back_stack");
                    t.commit();
                }
            }

            // Also runs when the asset is null, so a failed load still takes down the dialog shown
            // by showAssetDetails.
            dismissProgressDialog();
        }
    }

    public class WatchLaterCallback implements Callback{
        public String referenceId;

        public WatchLaterCallback(String refId){
            referenceId = refId;
        }

        @Override
        public void onError(CloudServiceException cause) {
            dismissProgressDialog();
        }

        @Override
        public void onOkResult(Object result) {

            // A true result means the server accepted the toggle; the local flags are inverted
            // rather than reloaded, so a matching entry with false becomes true and one with true
            // becomes false.
            if ((Boolean)result == true){
                for (VideoStoreItem item : TvDetailsActivity.this.videoStoreItems) {
                    if (item.getItems() != null){
                        // Every child with the id is flipped, so an item that appears under two
                        // groups is toggled in both.
                        for(VideoStoreItem vsi : item.getItems()) {
                            if (referenceId.equals(vsi.getReferenceID())) {
                                boolean watchLater = vsi.getWatchLater();
                                vsi.setWatchLater(!watchLater);
                            }
                        }
                    }
                }

                //notify the current fragment of the watch later change
                Fragment catchupChild = TvDetailsActivity.this.getSupportFragmentManager().findFragmentById(R.id.videostore_main_content);
                // The fragment in the container learns the id only if it implements TextCallback.
                if (catchupChild instanceof VideoStoreNavigator.TextCallback){
                    ((VideoStoreNavigator.TextCallback)catchupChild).onText(referenceId);
                }
            }

            // Dismissed after both true and false results.
            dismissProgressDialog();
        }
    }

    @Override
    public void onEmissionReady(Channel channel, Emission emission) {
    }

    /**
     * Starts the watch-later toggle for referenceId; WatchLaterCallback dismisses the dialog shown
     * here after success or error.
     */
    @Override
    public void updateWishlist(String referenceId) {
        showProgressDialog(true);
        service.addWatchLater(referenceId).enqueue(new WatchLaterCallback(referenceId));
    }

}
