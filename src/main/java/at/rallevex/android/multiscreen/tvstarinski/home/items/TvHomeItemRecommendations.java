/*
 * Shows a home-screen row that mixes programme (EPG) items and VOD items, drawn by
 * RecommendationsAdapter with two view types. The constructor shuffles and then sorts the given
 * list, makes it the adapter's list and sets the row label from the content type; it relies on
 * init having already created binding and adapter. Focus scrolls the home list to this row and,
 * after a delay, updates the backdrop. A click builds an argument map and goes through
 * AccessRules. When access is granted, or a valid PIN is later reported through
 * userEnteredValidPIN, goToItemDetails opens the matching details screen, first fetching asset
 * details for episodes that lack series information.
 */
package at.rallevex.android.multiscreen.tvstarinski.home.items;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

import adapter.ReferenceIdComparator;

import app.callback.Callback;
import app.epg3.ItemClickHelper;
import app.home.actions.AccessRules;
import app.home.actions.BaseScreenActivity;
import app.home.actions.DualPaneHomeActivity;
import app.home.actions.HomeMenuHelper;
import app.home.actions.PinDialogFragment;
import app.home.actions.RecommendableHomeItem;
import app.home.actions.SessionData;
import app.ui.helpers.AppUiUtils;
import app.image.ImageRequest;
import app.locale.ConfigProperties;
import app.locale.FocusScaleListener;
import app.tv.sidemenu.SelectableMarker;
import app.tvhome.HomeFragment2;
import app.ui.binding.HorizontalGridBinding;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.generic.GenericItem;
import hr.cs.aviion.core.model.generic.VodData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Home screen row showing a mix of emissions and VOD items.
 */

public class TvHomeItemRecommendations extends RecommendableHomeItem implements PinDialogFragment.PinListener {
    /**
     * Home screen row showing a shuffled mix of emissions and VOD items; clicks go through
     * AccessRules, and PIN results come back through the PinListener methods.
     */
    public static final String TAG = TvHomeItemRecommendations.class.getCanonicalName();

    /**
     * Inflated in init; the constructor and the focus listener need it to exist already.
     */
    public HorizontalGridBinding binding;

    /**
     * Created in init without a list; the constructor supplies one.
     */
    public RecommendationsAdapter adapter;

    /**
     * When non-null, this is cast to HomeFragment2 on focus, so a non-null value must be a
     * HomeFragment2.
     */
    public SelectableMarker callback;
    public HomeFragment2 presenter;

    /**
     * The same list object the adapter shows. The focus, click and goToItemDetails code all index
     * into it, so grid positions match indices here.
     */
    public ArrayList<GenericItem> items;

    /**
     * Dereferences adapter and binding directly, so init must already have run by this point.
     */
    public TvHomeItemRecommendations(final HomeFragment2 _presenter, int homeItemType, SelectableMarker callback, ContentType contentType, ArrayList<GenericItem> items_) {
        super(_presenter.getContext());
        this.homeItemType = homeItemType;
        this.callback = callback;
        this.presenter = _presenter;
        this.contentType = contentType;
        this.items = items_;

        // The list is shuffled and then sorted. Collections.sort is stable, so items the
        // comparator treats as equal keep their shuffled order, and ties vary from one build to
        // the next.
        Collections.shuffle(items);
        Collections.sort(items, new ReferenceIdComparator());
        // The adapter gets the same list reference, not a copy.
        adapter.items = items;
        adapter.notifyDataSetChanged();

        // The grid gets the adapter only after its list is set, so getItemCount never sees a null
        // list through this path.
        binding.resultsGrid.setAdapter(adapter);

        // Ordinal 0 takes the VOD promo title and ordinal 1 the configured recommendations text;
        // any other ordinal leaves the label as inflated.
        switch (this.contentType.ordinal()) {
            case 0:
                binding.suggestionsLabel.setText(HomeMenuHelper.getVodPromoTitle());
                break;
            case 1:
                binding.suggestionsLabel.setText(ConfigProperties.getProperty("home.menu.recomendations"));
                break;
        }
    }

    @Override
    public void init() {
        binding = (HorizontalGridBinding) inflateBinding(R.layout.tv_section);

        adapter = new RecommendationsAdapter();

        ItemClickHelper helper = ItemClickHelper.from(binding.resultsGrid);
        helper.itemKeyListener = new ItemClickHelper.OnItemKeyListener() {
            @Override
            public void onItemKey(RecyclerView parent, int position, View item, KeyEvent event) {
                // D-pad left on the first card opens the side menu, acting only on ACTION_DOWN;
                // the activity must be a DualPaneHomeActivity.
                if (position == 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        ((DualPaneHomeActivity) activity).setMenuVisible(true);
                    }
                }
            }
        };
        helper.itemFocusListener = new ItemClickHelper.OnItemFocusChangeListener() {
            @Override
            public void onItemFocusChange(RecyclerView parent, final int position, View item, final boolean hasFocus) {

                // Scrolls the home list to this row when a card gains focus, unless homeItemType
                // is -1 or there is no callback.
                if (callback != null && homeItemType != -1 && hasFocus) {
                    ((HomeFragment2) callback).scrollToItemType(homeItemType);
                }


                        // After 600 ms the backdrop is updated, but only if the same position
                        // still holds focus and is within the list. This stops rapid scrolling
                        // from changing the backdrop on every card.
                        binding.rootLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (hasFocus) {
                                    if (position == parent.getChildAdapterPosition(parent.getFocusedChild())) {
                                        if (presenter != null) {
                                            if (position >= 0 && position < items.size()) {
                                                GenericItem focusedItem = items.get(position);
                                                presenter.showBackdrop(focusedItem.getContentRating(), focusedItem.getPosterLandscape());
                                            }
                                        }
                                    }
                                }
                            }
                        }, 600L);
            }
        };
        helper.itemClickListener = new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View item) {
                // EPG items that have EPG data get the EPG-details display id; everything else
                // gets the asset-details id. This object goes to AccessRules as well, and as a
                // PinListener its userEnteredValidPIN reads the same generic_item key back.
                final GenericItem genericItem = items.get(position);
                HashMap<String, Object> data = new HashMap<>();
                data.put("generic_item", genericItem);
                if (genericItem.getType() == GenericItem.GenericItemType.EPG && genericItem.getEpgData() != null) {
                    data.put("display", R.id.homeDisplayEPGDetails);
                } else {
                    data.put("display", R.id.homeDisplayAssetDetails);
                }
                if (AccessRules.checkItemAccess(genericItem, activity, TvHomeItemRecommendations.this, data)) {
                    goToItemDetails(genericItem);
                }
            }
        };
    }

    /**
     * Opens the details screen for the clicked item and passes along every row item of the same
     * type.
     */
    public final void goToItemDetails(final GenericItem clickedItem_) {
        // Please keep in mind that items may contain a mix of movies/episodes/emissions
        final ArrayList<GenericItem> itemsToShow = new ArrayList<>();
        // Example: in a row of EPG, movie and EPG items, clicking an EPG item gives itemsToShow
        // the two EPG items in row order.
        for (GenericItem item_ : items) {
            if (item_.getType() == clickedItem_.getType()) {
                itemsToShow.add(item_);
            }
        }

        // Matches the row label chosen in the constructor and stays empty for ordinals other than
        // 0 and 1.
        String title = "";
        switch (contentType.ordinal()) {
            case 0:
                title = HomeMenuHelper.getVodPromoTitle();
                break;
            case 1:
                title = ConfigProperties.getProperty("home.menu.recomendations");
                break;
        }

        // The emission path needs EPG data for the channel reference ID. An EPG item without it
        // goes to the else branch and is handled by the type switch.
        if (clickedItem_.getType() == GenericItem.GenericItemType.EPG && clickedItem_.getEpgData() != null) {
            // FIXME: what if clicked item is emission and the rest of items are movies??
            if (activity instanceof BaseScreenActivity)
                ((BaseScreenActivity) activity).goToEmissionDetails(clickedItem_.getReferenceId(), clickedItem_.getEpgData().getChannelReferenceId(), itemsToShow, title, TAG);
        } else {
            final GenericItem clickedItem = clickedItem_;
            if (activity instanceof BaseScreenActivity) {
                // Ordinal 2 opens movie details with the same-type list, 3 opens series details by
                // ID and title, and 5 opens episode details. Any other ordinal, or an activity
                // that is not a BaseScreenActivity, does nothing.
                switch (clickedItem.getType().ordinal()) {
                    case 2:
                        ((BaseScreenActivity) activity).goToMovieDetails(clickedItem.getReferenceId(), itemsToShow, title, TAG);
                        break;
                    case 3:
                        ((BaseScreenActivity) activity).goToSeriesDetails(clickedItem.getReferenceId(), clickedItem.getTitle(), null);
                        break;
                    case 5:
                        // If the series reference is empty, asset details are fetched first and
                        // copied onto the item before the episode opens. Otherwise the episode
                        // opens straight away with the data the item already holds.
                        if (org.apache.commons.lang3.StringUtils.isEmpty(clickedItem.getSeriesReferenceID())) { //NOTE: check if episode doesn't have info about its seasons, series etc...
                            dataService.getAssetDetails(clickedItem.getReferenceId()).enqueue(new Callback() {
                                // A failed fetch shows a general error and opens nothing.
                                @Override
                                public void onError(CloudServiceException e) {
                                    ((BaseScreenActivity) activity).showGeneralError();
                                }

                                @Override
                                public void onOkResult(Object o) {
                                    Asset result = (Asset) o;
                                    // The clicked GenericItem is updated in place with the season
                                    // reference, the season number, the series ID and the series
                                    // name from the fetched Asset.
                                    clickedItem.setParentReferenceId(result.getSeasonReferenceId());
                                    clickedItem.getEpisodeData().setSeasonNr(result.getSeasonNr());
                                    clickedItem.getEpisodeData().setSeriesReferenceID(result.getSeriesReferenceId());
                                    clickedItem.getEpisodeData().setSeriesName(result.getSeriesName());
                                    HashMap<String, Object> argMap = new HashMap<>();
                                    argMap.put("generic_item", clickedItem);
                                    // This second access check tags the request under the
                                    // came_from key with the episode PIN-check id, which differs
                                    // from the display ids set on click. Episode details open only
                                    // if the check passes.
                                    argMap.put(TvHomeItemRecommendations.this.getResources().getString(R.string.came_from), R.id.pinCheckOpenEpisodeDetails);

                                    if (AccessRules.checkItemAccess(clickedItem, activity, TvHomeItemRecommendations.this, argMap)) {
                                        ((BaseScreenActivity) activity).goToEpisodeDetails(clickedItem.getReferenceId(), clickedItem.getParentReferenceId(), clickedItem.getSeasonNr(), clickedItem.getSeriesReferenceID(), clickedItem.getSeriesName());
                                    }
                                }
                            });
                        }
                        else {
                            ((BaseScreenActivity) activity).goToEpisodeDetails(clickedItem.getReferenceId(), clickedItem.getParentReferenceId(), clickedItem.getSeasonNr(), clickedItem.getSeriesReferenceID(), clickedItem.getSeriesName());
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void userEnteredValidPIN(Map<String, Object> data) {
        // Reads back the item stored under generic_item and runs the same navigation as a granted
        // click. For an episode missing series data, this can start the fetch and access check
        // again.
        final GenericItem clickedItem = (GenericItem) data.get("generic_item");
        goToItemDetails(clickedItem);
    }

    @Override
    public void userFailedValidPIN(Map<String, Object> data, int reason) {
        // Does nothing if the activity is gone or finishing. Otherwise it passes the reason code
        // to the activity's invalid-PIN dialog.
        if (activity == null || activity.isFinishing()) return;

        if (activity instanceof BaseScreenActivity)
            ((BaseScreenActivity) activity).showPinInvalidDialog(reason);
    }

    /**
     * Draws the shared items list with one of two layouts per item, chosen by getItemViewType.
     */
    public class RecommendationsAdapter extends RecyclerView.Adapter {

        public ArrayList<GenericItem> items;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An unknown view type leaves the holder null, and onBindViewHolder skips null
            // holders.
            RecyclerView.ViewHolder viewHolder = null;

            // view type 0: emission, 1: VOD
            switch (viewType) {
                case 0:
                    View emView = LayoutInflater.from(activity).inflate(R.layout.tv_home_item_emission, parent, false);
                    viewHolder = new EmissionViewHolder(emView);
                    break;
                case 1:
                    View vodView = LayoutInflater.from(activity).inflate(R.layout.tv_home_item_videostore, parent, false);
                    viewHolder = new VodViewHolder(vodView);
                    break;
            }

            return viewHolder;
        }

        @Override
        public int getItemViewType(int position) {
            GenericItem item = items.get(position);

            // Every type other than EPG maps to view type 1, the VOD layout.
            if (item.getType() == GenericItem.GenericItemType.EPG) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final GenericItem item = items.get(position);

            if (holder != null) {
                switch (getItemViewType(position)) {
                    case 0:
                        final EmissionViewHolder epgHolder = (EmissionViewHolder) holder;
                        epgHolder.titleView.setText(item.getTitle());
                        // Formatting the time needs EPG data; without it the date line is blank.
                        epgHolder.dateView.setText(item.getEpgData() != null ? HomeMenuHelper.formatItemTime(item) : "");
                        ImageRequest imageRequest1 = new ImageRequest(activity);
                        imageRequest1.imageUrl = item.getPosterLandscape();
                        // The size comes from the view's current dimensions, which are 0 before
                        // the view has been laid out.
                        imageRequest1.width = epgHolder.posterView.getWidth();
                        imageRequest1.height = epgHolder.posterView.getHeight();
                        if (item.getEpgData() != null) {
                            imageRequest1.setCategoryReferenceId(item.getEpgData().getCategoryReferenceId());
                        }
                        imageRequest1.placeholderColor = AppUiUtils.getEpgPlaceholderColour();
                        imageRequest1.placeholderColor = AppUiUtils.getEpgPlaceholderColour();
                        if (imageRequest1.transitionsDisabled) {
                            imageRequest1.transitionType = ImageRequest.TransitionType.NON;
                        } else {
                            imageRequest1.transitionType = ImageRequest.TransitionType.TRANSITION;
                        }
                        imageRequest1.enableCache();
                        imageRequest1.into(epgHolder.posterView);
                        // The channel logo is shown only when an icon URL exists. Otherwise it is
                        // set to GONE, so a recycled holder does not keep an earlier logo.
                        if (item.getEpgData() != null && org.apache.commons.lang3.StringUtils.isNotEmpty(item.getEpgData().getChannelIcon())) {
                            epgHolder.channelLogoView.setVisibility(View.VISIBLE);
                            ImageRequest imageRequest12 = new ImageRequest(activity);
                            imageRequest12.imageUrl = item.getEpgData().getChannelIcon();
                            imageRequest12.resize = true;
                            if (imageRequest12.transitionsDisabled) {
                                imageRequest12.transitionType = ImageRequest.TransitionType.NON;
                            } else {
                                imageRequest12.transitionType = ImageRequest.TransitionType.TRANSITION;
                            }
                            imageRequest12.enableCache();
                            imageRequest12.into(epgHolder.channelLogoView);
                        } else {
                            epgHolder.channelLogoView.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        VodViewHolder vodHolder = (VodViewHolder) holder;
                        vodHolder.titleView.setText(item.getTitle());

                        VodData vodData = item.getVodData();
                        // If the session does not allow this rating, a rating drawable replaces
                        // the poster and no image loads. An item with no VOD data always loads its
                        // portrait poster.
                        if (vodData != null && !SessionData.instance.isContentAllowed(vodData.getContentRating())) {
                            vodHolder.posterView.setImageDrawable(AppUiUtils.getContentRatingDrawable(item.getContentRating()));
                        } else {
                            ImageRequest imageRequest = new ImageRequest(activity);
                            imageRequest.imageUrl = item.getPosterPortrait();
                            imageRequest.width = vodHolder.posterView.getWidth();
                            imageRequest.height = vodHolder.posterView.getHeight();
                            imageRequest.placeholderColor = AppUiUtils.getVodPlaceholderColour();
                            imageRequest.placeholderColor = AppUiUtils.getVodPlaceholderColour();
                            if (imageRequest.transitionsDisabled) {
                                imageRequest.transitionType = ImageRequest.TransitionType.NON;
                            } else {
                                imageRequest.transitionType = ImageRequest.TransitionType.TRANSITION;
                            }
                            imageRequest.enableCache();
                            imageRequest.into(vodHolder.posterView);
                        }
                        break;
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        /**
         * Finds the videostore views, colours the info panel and title from theme keys, and scales
         * the card when it gains focus.
         */
        public class VodViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public ImageView posterView;
            public LinearLayout infoLayout;

            public VodViewHolder(View itemView) {
                super(itemView);

                infoLayout = (LinearLayout) itemView.findViewById(R.id.videostore_item_info);
                titleView = (TextView) itemView.findViewById(R.id.videostore_item_title);
                posterView = (ImageView) itemView.findViewById(R.id.videostore_item_poster);

                infoLayout.setBackground(AppUiUtils.getShapeDrawable("colour_shape_2", "colour_shape_1"));
                titleView.setTextColor(AppUiUtils.getTextColor("colour_text_4", "colour_text_2"));

                itemView.getRootView().setOnFocusChangeListener(new FocusScaleListener());
            }
        }

        /**
         * Finds the emission card views and applies the same theme colours and focus scaling as
         * the VOD card.
         */
        public class EmissionViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public TextView dateView;
            public ImageView posterView;
            public ImageView channelLogoView;
            public LinearLayout infoLayout;

            public EmissionViewHolder(View itemView) {
                super(itemView);

                titleView = (TextView) itemView.findViewById(R.id.epg_title);
                dateView = (TextView) itemView.findViewById(R.id.epg_date);
                posterView = (ImageView) itemView.findViewById(R.id.epg_poster);
                channelLogoView = (ImageView) itemView.findViewById(R.id.epg_channel_logo);
                ImageView epgRecordingStatus = (ImageView) itemView.findViewById(R.id.epg_recording_status);

                infoLayout = (LinearLayout) itemView.findViewById(R.id.epg_info);

                infoLayout.setBackground(AppUiUtils.getShapeDrawable("colour_shape_2", "colour_shape_1"));
                titleView.setTextColor(AppUiUtils.getTextColor("colour_text_4", "colour_text_2"));
                dateView.setTextColor(AppUiUtils.getTextColor("colour_text_4", "colour_text_2"));

                View view = itemView.getRootView();
                view.setOnFocusChangeListener(new FocusScaleListener());
            }
        }
    }
}
