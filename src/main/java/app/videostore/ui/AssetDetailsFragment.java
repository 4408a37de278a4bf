/*
 * Base fragment for asset detail screens. createArguments packs the asset, the similar items, the
 * caller and the other-items title into a Bundle, and onCreate reads them back under the same keys
 * into the public fields. getSimilarItems filters the shown asset out of the similar list.
 * bindClickListeners wires the poster, trailer and wishlist views to the hosting activity, picking
 * the call by activity type. Attach and detach each log a breadcrumb named after the concrete
 * subclass.
 */
package app.videostore.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import at.rallevex.android.multiscreen.XploreTVApplication;

import app.dialog.BaseActivity;
import app.home.actions.BaseScreenActivity;

import d.e.a.b.e.n.BooleanFlags;
import d.g.DeviceUtils;

import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.VideoStoreItem;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Common abstract asset details fragment.
 */
public abstract class AssetDetailsFragment extends Fragment implements VideoStoreNavigator.TextCallback {

    public ArrayList<VideoStoreItem> similarItems;
    /**
     * The asset shown.
     */
    public Asset asset;
    /**
     * The title of the other items.
     */
    public String otherItemsTitle;
    public String caller;

    /**
     * Each key here must match the key onCreate reads, or that field stays null after creation;
     * the order of the puts does not matter.
     */
    public static Bundle createArguments(Asset asset, ArrayList<VideoStoreItem> videoStoreItems, String otherItemsTitle, String caller) {
        Bundle args = new Bundle();
        args.putParcelable("videostore_asset_extra", asset);
        args.putParcelableArrayList("videostore_similar_movies_extra", videoStoreItems);
        args.putString("videostore_asset_caller", caller);
        args.putString("videostore_asset_other_items_title", otherItemsTitle);
        return args;
    }

    /**
     * Returns similarItems without the entries for which StringUtils.equals holds against the shown asset's
     * reference id. Both similarItems and asset must be non-null.
     */
    public ArrayList<VideoStoreItem> getSimilarItems() {
        // A new list is built, so similarItems itself is left unchanged. Every matching entry is
        // removed, duplicates included: for reference ids [A, B, A] and an asset with id A, the
        // result is [B]. StringUtils.equals treats two nulls as equal, so when the asset has no
        // reference id, items without one are dropped too.
        ArrayList<VideoStoreItem> similarList = new ArrayList<>();
        for (VideoStoreItem item : similarItems) {
            if (!StringUtils.equals(item.getReferenceID(), asset.getReferenceID())) {
                similarList.add(item);
            }
        }
        return similarList;
    }

    @Override
    public void onAttach(Context context) {
        // The breadcrumb is logged before super.onAttach, so it is recorded even if attaching
        // fails.
        BooleanFlags.logBreadcrumb(DeviceUtils.createAttachBreadcrumb(getClass().getSimpleName()));
        super.onAttach(context);
        XploreTVApplication application = (XploreTVApplication) getActivity().getApplicationContext();
        application.getDataManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built without createArguments; all four fields
        // then keep their current values.
        if (getArguments() != null) {
            asset = getArguments().getParcelable("videostore_asset_extra");
            similarItems = getArguments().getParcelableArrayList("videostore_similar_movies_extra");
            otherItemsTitle = getArguments().getString("videostore_asset_other_items_title");
            caller = getArguments().getString("videostore_asset_caller");
        }
    }

    @Override
    public void onDetach() {
        // Logged before super.onDetach, mirroring the order used in onAttach.
        BooleanFlags.logBreadcrumb(DeviceUtils.createDetachBreadcrumb(getClass().getSimpleName()));
        super.onDetach();
    }

    /**
     * Storing item in the asset field means the poster and trailer listeners read the field when
     * clicked, not when bound. A later call, or a later change to asset, therefore changes what
     * earlier listeners act on.
     */
    public void bindClickListeners(final Asset item, View posterView, View trailerView, View wishlistView) {
        asset = item;
        trailerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // Clicks are ignored while detached or while the activity is finishing, and
                    // also for hosts of neither type.
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).watchTrailer(asset);
                    } else if (getActivity() instanceof BaseScreenActivity) {
                        ((BaseScreenActivity) getActivity()).onPlaybackReady(asset);
                    }
                }
            }
        });

        posterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same guard as the trailer listener: no activity, a finishing activity, or a
                // host of neither type means the click does nothing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).watchAsset(asset);
                    } else if (getActivity() instanceof BaseScreenActivity) {
                        ((BaseScreenActivity) getActivity()).playAsset(asset);
                    }
                }
            }
        });

        wishlistView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same guard again. A BaseActivity host gets the field's reference id at click
                // time, while a BaseScreenActivity host gets the id of the item captured at bind
                // time.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).updateWishlist(asset.getReferenceID());
                    } else if (getActivity() instanceof BaseScreenActivity) {
                        ((BaseScreenActivity) getActivity()).updateWishlist(item.getReferenceID());
                    }
                }
            }
        });
    }
}
