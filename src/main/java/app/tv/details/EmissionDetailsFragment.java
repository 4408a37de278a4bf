/*
 * Shows the details of one EPG emission on a TV screen, with watch, watch-from-start and record
 * buttons, and a horizontal list of other emissions when there is more than one. onCreateView
 * wires the buttons and starts an async load. Its EmissionLoadCallback binds the emission, calls
 * onRecordDone to choose which buttons show, moves focus and syncs the channel guide's copy. When
 * focus moves between the details frame and the other-items frame, animateFrameSwitch plays one of
 * two transition scenes built on applyFocusLayout and fades the list. Clicking another item runs
 * rating or access checks, possibly through a PIN reported to userEnteredValidPIN, before
 * reorderOtherItems reloads the emission and swaps list entries.
 */
package app.tv.details;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.transition.AutoTransition;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.XploreTVApplication;
import at.rallevex.android.multiscreen.tvstarinski.details.TvDetailsActivity;
import at.rallevex.android.multiscreen.tvstarinski.live.TvLiveTVActivity;
import at.rallevex.android.multiscreen.tvstarinski.vod.TvVodPlayer;

import adapter.ChannelListAdapter;

import app.callback.AbstractCallback;
import app.epg3.ChannelGuide;
import app.epg3.ItemClickHelper;
import app.home.actions.AccessRules;
import app.home.actions.BaseScreenActivity;
import app.home.actions.PinDialogFragment;
import app.image.ImageRequest;
import app.locale.ConfigProperties;
import app.locale.SelectableAdapter;
import app.player.info.PlayerItemFactory;
import app.ui.binding.CatchupDetailsBinding4;
import app.ui.binding.TvHomeEmissionItemBinding;
import app.ui.helpers.AppUiUtils;
import app.ui.skin.SkinnedActivity;

import d.g.DeviceUtils;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.model.generic.GenericItem;
import hr.cs.aviion.core.tv.common.DualLayout;
import hr.cs.aviion.player.item.PlayerItem;

import app.text.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Fields such as cloudService, referenceId, channelReferenceId, otherEmissions, otherItemsTitle
 * and currentIndex are not declared here and come from the videostore base fragment of the same
 * simple name.
 */
public class EmissionDetailsFragment<T extends Parcelable> extends app.videostore.ui.EmissionDetailsFragment<T>
        implements DualLayout.OnChildFocusListener, TvDetailsActivity.BookmarkListener, PinDialogFragment.PinListener {

    /**
     * Sent as the "startedFrom" extra when live TV is asked to play the current emission from its
     * beginning.
     */
    public static final String CLASS_NAME = EmissionDetailsFragment.class.getCanonicalName();
    /**
     * binding.emission is the emission that every button handler acts on; it is replaced each time
     * EmissionLoadCallback succeeds.
     */
    public CatchupDetailsBinding4 binding;
    public OtherItemsAdapter otherItemsAdapter;
    /**
     * True while the other-items frame is expanded; onChildFocus reads it so each focus change
     * animates only when the state actually changes.
     */
    public boolean otherItemsShown;
    /**
     * Scene that applies the expanded-list layout (applyFocusLayout(true)); animateFrameSwitch
     * plays it when the other items are shown.
     */
    public Object detailsScene;
    /**
     * Scene that applies the collapsed layout (applyFocusLayout(false)); played when focus returns
     * to the details frame.
     */
    public Object otherItemsScene;

    /**
     * Loads the emission and sets up the action buttons and the list of other items
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CatchupDetailsBinding4.inflate(inflater);
        // The load is asynchronous, so the button handlers wired below act on whatever emission is
        // bound when they are clicked, not at this point.
        cloudService.getEpgDetails(channelReferenceId, referenceId).enqueue(new EmissionLoadCallback());
        // The list starts dimmed at half alpha, the same value animateFrameSwitch(false) fades
        // back to.
        binding.otherItemsWrapper.setAlpha(0.5f);

        detailsScene = AppUiUtils.createTransitionScene(binding.rootFrame, new Runnable() {
            public void run() {
                applyFocusLayout(true);
            }
        });
        otherItemsScene = AppUiUtils.createTransitionScene(binding.rootFrame, new Runnable() {
            public void run() {
                applyFocusLayout(false);
            }
        });
        // Focus changes inside rootFrame are reported to onChildFocus, which drives the switch
        // between frames.
        binding.rootFrame.setOnChildFocusListener(this);

        // Each action button gets the same gradient built from the two skin colours.
        DeviceUtils.setGradientBackground(binding.catchupMainBinding.watchButton, AppUiUtils.getColor("colour_shape_2"), AppUiUtils.getColor("colour_shape_1"));
        DeviceUtils.setGradientBackground(binding.catchupMainBinding.watchFromStartButton, AppUiUtils.getColor("colour_shape_2"), AppUiUtils.getColor("colour_shape_1"));
        DeviceUtils.setGradientBackground(binding.catchupMainBinding.recordButton, AppUiUtils.getColor("colour_shape_2"), AppUiUtils.getColor("colour_shape_1"));

        binding.catchupMainBinding.watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Acts only when no anonymous-user dialog was shown and the channel is accessible.
                // An emission on air opens live TV on its channel; any other emission opens the
                // VOD player and continues from its bookmark. Request code 1129 is the one
                // onActivityResult checks before reloading the emission.
                if (!AppUiUtils.showAnonymousDialog(getActivity(), true) && AccessRules.isChannelAccessible(channelReferenceId, getActivity())) {
                    if (ChannelGuide.getInstance().isOnNow(binding.emission)) {
                        Intent intent = new Intent(getActivity(), TvLiveTVActivity.class);
                        intent.putExtra("channelReferenceId", channelReferenceId);
                        getActivity().startActivityForResult(intent, 1129);
                    } else {
                        startVodPlayer(true);
                    }
                }
            }
        });
        binding.catchupMainBinding.watchFromStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (!AppUiUtils.showAnonymousDialog(getActivity(), true) && AccessRules.isChannelAccessible(channelReferenceId, getActivity())) {
                    if (ChannelGuide.getInstance().isOnNow(binding.emission)) {
                        // For an emission on air, the guide's current channel index is set to this
                        // channel's position among the active channels, and the emission is stored
                        // on the application object before live TV starts with the
                        // play-from-beginning flag.
                        ChannelGuide guide = ChannelGuide.getInstance();
                        // index of the current channel in the channel list, -1 if not found
                        int channelIndex = -1;
                        if (StringUtils.isNotEmpty(channelReferenceId)) {
                            ArrayList<Channel> channels = ChannelGuide.getInstance().getActiveChannels();
                            // Linear search by reference id. Example: with active channels [A, B,
                            // C] and channelReferenceId B, the loop stops at i = 1; an empty id
                            // skips the loop.
                            for (int i = 0; i < channels.size(); i++) {
                                if (channels.get(i).getReferenceID().equals(channelReferenceId)) {
                                    channelIndex = i;
                                    break;
                                }
                            }
                        }
                        guide.currentChannelIndex = channelIndex;
                        ((XploreTVApplication) getActivity().getApplication()).currentEmission = binding.emission;
                        Intent intent = new Intent(getActivity(), TvLiveTVActivity.class);
                        intent.putExtra("playCurrentEmissionFromBeginning", true);
                        intent.putExtra("startedFrom", CLASS_NAME);
                        getActivity().startActivityForResult(intent, 1129);

                    } else {
                        // Emissions that are not on air play in the VOD player with continuePlay
                        // false, which zeroes the player item's duration and removes the server
                        // bookmark.
                        startVodPlayer(false);
                    }
                }
            }
        });
        // Given to the insert and delete callbacks. shouldRecord true marks the emission as
        // recorded and relabels the button for deleting; false marks it as possible and relabels
        // it for recording. It changes binding.emission in place and returns that same object.
        app.videostore.ui.EmissionDetailsFragment.EmissionProvider emissionProvider = new app.videostore.ui.EmissionDetailsFragment.EmissionProvider() {
            @Override
            public Emission createEmission(boolean shouldRecord) {
                if (shouldRecord) {
                    binding.emission.setNPVRIndicator(Emission.NPVR_RECORDED);
                    binding.catchupMainBinding.recordButton.setText(StringUtils.toDisplay(ConfigProperties.getProperty("epgdetails.buttons.delete_record")));

                } else {
                    binding.emission.setNPVRIndicator(Emission.NPVR_POSSIBLE);
                    binding.catchupMainBinding.recordButton.setText(StringUtils.toDisplay(ConfigProperties.getProperty("epgdetails.buttons.record")));
                }
                return binding.emission;
            }
        };
        binding.catchupMainBinding.recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indicator 0 or 1 adds an nPVR recording after the anonymous-user and channel
                // checks. Indicator 2 deletes the recording and checks only channel access. Any
                // other value does nothing. The progress dialog is shown before each request.
                switch (binding.emission.getNPVRIndicator()) {
                    case 0:
                    case 1:
                        if (!AppUiUtils.showAnonymousDialog(getActivity(), true) && AccessRules.isChannelAccessible(channelReferenceId, getActivity())) {
                            showPlayerLoading();
                            cloudService.addNpvrRecording(referenceId).enqueue(new InsertCallback(emissionProvider));
                        }
                        break;
                    case 2:
                        if (AccessRules.isChannelAccessible(channelReferenceId, getActivity())) {
                            showPlayerLoading();
                            cloudService.deleteNpvrRecording(referenceId).enqueue(new RecordCallback(emissionProvider));
                        }
                }
            }
        });

        //setup a list for otherChannelEmissions
        if (otherEmissions != null && otherEmissions.size() > 1) {
            // Reached only when there is more than one other emission; if otherEmissions is null,
            // empty or holds a single entry, the title frame is hidden instead.
            binding.channelNameText.setText(otherItemsTitle);
            otherItemsAdapter = new OtherItemsAdapter();
            // The adapter starts empty and is filled from getOtherItems. reorderOtherItems maps
            // adapter positions back into otherEmissions by skipping the entry at currentIndex, so
            // the two lists must keep that relation.
            ArrayList otherItems = getOtherItems();
            otherItemsAdapter.items.clear();
            otherItemsAdapter.items.addAll(otherItems);
            otherItemsAdapter.notifyDataSetChanged();
            binding.otherItemsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            binding.otherItemsList.setAdapter(otherItemsAdapter);
            ItemClickHelper.from(binding.otherItemsList).itemClickListener = new ItemClickHelper.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, int position, View v) {
                    // Positions outside the adapter are ignored. params records that the click
                    // came from the other-items list and at which position, so userEnteredValidPIN
                    // can resume the same reorder after a PIN prompt.
                    if (position >= 0 && position < otherItemsAdapter.getItemCount()) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put(getResources().getString(R.string.came_from), R.id.other_items);
                        params.put("clickedPosition", position);
                        String channelRefId = null, reqRefId = null;
                        boolean isAllowed = false;

                        Object objItem = otherItemsAdapter.getItems().get(position);

                        // Each supported type supplies its channel id, item id and its own access
                        // check, and each check receives this fragment as the PIN listener
                        // together with params. An item of any other type leaves both ids null and
                        // isAllowed false.
                        if (objItem instanceof VideoStoreItem) {
                            VideoStoreItem videoItem = (VideoStoreItem) objItem;
                            channelRefId = videoItem.getChannelReferenceId();
                            reqRefId = videoItem.getReferenceID();
                            params.put("video_store_item", videoItem);
                            isAllowed = AccessRules.checkRatingAccess(videoItem.getContentRating(), false, (BaseScreenActivity) getActivity(), EmissionDetailsFragment.this, params, 5);
                        } else if (objItem instanceof GenericItem) {
                            GenericItem item = (GenericItem) objItem;
                            channelRefId = item.getEpgData().getChannelReferenceId();
                            reqRefId = item.getReferenceId();
                            params.put("generic_item", item);
                            isAllowed = AccessRules.checkItemAccess(item, (BaseScreenActivity) getActivity(), EmissionDetailsFragment.this, params);
                        } else if (objItem instanceof Emission) {
                            Emission item = (Emission) objItem;
                            channelRefId = item.getChannelReferenceID();
                            reqRefId = item.getReferenceID();
                            params.put("epg", item);
                            isAllowed = AccessRules.checkEmissionAccess(item, (BaseScreenActivity) getActivity(), EmissionDetailsFragment.this, params);
                        }
                        // The clicked ids become the fragment's current ids whenever the channel
                        // id and the item id differ, even when access is denied. The reorder,
                        // which reloads with those ids, runs at once only when allowed.
                        if (!StringUtils.areEqual(channelRefId, reqRefId)) {
                            referenceId = reqRefId;
                            channelReferenceId = channelRefId;

                            if (isAllowed)
                                reorderOtherItems(position);
                        }
                    }
                }
            };
        } else {
            // With no list to show, the title frame that labels it is removed from the layout.
            binding.titleFrame.setVisibility(View.GONE);
        }

        return binding.getRoot();
    }

    /**
     * Updates the visibility of the action buttons and the recording icon for the current emission
     */
    @Override
    public void onRecordDone() {
        // Does nothing while detached. Every button and the record icon are first hidden, then
        // shown again by rule. The record button is INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if (getActivity() != null) {
            Emission emission = binding.emission;

            // "Now" comes from AccessRules with its offset applied. lowerBound is compared with
            // the emission's start time to decide whether historic EPG playback is offered.
            Date currentTimestamp = AccessRules.getInstance().getTimeWithOffset();
            Date lowerBound = AppUiUtils.getHistoricEpgStart(emission.getChannelReferenceID());

            binding.catchupMainBinding.watchButton.setVisibility(View.GONE);
            binding.catchupMainBinding.watchFromStartButton.setVisibility(View.GONE);
            binding.catchupMainBinding.recordButton.setVisibility(View.INVISIBLE);
            binding.catchupMainBinding.recordIcon.setVisibility(View.GONE);

            // An emission without a file name keeps every button hidden.
            if (StringUtils.isNotEmpty(emission.getFileName())) {
                // For an ended emission, Watch shows only if replay is available at its start time
                // and either it is historic EPG starting after lowerBound, or the user has an nPVR
                // subscription and the emission is nPVR with indicator 2. An emission on air
                // always shows Watch; a future one does not.
                if (emission.getTimeEnd().before(currentTimestamp)) {
                    if (AccessRules.isReplayAvailableAt(emission.getTimeStart())) {
                        if (emission.getHistoricEPG() && emission.getTimeStart().after(lowerBound)) {
                            binding.catchupMainBinding.watchButton.setVisibility(View.VISIBLE);
                        }
                        if (AccessRules.hasNpvrSubscription() && emission.getNpvr() && emission.getNPVRIndicator() == 2)
                            binding.catchupMainBinding.watchButton.setVisibility(View.VISIBLE);
                    }
                } else if (ChannelGuide.getInstance().isOnNow(emission)) {
                    binding.catchupMainBinding.watchButton.setVisibility(View.VISIBLE);
                }
                if (AccessRules.isHistoricPlayable(emission)) {
                    binding.catchupMainBinding.watchFromStartButton.setVisibility(View.VISIBLE);
                }

                if (AccessRules.isNpvrPlayable(emission)) {
                    binding.catchupMainBinding.recordButton.setVisibility(View.VISIBLE);
                    binding.catchupMainBinding.recordIcon.setVisibility(View.VISIBLE);
                    // Icon by indicator: 0 shows "possible". 2 shows scheduled, ongoing or done,
                    // depending on whether the emission starts after now, is on air or ended
                    // before now; if none of these holds, the icon is left unchanged. Any other
                    // value, including 1, clears the icon.
                    switch (emission.getNPVRIndicator()) {
                        case 0:
                            binding.catchupMainBinding.recordIcon.setImageDrawable(AppUiUtils.iconFor("icon_rec_possible"));
                            break;
                        case 2:
                            if (emission.getTimeStart().after(currentTimestamp)) {
                                binding.catchupMainBinding.recordIcon.setImageDrawable(AppUiUtils.iconFor("icon_rec_schedule"));
                            } else if (ChannelGuide.getInstance().isOnNow(emission)) {
                                binding.catchupMainBinding.recordIcon.setImageDrawable(AppUiUtils.iconFor("icon_rec_ongoing"));
                            } else if (emission.getTimeEnd().before(currentTimestamp)) {
                                binding.catchupMainBinding.recordIcon.setImageDrawable(AppUiUtils.iconFor("icon_rec_done"));
                            }
                            break;
                        default:
                            binding.catchupMainBinding.recordIcon.setImageDrawable(null);
                    }
                }
            }
        }
    }

    public void showPlayerLoading() {
        // Shows nothing unless the host is a BaseScreenActivity that is not finishing.
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof BaseScreenActivity) {
            ((BaseScreenActivity) getActivity()).showProgressDialog(true);
        }
    }

    @Override
    public void dismissLoading() {
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof BaseScreenActivity) {
            ((BaseScreenActivity) getActivity()).dismissProgressDialog();
        }
    }


    @Override
    public void setBookmarkValue(int bookmark) {
        // Updates only the in-memory bound emission; nothing is sent to the server here.
        binding.emission.setBookmark(bookmark);
    }

    /**
     * Reloads the emission when returning from a player
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1129 reloads the emission; other codes go only to the superclass.
        if (1129 == requestCode) {
            showPlayerLoading();
            cloudService.getEpgDetails(channelReferenceId, referenceId).enqueue(new EmissionLoadCallback());
        }
    }

    /**
     * Called whenever PIN is successfully validated through access checking
     */
    @Override
    public void userEnteredValidPIN(Map<String, Object> params) {
        // params is the map built by the item click listener. A missing came_from entry would
        // throw when unboxed. Only clicks from the other-items list are resumed, by re-running
        // reorderOtherItems with the stored position.
        int res = (Integer) params.get(getResources().getString(R.string.came_from));
        if (res == R.id.other_items)
            reorderOtherItems((Integer) params.get("clickedPosition"));

    }

    /**
     * Shows the invalid PIN dialog
     */
    @Override
    public void userFailedValidPIN(Map<String, Object> params, int res) {
        // The host must be a BaseScreenActivity; the cast throws otherwise.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((BaseScreenActivity) getActivity()).showPinInvalidDialog(res);
        }
    }

    @Override
    public boolean requestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Reports the focus request as handled without moving focus to any descendant.
        return true;
    }

    /**
     * Switches between the emission details and the other items frame when one of them gets focus
     *
     * @param newFocus {@link View} that got focus
     * @param focused  focused {@link View}
     */
    @Override
    public void onChildFocus(View newFocus, View focused) {
        // Only the two frame ids matter. The flag check skips the animation when the requested
        // state is already shown.
        switch (newFocus.getId()) {
            case R.id.details_frame:
                if (otherItemsShown)
                    animateFrameSwitch(false);
                break;
            case R.id.other_items_frame:
                if (!otherItemsShown)
                    animateFrameSwitch(true);
                break;
        }
    }

    /**
     * Animates the emission details and other otherChannelEmissions frames based on the showOtherItems flag
     */
    public void animateFrameSwitch(boolean showOtherItems) {
        // The flag is set before the transition starts, so onChildFocus calls that arrive during
        // it already see the new state. The fade starts from the list's current alpha, so an
        // interrupted fade continues from where it was, towards 1 when showing and 0.5 when
        // hiding.
        otherItemsShown = showOtherItems;
        AppUiUtils.goTransition(showOtherItems ? detailsScene : otherItemsScene, new AutoTransition());
        PropertyValuesHolder pvh = PropertyValuesHolder.ofFloat(View.ALPHA,
                binding.otherItemsWrapper.getAlpha(), showOtherItems ? 1f : 0.5f);
        ObjectAnimator.ofPropertyValuesHolder(binding.otherItemsWrapper, pvh).start();
    }

    /**
     * Changes the layout parameters and paddings of the details based on whether the other items list is shown
     */
    public void applyFocusLayout(boolean showOtherItemsList) {
        // Expanded (true): the title frame has no bottom margin, detailsWrapper fills the
        // remaining height with height 0 and weight 1 and no bottom padding, and the channel logo
        // is centred vertically. Collapsed: the margin and padding come from dimens,
        // detailsWrapper wraps its content, and the logo aligns to the top. The casts require
        // LinearLayout parents for titleFrame and detailsWrapper and a FrameLayout parent for
        // channelLogo.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.titleFrame.getLayoutParams();
        lp.bottomMargin = showOtherItemsList ? 0 : getResources().getDimensionPixelOffset(R.dimen.tv_details_bottom_list_bottom_margin);
        binding.titleFrame.setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) binding.detailsWrapper.getLayoutParams();
        if (showOtherItemsList) {
            lp.height = 0;
            lp.weight = 1f;
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.weight = 0f;
        }
        binding.detailsWrapper.setLayoutParams(lp);

        binding.detailsWrapper.setPadding(binding.detailsWrapper.getPaddingLeft(), binding.detailsWrapper.getPaddingTop(), binding.detailsWrapper.getPaddingRight(), !showOtherItemsList ? getResources().getDimensionPixelOffset(R.dimen.tv_details_spacing) : 0);

        FrameLayout.LayoutParams fparams = (FrameLayout.LayoutParams) binding.channelLogo.getLayoutParams();
        fparams.gravity = showOtherItemsList ? Gravity.CENTER_VERTICAL : Gravity.TOP;
        binding.channelLogo.setLayoutParams(fparams);
    }

    /**
     * Loads the clicked item and replaces it in the list with the previously shown item
     */
    public final void reorderOtherItems(int clickedPos) {
        // The load uses the referenceId and channelReferenceId already set by the caller, so these
        // must be updated before this call. clickedPos is an adapter position; because the adapter
        // omits the entry at currentIndex, positions at or after it map one index further into
        // otherEmissions.
        cloudService.getEpgDetails(channelReferenceId, referenceId).enqueue(new EmissionLoadCallback());

        if (currentIndex <= clickedPos)
            clickedPos = clickedPos + 1;

        Object selected = otherEmissions.get(clickedPos);

        // If currentIndex is beyond the adapter's size, it is moved to just past the mapped click
        // position before the insert.
        if (currentIndex > otherItemsAdapter.getItemCount())
            currentIndex = clickedPos + 1;

        // The previously current emission is put back at its own index, and the clicked one is
        // removed. Example: otherEmissions [a,b,c,d,e], currentIndex 2, adapter [a,b,d,e]; a click
        // at 2 maps to 3 (d); inserting c at 2 gives [a,b,c,d,e]; removing at 3 gives [a,b,c,e];
        // currentIndex becomes 3.
        otherItemsAdapter.getItems().add(currentIndex, otherEmissions.get(currentIndex));
        binding.otherItemsList.getAdapter().notifyItemInserted(currentIndex);

        otherItemsAdapter.getItems().remove(clickedPos);
        binding.otherItemsList.getAdapter().notifyItemRemoved(clickedPos);
        currentIndex = otherEmissions.indexOf(selected);
    }

    /**
     * Implements the Adapter for the otherChannelEmissions program list
     */
    public class OtherItemsAdapter extends ChannelListAdapter {

        public OtherItemsAdapter() {
            super(new ArrayList<T>());
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The title always goes to timeView; program times go to titleView only for
            // GenericItem and Emission. A row without a poster or channel URL issues no image
            // request, so nothing replaces the image already in that recycled view.
            SelectableAdapter.BindingViewHolder holder = (SelectableAdapter.BindingViewHolder) viewHolder;
            String posterUrl = null;
            String categoryRefId = null;
            String channelImageUrl = null;
            Object item = items.get(position);
            TvHomeEmissionItemBinding binding = (TvHomeEmissionItemBinding) holder.binding;

            TextView tv1 = binding.timeView;
            TextView tv2 = binding.titleView;
            ImageView iv = binding.iconOne;

            ImageView channelIcon = binding.image;


            if (item instanceof VideoStoreItem) {
                tv1.setText(((VideoStoreItem) item).getName());
                posterUrl = ((VideoStoreItem) item).getPosterLandscape();
            } else if (item instanceof GenericItem) {
                tv1.setText(((GenericItem) item).getTitle());
                posterUrl = ((GenericItem) item).getPosterLandscape();
                categoryRefId = ((GenericItem) item).getEpgData().getCategoryReferenceId();
                channelImageUrl = ((GenericItem) item).getEpgData().getChannelIcon();
                AppUiUtils.setProgramTimeText(tv2, ((GenericItem) item).getEpgData().getTimeStart(), ((GenericItem) item).getEpgData().getTimeEnd());
            } else if (item instanceof Emission) {
                tv1.setText(((Emission) item).getTitle());
                posterUrl = ((Emission) item).getImagePath();
                categoryRefId = ((Emission) item).getCategoryReferenceID();
                channelImageUrl = ((Emission) item).getChannelIcon();
                AppUiUtils.setProgramTimeText(tv2, ((Emission) item).getTimeStart(), ((Emission) item).getTimeEnd());
            }
            if (StringUtils.isNotEmpty(posterUrl)) {
                ImageRequest posterRequest = new ImageRequest(getContext());
                posterRequest.imageUrl = posterUrl;
                // The size is read from the view at bind time; a view that has not been laid out
                // yet reports 0 for both.
                int width = iv.getWidth();
                int height = iv.getHeight();
                posterRequest.width = width;
                posterRequest.height = height;
                posterRequest.setCategoryReferenceId(categoryRefId);
                posterRequest.placeholder = AppUiUtils.placeholderFor();
                posterRequest.errorPlaceholder = AppUiUtils.placeholderFor();
                // Transitions are turned off when the request reports that they are disabled.
                posterRequest.transitionType = posterRequest.transitionsDisabled ? ImageRequest.TransitionType.NON : ImageRequest.TransitionType.TRANSITION;
                posterRequest.prepare();
                posterRequest.into(iv);
            }
            if (StringUtils.isNotEmpty(channelImageUrl)) {
                ImageRequest iconRequest = new ImageRequest(getContext());
                iconRequest.imageUrl = channelImageUrl;
                // The channel icon is requested as a circle, with no size, placeholder or
                // category.
                iconRequest.circular = true;
                iconRequest.transitionType = iconRequest.transitionsDisabled ? ImageRequest.TransitionType.NON : ImageRequest.TransitionType.TRANSITION;
                iconRequest.prepare();
                iconRequest.into(channelIcon);
            }

        }
    }

    /**
     * Implements load listener in order to obtain {@link hr.cs.aviion.core.model.Emission} data for EmissionDetail fragment
     * usage
     */
    public class EmissionLoadCallback extends AbstractCallback {

        @Override
        public void onOkResult(Object result) {

            // Binding is skipped for a null result or for a host that is detached, finishing or
            // not a SkinnedActivity, but dismissLoading runs in every case.
            Emission emission = (Emission) result;

            if (emission != null && getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof SkinnedActivity) {
                binding.setEmission(emission);
                onRecordDone();

                // Set focus to something
                View focusTarget = null;
                // Focus goes to the first visible button among watch, watch-from-start and record.
                // It is posted so it runs after the new visibilities apply. If none is visible,
                // the list collapses instead.
                if (binding.catchupMainBinding.watchButton != null && binding.catchupMainBinding.watchButton.getVisibility() == View.VISIBLE)
                    focusTarget = binding.catchupMainBinding.watchButton;
                else if (binding.catchupMainBinding.watchFromStartButton.getVisibility() == View.VISIBLE)
                    focusTarget = binding.catchupMainBinding.watchFromStartButton;
                else if (binding.catchupMainBinding.recordButton.getVisibility() == View.VISIBLE)
                    focusTarget = binding.catchupMainBinding.recordButton;

                if (focusTarget != null)
                    binding.getRoot().post(new FocusRunnable(focusTarget));
                else animateFrameSwitch(false);


                String title = emission.getTitle();
                // A non-zero season number appends " - " and the formatted season and episode to
                // the title.
                if (emission.getSeasonNr() != 0)
                    title = String.format(Locale.getDefault(), "%s - %s", title, AppUiUtils.formatSeasonEpisode(emission.getSeasonNr(), emission.getEpisodeNr()));
                AppUiUtils.setupClickableText((SkinnedActivity) getActivity(), binding.catchupMainBinding.descriptionText, title, emission.getDescriptionLong());

                // Copies the fresh nPVR indicator and bookmark onto the matching emission in the
                // channel guide's EPG list, so the guide's copy matches the loaded one.
                Channel channel = ChannelGuide.getInstance().getChannelById(emission.getChannelReferenceID());
                if (channel != null && channel.getEpgList() != null) {
                    Emission listedEmission = ChannelGuide.getInstance().findEmissionById(channel.getEpgList(), emission.getReferenceID());
                    if (listedEmission != null) {
                        listedEmission.setNPVRIndicator(emission.getNPVRIndicator());
                        listedEmission.setBookmark(emission.getBookmark());
                    }
                }
            }
            dismissLoading();
        }

        @Override
        public void onError(CloudServiceException e) {
            // The base callback handles the error first, and the progress dialog is then closed.
            super.onError(e);
            dismissLoading();
        }
    }

    private void startVodPlayer(boolean continuePlay) {
        // The cast requires a TvDetailsActivity host. The player item is stored on the application
        // object and currentAsset is cleared. When continuePlay is false, the item's duration is
        // zeroed and the server bookmark is removed, with the Boolean result going to
        // BooleanResultCallback.
        PlayerItem playerItem = PlayerItemFactory.createEmissionItem(getActivity(), binding.emission);
        ((TvDetailsActivity) getActivity()).application.currentAsset = null;
        if (!continuePlay) {
            playerItem.duration = 0;
            cloudService.removeEpgBookmark(binding.emission.getReferenceID()).enqueue(new BooleanResultCallback());
        }
        ((TvDetailsActivity) getActivity()).application.playerItem = playerItem;
        Intent i = new Intent(getActivity(), TvVodPlayer.class);
        getActivity().startActivityForResult(i, 1129);
    }
}
