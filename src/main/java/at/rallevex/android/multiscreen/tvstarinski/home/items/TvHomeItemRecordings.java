/*
 * Builds the home-screen row of recordings. init inflates the section layout and wires key, focus
 * and click handlers onto its grid. showRecordings then either fills the grid from
 * getRecordingsList or shows a no-results text. All three handlers index the emissions field by
 * grid position, so showRecordings must have run before the row takes input. A click is checked
 * through AccessRules: when access is granted at once the emission details open, and otherwise the
 * PinListener methods below receive the outcome. RecordingsAdapter binds each emission's title,
 * time, recording status icon, picture and channel logo.
 */
package at.rallevex.android.multiscreen.tvstarinski.home.items;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.actions.AccessRules;
import app.home.actions.BaseScreenActivity;
import app.home.actions.DualPaneHomeActivity;
import app.home.actions.HomeMenuHelper;
import app.home.actions.PinDialogFragment;
import app.tvhome.HomeFragment2;
import adapter.ChannelListAdapter;
import app.tv.sidemenu.SelectableMarker;
import app.ui.binding.HorizontalGridBinding;
import app.ui.binding.TvHomeEmissionItemBinding;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tvstarinski.ropotarnica.AbstractHomeItemRecordings;

import app.epg3.ChannelGuide;
import app.epg3.ItemClickHelper;
import app.image.ImageRequest;
import app.locale.ConfigProperties;
import app.locale.FocusScaleListener;
import app.locale.SelectableAdapter;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.ui.helpers.AppUiUtils;

public class TvHomeItemRecordings extends AbstractHomeItemRecordings implements PinDialogFragment.PinListener {

    public HorizontalGridBinding sectionBinding;
    public RecordingsAdapter adapter;
    /**
     * List last loaded by showRecordings and also handed to the adapter. The focus and click
     * handlers and openRecordingMenu read it by position.
     */
    public ArrayList<Emission> emissions;
    public SelectableMarker listener;
    public HomeFragment2 presenter;

    public TvHomeItemRecordings(HomeFragment2 homeFragment, int type, SelectableMarker listener) {
        super(homeFragment.getContext());
        // Item type passed to scrollToItemType when a cell gains focus; -1 switches that scrolling
        // off.
        this.homeItemType = type;
        this.listener = listener;
        this.presenter = homeFragment;
    }

    @Override
    public void init() {
        // init has to run before showRecordings, which uses both sectionBinding and adapter.
        sectionBinding = (HorizontalGridBinding) inflateBinding(R.layout.tv_section);

        // set adapter, set listeners
        adapter = new RecordingsAdapter();
        ItemClickHelper helper = ItemClickHelper.from(sectionBinding.resultsGrid);
        helper.itemKeyListener = new ItemClickHelper.OnItemKeyListener() {
            @Override
            public void onItemKey(RecyclerView parent, int position, View view, KeyEvent event) {
                // Only the first cell reacts: a key-down of DPAD_LEFT on it shows the side menu.
                // The cast requires the host activity to be a DualPaneHomeActivity.
                if (position == 0) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                        DualPaneHomeActivity activity = (DualPaneHomeActivity) TvHomeItemRecordings.this.activity;
                        activity.setMenuVisible(true);
                    }
                }
            }
        };
        helper.itemFocusListener = new ItemClickHelper.OnItemFocusChangeListener() {
            @Override
            public void onItemFocusChange(RecyclerView parent, final int position, View view, final boolean hasFocus) {
                if (listener != null && homeItemType != -1) {
                    if (hasFocus) {
                        ((HomeFragment2) listener).scrollToItemType(homeItemType);
                    }
                }
                // The backdrop update waits 600 ms and then checks that the same cell still has
                // focus, so moving quickly across cells loads only the last one. For example,
                // moving from cell 2 to cell 3 within 600 ms makes cell 2's check false, and only
                // cell 3 updates the backdrop.
                sectionBinding.rootLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (hasFocus && position == parent.getChildAdapterPosition(parent.getFocusedChild())) {
                            // The bounds check keeps a position outside the current emissions list
                            // from being read.
                            if (presenter != null && position >= 0 && position < emissions.size()) {
                                HomeFragment2 presenter = TvHomeItemRecordings.this.presenter;
                                Emission emission = emissions.get(position);

                                presenter.showBackdrop(emission.getContentRating(), emission.getImagePath());
                            }
                        }
                    }
                }, 600);
            }
        };
        helper.itemClickListener = new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View view) {
                Emission emission = emissions.get(position);

                // The map goes to AccessRules together with this object as PinListener. The
                // emission is stored under "epg" so userEnteredValidPIN can read it back.
                HashMap<String, Object> restoreActionData = new HashMap<String, Object>();
                restoreActionData.put("epg", emission);
                restoreActionData.put("display", R.id.homeDisplayEPGDetails);

                // A true result opens the details immediately; on false this handler opens
                // nothing.
                if (AccessRules.checkEmissionAccess(emission, activity, TvHomeItemRecordings.this, restoreActionData)) {
                    openRecordingMenu(emission);
                }
            }
        };

        //Focus effects
        sectionBinding.noResultsText.setOnFocusChangeListener(new FocusScaleListener(1, 1.08f));
    }

    @Override
    public void showRecordings() {

        // show proper views (items/no items)
        emissions = getRecordingsList();
        // The adapter is attached only when there are items. With an empty list the grid is hidden
        // and the no-results text, which scales to 1.08 on focus, is shown instead.
        if (emissions.size() > 0) {
            adapter.replaceItems(emissions);
            sectionBinding.resultsGrid.setAdapter(adapter);
            sectionBinding.resultsGrid.setVisibility(View.VISIBLE);
            sectionBinding.noResultsText.setVisibility(View.GONE);
        } else {
            sectionBinding.resultsGrid.setVisibility(View.GONE);
            sectionBinding.noResultsText.setVisibility(View.VISIBLE);
            sectionBinding.noResultsText.setText(ConfigProperties.getProperty("home.main.info.no_my_recordings"));
        }
        sectionBinding.suggestionsLabel.setText(ConfigProperties.getProperty("home.main.my_recordings"));
    }

    public final void openRecordingMenu(Emission emission) {
        // The details screen is given the chosen emission's IDs plus the whole emissions list.
        // Hosts that are not a BaseScreenActivity get no navigation.
        if (activity instanceof BaseScreenActivity) {
            ((BaseScreenActivity) activity).goToEmissionDetails(
                    emission.getReferenceID(),
                    emission.getChannelReferenceID(),
                    emissions,
                    ConfigProperties.getProperty("home.menu.recordings"),
                    TvHomeItemEmissions.TAG
            );
        }
    }

    @Override
    public void userEnteredValidPIN(Map<String, Object> restoreActionData) {
        // Reads back the emission that the click handler stored under the "epg" key.
        Emission emission = (Emission) restoreActionData.get("epg");
        openRecordingMenu(emission);
    }

    @Override
    public void userFailedValidPIN(Map<String, Object> restoreActionData, int accessError) {
        // No dialog is shown once the activity is null or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (activity instanceof BaseScreenActivity) {
            ((BaseScreenActivity) activity).showPinInvalidDialog(accessError);
        }
    }

    /**
     * Starts with an empty list; showRecordings fills it through replaceItems. Each item is cast
     * to Emission when bound.
     */
    public class RecordingsAdapter extends ChannelListAdapter {

        public RecordingsAdapter() {
            super(new ArrayList<Emission>());
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final SelectableAdapter.BindingViewHolder vh = (SelectableAdapter.BindingViewHolder) holder;
            final Emission emission = (Emission) items.get(position);
            TvHomeEmissionItemBinding binding = (TvHomeEmissionItemBinding) vh.binding;
            // Binding fields are used as they stand: timeView takes the title and titleView takes
            // the formatted time.
            TextView txtEmissionTitle = binding.timeView;
            ImageView imgRecordingStatus = binding.iconFour;
            TextView txtEmissionTimings = binding.titleView;
            ImageView imgEmissionPicture = binding.iconOne;
            ImageView imgChannelLogo = binding.image;
            
            txtEmissionTitle.setText(emission.getTitle());
            txtEmissionTimings.setText(HomeMenuHelper.formatEmissionTime(emission));

            // set recording status icon
            Date currentTime = AccessRules.getInstance().getTimeWithOffset();
            Drawable background;
            // Status compares the recording window with the offset-adjusted clock: an end before
            // now is done, a start before now with an end after it is ongoing, and anything else
            // is scheduled. For example, start 20:00 and end 21:00 give ongoing at 20:30 and
            // scheduled at 19:00. An end exactly equal to now also falls through to scheduled.
            if (emission.getTimeEnd().before(currentTime)) {
                // recording is done
                background = AppUiUtils.getDrawable("icon_rec_done");
            } else if (emission.getTimeEnd().after(currentTime) && emission.getTimeStart().before(currentTime)) {
                // recording in progress
                background = AppUiUtils.getDrawable("icon_rec_ongoing");
            } else {
                // scheduled recording
                background = AppUiUtils.getDrawable("icon_rec_schedule");
            }
            imgRecordingStatus.setImageDrawable(background);
            imgRecordingStatus.setVisibility(View.VISIBLE);

            // set emission picture
            AppUiUtils.loadImageOrPlaceholder(
                    imgEmissionPicture,
                    emission.getImagePath(),
                    emission.getCategoryReferenceID(),
                    emission.getContentRating()
            );

            // try setting emission channel picture
            String channelLogoUrl = emission.getChannelIcon();
            // The logo URL comes from the emission first, then from the channel guide by channel
            // reference ID. If both are missing, the logo view is left unchanged.
            if (channelLogoUrl == null && emission.getChannelReferenceID() != null) {
                Channel channel = ChannelGuide.getInstance().getChannelById(emission.getChannelReferenceID());
                if (channel != null) {
                    channelLogoUrl = channel.getIcon();
                }
            }
            if (channelLogoUrl != null) {
                ImageRequest imageRequest = new ImageRequest(TvHomeItemRecordings.this.getContext());
                imageRequest.imageUrl = channelLogoUrl;
                imageRequest.originalSize = true;
                ImageRequest.TransitionType animation = ImageRequest.TransitionType.TRANSITION;
                // no transition when animations are switched off for the request
                if (imageRequest.transitionsDisabled) {
                    imageRequest.transitionType = ImageRequest.TransitionType.NON;
                } else {
                    imageRequest.transitionType = animation;
                }
                imageRequest.prepare();
                imageRequest.into(imgChannelLogo);
            }
        }
    }

}
