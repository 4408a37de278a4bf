/*
 * Shows the details of one EPG emission and wires its toolbar buttons for play, start over, record
 * and PPV buy or cancel, plus a horizontal list of other emissions. onCreateView binds
 * catchupEmission through bindEmission, which sets the bought flag, stores the emission in the
 * binding and calls onRecordDone to redraw the toolbar. Each onResume fetches PPV purchases, then
 * the emission details (EpgListCallback, then EmissionCallback), and binds the result again. Click
 * handlers and callbacks share binding.emission, channelReferenceId, referenceId and currentIndex.
 * Access checks receive this fragment and an args map, so the PIN callbacks can resume the pending
 * action, chosen by the came_from key.
 */
package app.catchup.details;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.player.item.EmissionPlayerItem;
import at.rallevex.android.multiscreen.ui.details.DetailsActivity;
import at.rallevex.android.multiscreen.ui.player.LivePlayerActivity;

import app.ui.binding.CatchupDetailsBinding2;
import app.pin.AccessControl;
import app.pin.PinDialogFragment;
import app.dialog.BaseActivity;
import app.videostore.ui.EmissionDetailsFragment;
import app.player.session.PlaybackLauncher;
import app.player.info.PlayerItemFactory;
import app.cast.controls.CastManager;
import app.callback.AbstractCallback;
import app.callback.Callback;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.epg3.ChannelGuide;
import app.epg3.ItemClickHelper;
import app.image.ImageRequest;
import app.ui.skin.SkinnedActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;
import app.ui.helpers.AppUiUtils;
import d.a.a.a.DialogHelper;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.model.generic.GenericItem;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implements PinListener so an access check can hand control back through userEnteredValidPIN or
 * userFailedValidPIN, using the args map built at the click.
 */
public class CatchupDetailsFragment<T extends Parcelable> extends EmissionDetailsFragment implements PinDialogFragment.PinListener {
    public static final String TAG = CatchupDetailsFragment.class.getCanonicalName();
    /**
     * Set in onCreateView. Every method here that reads binding.emission assumes that has run.
     * bindEmission replaces the bound emission each time details arrive.
     */
    public CatchupDetailsBinding2 binding;

    /**
     * Created only when otherEmissions is non-null. The item click listener and selectItem read
     * it, so they depend on that branch having run.
     */
    public EpgAdapter adapter;

    /**
     * Redraws the toolbar from binding.emission in three cases: a PPV event, a non-PPV emission
     * with a non-empty file name, or neither. For a PPV event, a subscription that covers the
     * emission marks it bought before the price and cancellation views are chosen.
     */
    @Override
    public void onRecordDone() {
        // getString and the views below need an attached fragment, so a detached one is skipped.
        if (getActivity() == null) return;

        Emission emission = binding.emission;

        if (emission.getIsPPVEvent()) {
            if (ChannelGuide.getInstance().isPpvSubscribed(emission)) emission.setIsBought(true);

            if (emission.getIsPPVEvent()) {
                // Bought events tint the icon with the highlight colour and others with the text
                // colour. The same key is passed as both arguments of getTextColor.
                String ppvColor = emission.getIsBought() ? "highlight_primary" : "text_primary";
                binding.epgToolbar.ppvInfoIcon.setImageTintList(AppUiUtils.getTextColor(ppvColor, ppvColor));
                binding.epgToolbar.ppvInfoIcon.setVisibility(View.VISIBLE);
                // Disabled first; the branches below enable it again when it has a buy or cancel
                // action to offer.
                binding.epgToolbar.ppvInfoIcon.setEnabled(false);
                boolean finished = false;

                if (emission.getIsBought()) {
                    binding.epgToolbar.priceText.setVisibility(View.GONE);

                    // Once the event is bought, the icon stays enabled only while cancellation is
                    // still allowed, and only then is the cancellation period text shown.
                    if (!canCancelPurchase()) {
                        binding.epgToolbar.ppvInfoIcon.setEnabled(false);
                        binding.epgToolbar.cancellationText.setVisibility(View.GONE);
                    } else {
                        binding.epgToolbar.ppvInfoIcon.setEnabled(true);
                        // The configured cancellation minutes fill the first placeholder of the
                        // message pattern.
                        String cancellationMsg = MessageFormat.format(ConfigProperties.getProperty("ppv.cancellation_period"),
                                OperatorConfig.operatorSettings.get(getString(R.string.setting_ppv_cancellation_period_minutes)));

                        binding.epgToolbar.cancellationText.setText(cancellationMsg);
                        binding.epgToolbar.cancellationText.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.epgToolbar.ppvInfoIcon.setEnabled(true);
                    binding.epgToolbar.cancellationText.setVisibility(View.GONE);
                    binding.epgToolbar.priceText.setVisibility(View.VISIBLE);
                    // The price is formatted with two decimals in the default locale, e.g. 4.5
                    // becomes 4.50, or 4,50 in a locale with a comma separator. It is then
                    // inserted into the price display pattern.
                    String priceFormat = String.format(Locale.getDefault(), "%.2f", emission.getPrice());
                    String priceDisplay = MessageFormat.format(ConfigProperties.getProperty("ppv.price_display"), priceFormat);

                    // An unbought event whose end lies before the adjusted current time can no
                    // longer be bought. The icon is disabled and the price hidden, although the
                    // text is still set below.
                    if (binding.emission.getTimeEnd().getTime() < AccessControl.getInstance().getAdjustedDate().getTime())
                        finished = true;

                    if (finished) {
                        binding.epgToolbar.ppvInfoIcon.setEnabled(false);
                        binding.epgToolbar.priceText.setVisibility(View.GONE);
                    }

                    binding.epgToolbar.priceText.setText(priceDisplay);
                }
            }

            // Bought events get their play and start-over state from the time rules in
            // updateButtonState. Unbought PPV events can neither be played nor started over.
            if (emission.getIsBought())
                updateButtonState(emission);
            else {
                binding.epgToolbar.playIcon.setEnabled(false);
                binding.epgToolbar.startOverIcon.setEnabled(false);
            }

            // The record icon is always hidden for PPV events, and the price and info rows are
            // shown.
            binding.epgToolbar.recordIcon.setVisibility(View.GONE);
            binding.epgToolbar.priceLayout.setVisibility(View.VISIBLE);
            binding.epgToolbar.ppvInfoLayout.setVisibility(View.VISIBLE);
        } else if (org.apache.commons.lang3.StringUtils.isNotEmpty(emission.getFileName())) {
            updateButtonState(emission);
            binding.epgToolbar.recordIcon.setVisibility(View.VISIBLE);
            binding.epgToolbar.recordIcon.setEnabled(AccessControl.canPlayRecording(emission));
            binding.epgToolbar.ppvInfoIcon.setVisibility(View.GONE);
            binding.epgToolbar.priceText.setVisibility(View.GONE);
            binding.epgToolbar.priceLayout.setVisibility(View.GONE);
            binding.epgToolbar.ppvInfoLayout.setVisibility(View.GONE);
        } else {
            binding.epgToolbar.ppvInfoIcon.setVisibility(View.GONE);
            binding.epgToolbar.priceText.setVisibility(View.GONE);
            binding.epgToolbar.priceLayout.setVisibility(View.GONE);
            binding.epgToolbar.ppvInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismissLoading() {
        // Does nothing when the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing())
            return;

        // Only a BaseActivity host owns the progress dialog, so other hosts are ignored.
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).dismissDialog();
    }

    /**
     * Shows a single-button alert with the configured EPG-unavailable message. The host activity
     * must be a SkinnedActivity for the cast to succeed.
     */
    public static void showEpgUnavailableDialog(CatchupDetailsFragment fragment) {
        DialogHelper.showWithButton("common.button.ok",
                new SkinnedAlertBuilder((SkinnedActivity) fragment.getActivity())
                        .setMessage(ConfigProperties.getProperty("livetv.epg_unavailable")), null);
    }

    /**
     * Play live channel which emission is open.
     *
     * @param closePage if false, the emission's bookmark is reset
     */
    public static void playLive(final CatchupDetailsFragment fragment, final boolean closePage) {
        // With a connected cast session, the emission is sent to the cast device and the method
        // returns. Everything below is skipped, including the bookmark reset.
        if (CastManager.getInstance().isConnected()) {
            EmissionPlayerItem item = PlayerItemFactory.createEmissionItemForPlayback(fragment.getActivity(), fragment.binding.emission, false);
            CastManager.getInstance().play(item, null);
            return;
        }

        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;

        if (!(fragment.getActivity() instanceof BaseActivity))
            return;

        //Clicked to change the channel
        Channel channel = ChannelGuide.getInstance().getChannelById(fragment.channelReferenceId);
        // An unknown channel id starts no player, but the bookmark reset below still runs.
        if (channel != null) {

            final HashMap<String, Object> args = new HashMap<>();
            args.put("channel", channel);
            args.put(fragment.getResources().getString(R.string.came_from), R.id.catchupDetailsCastLiveTv);
            // This fragment, as PinListener, and the args map are passed in. userEnteredValidPIN
            // maps the catchupDetailsCastLiveTv came_from to channel playback.
            boolean canAccess = AccessControl.checkChannelAccess(channel, (AppCompatActivity) fragment.getActivity(), fragment, args);

            if (canAccess) {
                Intent intent = new Intent(fragment.getActivity(), LivePlayerActivity.class);

                // PPV events ask the live player for its PPV channel list. In both cases the
                // emission itself is the player item.
                if (fragment.binding.emission.getIsPPVEvent())
                    intent.putExtra("usePpvChannels", true);

                intent.putExtra("player_item", (Parcelable) fragment.binding.emission);
                fragment.getActivity().startActivity(intent);
            }
        }

        // closePage is false only from the start-over button on a program that is not running. In
        // that case the bookmark is cleared locally and the service is asked to delete it
        // asynchronously. The play button passes true and keeps the bookmark.
        if (!closePage) {
            fragment.binding.emission.setBookmark(0);
            fragment.cloudService.removeEpgBookmark(fragment.binding.emission.getReferenceID()).executeAsyncQuiet();
        }
    }

    /**
     * Builds the PPV page address from the operator's redirect URL pattern. Placeholder 0 is the
     * channel reference id, 1 the emission reference id and 2 the buy flag as text, e.g. "true" to
     * buy. The address is then opened with ACTION_VIEW. The info icon passes false to cancel a
     * purchase.
     */
    public static void openPpvUrl(CatchupDetailsFragment fragment, boolean buy) {

        Emission emission = fragment.binding.emission;
        String redirectUrl = MessageFormat.format(OperatorConfig.operatorSettings.get(fragment.getString(R.string.setting_ppv_redirect_url)), emission.getChannelReferenceID(), emission.getReferenceID(), String.valueOf(buy));
        Uri.Builder builder = Uri.parse(redirectUrl).buildUpon();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(builder.build());
        fragment.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with result code 1 carries changes back. The NPVR flag refreshes the
        // record state and toolbar. A bookmark extra of zero or more replaces the emission's
        // bookmark; the -1 default means none was sent.
        if (requestCode == 0) {
            if (resultCode == 1) {
                if (data != null) {
                    if (data.getBooleanExtra("NPVRchanged", false)) {
                        // update button indicator
                        updateNpvrState(data);
                        onRecordDone();
                    }

                    int bkm = data.getIntExtra("bookmark", -1);
                    if (bkm >= 0)
                        binding.emission.setBookmark(bkm);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before bindEmission, which writes into it and redraws the
        // toolbar.
        binding = CatchupDetailsBinding2.inflate(inflater, container, false);
        bindEmission(catchupEmission);
        // The title reads channel name, a slash, then the title, e.g. "News 24/Evening Show". A
        // single space is used when the title is empty. The host must be a DetailsActivity.
        if (getActivity() != null)
            ((DetailsActivity) getActivity()).setToolbarTitleAndSubtitle(
                    org.apache.commons.lang3.StringUtils.isNotEmpty(catchupEmission.getTitle()) ?
                            catchupEmission.getChannelName() + "/" + catchupEmission.getTitle() : " ", null);

        // Chooses the action by time. A running program tunes live, an upcoming one only dismisses
        // loading, and a finished one goes through playLive with closePage true. Non-PPV emissions
        // need a channel subscription first.
        binding.epgToolbar.playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CatchupDetailsFragment fragment = CatchupDetailsFragment.this;

                if (!binding.emission.getIsPPVEvent()) {
                    if (!AccessControl.hasChannelSubscription(channelReferenceId, fragment.getActivity()))
                        return;
                }

                //Clicked to change the channel
                if (ChannelGuide.getInstance().isOnNow(binding.emission)) //Current running program
                {
                    final ChannelGuide channelGuide = ChannelGuide.getInstance();
                    // The index is looked up in the PPV or the regular channel list, depending on
                    // the emission. It is written to the shared ChannelGuide.currentChannelIndex
                    // before any player starts.
                    final int channelIdx = channelGuide.indexOfChannel(channelReferenceId, binding.emission != null ? binding.emission.getIsPPVEvent() : false);
                    if (getActivity() == null || getActivity().isFinishing())
                        return;

                    if (!(getActivity() instanceof BaseActivity))
                        return;

                    channelGuide.currentChannelIndex = channelIdx;

                    // Without a cast session the live player is started with no player item. A
                    // non-PPV channel must be in the active channel list; otherwise the
                    // EPG-unavailable dialog is shown instead.
                    if (!CastManager.getInstance().isConnected()) {
                        Intent intent = new Intent(getActivity(), LivePlayerActivity.class);
                        if (binding.emission.getIsPPVEvent()) {
                            intent.putExtra("usePpvChannels", true);
                            getActivity().startActivity(intent);
                        } else if (ChannelGuide.getInstance().containsChannel(ChannelGuide.getInstance().getActiveChannels(), binding.emission.getChannelReferenceID()))
                            getActivity().startActivity(intent);
                        else
                            showEpgUnavailableDialog(CatchupDetailsFragment.this);
                    } else {
                        // With a cast session, channel playback starts only after
                        // checkChannelAccess passes, and an unknown channel does nothing. Here
                        // too, a non-PPV channel missing from the active list shows the
                        // unavailable dialog.
                        Channel channel = ChannelGuide.getInstance().getChannelById(channelReferenceId);
                        if (channel != null) {
                            final HashMap<String, Object> args = new HashMap<>();
                            args.put("channel", channel);
                            args.put(getResources().getString(R.string.came_from), R.id.catchupDetailsCastLiveTv);

                            if (binding.emission.getIsPPVEvent()) {
                                if (AccessControl.checkChannelAccess(channel, (AppCompatActivity) getActivity(), CatchupDetailsFragment.this, args)) {
                                    new PlaybackLauncher().startChannelPlayback(PlayerItemFactory.createChannelItem(getActivity(), channel), getActivity());
                                }
                            } else if (ChannelGuide.getInstance().containsChannel(ChannelGuide.getInstance().getActiveChannels(), binding.emission.getChannelReferenceID())) {
                                if (AccessControl.checkChannelAccess(channel, (AppCompatActivity) getActivity(), CatchupDetailsFragment.this, args)) {
                                    new PlaybackLauncher().startChannelPlayback(PlayerItemFactory.createChannelItem(getActivity(), channel), getActivity());
                                }
                            } else
                                showEpgUnavailableDialog(fragment);
                        }
                    }
                } else if (ChannelGuide.getInstance().isUpcoming(binding.emission))  //Program is in the future
                {
                    // An upcoming program has nothing to play, so only the loading dialog is
                    // closed.
                    dismissLoading();
                } else   //Program is finished
                {
                    // For a finished program, PPV events and emissions on active channels go to
                    // playLive, which sends the emission itself as the player item.
                    if (binding.emission.getIsPPVEvent()) {
                        playLive(fragment, true);
                        dismissLoading();
                    } else if (ChannelGuide.getInstance().containsChannel(ChannelGuide.getInstance().getActiveChannels(), binding.emission.getChannelReferenceID())) {
                        playLive(fragment, true);
                        dismissLoading();
                    } else
                        showEpgUnavailableDialog(fragment);
                }
            }
        });

        // If the event is not bought, the buy page opens. If it is bought, the cancel page opens
        // while cancellation is still allowed; otherwise the cancellation period message is shown
        // in an OK dialog.
        binding.epgToolbar.ppvInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!binding.emission.getIsBought()) {
                    openPpvUrl(CatchupDetailsFragment.this, true);
                } else {
                    if (canCancelPurchase())
                        openPpvUrl(CatchupDetailsFragment.this, false);
                    else {
                        String cancellationMsg = MessageFormat.format(ConfigProperties.getProperty("ppv.cancellation_period"),
                                OperatorConfig.operatorSettings.get(getString(R.string.setting_ppv_cancellation_period_minutes)));

                        new SkinnedAlertBuilder((SkinnedActivity) getActivity())
                                .setMessage(cancellationMsg)
                                .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                }
            }
        });

        // Unlike the play button, the subscription check here applies to PPV events too, and
        // upcoming programs are not treated separately.
        binding.epgToolbar.startOverIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CatchupDetailsFragment fragment = CatchupDetailsFragment.this;

                if (!AccessControl.hasChannelSubscription(channelReferenceId, fragment.getActivity())) {
                    return;
                }

                //Clicked to change the channel
                if (ChannelGuide.getInstance().isOnNow(binding.emission)) //Current running program
                {
                    if (getActivity() == null || getActivity().isFinishing())
                        return;

                    if (!(getActivity() instanceof BaseActivity))
                        return;

                    // Here the activity checks run before the guide index is written, so an early
                    // return leaves currentChannelIndex unchanged.
                    final ChannelGuide channelGuide = ChannelGuide.getInstance();
                    final int channelIdx = channelGuide.indexOfChannel(channelReferenceId, binding.emission != null ? binding.emission.getIsPPVEvent() : false);
                    channelGuide.currentChannelIndex = channelIdx;

                    if (!CastManager.getInstance().isConnected()) {
                        Intent intent = new Intent(getActivity(), LivePlayerActivity.class);
                        // The live player plays the emission from its start, as its own start over does.
                        intent.putExtra("player_item", (Parcelable) binding.emission);
                        intent.putExtra("playCurrentEmissionFromBeginning", true);

                        if (binding.emission.getIsPPVEvent()) {
                            intent.putExtra("usePpvChannels", true);
                            getActivity().startActivity(intent);
                        } else if (ChannelGuide.getInstance().containsChannel(ChannelGuide.getInstance().getActiveChannels(), binding.emission.getChannelReferenceID()))
                            getActivity().startActivity(intent);
                        else
                            showEpgUnavailableDialog(fragment);
                    } else {
                        Channel channel = ChannelGuide.getInstance().getChannelById(channelReferenceId);
                        if (channel != null) {
                            final HashMap<String, Object> args = new HashMap<>();
                            args.put("channel", channel);
                            // The start-over came_from lets a correct PIN reach the
                            // catchupDetailsCastStartOver case, which casts the emission the same
                            // way as the calls below.
                            args.put(getResources().getString(R.string.came_from), R.id.catchupDetailsCastStartOver);

                            if (binding.emission.getIsPPVEvent()) {
                                if (AccessControl.checkChannelAccess(channel, (AppCompatActivity) getActivity(), CatchupDetailsFragment.this, args)) {
                                    EmissionPlayerItem itemPpv = PlayerItemFactory.createEmissionItemForPlayback(getActivity(), binding.emission, true);
                                    CastManager.getInstance().play(itemPpv, null);
                                }
                            } else if (ChannelGuide.getInstance().containsChannel(ChannelGuide.getInstance().getActiveChannels(), binding.emission.getChannelReferenceID())) {
                                if (AccessControl.checkChannelAccess(channel, (AppCompatActivity) getActivity(), CatchupDetailsFragment.this, args)) {
                                    EmissionPlayerItem itemPpv = PlayerItemFactory.createEmissionItemForPlayback(getActivity(), binding.emission, true);
                                    CastManager.getInstance().play(itemPpv, null);
                                }
                            } else
                                showEpgUnavailableDialog(fragment);
                        }
                    }
                } else   //Program is not running
                {
                    // Covers both past and future programs: playLive runs with closePage false,
                    // which also clears and deletes the bookmark.
                    if (binding.emission.getIsPPVEvent())
                        playLive(fragment, false);
                    else if (ChannelGuide.getInstance().containsChannel(ChannelGuide.getInstance().getActiveChannels(), binding.emission.getChannelReferenceID()))
                        playLive(fragment, false);
                    else
                        showEpgUnavailableDialog(fragment);
                }
            }
        });

        // Handed to the record callbacks. createEmission(true) marks the emission NPVR_RECORDED
        // and selects the icon; false marks it NPVR_POSSIBLE. It returns the bound emission, so
        // the caller works on the same object.
        final EmissionProvider emissionProvider = new EmissionProvider() {
            @Override
            public Emission createEmission(boolean selected) {
                if (selected) {
                    binding.emission.setNPVRIndicator(Emission.NPVR_RECORDED);
                    binding.epgToolbar.recordIcon.setSelected(true);
                } else {
                    binding.emission.setNPVRIndicator(Emission.NPVR_POSSIBLE);
                    binding.epgToolbar.recordIcon.setSelected(false);
                }
                return binding.emission;
            }
        };
        binding.epgToolbar.recordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An NPVR indicator of 0 or 1 asks the service to add a recording, and 2 deletes
                // it; any other value does nothing. Both paths need a channel subscription and
                // show the progress dialog before the request.
                switch (binding.emission.getNPVRIndicator()) {
                    case 0:
                    case 1:
                        if (AccessControl.hasChannelSubscription(channelReferenceId, getActivity())) {
                            showProgress();
                            cloudService.addNpvrRecording(referenceId).enqueue(new InsertCallback(emissionProvider));
                        }
                        break;
                    case 2:
                        if (AccessControl.hasChannelSubscription(channelReferenceId, getActivity())) {
                            showProgress();
                            cloudService.deleteNpvrRecording(referenceId).enqueue(new RecordCallback(emissionProvider));
                        }
                        break;
                }
            }
        });

        // show the other emissions, if there are any
        if (otherEmissions != null) {

            // otherItemsTitle heads the horizontal list of the other emissions. Without them, the
            // content layout is hidden in the else branch.
            binding.descriptionText.setText(otherItemsTitle);

            adapter = new EpgAdapter<>(getOtherItems(), caller, isCatchupDetails);
            binding.episodeList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            binding.episodeList.setAdapter(adapter);

            // Positions outside the adapter are ignored. Each item type supplies its channel and
            // item ids and runs its own access check. An item of another type, or one with an
            // empty id, changes nothing.
            ItemClickHelper.from(binding.episodeList).itemClickListener = new ItemClickHelper.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, int clickedPosition, View view) {
                    if (clickedPosition < 0 || clickedPosition >= adapter.getItemCount()) {
                        return;
                    }

                    String channelReferenceId = null;
                    String itemReferenceId = null;

                    boolean canGoNext = false;

                    HashMap<String, Object> args = new HashMap<>();
                    args.put(getResources().getString(R.string.came_from), R.id.recyclerview_catchup_details_others);
                    args.put("clickedPosition", clickedPosition);

                    Object object = adapter.items.get(clickedPosition);

                    if (object instanceof VideoStoreItem) {
                        VideoStoreItem item = (VideoStoreItem) object;
                        channelReferenceId = item.getChannelReferenceId();
                        itemReferenceId = item.getReferenceID();
                        args.put("video_store_item", item);
                        canGoNext = AccessControl.checkVideoStoreAccess(item, (BaseActivity) getActivity(), CatchupDetailsFragment.this, args);
                    } else if (object instanceof GenericItem) {
                        GenericItem item = (GenericItem) object;
                        channelReferenceId = item.getEpgData().getChannelReferenceId();
                        itemReferenceId = item.getReferenceId();
                        args.put("generic_item", item);
                        canGoNext = AccessControl.checkGenericItemAccess(item, (BaseActivity) getActivity(), CatchupDetailsFragment.this, args);
                    } else if (object instanceof Emission) {
                        Emission item = (Emission) object;
                        channelReferenceId = item.getChannelReferenceID();
                        itemReferenceId = item.getReferenceID();
                        args.put("epg", item);
                        canGoNext = AccessControl.checkEmissionAccess(item, (BaseActivity) getActivity(), CatchupDetailsFragment.this, args);
                    }

                    if (org.apache.commons.lang3.StringUtils.isAnyEmpty(channelReferenceId, itemReferenceId)) {
                        return;
                    }

                    // The ids are stored even when access is denied. selectItem runs now only if
                    // access was granted; otherwise userEnteredValidPIN can call it later with the
                    // stored clickedPosition.
                    referenceId = itemReferenceId;

                    CatchupDetailsFragment.this.channelReferenceId = channelReferenceId;

                    if (canGoNext)
                        selectItem(clickedPosition);
                }
            };
        } else {
            binding.contentLayout.setVisibility(View.GONE);
        }

        // Resets the page to the top after the views are bound.
        binding.scrollView.smoothScrollTo(0, 0);

        // Posted so the poster has been laid out and its width and height are known when the image
        // request is sized.
        binding.epgToolbar.imageviewEmissionDetailsPoster.post(new Runnable() {
            @Override
            public void run() {
                if (org.apache.commons.lang3.StringUtils.isNotEmpty(catchupEmission.getImagePath())) {
                    ImageRequest request = new ImageRequest(getActivity());
                    request.imageUrl = catchupEmission.getImagePath();
                    int width = binding.epgToolbar.imageviewEmissionDetailsPoster.getWidth();
                    int height = binding.epgToolbar.imageviewEmissionDetailsPoster.getHeight();
                    request.width = width;
                    request.height = height;
                    ImageRequest.TransitionType transition = ImageRequest.TransitionType.TRANSITION;
                    // When transitionsDisabled is set on the request, the transition is switched
                    // off.
                    if (request.transitionsDisabled) {
                        request.transitionType = ImageRequest.TransitionType.NON;
                    } else {
                        request.transitionType = transition;
                    }
                    request.into(binding.epgToolbar.imageviewEmissionDetailsPoster);
                } else {
                    // No image: clear the poster.
                    binding.epgToolbar.imageviewEmissionDetailsPoster.setImageResource(android.R.color.transparent);
                }
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume closes any open loading dialog and then refreshes purchases. The details
        // fetch follows from EpgListCallback.
        dismissLoading();
        cloudService.getPpvPurchases().enqueue(new EpgListCallback());
        if (binding.emission != null && null != getActivity()) {
            // An npvrState extra in the activity's launch intent, if present, overrides the
            // default chosen in updateNpvrState.
            updateNpvrState(getActivity().getIntent());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Cancellation is refused for an emission covered by a subscription. Otherwise it is allowed
     * only while the start is more than the configured minutes after the adjusted now. Example:
     * with 30 minutes and a 20:00 start, it is allowed before 19:30 and refused from 19:30 on. The
     * setting must parse as an integer.
     */
    public final boolean canCancelPurchase() {
        if (ChannelGuide.getInstance().isPpvSubscribed(binding.emission))
            return false;

        String cancellationTime = OperatorConfig.operatorSettings.get(getString(R.string.setting_ppv_cancellation_period_minutes));

        Date adjustedDate = AccessControl.getInstance().getAdjustedDate();
        boolean ret = false;
        long startDate = binding.emission.getTimeStart().getTime();

        if ((startDate - TimeUnit.MINUTES.toMillis(Integer.valueOf(cancellationTime))) > adjustedDate.getTime()) {
            ret = true;
        }
        return ret;
    }

    /**
     * Stores the purchased list in the guide before asking for details, so bindEmission sees the
     * new purchases when it sets the bought flag. On error nothing is stored and no details are
     * fetched.
     */
    public class EpgListCallback implements Callback {
        @Override
        public void onOkResult(Object result) {
            ArrayList<Emission> emissions = (ArrayList<Emission>) result;

            ChannelGuide.getInstance().setPurchasedEmissions(emissions);
            cloudService.getEpgDetails(channelReferenceId, referenceId).enqueue(new EmissionCallback());
        }

        @Override
        public void onError(CloudServiceException ex) {
        }
    }

    /**
     * Binds again only when the result is non-null and the fragment is still attached.
     */
    public class EmissionCallback extends AbstractCallback {
        @Override
        public void onOkResult(Object result) {
            Emission emission = (Emission) result;

            if (emission == null || getActivity() == null)
                return;

            bindEmission(emission);
        }
    }

    @Override
    public void userEnteredValidPIN(Map<String, Object> arguments) {
        // came_from decides which pending action runs after a correct PIN; an id not listed does
        // nothing. The value is unboxed, so the map must hold came_from as an Integer.
        switch ((Integer) arguments.get(getResources().getString(R.string.came_from))) {
            case R.id.catchupDetailsCastLiveTv:
                new PlaybackLauncher().startChannelPlayback(PlayerItemFactory.createChannelItem(getActivity(), (Channel) arguments.get("channel")), getActivity());
                break;
            case R.id.catchupDetailsCastStartOver:
                EmissionPlayerItem item = PlayerItemFactory.createEmissionItemForPlayback(getActivity(), binding.emission, true);
                CastManager.getInstance().play(item, null);
                break;
            case R.id.recyclerview_catchup_details_others:
                selectItem((Integer) arguments.get("clickedPosition"));
                break;
        }
    }

    @Override
    public void userFailedValidPIN(Map<String, Object> arguments, int errorCode) {
        // The invalid PIN dialog is shown only on a BaseActivity host that is not finishing.
        if (getActivity() == null || getActivity().isFinishing())
            return;

        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).showPinInvalidDialog(errorCode);
    }

    /**
     * The bought flag comes from contains on the guide's purchased list, so it depends on Emission
     * equality. It is false when no list has been stored. After the binding and toolbar are
     * refreshed, the same emission in the channel's EPG list gets this NPVR indicator and
     * bookmark.
     */
    public final void bindEmission(Emission emission) {
        emission.setIsBought(ChannelGuide.getInstance().purchasedEmissions != null && ChannelGuide.getInstance().purchasedEmissions.contains(emission));
        binding.setEmission(emission);
        onRecordDone();

        Channel channel = ChannelGuide.getInstance().getChannelById(emission.getChannelReferenceID());
        if (channel != null && channel.getEpgList() != null) {
            Emission e = ChannelGuide.getInstance().findEmissionById(channel.getEpgList(), emission.getReferenceID());
            if (e != null) {
                e.setNPVRIndicator(emission.getNPVRIndicator());
                e.setBookmark(emission.getBookmark());
            }
        }
    }

    /**
     * The adapter holds otherEmissions minus the shown emission, which sits at currentIndex.
     * Example: others A,B,C,D, B shown, adapter A,C,D. A click on 1 (C) becomes 2, B is inserted
     * at 1, giving A,B,C,D. Then position 2 is removed, giving A,B,D, and currentIndex becomes 2.
     * The details request uses the ids the click listener stored just before.
     */
    public final void selectItem(int clickedPosition) {
        Object selectedItem = adapter.items.get(clickedPosition);
        //load details
        cloudService.getEpgDetails(channelReferenceId, referenceId).enqueue(new EmissionCallback());
        //if clicked position is at or after current index, increase clicked position (offset to include current itemEpg position)
        clickedPosition += currentIndex <= clickedPosition ? 1 : 0;
        //if current index is at or past the end of the adapter list
        if ((currentIndex >= adapter.getItemCount()) && currentIndex == clickedPosition + 1) {
            // Example: D shown at 3, adapter A,B,C, click on 2. The condition holds but
            // currentIndex stays 3. D goes back at 3 and C is removed.
            currentIndex = clickedPosition + 1;
        }
        //get old object from original list and add it back to the adapter list at the current index
        adapter.items.add(currentIndex, (Parcelable) otherEmissions.get(currentIndex));
        //notify
        binding.episodeList.getAdapter().notifyItemInserted(currentIndex);
        //remove clicked item and notify
        adapter.items.remove(clickedPosition);
        // currentIndex is found by indexOf, so duplicate entries in otherEmissions resolve to the
        // first match.
        binding.episodeList.getAdapter().notifyItemRemoved(clickedPosition);
        //set current index to new clickedPosition
        currentIndex = otherEmissions.indexOf(selectedItem);
        //scroll content to top of the page
        binding.scrollView.fullScroll(View.FOCUS_UP);
    }

    /**
     * Like dismissLoading, this acts only on a BaseActivity host that is not finishing.
     */
    public void showProgress() {
        if (getActivity() == null || getActivity().isFinishing())
            return;

        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog();
        }
    }

    /**
     * Both buttons start disabled. An ended program enables them only when replay is available for
     * its start time, or it is a bought PPV event. Even then it also needs one of three things: to
     * be PPV, to be historic EPG starting after the channel's historic start, or an NPVR
     * entitlement with the indicator at 2. A running program always allows play, and start over
     * follows canStartOver.
     */
    public final void updateButtonState(Emission catchUpEpgElement) {
        Date dateToday = AccessControl.getInstance().getAdjustedDate();
        Date adjustedHistoricDate = AccessControl.getHistoricEpgStart(catchUpEpgElement.getChannelReferenceID());

        binding.epgToolbar.playIcon.setEnabled(false);
        binding.epgToolbar.startOverIcon.setEnabled(false);

        if (catchUpEpgElement.getTimeEnd().before(dateToday)) {
            //if within the catch-up window or PPV purchased, and is available
            if (AccessControl.isReplayAvailableAt(catchUpEpgElement.getTimeStart()) || catchUpEpgElement.getIsPPVEvent() && catchUpEpgElement.getIsBought()) {
                if (catchUpEpgElement.getIsPPVEvent() ||
                        catchUpEpgElement.getHistoricEPG() && catchUpEpgElement.getTimeStart().after(adjustedHistoricDate) ||
                        ((AccessControl.hasNpvrEntitlement()) && catchUpEpgElement.getNpvr() && catchUpEpgElement.getNPVRIndicator() == 2)) {
                    binding.epgToolbar.playIcon.setEnabled(true);
                    binding.epgToolbar.startOverIcon.setEnabled(true);
                }
            }
        } else if (ChannelGuide.getInstance().isOnNow(catchUpEpgElement)) {
            binding.epgToolbar.playIcon.setEnabled(true);
            binding.epgToolbar.startOverIcon.setEnabled(AccessControl.canStartOver(catchUpEpgElement));
        } else {
            // A program neither ended nor running enables both buttons only for a PPV event whose
            // start is not after now. Other such programs stay disabled.
            if (catchUpEpgElement.getIsPPVEvent()) {
                binding.epgToolbar.playIcon.setEnabled(!catchUpEpgElement.getTimeStart().after(dateToday));
                binding.epgToolbar.startOverIcon.setEnabled(!catchUpEpgElement.getTimeStart().after(dateToday));
            } else {
                binding.epgToolbar.playIcon.setEnabled(false);
                binding.epgToolbar.startOverIcon.setEnabled(false);
            }
        }
    }

    /**
     * The default is 2 when the guide's recordings contain the emission and 0 otherwise. An
     * npvrState extra in the intent overrides either. The record icon is selected only for
     * NPVR_RECORDED.
     */
    public final void updateNpvrState(Intent data) {
        ChannelGuide chanelGuide = ChannelGuide.getInstance();
        int npvrState;
        if (chanelGuide.getRecordings().contains(binding.emission)) {
            npvrState = data.getIntExtra("npvrState", 2);
        } else {
            npvrState = data.getIntExtra("npvrState", 0);
        }
        binding.emission.setNPVRIndicator(npvrState);
        binding.epgToolbar.recordIcon.setSelected(binding.emission.getNPVRIndicator() == Emission.NPVR_RECORDED);
    }


}
