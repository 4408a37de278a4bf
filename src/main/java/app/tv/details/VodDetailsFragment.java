/*
 * Shows details for one video store asset on a TV screen that switches between an expanded details
 * mode and a compact mode with a horizontal row of related items. Focus moves inside the
 * DualLayout reach onChildFocus, which calls applyFocusState. That starts an AutoTransition into
 * one of two scenes whose runnables call applyLayoutMode, and it fades the actions row.
 * onCreateView must build the binding and both scenes before any of this runs, and it also picks
 * the initial focus. The activity passes wishlist and bookmark changes back through onText and
 * setBookmarkValue.
 */
package app.tv.details;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Rect;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tvstarinski.details.TvDetailsActivity;

import adapter.CompactChannelAdapter;

import app.epg3.ItemClickHelper;
import app.home.actions.BaseScreenActivity;
import app.home.actions.SessionData;
import app.image.ImageRequest;
import app.locale.ConfigProperties;
import app.locale.SelectableAdapter;
import app.ui.binding.MovieDetailsBindingBase;
import app.ui.binding.VideoStoreItemBinding;
import app.ui.helpers.AppUiUtils;
import app.ui.skin.SkinnedActivity;
import d.g.DeviceUtils;
import app.videostore.ui.AssetDetailsFragment;
import app.videostore.ui.VideoStoreNavigator;

import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.tv.common.DualLayout;

import java.util.ArrayList;

public class VodDetailsFragment extends AssetDetailsFragment implements DualLayout.OnChildFocusListener, TvDetailsActivity.BookmarkListener {

    /**
     * Inflated in onCreateView, so every method that reads it must run after the view is created.
     */
    public MovieDetailsBindingBase binding;

    /**
     * Stays null unless there are at least two similar items.
     */
    public RelatedItemsAdapter adapter;

    /**
     * Transition scenes for the details and compact modes, both built over binding.dualLayout in
     * onCreateView.
     */
    public Object detailsScene;
    public Object otherScene;
    /**
     * True while the expanded details mode is shown, so onChildFocus switches modes only when the
     * state actually changes.
     */
    public boolean detailsShown;

    @Override
    public void onChildFocus(final View oldFocus, final View newFocus) {
        // Modes are chosen by the frame focus is leaving: leaving the related items frame expands
        // the details, and leaving the details frame collapses them. Any other id is ignored.
        switch (oldFocus.getId()) {
            case R.id.other_items_frame:
                if (!detailsShown) {
                    applyFocusState(true);
                }
                break;
            case R.id.details_frame:
                if (detailsShown) {
                    applyFocusState(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onText(final String message) {
        // Only a message carrying this asset's reference id toggles its watch-later flag, so the
        // button label stays in step with the asset.
        if (asset.getReferenceID().equals(message)) {
            asset.setWatchLater(!asset.getWatchLater());
            refreshWishlistButton();
        }
    }

    @Override
    public void setBookmarkValue(final int bookmark) {
        // Both the bound asset and the fragment's asset are updated, so the view and later reads
        // see the same bookmark.
        binding.asset.setBookmark(bookmark);
        asset.setBookmark(bookmark);
    }

    public void applyFocusState(final boolean detailsShown) {
        // Stored before the transition, so a focus event during the animation already sees the new
        // mode.
        this.detailsShown = detailsShown;

        final Transition transition = new AutoTransition();

        final Object scene = detailsShown ? detailsScene : otherScene;

        // Each scene's runnable calls applyLayoutMode, so the layout params change inside the
        // transition and are animated.
        AppUiUtils.goTransition(scene, transition);

        // Starts from the current alpha rather than a fixed value, so an interrupted fade
        // continues smoothly. The target is 1 when expanded and 0.5 when compact.
        final PropertyValuesHolder alphaValuesHolder = PropertyValuesHolder.ofFloat(View.ALPHA, binding.actionsLayout.getAlpha(), detailsShown ? 1f : 0.5f);

        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(binding.actionsLayout, alphaValuesHolder);
        animator.start();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = MovieDetailsBindingBase.inflate(inflater);

        binding.setAsset(asset);

        // Starts at the compact-mode alpha, matching the 0.5 that applyFocusState(false) animates
        // to.
        binding.actionsLayout.setAlpha(0.5f);

        detailsScene = AppUiUtils.createTransitionScene(binding.dualLayout, new Runnable() {
            @Override
            public void run() {
                applyLayoutMode(true);
            }
        });

        otherScene = AppUiUtils.createTransitionScene(binding.dualLayout, new Runnable() {
            @Override
            public void run() {
                applyLayoutMode(false);
            }
        });

        // Registered after both scenes exist, because onChildFocus can call applyFocusState, which
        // uses them.
        binding.dualLayout.setOnChildFocusListener(this);

        DeviceUtils.setButtonColors(binding.headerView.playButton, AppUiUtils.getColor("colour_shape_2"), AppUiUtils.getColor("colour_shape_1"));
        DeviceUtils.setButtonColors(binding.headerView.recordButton, AppUiUtils.getColor("colour_shape_2"), AppUiUtils.getColor("colour_shape_1"));
        DeviceUtils.setButtonColors(binding.headerView.favoriteButton, AppUiUtils.getColor("colour_shape_2"), AppUiUtils.getColor("colour_shape_1"));

        AppUiUtils.setupClickableText((SkinnedActivity)getActivity(), binding.headerView.titleText, asset.getTitle(), asset.getDescription());

        new VideoStoreNavigator().loadPublisherLogo(getActivity(), asset, binding.posterImage);

        // A single similar item does not count, so with size 1 the row stays hidden and the
        // backdrop frame is removed instead.
        if (similarItems != null && similarItems.size() > 1) {
            binding.titleText.setText(otherItemsTitle);

            adapter = new RelatedItemsAdapter();
            final ArrayList<VideoStoreItem> items = getSimilarItems();
            adapter.items.clear();
            adapter.items.addAll(items);
            adapter.notifyDataSetChanged();

            // The related items scroll horizontally.
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            binding.recyclerView.setAdapter(adapter);

            // Clicks are dropped once the activity is gone or finishing. When
            // StringUtils.isNotEmpty(caller) is true, navigation goes through BaseScreenActivity with the
            // whole similar list. Otherwise TvDetailsActivity reloads details by reference id
            // after showing its progress dialog.
            ItemClickHelper.from(binding.recyclerView).itemClickListener = new ItemClickHelper.OnItemClickListener() {
                @Override
                public void onItemClick(final RecyclerView parent, final int position, final View view) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (org.apache.commons.lang3.StringUtils.isNotEmpty(caller)) {
                            if (getActivity() instanceof BaseScreenActivity) {
                                final BaseScreenActivity activity = (BaseScreenActivity) getActivity();
                                // The item is read from the adapter at the clicked position, not
                                // from similarItems.
                                final VideoStoreItem item = (VideoStoreItem) ((RelatedItemsAdapter) parent.getAdapter()).getItems().get(position);

                                activity.goToMovieDetails(item.getReferenceID(), similarItems, otherItemsTitle, caller);
                            }
                        } else {
                            if (getActivity() instanceof TvDetailsActivity) {
                                final TvDetailsActivity activity = (TvDetailsActivity) getActivity();
                                final VideoStoreItem item = (VideoStoreItem) ((RelatedItemsAdapter) parent.getAdapter()).getItems().get(position);

                                activity.showProgressDialog(true);
                                // The asset is reloaded by its reference id, passed as the single
                                // task parameter.
                                activity.new AssetLoadTask(activity, true, null, null, null).execute(new String[]{item.getReferenceID()});
                            }
                        }
                    }
                }
            };
        } else {
            // With no related row, this frame is hidden and no click handler is installed.
            binding.backdropFrame.setVisibility(View.GONE);
        }

        // refreshWishlistButton must run after the listeners are bound, so the record button shows
        // the current watch-later label from the start.
        bindClickListeners(asset, binding.headerView.playButton, binding.headerView.favoriteButton, binding.headerView.recordButton);
        refreshWishlistButton();

        final Button defaultFocusButton;

        // Preference order: the play button if it exists and is visible, then the record button if
        // visible, otherwise nothing.
        if (binding.headerView.playButton != null && binding.headerView.playButton.getVisibility() == View.VISIBLE) {
            defaultFocusButton = binding.headerView.playButton;
        } else if (binding.headerView.recordButton.getVisibility() == View.VISIBLE) {
            defaultFocusButton = binding.headerView.recordButton;
        } else {
            defaultFocusButton = null;
        }

        if (defaultFocusButton != null) {
            // Posted so that focus is requested after the root view has been attached and laid
            // out.
            binding.getRoot().post(new FocusRunnable2(this, defaultFocusButton));
        } else {
            // With no button to focus, the screen starts in compact mode.
            applyFocusState(false);
        }

        return binding.getRoot();
    }

    @Override
    public boolean requestFocusInDescendants(final int direction, final Rect previouslyFocusedRect) {
        // Always reports true and never delegates to the superclass.
        return true;
    }

    public final void refreshWishlistButton() {
        // The record button works as the wishlist toggle, and its label text comes from config
        // properties.
        if (asset.getWatchLater()) {
            binding.headerView.recordButton.setText(app.text.StringUtils.toDisplay(ConfigProperties.getProperty("voddetails.button.wishlist.remove")));
        } else {
            binding.headerView.recordButton.setText(app.text.StringUtils.toDisplay(ConfigProperties.getProperty("voddetails.button.wishlist.add")));
        }
    }

    // Switches the layout between the expanded details mode and the compact mode showing the related items list.
    public void applyLayoutMode(final boolean detailsShown) {
        // In the details mode (true) every extra spacing goes to 0 and the info block fills the
        // free height. In the compact mode the spacing comes from dimension resources and the info
        // block shrinks to its content.
        LinearLayout.LayoutParams params;

        params = (LinearLayout.LayoutParams) binding.backdropFrame.getLayoutParams();
        params.bottomMargin = detailsShown ? 0 : getResources().getDimensionPixelOffset(R.dimen.tv_details_bottom_list_bottom_margin);
        binding.backdropFrame.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) binding.infoLayout.getLayoutParams();
        if (detailsShown) {
            // Height 0 with weight 1 lets the LinearLayout give the info block all remaining
            // space.
            params.height = 0;
            params.weight = 1f;
        } else {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.weight = 0f;
        }
        binding.infoLayout.setLayoutParams(params);

        binding.infoLayout.setPadding(binding.infoLayout.getPaddingLeft(),
                binding.infoLayout.getPaddingTop(),
                binding.infoLayout.getPaddingRight(),
                detailsShown ? 0 : getResources().getDimensionPixelOffset(R.dimen.tv_details_spacing));

        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) binding.footerLayout.getLayoutParams();
        // The footer is centred vertically when expanded and pinned to the top, below a poster
        // margin, when compact.
        frameLayoutParams.topMargin = detailsShown ? 0 : getResources().getDimensionPixelOffset(R.dimen.tv_movie_poster_top_margin);
        frameLayoutParams.gravity = detailsShown ? Gravity.CENTER_VERTICAL : Gravity.TOP;
        binding.footerLayout.setLayoutParams(frameLayoutParams);
    }

    /**
     * Related items row adapter. It starts empty and is filled by onCreateView.
     */
    public class RelatedItemsAdapter extends CompactChannelAdapter {

        public RelatedItemsAdapter() {
            super(new ArrayList<VideoStoreItem>());
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final SelectableAdapter.BindingViewHolder videoStoreItemViewHolder = (SelectableAdapter.BindingViewHolder) holder;
            final VideoStoreItem item = (VideoStoreItem) items.get(position);
            final VideoStoreItemBinding binding = (VideoStoreItemBinding) videoStoreItemViewHolder.binding;

            binding.titleView.setText(item.getName());

            // When an item has a content rating that the session does not allow, the rating badge
            // is shown instead of the poster and no image is requested.
            if (item.getContentRating() != null && !SessionData.instance.isContentAllowed(item.getContentRating())) {
                binding.imageView.setImageDrawable(AppUiUtils.getContentRatingDrawable(item.getContentRating()));
            } else {
                final ImageRequest request = new ImageRequest(getContext());

                request.imageUrl = item.getPosterPortrait();
                // These are the image view's current sizes, which are 0 before the view has been
                // laid out.
                final int width = binding.imageView.getWidth();
                final int height = binding.imageView.getHeight();
                request.width = width;
                request.height = height;
                request.placeholder = AppUiUtils.getPlaceholder();
                request.placeholder = AppUiUtils.getPlaceholder();
                // The transition type follows the request's own transitionsDisabled flag.
                if (request.transitionsDisabled) {
                    request.transitionType = ImageRequest.TransitionType.NON;
                } else {
                    request.transitionType = ImageRequest.TransitionType.TRANSITION;
                }
                // prepare is called before into, after every field has been set.
                request.prepare();
                request.into(binding.imageView);
            }
        }
    }
}
