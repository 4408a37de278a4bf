/*
 * Shows a vertically scrolling catalog of video store sections, optionally headed by one
 * recommendations row, filling it from VideoStoreCache or from the catalogue service in pages of
 * 40 and appending pages as the list is scrolled to its end. onCreateView resets the paging state,
 * builds the first row and starts the first load, whose callback filters the result, caches it and
 * passes it to populateCatalog. The fields isLoading, hasMorePages and pageIndex are shared by
 * onCreateView, the scroll listener and the callbacks, and decide whether another page may be
 * requested. Item clicks are routed by asset type through AccessControl checks to detail screens,
 * while watch-later toggles and activity results change adapter rows in place.
 */
package at.rallevex.android.multiscreen.ui.videostore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pin.AccessControl;
import app.dialog.BaseActivity;
import app.ui.binding.VideoStoreBinding;
import app.cast.controls.CastManager;
import app.home.HomeMenuHelper;
import app.home.HomeSectionAdapter;
import app.home.StopScrollTouchListener;
import app.listeners.AssetActionListener;
import app.videostore.ui.BaseVideoStoreFragment;
import app.videostore.ui.VideoStoreNavigator;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.home.CatalogItem;
import at.rallevex.android.multiscreen.ui.home.HomeActivity;
import at.rallevex.android.multiscreen.ui.home.HomeMenuItem;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.AssetInterface;
import hr.cs.aviion.core.model.LastWatched;
import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.model.VideoStoreItemsResult;
import hr.cs.aviion.core.model.generic.GenericItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.ui.helpers.AppUiUtils;

import app.epg3.VideoStoreCache;
import app.locale.ConfigProperties;
import app.callback.AbstractCallback;
import app.callback.Callback;

public class VideostoreFragment extends BaseVideoStoreFragment implements AssetActionListener {

    /**
     * Assigned in onCreateView; populateCatalog, toggleWatchLater and onActivityResult all read
     * binding.recyclerview, so they rely on the view having been created.
     */
    public VideoStoreBinding binding;

    /**
     * True while a catalogue request is pending; the scroll listener starts no further page while
     * it is set.
     */
    public boolean isLoading = false;
    /**
     * Cleared when a page brings fewer than 40 items, when a scroll page is empty or fails, and by
     * finishLoading.
     */
    public boolean hasMorePages = true;
    /**
     * Number of pages already shown; requests ask for pageIndex + 1, so the first request after a
     * reset asks for page 1.
     */
    public int pageIndex = 0;

    /**
     * Backing list for the HomeSectionAdapter built in populateCatalog; cleared in onCreateView
     * and may begin with the recommendations row.
     */
    public ArrayList<CatalogItem> catalogItems = new ArrayList<>();

    @Override
    public void onAssetSelected(AssetInterface asset) {
        // Without a host the selection is ignored.
        if (host != null) {
            new VideoStoreNavigator().watchAssetOrSeries(asset, host);
        }
    }

    /**
     * Details screen for the item, that goes (depending on item type):
     * - to movie details<br />
     * - to series details<br />
     * - to episode details<br />
     * @param asset
     */
    @Override
    public void onAssetOpen(AssetInterface asset) {
        if (asset != null) {
            // Branches on the enum ordinal, so the case numbers depend on the declaration order of
            // the asset type enum; any other ordinal does nothing.
            switch (asset.getAssetType().ordinal()) {
                case 2: // movie
                    // Movies open directly by reference id, with the three remaining arguments
                    // left null.
                    VideoStoreNavigator.openMovieDetails(host, asset.getReferenceId(), null, null, null);
                    break;
                case 7: // episode
                    if (asset instanceof VideoStoreItem) {
                        // The map goes into the access check with the item and the came_from
                        // marker pinCheckOpenEpisodeDetails; navigation happens here only if the
                        // check returns true.
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("video_store_item", asset);
                        data.put(getResources().getString(R.string.came_from), R.id.pinCheckOpenEpisodeDetails);
                        if (AccessControl.checkVideoStoreAccess((VideoStoreItem) asset, host, host, data)) {
                            host.goToEpisodeDetails(asset.getReferenceId(), asset.getParentReferenceId(), asset.getSeasonNr(), asset.getSeriesReferenceID(), asset.getSeriesName());
                        }
                    } else if (asset instanceof GenericItem) {
                        // we need to load additional data for GenericItem of type episode
                        if (org.apache.commons.lang3.StringUtils.isEmpty(asset.getSeriesReferenceID())) {
                            // A GenericItem with an empty series reference lacks the season and
                            // series data needed by goToEpisodeDetails, so the full asset is
                            // fetched first and copied onto the item in the callback.
                            appServices.getAssetDetails(asset.getReferenceId()).execute(new Callback() {
                                @Override
                                public void onOkResult(Object response) {
                                    Asset result = (Asset) response;
                                    // update GenericItem with data
                                    GenericItem item = (GenericItem) asset;
                                    // These fields must be filled before the access check and
                                    // navigation below, which read season number, series reference
                                    // and series name back from the same item.
                                    item.setParentReferenceId(result.getSeasonReferenceId());
                                    item.getEpisodeData().setSeasonNr(result.getSeasonNr());
                                    item.getEpisodeData().setSeriesReferenceID(result.getSeriesReferenceId());
                                    item.getEpisodeData().setSeriesName(result.getSeriesName());
                                    // check for PIN
                                    HashMap<String, Object> data = new HashMap<>();
                                    data.put("generic_item", item);
                                    data.put(getResources().getString(R.string.came_from), R.id.pinCheckOpenEpisodeDetails);
                                    // hostCallbacksForClick returns host, so this passes the same
                                    // object as the other branches, just through the static
                                    // accessor.
                                    if (AccessControl.checkGenericItemAccess(item, hostCallbacksForClick(VideostoreFragment.this), host, data)) {
                                        host.goToEpisodeDetails(item.getReferenceId(), item.getParentReferenceId(), item.getSeasonNr(), item.getSeriesReferenceID(), item.getSeriesName());
                                    }
                                }
                                @Override
                                public void onError(CloudServiceException exception) {
                                    // On failure no navigation happens; the error message is shown
                                    // only when the activity is a BaseActivity.
                                    if (getActivity() instanceof BaseActivity) {
                                        ((BaseActivity)getActivity()).showErrorMessage();
                                    }
                                }
                            });
                        } else { // just open episode details
                            // The series reference is already present, so the details on the item
                            // are used as they are.
                            host.goToEpisodeDetails(asset.getReferenceId(), asset.getParentReferenceId(), asset.getSeasonNr(), asset.getSeriesReferenceID(), asset.getSeriesName());
                        }
                    }
                    break;
                case 6: // series
                    // Both item kinds get their own access check with the
                    // pinCheckOpenSeriesDetails marker, then open series details with the item's
                    // title and last-watched data.
                    if (asset instanceof VideoStoreItem) {
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("video_store_item", asset);
                        data.put(getResources().getString(R.string.came_from), R.id.pinCheckOpenSeriesDetails);
                        if (AccessControl.checkVideoStoreAccess((VideoStoreItem) asset, host, host, data)) {
                            host.goToSeriesDetails(asset.getReferenceId(), asset.getTitle(), asset.getLastWatched());
                        }
                    } else if (asset instanceof GenericItem) {
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("generic_item", asset);
                        data.put(getResources().getString(R.string.came_from), R.id.pinCheckOpenSeriesDetails);
                        if (AccessControl.checkGenericItemAccess((GenericItem) asset, host, host, data)) {
                            host.goToSeriesDetails(asset.getReferenceId(), asset.getTitle(), asset.getLastWatched());
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void toggleWatchLater(final AssetInterface asset, final int section, final int item) {
        //update state on server
        appServices.addWatchLater(asset.getReferenceId()).execute(new AbstractCallback() {
            @Override
            public void onOkResult(Object response) {
                // A null response, like FALSE, leaves the UI and cast state unchanged.
                Boolean result = (Boolean) response;
                super.onOkResult(result);
                if (result != null && result) {
                    //update UI
                    if (binding.recyclerview.getAdapter() != null) {
                        ((HomeSectionAdapter) binding.recyclerview.getAdapter()).toggleWatchLater(section, item);
                    }
                    //update the cast item only if it is the asset that was changed
                    if (CastManager.getInstance().isConnected()
                            && CastManager.getInstance().currentItem != null
                            && CastManager.getInstance().currentItem.contentCode.equals(asset.getReferenceId())) {

                        // For a matching cast item the live flag is inverted, so two successful
                        // toggles restore its original value; the check needs the current item's
                        // contentCode to be non-null.
                        boolean val = !CastManager.getInstance().currentItem.live;
                        CastManager.getInstance().currentItem.live = val;
                    }
                }
            }
        });
    }

    /**
     * Converts each VideoStoreItem into a VIDEOSTORE CatalogItem, appends them, wraps the whole
     * list in a fresh adapter, then advances pageIndex and clears isLoading. A page of 40 leaves
     * hasMorePages set; a page of 39 clears it.
     */
    public final void populateCatalog(VideoStoreItemsResult catalog) {
        //if we got less than 40 items, then there are no more pages;
        if (catalog.getVideoStoreItems().size() < 40) {
            hasMorePages = false;
        }

        ArrayList<CatalogItem> parsed = new ArrayList<>();

        for (VideoStoreItem remote: catalog.getVideoStoreItems()) {
            parsed.add(new CatalogItem(remote.getReferenceID(), HomeMenuItem.MenuItemType.VIDEOSTORE,remote.getName(), remote.getIcon(), null, null, remote.getItems()));
        }
        catalogItems.addAll(parsed);
        // A new adapter replaces the old one on each call instead of notifying it, so every row in
        // catalogItems, including an existing recommendations row, is bound again.
        binding.recyclerview.setAdapter(new HomeSectionAdapter<CatalogItem>(catalogItems, this));
        pageIndex++;
        isLoading = false;

    }

    /**
     * Text events are ignored here.
     */
    @Override
    public void onText(String itemContent) {

    }

    /**
     * Listener for loading of Videostore item data from the server.
     * The loaded items are cached and shown in the catalog.
     */
    public class VideostoreLoadCallback implements Callback {

        /**
         * Held weakly; every use checks get() for null before reaching the fragment or its
         * activity.
         */
        public WeakReference<VideostoreFragment> fragmentRef;

        public VideostoreLoadCallback(VideostoreFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onOkResult(Object response) {
            VideoStoreItemsResult result = (VideoStoreItemsResult) response;
            // The progress bar is hidden as soon as any response arrives, before the result is
            // examined.
            if (fragmentRef.get() != null && fragmentRef.get().getActivity() instanceof HomeActivity) {
                ((HomeActivity) fragmentRef.get().getActivity()).setProgressBar(View.GONE);
            }
            // remove items whose first entry is of type EPG
            if (result != null && !result.getVideoStoreItems().isEmpty()) {
                // Walks backwards so removing index i does not shift the entries still to be
                // visited; with three items, removing index 2 leaves indexes 1 and 0 unchanged.
                for (int i = result.getVideoStoreItems().size()-1; i >= 0; --i) {
                    VideoStoreItem item = result.getVideoStoreItems().get(i);
                    // Items with a null or empty item list are kept; only a first entry of type
                    // EPG removes the section.
                    if (item.getItems() != null && !item.getItems().isEmpty() &&
                            item.getItems().get(0).getType().equals(VideoStoreItem.Type.EPG)) {
                        result.getVideoStoreItems().remove(i);
                    }
                }
            }

            // If filtering removed every section, this takes the finishLoading path as an empty
            // response would.
            if (result != null && ! result.getVideoStoreItems().isEmpty()) {
                // The filtered result and its timestamp are what onCreateView checks to decide
                // between cache and network.
                VideoStoreCache.getInstance().items = result;
                VideoStoreCache.getInstance().lastUpdated = System.currentTimeMillis();
                // Uses the enclosing fragment instance, not the weak reference, and showResult
                // simply forwards to populateCatalog.
                showResult(VideostoreFragment.this, result);
            } else {
                finishLoading();
            }
        }

        @Override
        public void onError(CloudServiceException exception) {
            if (fragmentRef.get() != null) {
                // The error is shown through the fragment's host.
                hostCallbacksOf(fragmentRef.get()).showErrorMessage();
            }
            finishLoading();
        }

        /**
         * Hides the progress bar since there is nothing to show.
         */
        public void finishLoading() {
            // Only a live, non-finishing HomeActivity gets its progress bar hidden; otherwise the
            // paging flags stay as they were.
            if (fragmentRef.get() != null && fragmentRef.get().getActivity() instanceof HomeActivity &&
                    ! fragmentRef.get().getActivity().isFinishing()) {
                ((HomeActivity) fragmentRef.get().getActivity()).setProgressBar(View.GONE);
                // These are the enclosing fragment's fields; clearing hasMorePages stops the
                // scroll listener from requesting pages.
                hasMorePages = false;
                isLoading = false;
            }
        }
    }

    /**
     * Returns the fragment's host as the target for error messages.
     */
    public static BaseActivity hostCallbacksOf(VideostoreFragment fragment) {
        return fragment.host;
    }

    /**
     * Forwards to populateCatalog on the given fragment.
     */
    public static void showResult(VideostoreFragment fragment, VideoStoreItemsResult result) {
        fragment.populateCatalog(result);
    }

    /**
     * Returns the fragment's host as the callbacks target for the GenericItem episode access
     * check.
     */
    public static BaseActivity hostCallbacksForClick(VideostoreFragment fragment) {
        return fragment.host;
    }


    /* ----------------------------------- LIFECYCLE -------------------------------------------- */

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() != null) {
            // Assumes the activity is a BaseActivity; the title comes from the videostore.title
            // property.
            BaseActivity activity = (BaseActivity) getActivity();
            activity.setToolbarTitleAndSubtitle(ConfigProperties.getProperty("videostore.title"), null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onPrepareOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // findItem returns null when the menu lacks action_wishlist, so the menu must contain that
        // item.
        MenuItem wishlist = menu.findItem(R.id.action_wishlist);
        wishlist.setVisible(true);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the root is returned at the end for the fragment to attach.
        binding = VideoStoreBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        binding.recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        binding.recyclerview.addOnItemTouchListener(new StopScrollTouchListener(HomeMenuHelper.getInstance()));

        // Resetting here keeps a recreated view from doubling rows or resuming at an old page
        // number.
        catalogItems.clear();
        pageIndex = 0;
        hasMorePages = true;

        // The local vodItems holds HomeMenuHelper's videoStoreItems, and recommendations holds its
        // vodItems.
        ArrayList<GenericItem> vodItems = HomeMenuHelper.getInstance().videoStoreItems;
        ArrayList<GenericItem> recommendations = HomeMenuHelper.getInstance().vodItems;

        // A header row is added when either list has entries.
        if ((recommendations != null && ! recommendations.isEmpty()) || (vodItems != null && ! vodItems.isEmpty())) {
            ArrayList<GenericItem> currentItems;
            HomeMenuItem.MenuItemType type = HomeMenuItem.MenuItemType.VIDEOSTORE_RECOMMENDATIONS_VOD;
            String title = ConfigProperties.getProperty("recommendations_vod.title");
            Drawable drawable = AppUiUtils.getHighlightCircleDrawable("a1_videostore");;

            // The vodItems list is preferred; videoStoreItems is the fallback when it is null or
            // empty.
            if (HomeMenuHelper.getInstance().vodItems != null && !HomeMenuHelper.getInstance().vodItems.isEmpty()) {
                currentItems = HomeMenuHelper.getInstance().vodItems;
            } else {
                currentItems = HomeMenuHelper.getInstance().videoStoreItems;
            }
            // The header row has no reference id or icon URL, only the highlight drawable and its
            // item list.
            catalogItems.add(new CatalogItem(null, type, title, null, drawable, currentItems, null));
        }

        // Set before both branches; populateCatalog clears it on the cached path and the load
        // callback on the network path.
        isLoading = true;
        // reload when the cache is older than 30 minutes or empty
        if (    System.currentTimeMillis() >= (VideoStoreCache.getInstance().lastUpdated + 1800000)
                || (VideoStoreCache.getInstance().items == null || VideoStoreCache.getInstance().items.getVideoStoreItems() == null || VideoStoreCache.getInstance().items.getVideoStoreItems().isEmpty()))
        {
            // With lastUpdated still 0 the first test is true, so the first visit loads from the
            // network; a cache written at time t is reused until now reaches t + 1,800,000 ms (30
            // × 60 × 1000). The request asks for page 1 of size 40 with an empty string argument.
            appServices.getCatalogueItems("", pageIndex + 1, 40).execute(new VideostoreLoadCallback(this));
        } else {
            // Cached data needs no request, so the progress bar is hidden at once.
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity)getActivity()).setProgressBar(View.GONE);
            }
            VideoStoreItemsResult videoStoreItemsResult = VideoStoreCache.getInstance().items;
            if( videoStoreItemsResult!=null && !videoStoreItemsResult.getVideoStoreItems().isEmpty() ) {
                populateCatalog(videoStoreItemsResult);
            }
        }

        binding.recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                //Load the next page when the end of the list is reached
                int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // With 40 rows, 5 visible and the first visible at 35, 5 + 35 >= 40 starts a load.
                // firstVisibleItem >= 0 skips the no-position value of -1, and totalItemCount >=
                // 40 keeps lists shorter than one full page from paging.
                if (hasMorePages && !isLoading && (visibleItemCount + firstVisibleItem >= totalItemCount) && firstVisibleItem >= 0 && totalItemCount >= 40) {
                    isLoading = true;
                    //Load new catalog items
                    appServices.getCatalogueItems("", pageIndex + 1, 40).execute(new Callback() {
                        @Override
                        public void onOkResult(Object response) {
                            VideoStoreItemsResult result = (VideoStoreItemsResult) response;
                            // An empty or null page ends paging.
                            if (result == null || result.getVideoStoreItems().isEmpty()) {
                                hasMorePages = false;
                                return;
                            }
                            ArrayList<CatalogItem> parsed = new ArrayList<>();
                            for (VideoStoreItem remote: result.getVideoStoreItems()) {
                                parsed.add(new CatalogItem(remote.getReferenceID(), HomeMenuItem.MenuItemType.VIDEOSTORE,remote.getName(), remote.getIcon(), null, null, remote.getItems()));
                            }
                            // oldCount is where the new rows begin; with 41 rows and 40 new ones
                            // the range (41, 40) is notified. This path writes into the adapter's
                            // items directly and leaves VideoStoreCache unchanged.
                            int oldCount = ((HomeSectionAdapter) recyclerView.getAdapter()).items.size();
                            ((HomeSectionAdapter) recyclerView.getAdapter()).items.addAll(parsed);
                            ((HomeSectionAdapter) recyclerView.getAdapter()).notifyItemRangeInserted(oldCount, parsed.size());
                            // Cleared only after a non-empty page is appended, together with
                            // advancing pageIndex.
                            isLoading = false;
                            pageIndex++;
                        }

                        @Override
                        public void onError(CloudServiceException exception) {
                            // A failed page stops further paging requests.
                            hasMorePages = false;
                        }
                    });
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // update watch later and last watched state of the changed items
        if (host != null && requestCode == 0 && resultCode  == Activity.RESULT_OK && data != null) {
            // Runs only for request code 0 with RESULT_OK and an intent; each extra may be null
            // and every comparison below checks for that.
            String changedItemReferenceId = data.getStringExtra("resultReferenceIdValue");
            String episodeReferenceId = data.getStringExtra("lastWatchedReferenceId");

            String parentReferenceId = data.getStringExtra("lastWatchedSeriesReferenceId");
            String seasonReferenceId = data.getStringExtra("lastWatchedSeasonReferenceId");

            // Every entry of every row is compared against the returned ids, so an id present in
            // several rows updates each of them.
            if (binding.recyclerview.getAdapter() != null) {
                //If adapter contains video store item with that ID change the value and notify only that view
                ArrayList<CatalogItem> list = ((HomeSectionAdapter) binding.recyclerview.getAdapter()).getItems();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).videoStoreItems != null) {
                            for (int j = 0; j < list.get(i).videoStoreItems.size(); j++) {
                                // The adapter's watch-later state flips for the match, then the
                                // inner list of the visible row is told that entry j changed; a
                                // row off screen has no holder and is left for its next binding.
                                if (changedItemReferenceId !=null && changedItemReferenceId.equals(list.get(i).videoStoreItems.get(j).getReferenceID())) {
                                    ((HomeSectionAdapter) binding.recyclerview.getAdapter()).toggleWatchLater(i, j);
                                    RecyclerView.ViewHolder holder = binding.recyclerview.findViewHolderForAdapterPosition(i);
                                    if (holder != null) {
                                        RecyclerView h = holder.itemView.findViewById(R.id.recyclerview_catalog);
                                        if (h!=null && h.getAdapter() != null) {
                                            h.getAdapter().notifyItemChanged(j);
                                        }
                                    }
                                }
                                //update series last watched value
                                if(parentReferenceId != null && parentReferenceId.equals(list.get(i).videoStoreItems.get(j).getReferenceID()) && episodeReferenceId!=null && seasonReferenceId!=null){
                                    // The series entry whose id equals the returned series id gets
                                    // the episode and season ids, needing both; an existing
                                    // LastWatched is edited in place, otherwise a new one is
                                    // attached, and no view is notified.
                                    HomeSectionAdapter adapter = (HomeSectionAdapter) binding.recyclerview.getAdapter();
                                    LastWatched lastR = ((CatalogItem) adapter.items.get(i)).videoStoreItems.get(j).getLastWatched();
                                    if(lastR != null){
                                        lastR.setLastWatchedEpisodeReferenceId(episodeReferenceId);
                                        lastR.setLastWatchedSeasonReferenceId(seasonReferenceId);
                                    } else {
                                        lastR = new LastWatched();
                                        lastR.setLastWatchedEpisodeReferenceId(episodeReferenceId);
                                        lastR.setLastWatchedSeasonReferenceId(seasonReferenceId);
                                        ((CatalogItem) adapter.items.get(i)).videoStoreItems.get(j).setLastWatched(lastR);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
