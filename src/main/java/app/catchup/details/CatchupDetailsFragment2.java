/*
 * Shows a details panel inside the player for either an EPG emission or a video-store asset, and
 * turns its buttons into play, restart, recording and wishlist actions. onCreateView binds
 * whichever of the two the constructor received, hides the buttons that do not apply and disables
 * all four. onViewCreated then wires the listeners and sets the real enabled states from
 * isReplayAvailable and AccessControl checks. Live-channel starts go through playIfAllowed, which
 * passes this fragment as the PIN listener along with a params map, so userEnteredValidPIN can
 * resume playback from the same map. Most handlers cast the host activity to PlayerActivity, so
 * the fragment expects to be hosted there.
 */
package app.catchup.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.player.item.ChannelPlayerItem;
import at.rallevex.android.multiscreen.ui.player.NpvrAddRemoveCallback;
import at.rallevex.android.multiscreen.ui.player.PlayerActivity;

import app.ui.binding.CatchupDetailsBinding;

import d.g.DeviceUtils;
import d.e.a.b.e.n.BooleanFlags;

import app.pin.AccessControl;
import app.pin.PinDialogFragment;
import app.dialog.BaseActivity;
import app.epg3.ChannelGuide;
import app.player.session.PlaybackLauncher;
import app.player.info.PlayerItemFactory;
import app.videostore.ui.VideoStoreNavigator;

import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.player.item.PlayerItem;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CatchupDetailsFragment2 extends Fragment implements VideoStoreNavigator.TextCallback, PinDialogFragment.PinListener {

    public static final String TAG = CatchupDetailsFragment2.class.getSimpleName();

    /**
     * Exactly one of emission or asset is set by the constructor and the other stays null;
     * onCreateView branches on asset != null to pick the mode.
     */
    public Emission emission;
    public Asset asset;
    /**
     * Null until onCreateView runs, so every listener and isReplayAvailable path that reads it
     * depends on the view having been created.
     */
    public CatchupDetailsBinding binding;

    public CatchupDetailsFragment2(Emission emission) {
        this.emission = emission;
    }

    public CatchupDetailsFragment2(Asset asset) {
        this.asset = asset;
    }

    // Starts the live stream of the emission's channel once the parental check lets it through
    public static void playIfAllowed(CatchupDetailsFragment2 fragment, boolean fromPlayButton) {
        // Does nothing unless the fragment is attached to a BaseActivity that is not finishing.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.getActivity() instanceof BaseActivity) {
            // The channel is resolved from the emission's channel reference ID; an unknown channel
            // ends the method without playing.
            Channel channel = ChannelGuide.getInstance().getChannelById(fragment.emission.getChannelReferenceID());
            if (channel != null) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("channel", channel);
                // The came_from key is a string resource and its value is this view ID;
                // userEnteredValidPIN switches on that same value to know which action to resume.
                params.put(fragment.getResources().getString(R.string.came_from), R.id.catchupDetailsCastLiveTv);
                // On a false result nothing starts here; the params map is what
                // userEnteredValidPIN receives if the PIN path completes.
                if (AccessControl.checkChannelAccess(channel, (AppCompatActivity) fragment.getActivity(), fragment, params)) {
                    // The emission is stored in the activity intent under player_item before the
                    // stream starts.
                    fragment.getActivity().getIntent().putExtra("player_item", (Parcelable) fragment.binding.emission);
                    ((PlayerActivity) fragment.getActivity()).startStream(fragment.binding.emission, false);
                    // getActivity is read again before hiding the details panel.
                    if (fragment.getActivity() != null) {
                        ((PlayerActivity) fragment.getActivity()).hideDetails();
                    }
                }
            }
        }
    }

    //Public methods
    //--------------------------------------------------------------------------------------------------------------------------------------------
    @SuppressLint("VisibleForTests")
    @Override
    public void onAttach(Context context) {
        // Records a breadcrumb with this class's name before attaching; onDetach logs the matching
        // detach breadcrumb.
        BooleanFlags.logBreadcrumb(d.g.DeviceUtils.createAttachBreadcrumb(CatchupDetailsFragment2.class.getSimpleName()));
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CatchupDetailsBinding.inflate(inflater, container, false);
        // Asset mode hides play and recording, which only make sense for an emission; emission
        // mode hides the wishlist button, which needs an asset reference ID.
        if(asset != null) {
            binding.setAsset(asset);
            binding.playButton.setVisibility(View.GONE);
            binding.npvrButton.setVisibility(View.GONE);
        } else {
            binding.setEmission(emission);
            binding.wishlistButton.setVisibility(View.GONE);
        }
        // All buttons start disabled and are only enabled at the end of onViewCreated, once their
        // availability has been computed.
        binding.playButton.setEnabled(false);
        binding.restartButton.setEnabled(false);
        binding.npvrButton.setEnabled(false);
        binding.wishlistButton.setEnabled(false);
        return binding.getRoot();
    }

    @SuppressLint("VisibleForTests")
    @Override
    public void onDetach() {
        BooleanFlags.logBreadcrumb(d.g.DeviceUtils.createDetachBreadcrumb(CatchupDetailsFragment2.class.getSimpleName()));
        super.onDetach();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every play action requires a subscription to the emission's channel.
                if(AccessControl.hasChannelSubscription(emission.getChannelReferenceID(), getActivity())) {
                    // An emission on air now is streamed directly after setting
                    // currentChannelIndex, without the PIN check; an ended emission goes through
                    // playIfAllowed, and an upcoming one does nothing.
                    if (ChannelGuide.getInstance().isOnNow(binding.emission)) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            int channelIndex = ChannelGuide.getInstance().indexOfChannel(emission.getChannelReferenceID(), false);
                            ChannelGuide.getInstance().currentChannelIndex = channelIndex;
                            getActivity().getIntent().putExtra("player_item", (Parcelable) emission);
                            ((PlayerActivity) getActivity()).startStream(emission, false);
                            if (getActivity() != null) {
                                ((PlayerActivity) getActivity()).hideDetails();
                            }
                        }
                    } else if (!ChannelGuide.getInstance().isUpcoming(binding.emission)) {
                        playIfAllowed(CatchupDetailsFragment2.this, true);
                    }
                }
            }
        });
        binding.restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    ((PlayerActivity) getActivity()).setProgressBar(0);
                    // In asset mode a restart only hides the panel and seeks the current player to
                    // position 0.
                    if (asset != null) {
                        ((PlayerActivity) getActivity()).hideDetails();
                        ((PlayerActivity) getActivity()).getVOPlayerController().seekTo(0L);
                    } else {
                        if(AccessControl.hasChannelSubscription(emission.getChannelReferenceID(), getActivity())) {
                            if (ChannelGuide.getInstance().isOnNow(binding.emission)) {
                                CatchupDetailsFragment2 current = CatchupDetailsFragment2.this;
                                if (current == null) {
                                    throw null;
                                }

                                // Linear search for the emission's channel among the active
                                // channels, defaulting to index 0 when none matches; an emission
                                // on the third active channel gives index 2.
                                List<Channel> channels = ChannelGuide.getInstance().getActiveChannels();
                                int channelIndex = 0;
                                if (current.emission != null) {
                                    for (int i = 0; i < channels.size(); i++) {
                                        if (channels.get(i).getReferenceID().equals(current.emission.getChannelReferenceID())) {
                                            channelIndex = i;
                                            break;
                                        }
                                    }
                                }
                                ChannelGuide.getInstance().currentChannelIndex = channelIndex;
                                PlayerItem playerItem = PlayerItemFactory.createEmissionItem(current.getActivity(), current.emission);
                                // The duration is set to 0 on the new item before handing it to
                                // PlaybackLauncher.
                                playerItem.duration = 0;
                                new PlaybackLauncher().startPlayback(playerItem, current.getActivity());
                                if (current.getActivity() != null) {
                                    ((PlayerActivity) current.getActivity()).hideDetails();
                                }
                            } else {
                                // An emission that is not on air falls back to the same channel
                                // start as the play button.
                                playIfAllowed(CatchupDetailsFragment2.this, false);
                            }
                        }
                    }
                }
            }
        });
        binding.npvrButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("VisibleForTests")
            @Override
            public void onClick(View view) {
                // NPVR indicator 0 or 1 adds a recording and 2 deletes it; any other value leaves
                // the click without effect.
                switch (binding.emission.getNPVRIndicator()) {
                    case 0:
                    case 1:
                        if(getActivity() != null) {
                            if (AccessControl.hasChannelSubscription(emission.getChannelReferenceID(), getActivity())) {
                                // The progress bar is shown before the asynchronous call is
                                // enqueued; the boolean passed to NpvrAddRemoveCallback tells it
                                // whether this was an add (true) or a remove (false).
                                getActivity().setProgressBarVisibility(true);
                                ((PlayerActivity) getActivity()).getCloudService().addNpvrRecording(emission.getReferenceID()).enqueue(new NpvrAddRemoveCallback((PlayerActivity) getActivity(), emission, true));
                            }
                        }
                        break;
                    case 2:
                        if(getActivity() != null) {
                            if (AccessControl.hasChannelSubscription(emission.getChannelReferenceID(), getActivity())) {
                                getActivity().setProgressBarVisibility(true);
                                ((PlayerActivity) getActivity()).getCloudService().deleteNpvrRecording(emission.getReferenceID()).enqueue(new NpvrAddRemoveCallback((PlayerActivity) getActivity(), emission, false));
                            }
                        }
                        break;
                }
            }
        });
        binding.wishlistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the asset's reference ID, which is present only in asset mode, where this
                // button is visible.
                if(getActivity() instanceof BaseActivity && !getActivity().isFinishing()) {
                    ((BaseActivity) getActivity()).updateWishlist(asset.getReferenceID());
                }
            }
        });
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    ((PlayerActivity) getActivity()).hideDetails();
                }
            }
        });
        // In asset mode emission is null, so isReplayAvailable returns false; the play button is
        // hidden there anyway.
        binding.playButton.setEnabled(isReplayAvailable());
        // Short-circuits on asset != null, so the emission checks only run in emission mode: an
        // on-air emission depends on canPlayHistoric, any other on isReplayAvailable.
        binding.restartButton.setEnabled(asset != null || (ChannelGuide.getInstance().isOnNow(emission) ? AccessControl.canPlayHistoric(emission) : isReplayAvailable()));
        binding.npvrButton.setEnabled(AccessControl.canPlayRecording(emission));
        binding.wishlistButton.setEnabled(true);
    }

    @Override
    public void userEnteredValidPIN(Map<String, Object> params) {
        // The params map must carry an Integer under the came_from key, since it is unboxed for
        // the switch; only the live-TV start from this panel is resumed.
        switch((Integer)params.get(getResources().getString(R.string.came_from))){
            case R.id.catchupDetailsCastLiveTv:
                new PlaybackLauncher().startChannelPlayback(
                        PlayerItemFactory.createChannelItem(
                                getActivity(),
                                (Channel)params.get("channel")),
                        getActivity());
                if (getActivity() != null) {
                    ((PlayerActivity) getActivity()).hideDetails();
                }
                break;
                default:
                    break;
        }
    }

    @Override
    public void userFailedValidPIN(Map<String, Object> params, int errStrResource) {
        // The invalid-PIN dialog is shown only when a live, non-finishing BaseActivity hosts the
        // fragment.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if(getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).showPinInvalidDialog(errStrResource);
            }
        }
    }

    @Override
    public void onText(String text) {
        if(getActivity() != null) {
            if (binding.asset != null && binding.asset.getReferenceID() != null) {
                // Only text equal to the shown asset's reference ID updates the wishlist state.
                // The flag is read from the current player item's live field and mirrored into
                // both the bound asset and the button's selected state.
                if (binding.asset.getReferenceID().equals(text)) {
                    boolean wFlag = ((PlayerActivity)getActivity()).getVOPlayerController().playerItem.live;
                    binding.asset.setWatchLater(wFlag);
                    binding.wishlistButton.setSelected(wFlag);
                }
            }
        }
    }

    /**
     * Returns false when there is no emission. For an emission not yet ended that is on air now,
     * it returns true unless the player is already showing a channel whose current emission equals
     * this one; an emission that is not yet ended but not on air gives false. For an ended
     * emission, the replay window must cover its start time. It also needs either historic EPG
     * with a start after the channel's historic limit, or an NPVR entitlement with an NPVR
     * emission whose indicator is 2.
     */
    public final boolean isReplayAvailable(){
        if (emission != null) {
            // Compares against AccessControl's adjusted date rather than the device clock, so an
            // emission ending exactly now still counts as not ended.
            Date now = AccessControl.getInstance().getAdjustedDate();
            if (!emission.getTimeEnd().before(now)) {
                if (ChannelGuide.getInstance().isOnNow(emission)) {
                    if (getActivity() != null) {
                        if (((PlayerActivity) getActivity()).getVOPlayerController().playerItem instanceof ChannelPlayerItem) {
                            Channel currentChannel = ((ChannelPlayerItem) ((PlayerActivity) getActivity()).getVOPlayerController().playerItem).channel;
                            return !ChannelGuide.getInstance().getCurrentEmission(currentChannel.getEpgList()).equals(emission);
                        }
                    }
                    return true;
                }
            } else {
                if (AccessControl.isReplayAvailableAt(emission.getTimeStart())) {
                    Date historicLimit = AccessControl.getHistoricEpgStart(emission.getChannelReferenceID());
                    if((emission.getHistoricEPG() && emission.getTimeStart().after(historicLimit)) ||
                            (AccessControl.hasNpvrEntitlement() && emission.getNpvr() && emission.getNPVRIndicator() == 2)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    //--------------------------------------------------------------------------------------------------------------------------------------------
}
