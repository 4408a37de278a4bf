/*
 * Builds a horizontal home-screen row of upcoming or catch-up TV programmes, drawn by
 * EmissionsAdapter, and attaches D-pad key, focus and click handling to its grid. init inflates
 * the layout and creates the adapter, and showEmissions and showRandomEmissions write to both, so
 * init has to run first. showEmissions takes the first programme starting after the current time
 * on each channel listed in operator config. It turns each one into an EPG GenericItem, sorts the
 * items by reference ID and loads them into the adapter. showRandomEmissions instead shows the
 * inherited randomEmissions list in catch-up mode. A click goes through AccessRules before
 * openEmission runs.
 */
package at.rallevex.android.multiscreen.tvstarinski.home.items;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tvstarinski.ropotarnica.AbstractHomeItemEmissions;

import adapter.ChannelListAdapter;
import adapter.ReferenceIdComparator;

import app.epg3.ChannelGuide;
import app.epg3.ItemClickHelper;
import app.home.actions.AccessRules;
import app.home.actions.DualPaneHomeActivity;
import app.home.actions.HomeMenuHelper;
import app.image.ImageRequest;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.locale.SelectableAdapter;
import app.tv.sidemenu.SelectableMarker;
import app.tvhome.HomeFragment2;
import app.ui.binding.HorizontalGridBinding;
import app.ui.binding.TvHomeEmissionItemBinding;
import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.generic.EpgData;
import hr.cs.aviion.core.model.generic.GenericItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public class TvHomeItemEmissions extends AbstractHomeItemEmissions {
    public static final String TAG = TvHomeItemEmissions.class.getCanonicalName();

    /**
     * Inflated in init from the tv_section layout; holds the grid, the label and the root layout
     * that every other method uses.
     */
    public HorizontalGridBinding binding;

    /**
     * Created in init. showEmissions changes its items list in place, while showRandomEmissions
     * hands it a list through replaceItems.
     */
    public EmissionsAdapter adapter;

    /**
     * When non-null, this is cast to HomeFragment2 on focus, so a non-null value must be a
     * HomeFragment2.
     */
    public SelectableMarker callback;
    /**
     * Receives showBackdrop calls for the focused item and is null-checked before use.
     */
    public HomeFragment2 presenter;

    /**
     * A homeItemType of -1 turns off the scroll-to-row call in the focus listener.
     */
    public TvHomeItemEmissions(final HomeFragment2 fragment, final int homeItemType, SelectableMarker callback) {
        super(fragment.getContext());
        this.homeItemType=homeItemType;
        this.callback=callback;
        presenter=fragment;
    }

    @Override
    public void init() {
        binding = (HorizontalGridBinding) inflateBinding(R.layout.tv_section);

        adapter = new EmissionsAdapter();
        binding.resultsGrid.setAdapter(adapter);

        // The helper takes the three listeners below for the grid: left key, focus change and
        // click.
        ItemClickHelper mHelper = ItemClickHelper.from(binding.resultsGrid);
        mHelper.itemKeyListener = new ItemClickHelper.OnItemKeyListener() {
            @Override
            public void onItemKey(RecyclerView parent, int position, View item, KeyEvent event) {
                // D-pad left on the first card opens the side menu. Only the ACTION_DOWN event
                // acts, so one press opens it once, and the activity must be a
                // DualPaneHomeActivity for the cast.
                if (position == 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        ((DualPaneHomeActivity) activity).setMenuVisible(true);
                    }
                }
            }
        };
        mHelper.itemFocusListener = new ItemClickHelper.OnItemFocusChangeListener() {
            @Override
            public void onItemFocusChange(RecyclerView parent, final int position, View item, final boolean hasFocus) {

                        // The list reference is read here and used later by the delayed runnable.
                        final ArrayList<GenericItem> items = ((EmissionsAdapter) parent.getAdapter()).getItems();

                        if (callback != null && homeItemType != -1 && hasFocus) {
                            ((HomeFragment2) callback).scrollToItemType(homeItemType);
                        }

                        // The backdrop changes only after 600 ms, and only if the same position
                        // still holds focus. Moving quickly across cards therefore does not swap
                        // the backdrop for each one, and the bounds check covers a list that
                        // shrank during the wait.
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
        mHelper.itemClickListener = new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View item) {
                final ArrayList<GenericItem> items = ((EmissionsAdapter) parent.getAdapter()).getItems();
                if (items != null) {
                    // A click on an empty list is ignored. Otherwise the item at the clicked
                    // position goes to onItemClicked.
                    if (!items.isEmpty()) onItemClicked(items.get(position));
                }
            }
        };
    }

    @Override
    public void showRandomEmissions() {
        // Catch-up mode sorts the inherited randomEmissions list in place by reference ID and then
        // hands that list to the adapter.
        catchupMode = true;
        binding.suggestionsLabel.setText(ConfigProperties.getProperty("home.main.catchup_tips"));
        Collections.sort(randomEmissions, new ReferenceIdComparator());
        adapter.replaceItems(randomEmissions);
    }

    @Override
    public void showEmissions() {
        // load the first upcoming emission of each configured channel
        catchupMode = false;
        binding.suggestionsLabel.setText(ConfigProperties.getProperty("home.main.next_epg"));

        // The result is also kept in the inherited nextEmissions field.
        nextEmissions = loadNextEmissions();

        ArrayList<GenericItem> items = new ArrayList<>();
        // Each Emission is copied field by field into a new EpgData and a GenericItem of type EPG.
        // The emission image becomes the landscape poster, which the focus listener later passes
        // to showBackdrop.
        for (Emission epg : nextEmissions) {
            GenericItem item = new GenericItem();
            EpgData epgData = new EpgData();
            epgData.setAdultContent(epg.getAdultContent());
            epgData.setCategoryReferenceId(epg.getCategoryReferenceID());
            epgData.setChannelIcon(epg.getChannelIcon());
            epgData.setChannelName(epg.getChannelName());
            epgData.setChannelReferenceId(epg.getChannelReferenceID());
            epgData.setContentRating(epg.getContentRating());
            epgData.setDuration(epg.getDuration());
            epgData.setHistoricEPG(epg.getHistoricEPG());
            epgData.setHistoricEPGHours(epg.getHistoricEPGHours());
            epgData.setNpvr(epg.getNpvr());
            epgData.setNPVRIndicator(epg.getNPVRIndicator());
            epgData.setTimeStart(epg.getTimeStart());
            epgData.setTimeEnd(epg.getTimeEnd());
            item.setEpgData(epgData);
            item.setDescriptionLong(epg.getDescriptionLong());
            item.setDescriptionShort(epg.getDescriptionShort());
            item.setPosterLandscape(epg.getImagePath());
            item.setReferenceId(epg.getReferenceID());
            item.setTitle(epg.getTitle());
            item.setType(GenericItem.GenericItemType.EPG);
            items.add(item);
        }
        // Sorting fixes the row order by reference ID, whatever order the channels had in the
        // guide.
        Collections.sort(items, new ReferenceIdComparator());
        // The adapter's own list is cleared and refilled in place, then a full refresh is
        // requested.
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    ArrayList<Emission> loadNextEmissions() {
        ArrayList<Emission> nextEmissionsList = new ArrayList<>();
        // The current time includes the offset from AccessRules, so "next" is judged against that
        // adjusted clock.
        final Date currentTime = AccessRules.getInstance().getTimeWithOffset();
        ArrayList<Channel> availableChannels = ChannelGuide.getInstance().allChannels;

        nextEmissionsList.clear();

        if (availableChannels != null) {
            // get a list of channels that should be shown (a list of reference IDs)
            String csvItemIDs = OperatorConfig.getStringSetting("ChannelsToShowOnHomeScreenForBoxNext", "");
            // The comma list is split with surrounding spaces dropped; for example " 12 , 34,56 "
            // becomes 12, 34 and 56.
            String[] refIDs = csvItemIDs.trim().split("\\s*,\\s*");

            // check each channel and take only channels contained in list
            for (Channel c : availableChannels) {
                // A channel is kept only if its reference ID equals one of the configured IDs.
                if (org.apache.commons.lang3.ArrayUtils.contains(refIDs, c.getReferenceID())) {
                    // only check epg for current channel if its epg is not null
                    if (c.getEpgList() != null) {
                        // The loop stops at the first emission whose start is strictly after now,
                        // so at most one emission is taken per channel, and a programme already
                        // running is passed over. It yields the next programme only if the EPG
                        // list is in start-time order.
                        for (Emission e : c.getEpgList()) {
                            if (e.getTimeStart() != null) {
                                // first emission that happens after current time is actually first next emission
                                if (e.getTimeStart().after(currentTime)) {
                                    nextEmissionsList.add(e);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        return nextEmissionsList;
    }

    /**
     * The map carries the item and the EPG-details display id to AccessRules. openEmission runs
     * only when checkItemAccess returns true.
     */
    void onItemClicked(GenericItem item) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("generic_item", item);
        data.put("display", R.id.homeDisplayEPGDetails);

        if (AccessRules.checkItemAccess(item, activity, this, data)) {
            openEmission(item);
        }
    }

    /**
     * Reuses ChannelListAdapter, starting with an empty list, and overrides only binding. Its view
     * holders must be SelectableAdapter.BindingViewHolder instances that wrap a
     * TvHomeEmissionItemBinding.
     */
    public class EmissionsAdapter extends ChannelListAdapter {

        public EmissionsAdapter() {
            super(new ArrayList<GenericItem>());

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final GenericItem item = (GenericItem) items.get(position);
            SelectableAdapter.BindingViewHolder holder = (SelectableAdapter.BindingViewHolder) viewHolder;

            TvHomeEmissionItemBinding binding = (TvHomeEmissionItemBinding) holder.binding;

            final TextView timeView = binding.timeView;
            final TextView titleView = binding.titleView;
            final ImageView channelLogo = binding.iconOne;
            final ImageView bannerView = binding.image;

            timeView.setText(item.getTitle());
            titleView.setText(HomeMenuHelper.formatItemTime(item));

            // The iconOne view gets the poster, or a placeholder picked from category and content
            // rating. The image view then loads the channel icon URL, resized and cached, with a
            // transition unless transitions are disabled.
            AppUiUtils.loadImageOrPlaceholder(channelLogo, item.getPosterLandscape(), item.getEpgData().getCategoryReferenceId(), item.getEpgData().getContentRating());
            ImageRequest imageRequest = new ImageRequest(getContext());
            imageRequest.imageUrl = item.getEpgData().getChannelIcon();
            imageRequest.resize = true;
            if (imageRequest.transitionsDisabled) {
                imageRequest.transitionType = ImageRequest.TransitionType.NON;
            } else {
                imageRequest.transitionType = ImageRequest.TransitionType.TRANSITION;
            }
            imageRequest.enableCache();
            imageRequest.into(bannerView);
        }
    }
}
