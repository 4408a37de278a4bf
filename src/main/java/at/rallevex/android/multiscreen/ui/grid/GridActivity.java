/*
 * Shows a grid of catalog items chosen by intent extras, sizes columns and gaps from screen width
 * and tile dimensions, and handles item taps, watch-later toggles and recording deletions through
 * cloud service callbacks. onCreate reads the extras, installs the layout manager and spacing,
 * then picks the adapter by the ordinal of the catalog type: some grids come from HomeMenuHelper
 * lists, one from a day of PPV channel emissions, and one from paged catalog requests. The page,
 * hasMore and loadingMore fields are shared by the first catalog request and the scroll listener
 * that appends later pages. onResume reloads the wishlist and recordings grids by replacing the
 * adapter, and the mini player callbacks keep the fab visibility in step with RadioHelper.
 */
package at.rallevex.android.multiscreen.ui.grid;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.home.HomeMenuItem;
import at.rallevex.android.multiscreen.ui.player.MiniControlsListener;
import at.rallevex.android.multiscreen.ui.player.radio.RadioHelper;

import app.pin.AccessControl;
import app.dialog.BaseActivity;
import app.ui.binding.FabListBinding;
import app.ui.helpers.AppUiUtils;
import app.videostore.ui.VideoStoreNavigator;
import app.listeners.AssetActionListener;
import app.assets.grid.AssetGridAdapter;
import app.assets.grid.EmissionSelectionListener;
import app.assets.grid.GridSpacingDecoration;
import app.ui.catalog.EpgAdapter;
import app.home.HomeMenuHelper;

import app.epg3.ChannelGuide;
import app.callback.AbstractCallback;
import app.callback.Callback;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.AssetInterface;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.model.VideoStoreItemsResult;
import hr.cs.aviion.core.model.generic.GenericItem;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

import org.joda.time.DateTime;

/**
 * Each cloud request answers on a callback that reads binding, which onCreate assigns before any
 * request is made.
 */
public class GridActivity extends BaseActivity implements AssetActionListener, EmissionSelectionListener, MiniControlsListener {
    /**
     * Holds the list and the fab; assigned once in onCreate.
     */
    public FabListBinding binding;
    /**
     * Name of a HomeMenuItem.MenuItemType constant; onCreate resolves it with valueOf, which
     * throws IllegalArgumentException when no constant matches, and isVodCatalog and onResume
     * compare it by string.
     */
    public String catalogType;
    /**
     * Besides the catalog request, this gates scroll paging: while it is null the scroll listener
     * never loads a page.
     */
    public String catalogRefId;
    public String catalogTitle;
    /**
     * Milliseconds taken from the intent; 0 when the extra is absent, and then the emission grid
     * gets no adapter.
     */
    public long epgTimeStart;
    /**
     * True while a page request is in flight, so further scroll events don't start a second one.
     */
    public boolean loadingMore = false;
    /**
     * Turns false once a page has fewer than 40 items, comes back empty, or fails; paging stops
     * for good after that.
     */
    public boolean hasMore = true;
    /**
     * Count of pages loaded; requests ask for page + 1, so the first request is page 1.
     */
    public int page = 0;


    @Override
    public void onAssetSelected(AssetInterface assetInterface) {
        new VideoStoreNavigator().watchAssetOrSeries(assetInterface, this);
    }

    @Override
    public void onAssetOpen(final AssetInterface selected) {
        // A null selection is ignored; the switch uses enum ordinals, so reordering the enum
        // changes which branch runs, and ordinals without a case do nothing.
        if (selected != null)
            switch (selected.getAssetType().ordinal()) {
                case 2:
                    VideoStoreNavigator.openMovieDetails(this, selected.getReferenceId(), null, null, null);
                    break;
                case 6:
                    goToSeriesDetails(selected.getReferenceId(), selected.getTitle(), selected.getLastWatched());
                    break;
                case 7:

                    // When StringUtils.isEmpty holds for the series id, the season and series fields are fetched
                    // and copied onto the item before the access check and navigation.
                    if (StringUtils.isEmpty(selected.getSeriesReferenceID())) {
                        cloudService.getAssetDetails(selected.getReferenceId()).execute(
                                new Callback() {
                                    @Override
                                    public void onError(CloudServiceException error) {
                                        showErrorMessage();
                                    }

                                    @Override
                                    public void onOkResult(Object o) {
                                        // The cast assumes the selected item is a GenericItem; the
                                        // season reference id becomes its parent reference id.
                                        Asset asset = (Asset) o;
                                        GenericItem genericItem = (GenericItem) selected;
                                        genericItem.setParentReferenceId(asset.getSeasonReferenceId());
                                        genericItem.getEpisodeData().setSeasonNr(asset.getSeasonNr());
                                        genericItem.getEpisodeData().setSeriesReferenceID(asset.getSeriesReferenceId());
                                        genericItem.getEpisodeData().setSeriesName(asset.getSeriesName());
                                        // Pairs the item under "generic_item" with the came_from
                                        // key mapped to pinCheckOpenEpisodeDetails, and goes to
                                        // AccessControl with it.
                                        HashMap map = new HashMap<>();
                                        map.put("generic_item", genericItem);
                                        map.put(GridActivity.this.getResources().getString(R.string.came_from), R.id.pinCheckOpenEpisodeDetails);
                                        // Navigation happens here only when checkGenericItemAccess
                                        // returns true; otherwise nothing opens from this
                                        // callback.
                                        if (AccessControl.checkGenericItemAccess(genericItem, GridActivity.this, GridActivity.this, map))
                                            GridActivity.this.goToEpisodeDetails(genericItem.getReferenceId(), genericItem.getParentReferenceId(), genericItem.getSeasonNr(), genericItem.getSeriesReferenceID(), genericItem.getSeriesName());
                                    }
                                });
                    } else {
                        // With a series id already present, details open directly, with no access
                        // check in this branch.
                        GridActivity.this.goToEpisodeDetails(selected.getReferenceId(), selected.getParentReferenceId(), selected.getSeasonNr(), selected.getSeriesReferenceID(), selected.getSeriesName());
                    }


                    break;
                case 8:
                    VideoStoreNavigator.openEmissionDetails(this, selected.getReferenceId(), selected.getChannelReferenceId(), null, null, null);
                    break;
            }
    }

    @Override
    public void onEmissionSelected(final Emission selected) {
        // Both callbacks dismiss this dialog before doing anything else.
        showProgressDialog();
        cloudService.deleteNpvrRecording(selected.getReferenceID()).execute(new Callback() {
            @Override
            public void onError(CloudServiceException error) {
                dismissDialog();
                showErrorMessage();
            }

            @Override
            public void onOkResult(Object o) {
                Boolean success = (Boolean) o;
                dismissDialog();
                // A false result leaves the grid and the guide unchanged.
                if (success) {
                    AssetGridAdapter adapter = ((AssetGridAdapter) binding.list.getAdapter());
                    // The index is read before removal so notifyItemRemoved gets the old position;
                    // contains and indexOf match by equals.
                    if (adapter != null && adapter.items.contains(selected)) {
                        int index = adapter.items.indexOf(selected);
                        adapter.items.remove(selected);
                        adapter.notifyItemRemoved(index);
                    }
                    // Keeps the shared guide's recordings in step with the grid.
                    ChannelGuide.getInstance().removeRecording(selected);
                }
            }
        });
    }

    @Override
    public void toggleWatchLater(AssetInterface asset,int type,int position) {
        // The same addWatchLater request is sent whatever the current state; the local flag
        // changes only after a true result.
        cloudService.addWatchLater(asset.getReferenceId()).execute(new AbstractCallback() {
            @Override
            public void onOkResult(Object o) {
                Boolean success = (Boolean) o;
                super.onOkResult(success);
                if (success != null && success) {

                    if (binding.list.getAdapter() != null) {
                        AssetGridAdapter adapter = (AssetGridAdapter) binding.list.getAdapter();
                        // The flag read before the change decides the new value: true becomes
                        // false and false becomes true.
                        boolean isWatchlater =((AssetInterface) adapter.items.get(position)).getWatchLater();
                        // In the WISHLIST grid the item is dropped and the whole list redrawn
                        // instead of flipping its flag.
                        if(adapter.menuType !=null&&adapter.menuType.equals("WISHLIST"))
                        {
                            adapter.items.remove(position);
                            adapter.notifyDataSetChanged();
                        }else
                            ((AssetInterface) adapter.items.get(position)).setWatchLater(!isWatchlater);
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            catalogTitle = getIntent().getStringExtra("catalog_title");
            catalogType = getIntent().getStringExtra("catalog_type");
            catalogRefId = getIntent().getStringExtra("videostore_catalog_ref_id");
            // Defaults to 0 when the extra is missing.
            epgTimeStart = getIntent().getLongExtra("ppv_epg_time_start", 0);
        }
        // The title falls back to a single space when StringUtils.isNotEmpty rejects it.
        binding = (FabListBinding) bindContentView(R.layout.activity_grid, StringUtils.isNotEmpty(catalogTitle) ? catalogTitle : " ");

        // Span count is the computed column count, based on the full screen width from the system
        // display metrics.
        binding.list.setLayoutManager(new CustomGridLayoutManager(this, getColumnCount()));
        // free horizontal space split evenly between the columns and both edges
        int space =
                (int) (Resources.getSystem().getDisplayMetrics().widthPixels - (float) (isVodCatalog() ? getResources().getDimensionPixelOffset(R.dimen.vod_tile_width) : getResources().getDimensionPixelOffset(R.dimen.grid_epg_tile_width)) *
                        getColumnCount()) / (getColumnCount() + 1);


        // Example: width 1080, tile 300, three columns gives (1080 − 900) / 4 = 45 px per gap.
        binding.list.addItemDecoration(new GridSpacingDecoration(space, getColumnCount()));

        if (catalogType != null) {
            // Branches on the ordinal of the named constant, not on the string.
            switch (HomeMenuItem.MenuItemType.valueOf(catalogType).ordinal()) {
                case 11:
                    if (epgTimeStart != 0) {
                        ArrayList<Emission> items = getEpgEmissions();
                        if (items != null)
                            binding.list.setAdapter(new EpgAdapter(items));
                    }
                    break;
                case 6:
                case 13:
                    // vodItems is used when non-null and non-empty, otherwise videoStoreItems.
                    binding.list.setAdapter(new AssetGridAdapter<>((HomeMenuHelper.getInstance().vodItems != null && !HomeMenuHelper.getInstance().vodItems.isEmpty() ? HomeMenuHelper.getInstance().vodItems : HomeMenuHelper.getInstance().videoStoreItems), catalogType, this));
                    break;
                case 5:
                    // first page of the video store catalog, 40 items per page
                    showProgressDialog();
                    // page is still 0 here, so page 1 is requested.
                    cloudService.getCatalogueItems(catalogRefId, page + 1, 40).execute(
                            new Callback() {
                                @Override
                                public void onError(CloudServiceException error) {
                                    dismissDialog();
                                    showErrorMessage();
                                    finish();
                                }

                                @Override
                                public void onOkResult(Object o) {
                                    VideoStoreItemsResult videoStoreItemsResult = (VideoStoreItemsResult) o;
                                    dismissDialog();
                                    if (videoStoreItemsResult != null && !videoStoreItemsResult.getVideoStoreItems().isEmpty()) {
                                        // A short page marks the end: 25 items sets hasMore false,
                                        // while exactly 40 leaves paging open.
                                        if (videoStoreItemsResult.getVideoStoreItems().size() < 40)
                                            hasMore = false;
                                        binding.list.setAdapter(new AssetGridAdapter<>((ArrayList) videoStoreItemsResult.getVideoStoreItems(), catalogType, GridActivity.this));
                                        page++;
                                        loadingMore = false;
                                    } else {
                                        // A null or empty first page closes the activity, as an
                                        // error does above.
                                        finish();
                                    }
                                }
                            });
                    break;
                case 12:
                    // These three grids use lists already held by HomeMenuHelper, with no request.
                    binding.list.setAdapter(new AssetGridAdapter<>((HomeMenuHelper.getInstance().epgItems), catalogType, this));
                    break;
                case 14:
                    binding.list.setAdapter(new AssetGridAdapter<>((HomeMenuHelper.getInstance().catchupItems), catalogType, this));
                    break;
                case 15:
                    binding.list.setAdapter(new AssetGridAdapter<>((HomeMenuHelper.getChannelHomeItems()), catalogType, this));
                    break;
            }
        }

        // loads the next catalog page when the end of the list is near
        binding.list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Paging runs for any grid that has a catalog ref id, and the callback below casts
                // the adapter to AssetGridAdapter.
                if (catalogRefId != null && recyclerView.getLayoutManager() != null) {
                    // Despite the names, this holds the attached child count, the next holds the
                    // adapter item count, and firstVisibleItem holds the last visible position.
                    int totalItemCount = recyclerView.getLayoutManager().getChildCount();
                    int visibleItemCount = recyclerView.getLayoutManager().getItemCount();
                    int firstVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    // Loads when at most 4 positions remain past the last visible one; with 40
                    // items and position 36 visible, 40 − 36 = 4 triggers a request.
                    if (hasMore && !loadingMore
                            && ((visibleItemCount - firstVisibleItem) <= 4 || (((visibleItemCount - firstVisibleItem == 0) && visibleItemCount > totalItemCount)))) {
                        // Set before the request so scroll events arriving meanwhile are ignored.
                        loadingMore = true;
                        cloudService.getCatalogueItems(catalogRefId, page + 1, 40).execute(new Callback() {
                            @Override
                            public void onError(CloudServiceException error) {
                                // An error ends paging; loadingMore stays true as well.
                                hasMore = false;
                            }

                            @Override
                            public void onOkResult(Object o) {
                                VideoStoreItemsResult videoStoreItemsResult = (VideoStoreItemsResult) o;
                                if (videoStoreItemsResult != null && !videoStoreItemsResult.getVideoStoreItems().isEmpty() && binding.list.getAdapter() != null) {
                                    AssetGridAdapter adapter = (AssetGridAdapter) binding.list.getAdapter();
                                    ArrayList<VideoStoreItem> items = videoStoreItemsResult.getVideoStoreItems();
                                    // The old size is the insertion start: 40 existing plus 40 new
                                    // notifies positions 40 to 79.
                                    int size = adapter.items.size();
                                    adapter.items.addAll(items);
                                    adapter.notifyItemRangeInserted(size, items.size());
                                    loadingMore = false;
                                    page++;
                                } else
                                    hasMore = false;

                            }
                        });
                    }
                }
            }
        });

        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fab opens the expanded controls of the mini controls fragment.
                at.rallevex.android.multiscreen.ui.cast.PlayerMiniControlsFragment.openExpandedControls(getMiniControlsFragment());
            }
        });

    }


    /**
     * Collects emissions of every PPV channel for the calendar day of epgTimeStart, in the default
     * time zone, then sorts the merged list by start time. The end keeps the seconds and millis of
     * epgTimeStart, so 14:30:15 gives 23:59:15. The returned list is never null, though it may be
     * empty.
     */
    public final ArrayList<Emission> getEpgEmissions() {
        ArrayList<Channel> channels = ChannelGuide.getInstance().ppvChannels;
        DateTime epgTime = new DateTime(epgTimeStart);
        Date startTime = epgTime.withTimeAtStartOfDay().toDate();
        Date endTime = epgTime.withHourOfDay(23).withMinuteOfHour(59).toDate();

        ArrayList<Emission> emissions = new ArrayList<>();
        for (Channel channel : channels)
            emissions.addAll(AppUiUtils.getChannelEmissions(this, channel, startTime, endTime));

        ChannelGuide.getInstance().sortByStartTime(emissions);

        return emissions;
    }

    /**
     * Decides which tile width the column and spacing math uses: the VOD tile for these four
     * types, the EPG tile otherwise.
     */
    public final boolean isVodCatalog() {
        return (catalogType.equals("RECOMMENDATIONS_VOD") ||
                catalogType.equals("VIDEOSTORE") ||
                catalogType.equals("WISHLIST") ||
                catalogType.equals("VIDEOSTORE_RECOMMENDATIONS_VOD"));
    }

    /**
     * Screen width divided by tile width plus minimum gap, truncated; e.g. 1080 / (300 + 40) =
     * 3.17 gives 3 columns.
     */
    public final int getColumnCount() {
        return (int) (Resources.getSystem().getDisplayMetrics().widthPixels / ((float) (isVodCatalog() ? getResources().getDimensionPixelOffset(R.dimen.vod_tile_width) : getResources().getDimensionPixelOffset(R.dimen.grid_epg_tile_width)) + getResources().getDimensionPixelOffset(R.dimen.grid_epg_min_space)));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_search_dummy).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onExpandMiniPlayer() {
        // The null check skips the fab when binding has not been set; the expanded flag is
        // mirrored into RadioHelper either way.
        if (binding != null)
            binding.fab.setVisibility(View.GONE);
        RadioHelper.setExpanded(true);
    }

    @Override
    public void onShrinkMiniPlayer() {
        // The fab returns while the player is shrunk and is hidden when it is expanded or removed.
        if (binding != null)
            binding.fab.setVisibility(View.VISIBLE);
        RadioHelper.setExpanded(false);
    }

    @Override
    public void onRemoveMiniPlayer() {
        if (binding != null)
            binding.fab.setVisibility(View.GONE);
        RadioHelper.setExpanded(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume replaces the adapter with a fresh watch-later list; a null result keeps the
        // current adapter.
        if (catalogType.equals("WISHLIST")) {
            cloudService.vodApi.watchLaterAssets(true).execute(new AbstractCallback() {
                @Override
                public void onOkResult(Object o) {
                    VideoStoreItemsResult videoStoreItemsResult = (VideoStoreItemsResult) o;
                    if (videoStoreItemsResult != null && videoStoreItemsResult.getVideoStoreItems() != null) {
                        binding.list.setAdapter(new AssetGridAdapter<>((ArrayList) videoStoreItemsResult.getVideoStoreItems(), catalogType, GridActivity.this));
                    }
                }
            });
        }
        if (catalogType.equals("RECORDINGS")) {
            // Recordings are fetched on every resume and shown through ItemListCallback.
            cloudService.getNpvrRecordings().execute(new ItemListCallback());
        }
        // The fab is adjusted only while radio plays, hidden when the player is expanded.
        if (RadioHelper.isPlaying()) {
            binding.fab.setVisibility(RadioHelper.isExpanded() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Fills the recordings grid: a host lookup failure shows the no-internet dialog and other
     * errors a generic message; a non-empty result is also stored in ChannelGuide, while a null or
     * empty one installs an empty adapter so the old list is cleared.
     */
    public class ItemListCallback implements Callback {
        @Override
        public void onError(CloudServiceException error) {
            dismissDialog();
            if (error.getCause() instanceof UnknownHostException) {
                showNoInternetDialog();
            } else {
                showErrorMessage();
            }
        }

        @Override
        public void onOkResult(Object result) {
            ArrayList recordings = (ArrayList) result;
            dismissDialog();
            if (recordings != null && !recordings.isEmpty()) {
                ChannelGuide.getInstance().setRecordings(recordings);
                binding.list.setAdapter(new AssetGridAdapter<>(recordings, catalogType, GridActivity.this));
            } else {
                binding.list.setAdapter(new AssetGridAdapter<>(new ArrayList<>(), catalogType, GridActivity.this));
            }

        }
    }
}
