/*
 * Runs live TV playback on top of PlayerActivity and adds the live parts: the channel list
 * fragment, EPG list opening, recording indicator updates and channel switching behind an access
 * check. onCreate registers the activity with PlaybackMonitor and adds the channel fragment.
 * Outside the pay-per-view player it also starts an orientation listener, which hands rotation
 * back to the sensor when the device is turned near a border angle while auto-rotate is on. Each
 * configuration change rebuilds the constraints of the player, details and channel frames and
 * replaces the channel fragment. A successful result for request 0 stops playback if the current
 * channel is no longer active, then forwards the result to the EPG list.
 */
package at.rallevex.android.multiscreen.ui.player;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.player.item.ChannelPlayerItem;
import at.rallevex.android.multiscreen.player.item.EmissionPlayerItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.helpers.AppUiUtils;
import app.epg.list.EpgListFragment;
import app.epg3.ChannelGuide;
import app.pin.AccessControl;
import app.player.session.PlaybackMonitor;
import app.locale.ConfigProperties;
import d.a.a.a.DialogHelper;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;

import java.util.ArrayList;
import java.util.HashMap;

public class LivePlayerActivity extends PlayerActivity implements
        LivePlayerClickListener {

    /**
     * Intent extra key. When it is true, onActivityResult skips the whole channel check.
     */
    public static final String USE_PPV_CHANNELS = "usePpvChannels";

    /**
     * Border angles in degrees, as OrientationEventListener reports them, around which rotation
     * gets unlocked. setOrientationChangeBorders moves both borders.
     */
    public int leftBorder = 90;
    public int rightBorder = 270;

    /**
     * Handed back with RESULT_OK. When nothing has set it, the launching intent is used.
     */
    public Intent returnIntent;

    private OrientationEventListener orientationEventListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PlaybackMonitor.getInstance().activity = this;

        // The first fragment is created with its list open, the same as in portrait.
        initChannelsFragment(true);

        if (!AppUiUtils.isPpvLivePlayer(this)) {
            orientationEventListener = getOrientationEventListener();
            orientationEventListener.enable();
        }
    }

    @Override
    public void onDestroy() {
        // Null when the pay-per-view player skipped creating the listener.
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only reacts to a successful request 0, and only when the pay-per-view channel extra is
        // not set.
        if (requestCode == 0
                && resultCode == Activity.RESULT_OK
                && !getIntent().getBooleanExtra(USE_PPV_CHANNELS, false)) {

            ArrayList<Channel> activeChannels = ChannelGuide.getInstance()
                    .getActiveChannels();

            // The channel comes from the content code of a channel item, or from the emission's
            // channel id for an emission item. Any other item leaves it null, and playback is left
            // running.
            Channel currentChannel = null;
            if (getVOPlayerController().playerItem instanceof ChannelPlayerItem) {
                currentChannel = ChannelGuide.getInstance().getChannelById(
                        getVOPlayerController().playerItem.contentCode);
            } else if (getVOPlayerController().playerItem instanceof EmissionPlayerItem) {
                currentChannel = ChannelGuide.getInstance()
                        .getChannelById(
                                ((EmissionPlayerItem) getVOPlayerController().playerItem)
                                        .emission.getChannelReferenceId());
            }

            // If the channel in play is missing from the active channels, the player is disposed
            // and marked unavailable.
            if (currentChannel != null
                    && !ChannelGuide.getInstance().containsChannel(activeChannels,
                    currentChannel.getReferenceID())) {
                getVOPlayerController().dispose();

                setPlayerAvailability(false);
            }

            // The EPG list fragment is found by the tag it was added under and gets the same
            // result.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(EpgListFragment.TAG);
            if (fragment instanceof EpgListFragment)
                fragment.onActivityResult(requestCode, resultCode, data);

            if (!isFinishing()) {
                // The result is set only while the activity is not finishing.
                if (returnIntent == null) {
                    returnIntent = getIntent();
                }
                setResult(Activity.RESULT_OK, returnIntent);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Details are hidden before the layout is rebuilt. recreateUi shows them again in
        // landscape if the player is paused.
        hideDetails(false);

        super.onConfigurationChanged(newConfig);
        recreateUi(newConfig.orientation);

        AppUiUtils.setFullscreen(this, isPlayerInLandscape());

        // A new channel fragment replaces the old one, with its list open only in portrait.
        initChannelsFragment(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    private OrientationEventListener getOrientationEventListener() {
        return new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // With borders 90 and 270 and a tolerance of 10, the check matches 81 to 99 or 261
                // to 279. With borders 180 and 0 it matches 171 to 189, and near 0 only 0 to 9,
                // because reported angles do not go below 0 except the unknown value -1.
                if (rotationCheck(orientation, leftBorder, 10)
                        || rotationCheck(orientation, rightBorder, 10)) {

                    // ACCELEROMETER_ROTATION is 1 when the system auto-rotate setting is on. It
                    // defaults to 0 when the setting is missing.
                    boolean autoLockEnabled = android.provider.Settings.System.getInt(
                            getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 1;

                    if (autoLockEnabled) {
                        // FULL_USER lets the sensor drive orientation within the user's rotation
                        // settings. The borders then go back to 90 and 270.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                        setOrientationChangeBorders(false);
                    }
                }
            }

            private boolean rotationCheck(int orientation, int max, int tolerance) {
                // Both bounds are exclusive, so exactly max minus tolerance or max plus tolerance
                // does not match.
                return (orientation > (max - tolerance)) && (orientation < (max + tolerance));
            }
        };
    }

    /**
     * true aims the borders at 180 and 0, and false at 90 and 270.
     */
    public void setOrientationChangeBorders(boolean directionFlag) {
        leftBorder = directionFlag ? 180 : 90;
        rightBorder = directionFlag ? 0 : 270;
    }

    @Override
    public void updateChannelsInView() {
        super.updateChannelsInView();

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(EpgListFragment.TAG);

        // The list is rebuilt only while a fragment with that tag is attached.
        if (fragment instanceof EpgListFragment) {
            ((EpgListFragment) fragment).setupChannelList();
        }
    }

    private void initChannelsFragment(boolean isPortrait) {

        // The pay-per-view player gets no channel fragment, and channelsFragment keeps its
        // previous value.
        if (!AppUiUtils.isPpvLivePlayer(this)) {

            channelsFragment = new EpgListFragment();

            Bundle bundle = new Bundle();
            // "openList" tells the fragment whether to start with its list opened.
            bundle.putBoolean("openList", isPortrait);
            channelsFragment.setArguments(bundle);

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // replace removes whatever the container holds, so repeated calls leave a single
            // channel fragment.
            transaction.replace(at.rallevex.android.multiscreen.R.id.framelayout_player_channels,
                    channelsFragment, EpgListFragment.TAG);
            transaction.commit();
        }
    }

    private void recreateUi(int orientation) {
        // These layout params are edited in place rather than replaced.
        ConstraintLayout.LayoutParams playerContainerLp = (ConstraintLayout.LayoutParams)
                binding.playerContainer.getLayoutParams();
        ConstraintLayout.LayoutParams detailsContainerLp = (ConstraintLayout.LayoutParams)
                binding.detailsFrame.getLayoutParams();
        // The channel list lies below the player in portrait, and below the header over it in landscape.
        ((ConstraintLayout.LayoutParams) binding.channelsFrame.getLayoutParams()).topToBottom = orientation
                == Configuration.ORIENTATION_PORTRAIT ? binding.playerContainer.getId() : binding.contentFrame.getId();

        // Portrait puts the full-width player between the header frame and the details frame, and
        // the details frame reaches the parent bottom. The channel frame's top constraint is set
        // above.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            playerContainerLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // A height of 0 means "match constraints", so "H,16:9" takes the height from the
            // width. For example, a width of 1080 px gives a height of about 607 px, since 1080 ×
            // 9 / 16 = 607.5.
            playerContainerLp.height = 0;
            playerContainerLp.dimensionRatio = "H,16:9";
            // In ConstraintLayout, -1 clears a constraint (UNSET) and 0 is the parent id
            // (PARENT_ID).
            playerContainerLp.topToTop = -1;
            // The player lies below the frame that holds the header.
            playerContainerLp.topToBottom = binding.contentFrame.getId();
            playerContainerLp.bottomToTop = binding.detailsFrame.getId();
            playerContainerLp.bottomToBottom = -1;
            playerContainerLp.startToStart = 0;
            playerContainerLp.endToEnd = 0;

            detailsContainerLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            detailsContainerLp.height = 0;
            detailsContainerLp.topToTop = -1;
            detailsContainerLp.topToBottom = binding.playerContainer.getId();
            detailsContainerLp.bottomToBottom = 0;
            detailsContainerLp.startToStart = 0;
            detailsContainerLp.endToEnd = 0;

        } else {
            // Landscape gives the player the full parent height and centres it horizontally, with
            // its width taken from its content.
            playerContainerLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            playerContainerLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            playerContainerLp.dimensionRatio = null;
            playerContainerLp.topToTop = 0;
            playerContainerLp.topToBottom = -1;
            playerContainerLp.bottomToTop = -1;
            playerContainerLp.bottomToBottom = 0;
            playerContainerLp.startToStart = 0;
            playerContainerLp.endToEnd = 0;

            // The details frame is sized by constraints to cover the whole parent.
            detailsContainerLp.width = 0;
            detailsContainerLp.height = 0;
            detailsContainerLp.topToBottom = -1;
            detailsContainerLp.topToTop = 0;
            detailsContainerLp.bottomToBottom = 0;
            detailsContainerLp.startToStart = 0;
            detailsContainerLp.endToEnd = 0;

            // A paused player shows its details again, because onConfigurationChanged hid them.
            if (getVOPlayerController() != null
                    && getVOPlayerController().state != null
                    && getVOPlayerController().state.equals("PAUSED")) {

                showDetails(getVOPlayerController().playerItem);
            }
        }
    }

    private void showEPGNoResults() {

        androidx.appcompat.app.AlertDialog.Builder alertBuilder = new SkinnedAlertBuilder(this)
                .setTitle(ConfigProperties.getProperty("livetv.warnings.no_epg.title"))
                .setMessage(ConfigProperties.getProperty("livetv.warnings.no_epg.message"));

        DialogHelper.showWithButton("common.button.ok", alertBuilder, null);
    }

    @Override
    public void onNpvrIndicatorChanged(Emission emission) {
        // Each link is checked because the fragment's binding or list may not have an adapter yet.
        if (channelsFragment != null
                && channelsFragment.binding.channelList != null
                && channelsFragment.binding.channelList.getAdapter() != null) {

            channelsFragment.binding.channelList.getAdapter().notifyDataSetChanged();
        }

        if (playerDetailsFragment != null) {
            // The record button is selected only when the emission is marked recorded.
            playerDetailsFragment.binding.npvrButton.setSelected(emission.getNPVRIndicator() == Emission.NPVR_RECORDED);
        }

        if (playerControlsFragment != null) {
            // The controls refresh only when they show the same emission, compared by reference
            // id.
            if (playerControlsFragment.getCurrentEmission().getReferenceId()
                    .equals(emission.getReferenceID())) {
                playerControlsFragment.refreshRecordButton(emission.getNPVRIndicator() == Emission.NPVR_RECORDED);
            }
        }
    }

    @Override
    public void onOpenEpgList(Channel channel, int selectedPos) {
        // The EPG list opens only in landscape with a channel fragment present. Otherwise the call
        // is ignored.
        if (channelsFragment != null && isPlayerInLandscape()) {
            channelsFragment.scheduleAutoHide();
            channelsFragment.showEpgList();

            // A channel with a null or empty EPG shows the no-results alert, even though the list
            // was just shown.
            if (channel != null && channel.getEpgList() != null && !channel.getEpgList().isEmpty()) {
                channelsFragment.setChannel(channel);
                channelsFragment.scrollToPosition(selectedPos);
            } else {
                showEPGNoResults();
            }
        }
    }

    @Override
    public void onChannelClick(Channel channel) {
        // The parameters for the access check carry the channel and the pinCheckOpenChannel id
        // under the came_from key.
        HashMap<String,Object> params = new HashMap<>();
        params.put("channel", channel);
        params.put(getResources().getString(R.string.came_from),
                R.id.pinCheckOpenChannel);
        // The stream starts here only when the check returns true.
        if (AccessControl.checkChannelAccess(channel, this, this, params)) {
          startStream(channel);
        }
    }
}
