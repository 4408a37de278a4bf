/*
 * Shows a series on TV: a header with the current episode's details and toolbar buttons, above a
 * row of seasons and a row of that season's episodes. onCreateView picks the starting season and
 * requests its episodes; DetailsLoadCallback fills the episode row and, on the first load,
 * requests episode details, which AssetCallback completes with fallbacks, checks against rating
 * access and hands to showAsset. Moving focus between details_frame and seasons_frame swaps two
 * transition scenes that resize the header. seriesName holds the loaded season's reference ID and
 * seriesRefId the shown episode's; each request that shows the progress dialog relies on its
 * callback or showAsset to dismiss it.
 */
package app.tv.details;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tvstarinski.details.TvDetailsActivity;

import adapter.CompactChannelAdapter;
import app.callback.AbstractCallback;
import app.callback.Callback;
import app.epg3.ItemClickHelper;
import app.home.actions.AccessRules;
import app.home.actions.AssetWatchClickListener;
import app.home.actions.BaseScreenActivity;
import app.home.actions.BaseSeriesFragment;
import app.home.actions.PinDialogFragment;
import app.home.actions.SessionData;
import app.ui.helpers.AppUiUtils;
import app.home.actions.TrailerClickListener;
import app.home.actions.WishlistClickListener;
import app.image.ImageRequest;
import app.locale.ConfigProperties;
import app.locale.FocusScaleListener;
import app.locale.SelectableAdapter;
import app.ui.binding.AssetInfoBindingBase;
import app.ui.binding.SeriesDetailsBinding;
import app.ui.binding.VideoStoreItemBinding;
import app.ui.binding.VideostoreSeasonItemBinding;
import app.ui.skin.SkinnedActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;
import d.g.DeviceUtils;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.model.VideoStoreItemsResult;
import hr.cs.aviion.core.tv.common.DualLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class VodDetailsFragment2 extends BaseSeriesFragment implements DualLayout.OnChildFocusListener, TvDetailsActivity.BookmarkListener, PinDialogFragment.PinListener {

    public SeasonAdapter seasonAdapter;
    public EpisodeAdapter episodeAdapter;
    /**
     * True while the details scene is applied; it starts false, matching the half-transparent
     * header set in onCreateView.
     */
    public boolean showingDetails;
    public BaseScreenActivity host;
    /**
     * Set once SeasonFocusListener has redirected focus into the season row; cleared by the global
     * focus listener when focus leaves that row.
     */
    public boolean seasonRequestedFocus = false;
    /**
     * Same rule for the episode row: set on any focus gain inside it, cleared when focus leaves
     * it.
     */
    public boolean episodeRequestedFocus = false;
    /**
     * Scene objects from AppUiUtils.createTransitionScene, replayed by setDetailsShown.
     */
    public Object detailsScene;
    public Object seasonsScene;
    public SeriesDetailsBinding binding;
    /**
     * Kept in a field so onDestroyView can unregister the same instance.
     */
    private ViewTreeObserver.OnGlobalFocusChangeListener globalFocusListener;
    /**
     * The series trailer, fetched once by showAsset; its data is copied onto the bound asset.
     */
    public Asset trailerAsset;

    // toggle the layout when focus moves between the details and the seasons frame
    @Override
    public void onChildFocus(View parent, View focused) {
        int id = parent.getId();
        if (id == R.id.details_frame) {
            // The showingDetails checks skip re-running the transition when focus moves within the
            // same frame. Focus inside details_frame applies the details scene, and focus inside
            // seasons_frame applies the seasons scene.
            if (!showingDetails) {
                setDetailsShown(true);
            }
        } else if (id == R.id.seasons_frame) {
            if (showingDetails) {
                setDetailsShown(false);
            }
        }
    }

    @Override
    public boolean requestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return true;
    }

    // == BookmarkListener ==

    @Override
    public void setBookmarkValue(int value) {
        // Writes to the asset most recently bound by showAsset.
        binding.asset.setBookmark(value);
    }

    /**
     * Applies the chosen scene, whose runnable runs applyFocusLayout, then fades the header
     * between full and half opacity.
     */
    public void setDetailsShown(boolean show) {
        showingDetails = show;
        Object transition = show ? detailsScene : seasonsScene;
        AppUiUtils.goTransition(transition, new AutoTransition());
        // Animating from the header's current alpha, not a fixed start, avoids a jump when a
        // previous fade is still running; switching to seasons with the header at 1 fades 1 to
        // 0.5.
        PropertyValuesHolder pvh = PropertyValuesHolder.ofFloat(View.ALPHA, binding.headerLayout.getAlpha(),
                show ? 1f : .5f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(binding.headerLayout, pvh);
        animator.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SeriesDetailsBinding.inflate(inflater);

        // Starts at the seasons-layout opacity because showingDetails starts false.
        binding.headerLayout.setAlpha(.5f);

        // create scenes for transition animations
        detailsScene = AppUiUtils.createTransitionScene(binding.dualLayout, new Runnable() {
            @Override
            public void run() {
                applyFocusLayout(true);
            }
        });
        seasonsScene = AppUiUtils.createTransitionScene(binding.dualLayout, new Runnable() {
            @Override
            public void run() {
                applyFocusLayout(false);
            }
        });

        // catch auto-focus scrolling and toggle between layouts when focus changes in the seasons
        // layout
        binding.dualLayout.setOnChildFocusListener(this);
        globalFocusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // Changes into or out of a null focus are ignored, so the flags reset only when
                // focus moves from a view inside a row to a view outside it.
                if (oldFocus != null && newFocus != null) {
                    RecyclerView.ViewHolder oldRelated = binding.relatedList.findContainingViewHolder(oldFocus);
                    RecyclerView.ViewHolder newRelated = binding.relatedList.findContainingViewHolder(newFocus);
                    // relatedList holds the seasons; resetting the flag lets the next entry into
                    // the row redirect to the first season again.
                    if (oldRelated != null && newRelated == null) {
                        seasonRequestedFocus = false;
                    }
                    RecyclerView.ViewHolder oldEpisode = binding.episodeList.findContainingViewHolder(oldFocus);
                    RecyclerView.ViewHolder newEpisode = binding.episodeList.findContainingViewHolder(newFocus);
                    if (oldEpisode != null && newEpisode == null) {
                        episodeRequestedFocus = false;
                    }
                }
            }
        };
        // Added through dualLayout's observer and removed in onDestroyView through the decor
        // view's observer.
        binding.dualLayout.getViewTreeObserver().addOnGlobalFocusChangeListener(globalFocusListener);

        DeviceUtils.setGradientBackground(binding.toolbarBinding.playButton, AppUiUtils.getColor("colour_shape_2"), AppUiUtils.getColor("colour_shape_1"));
        DeviceUtils.setGradientBackground(binding.toolbarBinding.recordButton, AppUiUtils.getColor("colour_shape_2"), AppUiUtils.getColor("colour_shape_1"));
        DeviceUtils.setGradientBackground(binding.toolbarBinding.favoriteButton, AppUiUtils.getColor("colour_shape_2"), AppUiUtils.getColor("colour_shape_1"));

        // setup season recycler view
        int selectedPos = 0;
        boolean found = false;
        if (lastWatched != null) {
            // found is true if any season's reference ID matches the last watched season;
            // selectedPos takes the last season whose number matches, since the loop never breaks.
            // With seasons numbered 1, 2, 3 and last watched season 2, selectedPos is 1.
            for (int i = 0; i < seasons.size(); i++) {
                if (org.apache.commons.lang3.StringUtils.equals(seasons.get(i).getReferenceID(), lastWatched.getLastWatchedSeasonReferenceId())) {
                    found = true;
                }
                if (seasons.get(i).getSeasonNr()==lastWatched.getLastWatchedSeasonNumber()) {
                    selectedPos = i;
                }
            }
            // A match restores both the season and the episode from lastWatched, overriding
            // whatever seriesName held.
            if (found) {
                seriesName =  lastWatched.getLastWatchedSeasonReferenceId();
                seriesRefId = lastWatched.getLastWatchedEpisodeReferenceId();
            }
        }
        // Without a usable season reference the season at selectedPos is used, so seasons must
        // hold at least one item here; the last watched episode is still kept when it is
        // non-empty.
        if (org.apache.commons.lang3.StringUtils.isEmpty(seriesName)) {
            seriesName = seasons.get(selectedPos).getReferenceID();
            if (lastWatched != null && !lastWatched.getLastWatchedEpisodeReferenceId().isEmpty())
                seriesRefId = lastWatched.getLastWatchedEpisodeReferenceId();
        }

        // The adapter keeps the same list object as seasons, and selectedIndex marks the season
        // whose episodes load first.
        seasonAdapter = new SeasonAdapter(seasons);
        seasonAdapter.selectedIndex = selectedPos;
        binding.relatedList.setAdapter(seasonAdapter);
        binding.relatedList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                false));

        // A click reloads episodes for the clicked season; focus changes restyle the season items.
        ItemClickHelper helper = ItemClickHelper.from(binding.relatedList);
        helper.itemClickListener = new EpisodeSelectListener(this);
        helper.itemFocusListener = new SeasonFocusListener(this);
        // setup episode recycler view
        episodeAdapter = new EpisodeAdapter();
        binding.episodeList.setAdapter(episodeAdapter);
        binding.episodeList.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));

        ItemClickHelper helper3 = ItemClickHelper.from(binding.episodeList);
        helper3.itemClickListener = new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int index, View view) {
                // Clicks are ignored until episodes are loaded and while the index lies outside
                // the list.
                if (episodeAdapter != null && episodeAdapter.getItems() != null && !episodeAdapter.getItems().isEmpty() &&
                        index >= 0 && index < episodeAdapter.getItems().size()) {
                    VideoStoreItem selectedItem = (VideoStoreItem) episodeAdapter.getItems().get(index);
                    if (selectedItem != null) {
                        host.showProgressDialog(true);
                        // AssetCallback marks this episode selected and shows its details.
                        vodPresenter.getAssetDetails(selectedItem.getReferenceID()).enqueue(new AssetCallback());
                    }
                }
            }
        };

        helper3.itemFocusListener = new ItemClickHelper.OnItemFocusChangeListener() {
            @Override
            public void onItemFocusChange(RecyclerView parent, int position, View view, boolean hasFocus) {
                if (hasFocus) {
                    // Unlike seasons, the redirect goes to the first visible episode rather than
                    // item 0; the flag is set on every focus gain, so only the first focus after
                    // entering the row can be redirected.
                    if (position != 0 && !episodeRequestedFocus) {
                        parent.findViewHolderForLayoutPosition(((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition()).itemView.requestFocus();
                    }
                    episodeRequestedFocus = true;
                }
            }
        };

        // Until showAsset rebinds it, the play button loads details of seriesRef through the
        // host's service and the host's own callback.
        binding.toolbarBinding.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.service.getAssetDetails(seriesRef).enqueue(host.new AssetLoadCallback());
            }
        });

        // load episodes of selected season
        vodPresenter.getSeriesContent(seriesRef, seriesName, 1).enqueue(new DetailsLoadCallback(true, false));

        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // host stays null under any other activity; DetailsLoadCallback checks for that before
        // using it.
        if (getActivity() instanceof BaseScreenActivity) {
            host = (BaseScreenActivity) getActivity();
        }
    }

    @Override
    public void onDestroyView() {
        // The view is already detached here; the listener sits in the window's observer.
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(globalFocusListener);
        super.onDestroyView();
    }

    /**
     * topFocus true lets the header take the remaining height (height 0, weight 1) with no bottom
     * padding and centres the info block; false shrinks the header to its content, adds bottom
     * padding, pins the info block to the top with a margin and gives the content container a
     * bottom margin.
     */
    public void applyFocusLayout(boolean topFocus) {
        // set the margins before changing the layout
        LinearLayout.LayoutParams contentContainerLayoutParams = (LinearLayout.LayoutParams) binding.contentContainer.getLayoutParams();
        contentContainerLayoutParams.bottomMargin = topFocus ? 0 : getResources().getDimensionPixelOffset(R.dimen.tv_details_bottom_list_bottom_margin);
        binding.contentContainer.setLayoutParams(contentContainerLayoutParams);

        // apply the new layouts
        LinearLayout.LayoutParams headerLayoutParams = (LinearLayout.LayoutParams) binding.headerLayout.getLayoutParams();
        if (topFocus) {
            headerLayoutParams.height = 0;
            headerLayoutParams.weight = 1f;
        } else {
            headerLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            headerLayoutParams.weight = 0f;
        }
        binding.headerLayout.setLayoutParams(headerLayoutParams);
        binding.headerLayout.setPadding(binding.headerLayout.getPaddingLeft(), binding.headerLayout.getPaddingTop(),
                binding.headerLayout.getPaddingRight(), topFocus ? 0 :
                        getResources().getDimensionPixelOffset(R.dimen.tv_details_spacing));

        FrameLayout.LayoutParams infoLayoutParams = (FrameLayout.LayoutParams) binding.infoLayout.getLayoutParams();
        infoLayoutParams.topMargin = topFocus ? 0 : getResources().getDimensionPixelOffset(R.dimen.tv_movie_poster_top_margin);
        infoLayoutParams.gravity = topFocus ? Gravity.CENTER_VERTICAL : Gravity.TOP;
        binding.infoLayout.setLayoutParams(infoLayoutParams);

    }

    // adapter
    public class SeasonAdapter extends RecyclerView.Adapter {

        public ArrayList<VideoStoreItem> seasons;
        public int selectedIndex = 0;

        public SeasonAdapter(ArrayList<VideoStoreItem> seasons) {
            this.seasons = seasons;
        }

        @Override
        public int getItemCount() {
            return seasons.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SeasonViewHolder vh = (SeasonViewHolder) holder;
            boolean selected = position == selectedIndex;
            GradientDrawable drawable = new GradientDrawable();
            drawable.setStroke(3, AppUiUtils.getColor("colour_shape_1"));
            VideostoreSeasonItemBinding binding = vh.binding;
            // The item shows only the season number and carries the season's reference ID as its
            // tag.
            binding.seasonTitle.setText(String.valueOf(seasons.get(position).getSeasonNr()));
            binding.getRoot().setTag(seasons.get(position).getReferenceID());

            // Rebinding resets any focus styling SeasonFocusListener applied: outline for the
            // selected season, nothing for the rest.
            if (selected) {
                binding.getRoot().setBackground(drawable);
            } else {
                binding.getRoot().setBackground(null);
            }
            binding.getRoot().setOnFocusChangeListener(new FocusScaleListener(3, 1.15f));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            VideostoreSeasonItemBinding binding = VideostoreSeasonItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false
            );
            return new SeasonViewHolder(binding);
        }

        public class SeasonViewHolder extends RecyclerView.ViewHolder {
            public VideostoreSeasonItemBinding binding;

            public SeasonViewHolder(VideostoreSeasonItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                binding.seasonTitle.setTypeface(SessionData.instance.mediumFont);
            }
        }
    }

    /**
     * Episode list with a SINGLE_RADIO selection type; AssetCallback marks the shown episode with
     * selectItem, and onBindViewHolder colours items by isItemSelected.
     */
    public class EpisodeAdapter extends CompactChannelAdapter {

        public EpisodeAdapter() {
            super(new ArrayList<>());
            setSelectionType(SelectionType.SINGLE_RADIO);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SelectableAdapter.BindingViewHolder vh = (SelectableAdapter.BindingViewHolder) holder;
            VideoStoreItemBinding itemBinding = (VideoStoreItemBinding) vh.binding;
            TextView title = itemBinding.titleView;
            ImageView img = itemBinding.imageView;

            // The title text is built from the episode's season and episode numbers.
            AppUiUtils.setSeasonEpisode(title, ((VideoStoreItem) items.get(position)).getSeasonNr(), ((VideoStoreItem) items.get(position)).getEpisodeNr());
            ImageRequest request = new ImageRequest(VodDetailsFragment2.this.getContext());
            request.imageUrl = ((VideoStoreItem) items.get(position)).getPosterPortrait();
            // The ImageView's size at bind time; Android reports 0 for both before the view has
            // been laid out.
            int width = img.getWidth();
            int height = img.getHeight();
            request.width = width;
            request.height = height;
            request.placeholder = AppUiUtils.getPlaceholder();
            request.errorPlaceholder = AppUiUtils.getPlaceholder();
            ImageRequest.TransitionType transition = ImageRequest.TransitionType.TRANSITION;
            // A fresh request's transitionsDisabled flag decides between no transition and the
            // default one.
            if (request.transitionsDisabled) {
                request.transitionType = ImageRequest.TransitionType.NON;
            } else {
                request.transitionType = transition;
            }
            request.prepare();
            request.into(img);

            // A transparent colour clears the overlay on unselected items.
            itemBinding.overlayFrame.setBackgroundColor(isItemSelected(position) ? AppUiUtils.getColor("colour_shape_1") : Color.TRANSPARENT);
        }
    }

    // display asset
    public final void showAsset(Asset asset) {
        binding.setAsset(asset);
        // trailerAsset is set before the request so trailers are requested only once per fragment,
        // even when the response is empty; until then AssetCallback copies trailer fields from
        // this blank asset.
        if (trailerAsset == null) {
            trailerAsset = new Asset();
            vodPresenter.getAssetTrailers(seriesRef).enqueue(new AbstractCallback() {
                @Override
                public void onOkResult(Object response) {
                    ArrayList<Asset> getSeasonsResponse = (ArrayList<Asset>) response;
                    // Only the first trailer is used; it is copied onto the currently bound asset,
                    // which may be a later episode than the one passed in.
                    if (!getSeasonsResponse.isEmpty()) {
                        trailerAsset = getSeasonsResponse.get(0);
                        Asset temp = binding.asset;
                        temp.setTrailerUrl(trailerAsset.getFileName());
                        temp.setTrailerReferenceID(trailerAsset.getReferenceID());
                        binding.setAsset(temp);
                    }
                }
            });
        }
        AssetInfoBindingBase bindingBase = binding.toolbarBinding;
        bindingBase.favoriteButton.setOnClickListener(new TrailerClickListener(this, asset));
        bindingBase.playButton.setOnClickListener(new AssetWatchClickListener(this, asset));
        bindingBase.recordButton.setOnClickListener(new WishlistClickListener(this, asset));
        String title = asset.getTitle();
        // A negative season number leaves the plain title; season 2, episode 5 gives the title, "
        // - ", then formatSeasonEpisode(2, 5).
        if (asset.getSeasonNr() >= 0) {
            String seasonEpisodeNumbers = app.ui.helpers.AppUiUtils.formatSeasonEpisode(asset.getSeasonNr(), asset.getEpisodeNr());
            title = String.format(Locale.getDefault(), "%s - %s", title, seasonEpisodeNumbers);
        }

        AppUiUtils.setupClickableText((SkinnedActivity) getActivity(), bindingBase.titleText, title, asset.getDescription());
        updateWishlistButton(asset);

        // Play is preferred over the wishlist button; a hidden button is never focused.
        Button focusButton = null;
        if (bindingBase.playButton != null&& bindingBase.playButton.getVisibility() == View.VISIBLE) {
            focusButton = bindingBase.playButton;
        } else if (bindingBase.recordButton.getVisibility() == View.VISIBLE) {
            focusButton = bindingBase.recordButton;
        }
        if (focusButton != null) {
            // Posted so the focus request runs after the current pass of the main thread, once the
            // rebinding above has been handled.
            binding.getRoot().post(new FocusRequestRunnable(this, focusButton));
        } else {
            setDetailsShown(false);
        }
        // Closes the dialog shown before the episode-details request.
        host.dismissProgressDialog();
    }

    /**
     * The wishlist button label comes from configuration and reflects whether the asset is marked
     * watch-later.
     */
    public final void updateWishlistButton(Asset asset) {
        if (asset.getWatchLater()) {
            String text = ConfigProperties.getProperty("voddetails.button.wishlist.remove");
            binding.toolbarBinding.recordButton.setText(app.text.StringUtils.toDisplay(text));
        } else {
            String text = ConfigProperties.getProperty("voddetails.button.wishlist.add");
            binding.toolbarBinding.recordButton.setText(app.text.StringUtils.toDisplay(text));
        }
    }

    @Override
    public void onText(String text) {
        // Acts only when the text equals the bound asset's reference ID: it toggles watch-later
        // locally and relabels the button.
        if (binding.asset != null && binding.asset.getReferenceID().equals(text)) {
            binding.asset.setWatchLater(!binding.asset.getWatchLater());
            updateWishlistButton(binding.asset);
        }
    }

    @Override
    public void userEnteredValidPIN(Map<String, Object> argsMap) {
        // The map is the one AssetCallback built; the root hidden after a failed rating check is
        // shown again with the prepared asset.
        if (argsMap.get("asset") != null) {
            Asset asset = (Asset) argsMap.get("asset");
            binding.getRoot().setVisibility(View.VISIBLE);
            showAsset(asset);
        }
    }

    @Override
    public void userFailedValidPIN(Map<String, Object> argsMap, int reasonType) {
        // Shows the invalid-PIN dialog only while the activity is still alive.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((BaseScreenActivity) getActivity()).showPinInvalidDialog(reasonType);
        }
    }

    /**
     * Handles episode details: marks the episode in the list, fills empty fields from the season
     * data, adds trailer data and shows the result if rating access allows it.
     */
    public class AssetCallback implements Callback {
        @Override
        public void onOkResult(Object data) {
            Asset response = (Asset) data;
            // The returned asset becomes the current episode; the first list item with the same
            // reference ID is selected.
            seriesRefId = response.getReferenceID();
            if (episodeAdapter != null && episodeAdapter.getItems() != null) {
                for (int i = 0; i < episodeAdapter.getItems().size(); i++) {
                    if (org.apache.commons.lang3.StringUtils.equals(seriesRefId, ((VideoStoreItem) episodeAdapter.getItems().get(i)).getReferenceID())) {
                        episodeAdapter.selectItem(i);
                        break;
                    }
                }
            }
            Asset result = response;
            // Empty fields are filled from shared data: the series name from seriesName2, posters
            // from the first season, and content rating and year from the first loaded episode.
            if (TextUtils.isEmpty(result.getSeriesName())) {
                result.setSeriesName(seriesName2);
            }
            if (seasons!=null && seasons.size() > 0) {
                if (TextUtils.isEmpty(result.getPosterLandscape())) {
                    result.setPosterLandscape(seasons.get(0).getPosterLandscape());
                }
                if (TextUtils.isEmpty(result.getPosterPortrait())) {
                    result.setPosterPortrait(seasons.get(0).getPosterPortrait());
                }
            }
            if (seasonItems!=null && seasonItems.size() > 0) {
                if (TextUtils.isEmpty(result.getContentRating())) {
                    result.setContentRating(seasonItems.get(0).getContentRating());
                }
                if (TextUtils.isEmpty(result.getProductionYear())) {
                    result.setProductionYear(String.valueOf(seasonItems.get(0).getProductionYear()));
                }
            }
            // The trailer fields are always overwritten, from trailerAsset when it exists and
            // cleared otherwise.
            if (trailerAsset != null) {
                result.setTrailerUrl(trailerAsset.getFileName());
                result.setTrailerReferenceID(trailerAsset.getReferenceID());
            } else {
                result.setTrailerUrl(null);
                result.setTrailerReferenceID(null);
            }

            HashMap<String, Object> argsMap = new HashMap<>();
            // The asset is stored under "asset", the key userEnteredValidPIN reads back.
            argsMap.put("asset", result);
            AppCompatActivity act = (AppCompatActivity) getActivity();
            String ratingResult = result.getContentRating();
            boolean canShow = AccessRules.checkRatingAccess(ratingResult, false, act, VodDetailsFragment2.this, argsMap, 4);
            // A denied check hides the whole view; response and result are the same object, so the
            // shown asset carries the fallbacks filled in above.
            binding.getRoot().setVisibility(canShow ? View.VISIBLE : View.GONE);
            if (canShow) {
                showAsset(response);
            }
        }

        @Override
        public void onError(CloudServiceException exception) {
            host.dismissProgressDialog();
            host.showGeneralError();
        }
    }

    /**
     * Handles an episode page: selectFirst (first load) goes on to request episode details, while
     * scrollToTop (season click) dismisses the dialog and scrolls to the first episode.
     */
    public class DetailsLoadCallback implements Callback {

        public boolean selectFirst;
        public boolean scrollToTop;

        public DetailsLoadCallback(boolean selectFirst, boolean scrollToTop) {
            this.selectFirst = selectFirst;
            this.scrollToTop = scrollToTop;
        }

        @Override
        public void onOkResult(Object data) {
            VideoStoreItemsResult response = (VideoStoreItemsResult) data;
            // A missing or finishing host means the screen is gone, so the result is dropped.
            if (host == null || host.isFinishing()) {
                return;
            }
            if (response.getVideoStoreItems() != null && !response.getVideoStoreItems().isEmpty()) {
                // Redraws the season outline after selectedIndex changed.
                seasonAdapter.notifyDataSetChanged();
                episodeAdapter.replaceItems(response.getVideoStoreItems());
                episodeAdapter.notifyDataSetChanged();
                // load asset details
                if (selectFirst) {
                    // A seriesRefId kept from the last watched episode wins over the first episode
                    // of the page.
                    if (org.apache.commons.lang3.StringUtils.isEmpty(seriesRefId)) {
                        seriesRefId = response.getVideoStoreItems().get(0).getReferenceID();
                    }
                    vodPresenter.getAssetDetails(seriesRefId).enqueue(new AssetCallback());
                } else {
                    host.dismissProgressDialog();
                }
                // seasonItems mirrors the loaded episodes for AssetCallback's rating and year
                // fallbacks; only the first item is checked before every item gets seriesName2 as
                // series name.
                if (seasonItems == null) {
                    seasonItems = new ArrayList<>();
                } else {
                    seasonItems.clear();
                }
                seasonItems.addAll(response.getVideoStoreItems());
                if (seasonItems.size() > 0) {
                    if (org.apache.commons.lang3.StringUtils.isEmpty(seasonItems.get(0).getSeriesName())){
                        for (VideoStoreItem item : seasonItems) {
                            item.setSeriesName(seriesName2);
                        }
                    }
                }

                if (scrollToTop) {
                    // Scrolls to the start, then posts FirstItemFocusRunnable on the list with a
                    // 100 ms delay.
                    binding.episodeList.smoothScrollToPosition(0);
                    binding.episodeList.postDelayed(new FirstItemFocusRunnable(VodDetailsFragment2.this), 100);
                }
            } else {
                // An empty page hides the content and shows an alert whose OK button is handled by
                // FinishDialogListener.
                binding.headerLayout.setVisibility(View.GONE);
                binding.contentContainer.setVisibility(View.GONE);
                host.dismissProgressDialog();
                SkinnedAlertBuilder builder = new SkinnedAlertBuilder(host);
                builder.setPositiveButton(ConfigProperties.getProperty("common.button.ok"),
                        new FinishDialogListener(VodDetailsFragment2.this, host));
                builder.setMessage(ConfigProperties.getProperty("error.general.title"));
                builder.show();
            }
        }

        @Override
        public void onError(CloudServiceException exception) {
            if (host == null || host.isFinishing()) {
                return;
            }
            host.dismissProgressDialog();
            // A failed first load hides the content without a message; a failed season switch
            // shows the general error and keeps the episodes already shown.
            if (selectFirst) {
                binding.headerLayout.setVisibility(View.GONE);
                binding.contentContainer.setVisibility(View.GONE);
            } else {
                host.showGeneralError();
            }
        }
    }
}
