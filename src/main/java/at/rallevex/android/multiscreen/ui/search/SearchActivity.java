/*
 * Runs a cloud search on each non-empty change of the toolbar SearchView's text, sorts the
 * returned items into video store, recordings, past and upcoming buckets, and shows them as one
 * grid; selecting an item passes a PIN access check before its detail screen opens. onCreate
 * builds the grid and adapter and restores the saved query. onCreateOptionsMenu creates the
 * SearchView and its text listener. Each search gets a new SearchResultListener stored in
 * currentListener, and each callback acts only while it is still that listener. The mini-player
 * callbacks and onResume toggle the FAB and RadioHelper's expanded flag.
 */
package at.rallevex.android.multiscreen.ui.search;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.player.MiniControlsListener;
import at.rallevex.android.multiscreen.ui.player.radio.RadioHelper;

import app.assets.grid.GridSpacingDecoration;
import app.callback.Callback;
import app.dialog.BaseActivity;
import app.epg3.ChannelGuide;
import app.locale.ConfigProperties;
import app.pin.AccessControl;
import app.pin.PinDialogFragment;
import app.ui.helpers.AppUiUtils;
import app.ui.binding.FabListBinding;
import app.ui.search.DismissDialogListener;
import app.ui.search.SearchAdapter;
import app.ui.search.SearchResults;
import app.ui.skin.dialog.SkinnedAlertBuilder;
import app.videostore.ui.VideoStoreNavigator;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.generic.GenericItem;

import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SearchActivity extends BaseActivity implements
    PinDialogFragment.PinListener,
    SearchAdapter.ItemSelectionListener, MiniControlsListener
{
    // views
    public SearchView searchView;
    /**
     * Cast result of bindContentView for R.layout.activity_grid; it holds the grid list and the
     * FAB, and the mini-player callbacks check it for null before use.
     */
    public FabListBinding binding;

    // adapters
    public SearchAdapter adapter;

    // state
    public String query;
    /**
     * Created once in onCreate and reused by every search; onOkResult clears and refills it, so it
     * must exist before any result arrives.
     */
    public SearchResults searchResults;
    /**
     * Set by onActivityResult for request code 0 in a recreated screen. It makes the next non-empty query
     * change (the restored query) skip the search once, then it is cleared.
     */
    public boolean skipNextQuery = false;
    /**
     * Listener of the most recently started search; results delivered to any other listener are ignored.
     */
    private SearchResultListener currentListener;

    /*
     * Local classes
     */
    public class SearchResultListener implements Callback {

        /**
         * Held weakly so a pending search does not keep the activity alive; both callbacks return
         * early once it is gone or finishing, or once a newer search has been started.
         */
        public WeakReference<SearchActivity> activityRef;

        /**
         * One instance per started search, so onQueryTextChange can tell results of the latest
         * search apart from stale ones.
         */
        public SearchResultListener(SearchActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onError(CloudServiceException error) {
            // Stale or orphaned results are dropped without touching the progress dialog, because
            // the newer search owns it.
            if (activityRef.get() == null || activityRef.get().isFinishing() || currentListener != this) {
                return;
            }

            // dismiss progress dialog
            dismissDialog();

            // display the proper error message to the user
            if (error.getCause() instanceof UnknownHostException) {
                // A cause of UnknownHostException means the host name could not be resolved, which
                // is reported as a missing connection rather than as a search error.
                showNoInternetDialog();
            }
            else if (error.code == -1) {
                new SkinnedAlertBuilder(SearchActivity.this)
                        .setMessage(ConfigProperties.getProperty("search.warning.no_results.message"))
                        .setPositiveButton(
                                ConfigProperties.getProperty("common.button.ok"),
                                new DismissDialogListener(this))
                        .show();
            }
            else {
                // Any other failure shows the general error dialog, and its OK button closes the
                // whole search screen, not only the dialog.
                new SkinnedAlertBuilder(SearchActivity.this)
                        .setTitle(ConfigProperties.getProperty("login.error.general.title"))
                        .setMessage(ConfigProperties.getProperty("login.error.general.message"))
                        .setPositiveButton(
                                ConfigProperties.getProperty("common.button.ok"),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // finish the current activity
                                        finish();
                                    }
                                })
                        .show();
            }
        }

        @Override
        public void onOkResult(Object data) {
            // The cast runs before the guard, so a null data passes through and is handled by the
            // null check below.
            ArrayList<GenericItem> result = (ArrayList<GenericItem>) data;
            if (activityRef.get() == null || activityRef.get().isFinishing() || currentListener != this) {
                return;
            }

            // dismiss progress dialog
            dismissDialog();

            // On a null result the buckets are not cleared, so the list below is rebuilt from the
            // previous search's buckets.
            if (result != null) {
                SearchResults results = searchResults;
                results.clear();
                // Each item lands in only the first bucket whose test it meets, so the order of
                // the tests decides the bucket: VOD or series, then recording, then past, then
                // upcoming.
                for(GenericItem genericItem : result){
                    if(genericItem.isVod() || genericItem.isSeries()){
                        results.videoStore.add(genericItem);
                        continue;
                    }
                    // EPG items with NPVR indicator 2 go to recordings before any time test, so
                    // such an item never appears in past or upcoming.
                    if(genericItem.isEpg() && genericItem.getEpgData().getNPVRIndicator() == 2){
                        results.recordings.add(genericItem);
                        continue;
                    }
                    // An item goes to past if it is EPG and ChannelGuide reports it on now, or if
                    // it ended before AccessControl's adjusted date and its historic content is
                    // available. Example: a show that started ten minutes ago and ends in twenty
                    // is on now, so it is filed under past, not upcoming.
                    if(
                            (genericItem.isEpg() && genericItem.getEpgData().getTimeStart() != null && genericItem.getEpgData().getTimeEnd() != null && ChannelGuide.getInstance().isOnNow(new Emission(genericItem))) ||
                                    (genericItem.getEpgData() != null && genericItem.getEpgData().getTimeEnd() != null && genericItem.getEpgData().getTimeEnd().before(AccessControl.getInstance().getAdjustedDate()) && AccessControl.isHistoricAvailable(new Emission(genericItem)))){
                        results.past.add(genericItem);
                        continue;
                    }

                    // Only EPG items starting after the adjusted date reach upcoming; an ended
                    // item without historic availability matches no test.
                    if(genericItem.isEpg() && genericItem.getEpgData().getTimeStart() != null && genericItem.getEpgData().getTimeStart().after(AccessControl.getInstance().getAdjustedDate())){
                        results.upcoming.add(genericItem);
                        continue;
                    }
                    // items that match no category are skipped
                    genericItem.getTitle();
                }
            }

            SearchResults results = searchResults;
            // True when at least one bucket has an item; otherwise the grid is emptied below.
            boolean dListVisible = !results.videoStore.isEmpty() || !results.recordings.isEmpty() || !results.past.isEmpty() || !results.upcoming.isEmpty();

            if (dListVisible) {
                ArrayList<GenericItem>platformedList = new ArrayList();
                platformedList.clear();
                // Server order is replaced by bucket order: all past items, then upcoming,
                // recordings and video store.
                platformedList.addAll(searchResults.past);
                platformedList.addAll(searchResults.upcoming);
                platformedList.addAll(searchResults.recordings);
                platformedList.addAll(searchResults.videoStore);
                // show the combined results
                if (adapter != null) {
                    adapter.updateItemsList(platformedList);
                }
            }
            else {
                // Clears the adapter's own list directly rather than passing it an empty list.
                if (adapter != null) {
                    adapter.items.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /*
    * Class life cycle
    */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 0 && searchView == null){
            // Only in a recreated screen, whose menu then sets the restored query again; a screen that kept its
            // SearchView searches the next query typed.
            skipNextQuery = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // call super to create the activity
        super.onCreate(savedInstanceState);
        // Must exist before any search result is delivered, since onOkResult reads it without a
        // null check.
        searchResults = new SearchResults();
        // let the base activity bind the content to this activity at the specified layout res
        binding = (FabListBinding) bindContentView(R.layout.activity_grid, ConfigProperties.getProperty("search.title"));

        // initialize the list
        int columnCount = getColumnCount();
        // Span count comes from getColumnCount, which is computed from the full display width.
        binding.list.setLayoutManager(new GridLayoutManager(this, columnCount));

        // The spacing splits the width left over after the tiles into columns + 1 equal gaps,
        // edges included. Example: width 1080 px, tile 300 px, minimum space 40 px gives 3 columns
        // and (1080 − 900) / 4 = 45 px per gap.
        binding.list.addItemDecoration(new GridSpacingDecoration(
                (Resources.getSystem().getDisplayMetrics().widthPixels - getResources().getDimensionPixelOffset(R.dimen.grid_epg_tile_width) * getColumnCount()) / (getColumnCount() + 1),
                getColumnCount()
        ));

        ArrayList<GenericItem> items = new ArrayList<>();
        adapter = new SearchAdapter(items);
        binding.list.setAdapter(adapter);

        // restore query
        if (savedInstanceState != null) {
            // The restored query is only put into the SearchView later, in onCreateOptionsMenu,
            // because the view does not exist yet.
            query = savedInstanceState.getString("search_query_key");
        }

        // set FAB listener
        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the FAB opens the expanded player controls of the current mini controls
                // fragment.
                at.rallevex.android.multiscreen.ui.cast.PlayerMiniControlsFragment.openExpandedControls(getMiniControlsFragment());
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // inflate the toolbar menu xml file
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);

        // get references to the search item and the search view from that item
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            // searchView stays null until this runs; onActivityResult and onSaveInstanceState both
            // rely on that null to know whether the menu exists yet.
            searchView = (SearchView) searchItem.getActionView();

            // set a maximum width for the search view
            if (!getResources().getBoolean(R.bool.isTablet)) {
                // Only phones get the width cap; on tablets the view keeps its default width.
                searchView.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.searchview_width));
            }

            searchView.setIconifiedByDefault(false);
            // The toolbar is dark and the app's theme light: the field's text, hint and icons take
            // the skin's text colours, so they read on it.
            TextView searchText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            searchText.setTextColor(AppUiUtils.getColor("text_primary"));
            searchText.setHintTextColor(AppUiUtils.getColor("text_secondary"));
            ((ImageView) searchView.findViewById(androidx.appcompat.R.id.search_mag_icon)).setColorFilter(AppUiUtils.getColor("text_primary"));
            ((ImageView) searchView.findViewById(androidx.appcompat.R.id.search_close_btn)).setColorFilter(AppUiUtils.getColor("text_primary"));
            searchView.setFocusable(true);
            searchView.setIconified(true);

            // set a listener for query text change
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit to the SearchView's default handling; searches
                    // are started by text changes instead.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Empty text starts no search and clears the grid, so clearing the field also
                    // empties the results.
                    if(!newText.isEmpty()) {
                        // When set, this one change starts no search and shows no progress dialog;
                        // the flag is reset just below by any non-empty change, searched or not.
                        if(SearchActivity.this.skipNextQuery == false) {
                            SearchResultListener listener = new SearchResultListener(SearchActivity.this);
                            // Stored before execute, so any result still pending from an earlier
                            // listener fails the currentListener check and is dropped.
                            currentListener = listener;
                            cloudService.search(newText)
                                    .execute(listener);

                            // show progress dialog
                            showProgressDialog();
                        }
                        SearchActivity.this.skipNextQuery = false;
                    }
                    else if(adapter != null){
                        adapter.items.clear();
                        adapter.notifyDataSetChanged();
                    }
                    return false;
                }
            });

            if (StringUtils.isNotEmpty(query)) {
                // Setting the restored query fires onQueryTextChange, which searches again unless
                // skipNextQuery is set.
                searchView.setQuery(query, true);
            }
        }

        // show the menu items
        return true;
    }



    @Override
    public void onExpandMiniPlayer() {
        if (binding != null) {
            // The FAB stays hidden while the player is expanded, and RadioHelper records that
            // state for onResume.
            binding.fab.setVisibility(View.GONE);
        }
        RadioHelper.setExpanded(true);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // show the search item
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Forces the search item visible each time the menu is prepared.
        searchItem.setVisible(true);

        // call super and return its result
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRemoveMiniPlayer() {
        if (binding != null) {
            // With the mini player gone there is nothing to expand, so the FAB is hidden and the
            // expanded flag cleared.
            binding.fab.setVisibility(View.GONE);
        }
        RadioHelper.setExpanded(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // show the floating action button if radio is currently playing
        if (RadioHelper.isPlaying()) {
            // Only while radio plays is the FAB shown, and only if the player is not expanded;
            // otherwise its visibility is left unchanged.
            binding.fab.setVisibility(RadioHelper.isExpanded() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save the current search query
        if (searchView != null) {
            // Reads the live text when the menu exists; before that, the query restored in
            // onCreate is saved again unchanged.
            query = searchView.getQuery().toString();
        }
        outState.putString("search_query_key", query);
    }

    @Override
    public void onShrinkMiniPlayer() {
        if (binding != null) {
            // Shrinking back to the mini player brings the FAB back to reopen the expanded
            // controls.
            binding.fab.setVisibility(View.VISIBLE);
        }
        RadioHelper.setExpanded(false);
    }

    public final int getColumnCount() {
        // Display width divided by tile width plus minimum space, in float, then truncated.
        // Example: 1080 / (300 + 40) = 3.17, giving 3 columns.
        int columnCount = (int) (Resources.getSystem().getDisplayMetrics().widthPixels / ((float) getResources().getDimensionPixelOffset(R.dimen.grid_epg_tile_width) + getResources().getDimensionPixelOffset(R.dimen.grid_epg_min_space)));
        return columnCount;
    }

    /*
     * Implementation specifics
     */

    public final void openItem(GenericItem pItem){
        // let the video store navigator handle the item selection
        if(pItem.isEpg()) {
            // EPG items open emission details, using the item's channel reference; series and VOD
            // items take the branches below, and items of any other kind open nothing.
            VideoStoreNavigator.openEmissionDetails(
                    this,
                    pItem.getReferenceId(),
                    pItem.getEpgData().getChannelReferenceId(), null, null, null
            );
        }else{
            if(pItem.isSeries()){
                goToSeriesDetails(pItem.getReferenceId(), pItem.getTitle(), null);
            }else
            if(pItem.isVod()){
                VideoStoreNavigator.openMovieDetails(
                        this,
                        pItem.getReferenceId(),
                        null,
                        null,
                        null
                );
            }
        }

    }

    @Override
    public void onItemSelected(GenericItem pItem) {
        // init the map
        HashMap<String, Object> params = new HashMap<>();
        // The item goes into the payload under "generic_item" so userEnteredValidPIN can read it
        // back after PIN entry.
        params.put("generic_item", pItem);

        // check whether the user needs to enter the PIN before he can open the item
        if (AccessControl.checkGenericItemAccess(pItem, this, this, params)) {
            // When checkGenericItemAccess returns true the item opens at once; otherwise nothing
            // happens here.
            openItem(pItem);
        }
    }

    /*
     * PinDialogListener
     */
    @Override
    public void userEnteredValidPIN(Map<String, Object> payload) {
        // Without a "generic_item" entry in the payload, a valid PIN opens nothing.
        if (payload.get("generic_item") != null) {
            // open the selected item
            openItem( (GenericItem) payload.get("generic_item"));
        }
    }

    @Override
    public void userFailedValidPIN(Map<String, Object> payload, int reason) {
        // The failure reason from the PIN dialog is passed on to the base activity's invalid-PIN
        // dialog.
        showPinInvalidDialog(reason);
    }
}
