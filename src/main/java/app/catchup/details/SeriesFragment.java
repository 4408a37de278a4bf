/*
 * Shows a series details screen: a row of season buttons, a horizontal episode list and a header
 * for one episode. onCreate reads the series id, name, last-watched data and seasons from the
 * arguments. onCreateView picks the season and episode to show, builds the season buttons and
 * requests that season's episodes through EpisodesResultCallback. On the first load, that callback
 * fetches the chosen episode through AssetResultCallback, which runs the rating check and calls
 * displayAsset, either directly or later from userEnteredValidPIN. Clicks, callbacks and activity
 * results all read and change the shared selection ids and the episodes list.
 */
package app.catchup.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.details.DetailsActivity;

import app.ui.binding.AssetDetailsBinding2;
import app.ui.binding.SeriesDetailsBinding2;
import app.ui.binding.SingleTextBinding;

import app.videostore.ui.AssetClickListener;
import app.videostore.ui.BaseVideoStoreFragment;
import app.videostore.ui.TrailerClickListener;
import app.videostore.ui.VideoStoreNavigator;
import app.videostore.ui.WishlistClickListener;

import app.pin.AccessControl;
import app.pin.PinDialogFragment;

import app.dialog.BaseActivity;

import app.callback.AbstractCallback;
import app.callback.Callback;

import org.apache.commons.lang3.StringUtils;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.LastWatched;
import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.model.VideoStoreItemsResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Listens both to the episode adapter and to the PIN dialog, and a valid PIN leads back into
 * displayAsset.
 */
public class SeriesFragment extends BaseVideoStoreFragment implements VideoStoreAdapter.Listener, PinDialogFragment.PinListener {

    public String seriesRefId;
    /**
     * The season and episode ids drive the requests and highlights; they are saved in
     * onSaveInstanceState and restored in onCreateView.
     */
    public String selectedSeasonId;
    public String selectedEpisodeId;
    public String seriesName;
    public LastWatched lastWatched;

    /**
     * Comes from the arguments; onCreateView loops over it and indexes it with no null or empty
     * check.
     */
    public ArrayList<VideoStoreItem> seasons;
    /**
     * Stays null until the first non-empty episode result, after which the same list instance is
     * refilled.
     */
    public ArrayList<VideoStoreItem> episodes;

    public SeriesDetailsBinding2 binding;
    public VideoStoreAdapter episodeAdapter;

    /**
     * Copy of episodes taken in displayAsset, so Play passes the header's season even after
     * another season's list is loaded.
     */
    private ArrayList<VideoStoreItem> headerEpisodes;

    /**
     * Null means no trailer request has been made; an empty Asset marks a request as made, and the
     * first returned trailer replaces it.
     */
    public Asset trailerAsset;

    /**
     * The wishlist state is toggled only for the episode shown in the header; the asset flag and
     * the button selection are flipped together so they stay in step.
     */
    @Override
    public void onText(String event) {
        if (binding.asset != null && event.equals(selectedEpisodeId)) {
            binding.asset.setWatchLater(!binding.asset.getWatchLater());
            binding.seriesHeader.wishlistButton.setSelected(!binding.seriesHeader.wishlistButton.isSelected());
        }
    }
    /**
     * Linear search by reference id that returns 0 when nothing matches, so a missing id looks the
     * same as a match at the start: for ids [a, b, c], "c" gives 2 and "x" gives 0.
     */
    public final int indexOfItem(ArrayList<VideoStoreItem> items, String search) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getReferenceID().equals(search)) {
                return i;
            }
        }
        return 0;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with result code 1 is handled, and host must be set because the
        // reload below uses it.
        if (host != null && requestCode == 0 && resultCode == 1) {
            if (data != null) {

                String lastWatchedRefId = data.getStringExtra("lastWatchedReferenceId");
                //update the last watched video programme
                if (StringUtils.isNotEmpty(lastWatchedRefId)) {
                    if (host instanceof DetailsActivity) {
                        DetailsActivity activity = (DetailsActivity) host;
                        if (!activity.isFinishing()) {
                            // Reuses the host's pending result intent, or else its launch intent,
                            // so the extras are added to one intent that is then set as RESULT_OK.
                            if (activity.data == null) {
                                activity.data = activity.getIntent();
                            }
                            activity.data.putExtra("lastWatchedReferenceId", lastWatchedRefId);
                            activity.data.putExtra("lastWatchedSeriesReferenceId", seriesRefId);
                            activity.data.putExtra("lastWatchedSeasonReferenceId", selectedSeasonId);
                            activity.setResult(Activity.RESULT_OK, activity.data);
                        }
                    }
                    // mark current asset as watched
                    selectedEpisodeId = lastWatchedRefId;
                }
            }
            // reload the episodes of the selected season
            host.showProgressDialog();
            // The reload runs with initialLoad set to true, so after the list arrives the selected
            // episode's details are fetched again and the header is refreshed.
            appServices.getSeriesContent(seriesRefId, selectedSeasonId, 1)
                    .execute(new EpisodesResultCallback(true));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments these fields stay null, and onCreateView loops over seasons without
        // checking it.
        if (getArguments() != null) {
            seriesRefId = getArguments().getString("videostore_series_ref_id");
            seriesName = getArguments().getString("videostore_series_name");
            lastWatched = getArguments().getParcelable("videostore_series_last_watched");
            seasons = getArguments().getParcelableArrayList("videostore_seasons");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        binding = SeriesDetailsBinding2.inflate(inflater, container, false);
        final AssetDetailsBinding2 headerBinding = binding.seriesHeader;

        headerBinding.trailerButton.setOnClickListener(new TrailerClickListener(this, headerBinding));
        headerBinding.playButton.setOnClickListener(new AssetClickListener(this, headerBinding));
        headerBinding.wishlistButton.setOnClickListener(new WishlistClickListener(this, headerBinding));

        // A view holds one click listener, so this replaces the AssetClickListener set above. Play
        // hands the episode list of the header's season to the host.
        binding.seriesHeader.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View data) {
                Asset asset = binding.seriesHeader.asset;
                if (asset != null) {
                    // Prefers the list captured when the header was last shown, and uses the live
                    // list only before any header has been displayed.
                    host.watchAsset(asset, headerEpisodes != null ? headerEpisodes : episodes);
                }
            }
        });

        // A fresh start picks the season from the last-watched data; a recreated fragment restores
        // both ids from the saved state instead.
        if (savedInstanceState == null) {
            int indexSeason = 0;

            if (lastWatched != null) {
                boolean containsLastWatchedSeason = false;
                // Two separate matches are made: by reference id, which decides whether the
                // last-watched ids can be used directly, and by season number, which gives a
                // fallback index.
                for (int i = 0; i < seasons.size(); i++) {
                    if (StringUtils.equals(seasons.get(i).getReferenceID(), lastWatched.getLastWatchedSeasonReferenceId())) {
                        containsLastWatchedSeason = true;
                    }
                    // If several seasons share the number, the last one wins; with no match the
                    // index stays 0. Example: season numbers [1, 2, 3] with last-watched number 2
                    // give index 1.
                    if (seasons.get(i).getSeasonNr() == lastWatched.getLastWatchedSeasonNumber()) {
                        indexSeason = i;
                    }
                }
                if (containsLastWatchedSeason) {
                    selectedSeasonId = lastWatched.getLastWatchedSeasonReferenceId();
                    selectedEpisodeId = lastWatched.getLastWatchedEpisodeReferenceId();
                }
            }

            // Reached when there is no last-watched data or its season id is not among the
            // seasons; the season at indexSeason is used, but a non-empty last-watched episode id
            // is still kept.
            if (StringUtils.isEmpty(selectedSeasonId)) {
                selectedSeasonId = seasons.get(indexSeason).getReferenceID();
                if (lastWatched != null && !(lastWatched.getLastWatchedEpisodeReferenceId().isEmpty())) {
                    selectedEpisodeId = lastWatched.getLastWatchedEpisodeReferenceId();
                }
            }

        } else {
            selectedSeasonId = savedInstanceState.getString("selected_season_ref_id_key");
            selectedEpisodeId = savedInstanceState.getString("selected_episode_ref_id_key");
        }

        host.setToolbarTitleAndSubtitle(seriesName, null);

        //Setting seasons selection buttons
        for (final VideoStoreItem season : seasons) {
            // Each button is attached to seasonLayout, and its tag holds the season id so
            // EpisodesResultCallback can re-highlight the buttons by comparing tags.
            final SingleTextBinding seasonBinding = (SingleTextBinding) DataBindingUtil.inflate(inflater, R.layout.item_series_season, binding.seasonLayout, true);
            seasonBinding.titleText.setText(season.getName());
            seasonBinding.getRoot().setSelected(season.getReferenceID().equals(selectedSeasonId));
            seasonBinding.getRoot().setTag(season.getReferenceID());
            seasonBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View data) {
                    // A season click loads with initialLoad set to false, so the header keeps its
                    // current episode; clearing the episode id stops the new list from selecting
                    // an item.
                    selectedEpisodeId = null;
                    selectedSeasonId = season.getReferenceID();
                    if (episodeAdapter != null) {
                        episodeAdapter.deselectAll();
                    }
                    host.showProgressDialog();
                    appServices.getSeriesContent(seriesRefId, selectedSeasonId, 1)
                            .execute(new EpisodesResultCallback(false));
                }
            });
        }

        //Setting episodes list
        binding.episodeList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts empty and is filled by EpisodesResultCallback.
        episodeAdapter = new VideoStoreAdapter(new ArrayList<VideoStoreItem>(), this);
        binding.episodeList.setAdapter(episodeAdapter);
        // This first request shows no progress dialog here, and initialLoad is true so the header
        // is filled from the selected episode.
        appServices.getSeriesContent(seriesRefId, selectedSeasonId, 1)
                .execute(new EpisodesResultCallback(true));


        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreateView.
        outState.putString("selected_season_ref_id_key", selectedSeasonId);
        outState.putString("selected_episode_ref_id_key", selectedEpisodeId);
    }

    /**
     * Fills the header for an asset that has passed the rating check. The asset is bound first,
     * and the fallback fields are then written onto the same object.
     */
    public final void displayAsset(Asset asset) {

        binding.setAsset(asset);
        binding.seriesHeader.getRoot().setVisibility(View.VISIBLE);
        new VideoStoreNavigator().loadPublisherLogo(getActivity(),asset, binding.seriesHeader.publisherLogo);
        // This snapshot is what Play passes, so it records the season that was loaded when this
        // asset was shown.
        headerEpisodes = episodes == null ? null : new ArrayList<>(episodes);

        // Posting the task defers the poster load until the view's queue runs it, so the view's
        // size is read at that later point.
        binding.seriesHeader.posterImage.post(new PosterLoadTask(this, asset));
        selectedEpisodeId = asset.getReferenceID();
        if (selectedEpisodeId != null && episodeAdapter != null) {
            // The list selection follows the displayed asset; an id missing from the list selects
            // index 0.
            episodeAdapter.selectItem(indexOfItem(episodeAdapter.getItems(), selectedEpisodeId));
        }

        //Internal: Sets series name back if null after rating check
        if (TextUtils.isEmpty(asset.getSeriesName())) {
            asset.setSeriesName(seriesName);
        }

        //Internal: Takes missing posters from the first season
        if (seasons != null && seasons.size() > 0) {
            // Missing posters always come from the first season in the list, not from the selected
            // one.
            if (TextUtils.isEmpty(asset.getPosterLandscape())) {
                asset.setPosterLandscape(seasons.get(0).getPosterLandscape());
            }
            if (TextUtils.isEmpty(asset.getPosterPortrait())) {
                asset.setPosterPortrait(seasons.get(0).getPosterPortrait());
            }
        }

        // Missing rating and year come from episode 0 of the most recently loaded list.
        if (episodes != null && episodes.size() > 0) {
            //Setting missing fields from the first episode of the loaded season
            if (TextUtils.isEmpty(asset.getContentRating())) {
                asset.setContentRating(episodes.get(0).getContentRating());
            }
            if (TextUtils.isEmpty(asset.getProductionYear())) {
                asset.setProductionYear(String.valueOf(episodes.get(0).getProductionYear()));
            }
        }

        // The trailer fields are always overwritten, either from the cached trailer or cleared to
        // null.
        if (trailerAsset != null) {
            asset.setTrailerUrl(trailerAsset.getFileName());
            asset.setTrailerReferenceID(trailerAsset.getReferenceID());
        } else {
            asset.setTrailerUrl(null);
            asset.setTrailerReferenceID(null);
        }

        //Dismiss the PIN dialog if still visible
        if (getActivity() != null) {
            DialogFragment f = ((DialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag(PinDialogFragment.TAG));
            if (f != null) {
                f.dismiss();
            }
        }

        // Trailers are requested by series id, and the empty placeholder stops repeat requests. If
        // the result is empty, the placeholder stays and no trailer is ever set.
        if (trailerAsset == null) {
            trailerAsset = new Asset();
            appServices.getAssetTrailers(seriesRefId).execute(new AbstractCallback<ArrayList<Asset>>() {
                @Override
                public void onOkResult(ArrayList<Asset> assets) {
                    if (!assets.isEmpty()) {
                        trailerAsset = assets.get(0);

                        // Writes the trailer onto whatever asset the binding holds when the reply
                        // arrives, which can be a later episode, then rebinds it and reloads the
                        // logo and poster.
                        Asset assetFromBinding = binding.asset;
                        assetFromBinding.setTrailerUrl(trailerAsset.getFileName());
                        assetFromBinding.setTrailerReferenceID(trailerAsset.getReferenceID());

                        binding.setAsset(assetFromBinding);
                        new VideoStoreNavigator().loadPublisherLogo(getActivity(),assetFromBinding, binding.seriesHeader.publisherLogo);
                        binding.seriesHeader.posterImage.post(new PosterLoadTask(SeriesFragment.this, assetFromBinding));
                    }
                }
            });
        }

        // The scroll target is the selected episode's index, or 0 when nothing is selected or the
        // id is not in the list.
        int position = 0;
        if (selectedEpisodeId != null && episodeAdapter != null) {
            position = indexOfItem(episodeAdapter.getItems(), selectedEpisodeId);
        }
        if (getActivity() != null) {
            // CenteredScroller returns a horizontal snap preference of -1, the value of
            // SNAP_TO_START, so the target item is aligned to the list's start.
            final RecyclerView.SmoothScroller scroller = new CenteredScroller(this, getActivity());
            scroller.setTargetPosition(position);
            if (binding.episodeList.getLayoutManager() != null) {
                binding.episodeList.getLayoutManager().startSmoothScroll(scroller);
            }

        }

    }

    @Override
    public void userEnteredValidPIN(Map<String, Object> map) {
        // Reads the asset from the same extras map that AssetResultCallback builds for the rating
        // check.
        if (map.get("asset") != null) {
            displayAsset((Asset) map.get("asset"));
        }
    }

    @Override
    public void userFailedValidPIN(Map<String, Object> map, int pinFailureCount) {

        //Show PIN invalid dialog with number of failed attempts
        if (getActivity() != null && !getActivity().isFinishing() &&
                (getActivity() instanceof BaseActivity)) {
            ((BaseActivity) getActivity()).showPinInvalidDialog(pinFailureCount);
        }

    }

    /**
     * Internal: class for getting episodes data
     */
    public class EpisodesResultCallback implements Callback<VideoStoreItemsResult> {

        /**
         * True for the load that should also fill the header, false for a season switch that only
         * replaces the list.
         */
        public boolean initialLoad;

        public EpisodesResultCallback(boolean initialLoad) {
            this.initialLoad = initialLoad;
        }

        @Override
        public void onError(CloudServiceException cloudServiceException) {

            if (host != null && !host.isFinishing()) {

                // A failed first load dismisses the dialog and hides the header and list; a failed
                // season switch only shows an error and leaves the current content.
                if (initialLoad) {
                    //Hides header and episodes if error on initial loading
                    host.dismissDialog();
                    binding.seriesHeader.getRoot().setVisibility(View.GONE);
                    binding.episodeList.setVisibility(View.GONE);
                } else {
                    host.showErrorMessage();
                }

            }

        }


        @Override
        public void onOkResult(VideoStoreItemsResult result) {
            if (host != null && !host.isFinishing()) {
                // Only a non-empty result changes any state; an empty first load hides the screen
                // like an error.
                if (result.getVideoStoreItems() != null && !result.getVideoStoreItems().isEmpty()) {

                    for (int i = 0; i < binding.seasonLayout.getChildCount(); i++) {
                        View child = binding.seasonLayout.getChildAt(i);
                        // Highlights are updated only on success, so a failed season switch keeps
                        // the old highlight; selectedSeasonId must be non-null here.
                        child.setSelected(selectedSeasonId.equals(child.getTag()));
                    }

                    episodeAdapter.updateItemsList(result.getVideoStoreItems());
                    binding.episodeList.setVisibility(View.VISIBLE);
                    if (selectedEpisodeId != null) {
                        // The selection is looked up in the new result, so an id from another
                        // season falls back to index 0.
                        episodeAdapter.selectItem(indexOfItem(result.getVideoStoreItems(), selectedEpisodeId));
                    }

                    if (initialLoad) {
                        if (StringUtils.isEmpty(selectedEpisodeId)) {
                            // With no chosen episode, the first episode of the season is used. For
                            // example, a result of [e1, e2] selects e1.
                            selectedEpisodeId = result.getVideoStoreItems().get(0).getReferenceID();
                        }
                        // display info for first (last watched) episode
                        appServices.getAssetDetails(selectedEpisodeId)
                                .execute(new AssetResultCallback());
                    } else {
                        // On a season switch, no asset request follows, so the dialog is dismissed
                        // here.
                        host.dismissDialog();
                    }

                    // The same list instance is refilled in place once it exists; play passes a
                    // copy taken when the header was last shown.
                    if (episodes == null) {
                        episodes = new ArrayList<>();
                    } else {
                        episodes.clear();
                    }
                    // Updated before the asset details arrive, so displayAsset copies and reads
                    // this season's list.
                    episodes.addAll(result.getVideoStoreItems());

                } else if (initialLoad) {
                    //Empty on initial loading season
                    host.dismissDialog();
                    binding.seriesHeader.getRoot().setVisibility(View.GONE);
                    binding.episodeList.setVisibility(View.GONE);
                } else {
                    host.showErrorMessage();
                }
            }
        }
    }

    //Internal: class for getting first episode data
    public class AssetResultCallback implements Callback<Asset> {
        @Override
        public void onError(CloudServiceException e) {

            // The progress dialog is not dismissed on this path; only the error is shown.
            if (host != null && !host.isFinishing()) {
                host.showErrorMessage();
            }

        }

        @Override
        public void onOkResult(Asset asset) {

            if (host != null && !host.isFinishing()) {
                // The dialog is dismissed before the rating check, so a PIN prompt does not appear
                // over it.
                host.dismissDialog();
            }

            HashMap<String, Object> extras = new HashMap<String, Object>();
            // The asset goes into the map under the key that userEnteredValidPIN reads, so a later
            // PIN success can display it.
            extras.put("asset", asset);

            //Checking for rating authorization
            if (AccessControl.checkContentRating(asset.getContentRating(), Boolean.FALSE, (AppCompatActivity) getActivity(), SeriesFragment.this, extras, 4)) {
                displayAsset(asset);
            }

        }
    }
}
