/*
 * Shows a movie's details header plus a horizontal row of similar items inside a host
 * BaseActivity. The asset and similar items come from the AssetDetailsFragment state, or the asset
 * from saved state after recreation. Tapping a similar item runs the video-store access check.
 * When access is granted the item opens at once through DetailsActivity; otherwise
 * userEnteredValidPIN opens it later from the item stored in the extras map.
 */
package app.catchup.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.details.DetailsActivity;
import at.rallevex.android.multiscreen.ui.home.HomeMenuItem;

import app.dialog.BaseActivity;
import app.epg3.ItemClickHelper;
import app.home.HomeTileAdapter;
import app.locale.ConfigProperties;
import app.pin.AccessControl;
import app.pin.PinDialogFragment;
import app.ui.binding.MovieDetailsBinding;
import app.videostore.ui.AssetDetailsFragment;
import app.videostore.ui.VideoStoreNavigator;

import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.VideoStoreItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A fragment that shows detailed information for an asset together with similar items.
 */
public class SimilarItemsFragment extends AssetDetailsFragment implements PinDialogFragment.PinListener {
    /**
     * Created in onCreateView; onText uses it, so it must not run before the view exists.
     */
    public MovieDetailsBinding binding;
    /**
     * Null when the activity is not a BaseActivity; onCreateView calls it without a check whenever
     * the asset is non-null.
     */
    public BaseActivity host;

    /**
     * Toggles the watch later state if the given reference id belongs to the shown asset.
     */
    @Override
    public void onText(String referenceId) {
        // The asset must be set; the model flag and the button's selected state are flipped
        // together so they stay in step.
        if (asset.getReferenceID().equals(referenceId)) {
            asset.setWatchLater(!asset.getWatchLater());
            binding.header.wishlistButton.setSelected(!binding.header.wishlistButton.isSelected());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (host != null) {
            // Only request code 0 with result code 1 carries a bookmark; a missing or negative
            // value (default -1) leaves the asset unchanged.
            if (requestCode == 0 && resultCode == 1 && data != null) {
                int bookmark = data.getIntExtra("bookmark", -1);
                if (bookmark >= 0) {
                    asset.setBookmark(bookmark);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other activity leaves host null, which disables the DetailsActivity navigation
        // below.
        if (getActivity() instanceof BaseActivity) {
            host = (BaseActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MovieDetailsBinding.inflate(inflater, container, false);
        // An empty list keeps getSimilarItems() usable for the visibility check and the adapter
        // below.
        if (similarItems == null) {
            similarItems = new ArrayList<>();
        }

        // On recreation the asset stored by onSaveInstanceState replaces the field value.
        if (savedInstanceState == null) {
            binding.setAsset(asset);
        } else {
            asset = (Asset) savedInstanceState.get("save_instance_state_asset_key");
            binding.setAsset(asset);
        }

        if (asset != null) {
            host.setToolbarTitleAndSubtitle(asset.getTitle(), asset.getOriginalTitle());
        }

        bindClickListeners(asset, binding.header.playButton, binding.header.trailerButton, binding.header.wishlistButton);

        // load publishers logo
        VideoStoreNavigator navigator = new VideoStoreNavigator();
        navigator.loadPublisherLogo(getActivity(), asset, binding.header.publisherLogo);

        // The whole similar-items section is hidden when the list is empty.
        binding.container.setVisibility(getSimilarItems().isEmpty() ? View.GONE : View.VISIBLE);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(new HomeTileAdapter<>(getSimilarItems(), HomeMenuItem.MenuItemType.RECOMMENDATIONS_VOD, null, null, -1));
        ItemClickHelper.from(binding.recyclerView).itemClickListener = new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                // Only checks that an adapter is attached before the tapped item is read from it.
                if ((HomeTileAdapter) recyclerView.getAdapter() != null) {
                    //set map
                    HashMap<String, Object> extra = new HashMap<>();
                    // userEnteredValidPIN reads the tapped item back from this map under the same
                    // key.
                    extra.put(getResources().getString(R.string.came_from), R.id.recyclerview_catchup_details_others);
                    extra.put("video_store_item", (VideoStoreItem) ((HomeTileAdapter) recyclerView.getAdapter()).getItems().get(position));
                    //validate access
                    boolean isGranted = AccessControl.checkVideoStoreAccess((VideoStoreItem) ((HomeTileAdapter) recyclerView.getAdapter()).getItems().get(position), (BaseActivity) getActivity(), SimilarItemsFragment.this, extra);
                    // When access is not granted here, nothing opens from this click.
                    if (host instanceof DetailsActivity && isGranted) {
                        ((DetailsActivity) host).fetchAndShowAsset(((VideoStoreItem) ((HomeTileAdapter) recyclerView.getAdapter()).getItems().get(position)).getReferenceID());
                    }
                }
            }
        };

        // Falls back to the configured common.similar_items text when no custom title is set.
        binding.titleView.setText(org.apache.commons.lang3.StringUtils.isNotEmpty(otherItemsTitle) ? otherItemsTitle : ConfigProperties.getProperty("common.similar_items"));

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so later callbacks do not reach a detached activity; onActivityResult checks for
        // this.
        host = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // save the asset instance
        outState.putParcelable("save_instance_state_asset_key", asset);
    }

    @Override
    public void userEnteredValidPIN(Map<String, Object> hashMap) {
        // Opens the item only when the host is a DetailsActivity and the item has a non-empty
        // reference id.
        VideoStoreItem videoStoreItem = (VideoStoreItem) hashMap.get("video_store_item");
        if (host instanceof DetailsActivity && videoStoreItem != null && org.apache.commons.lang3.StringUtils.isNotEmpty(videoStoreItem.getReferenceID())) {
            ((DetailsActivity) host).fetchAndShowAsset(videoStoreItem.getReferenceID());
        }
    }

    @Override
    public void userFailedValidPIN(Map<String, Object> hashMap, int code) {
        // Skips the invalid-PIN dialog when the activity is gone, finishing or not a BaseActivity.
        if (getActivity() == null || getActivity().isFinishing() || !(getActivity() instanceof BaseActivity)) {
            return;
        }
        ((BaseActivity) getActivity()).showPinInvalidDialog(code);
    }
}
