/*
 * Shows the radio channels as a tile grid and plays the tapped channel through a player controller
 * that is created once and then kept in RadioHelper. A tap first passes an access check. A valid
 * PIN also plays the channel, taken from the params map. The mini player callbacks then drive the
 * floating button and the expanded state kept in RadioHelper. Player state changes refresh the
 * tiles after preparing and schedule or cancel the keep-alive timer that enableKeepAlive creates
 * or drops. onCreate builds the player before the list, and onDestroy removes this screen from the
 * shared controller's listeners.
 */
package at.rallevex.android.multiscreen.ui.player.radio;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.player.ConcurrencyControllerImpl;
import at.rallevex.android.multiscreen.ui.player.MiniControlsListener;

import app.ads.AdMarker;
import app.dialog.BaseActivity;
import app.drm.check.VOPlayerAdapter;
import app.epg3.ChannelGuide;
import app.locale.ConfigProperties;
import app.locale.SelectableAdapter;
import app.pin.AccessControl;
import app.pin.PinDialogFragment;
import app.player.core.BasePlayerController;
import app.player.core.PlayerListener;
import app.player.core.PlayerLogger;
import app.player.core.PlayerReadyListener;
import app.player.session.BuildFlags;
import app.player.session.KeepAliveTimer;
import app.player.session.PlaybackLauncher;
import app.ui.binding.FabRecyclerBinding;
import app.ui.binding.RadioTileBindingBase;
import app.ui.skin.dialog.SkinnedAlertBuilder;
import d.e.a.b.e.n.BooleanFlags;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Customer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RadioPlayerActivity extends BaseActivity implements MiniControlsListener, PinDialogFragment.PinListener, PlayerListener, PlayerLogger, RadioPlayerClickListener, PlaybackLauncher.PlayerHost {

    /**
     * Set in onCreate; the mini player callbacks check it for null before touching the button.
     */
    public FabRecyclerBinding binding;

    /**
     * Points at the ChannelGuide radio list itself rather than a copy, and its size bounds the
     * tile refresh after PREPARED.
     */
    public ArrayList<Channel> channels;
    /**
     * Null when no keep-alive is wanted; only enableKeepAlive replaces it, and the player state
     * handler schedules or cancels whatever is there.
     */
    public KeepAliveTimer keepAlive;

    /**
     * Builds a new adapter and layout manager each time, so a second call on a configuration
     * change picks up the new column count. Single radio selection is turned on only when
     * RadioHelper already has a player item.
     */
    private void initChannelList() {
        channels = ChannelGuide.getInstance().radioChannels;
        SelectableAdapter<Channel, RadioTileBindingBase> adapter = new RadioChannelsAdapter(channels);
        if (RadioHelper.isPlayerItemSet()) {
            adapter.setSelectionType(SelectableAdapter.SelectionType.SINGLE_RADIO);
        }

        // Phones get 3 columns, tablets 4 in portrait and 5 in landscape; e.g. a tablet rotated to
        // landscape goes from 4 to 5 when onConfigurationChanged calls this again.
        int columns = 3;
        if (getResources().getBoolean(R.bool.isTablet)) {
            columns = 4;
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                columns = 5;
            }
        }

        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, columns));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void enableKeepAlive(boolean start, String type) {
        // The old timer is cancelled before the field is replaced, so this screen keeps at most
        // one active timer; start false just leaves the field null.
        if (keepAlive != null) {
            keepAlive.cancel();
        }
        keepAlive = start ? new KeepAliveTimer(this, type) : null;
    }

    @Override
    public VOPlayerAdapter getVOPlayerController() {
        return RadioHelper.getPlayerController();
    }

    /**
     * The controller is built and stored in RadioHelper only when none exists yet; later calls,
     * including from a new instance of this screen, reuse it and only set the flag below.
     */
    public void initVOPlayer() {
        VOPlayerAdapter playerController = RadioHelper.getPlayerController();
        if (playerController == null) {
            PlayerReadyListener defaultPlayerReadyListener = new PlayerReadyListener() {
                @Override
                public void playerReady() {
                    // nothing to do here
                }
            };
            // These two hold the vcas_server and company_name resources, copied into the matching
            // controller fields below.
            String username = getResources().getString(R.string.vcas_server);
            String password = getResources().getString(R.string.company_name);

            VOPlayerAdapter playerContrller = new VOPlayerAdapter(this, new ConcurrencyControllerImpl(this));
            playerContrller.vcasServer = username;
            playerContrller.companyName = password;
            String customerKey = "YOUR_CONVIVA_TEST_CUSTOMER_KEY";
            String gatewayUrl = "https://tag-test.testonly.conviva.com";
            AdMarker customTag = null;
            // Release builds swap in the other customer key and clear the gateway URL; every other
            // build keeps the values above.
            if (BuildFlags.isReleaseBuild()) {
                customerKey = "YOUR_CONVIVA_CUSTOMER_KEY";
                gatewayUrl = null;
            }
            playerContrller.customerKey = customerKey;
            playerContrller.gatewayUrl = gatewayUrl;
            playerContrller.adTracker = customTag;
            playerContrller.maxBitrate = 2;
            playerContrller.customerId = Customer.getInstance().getReferenceID();
            // This screen is added as a listener only in this creation branch, so
            // onPlayerStateChanged reaches the instance that built the controller; onDestroy
            // removes it again.
            playerContrller.listeners.add(this);
            // Called after every field is set, with the frame layout id that hosts the player
            // view; the ready callback above does nothing.
            playerContrller.initialize(this, R.id.framelayout_player_container, defaultPlayerReadyListener, this);
            RadioHelper.init(this, playerContrller);
        }

        VOPlayerAdapter controller = RadioHelper.getPlayerController();
        // Sets only the lowest bit of flags (radio: the player fragment keeps playing when the
        // screen pauses) and leaves the other bits alone, so repeated calls change nothing further.
        controller.flags |= 1;
    }

    @Override
    public void log(String msg) {
        BooleanFlags.log(msg);
    }

    @Override
    public void onChannelClick(Channel channel) {
        // Playback starts only when there is no controller, no loaded item, or a different
        // channel; tapping the channel whose reference id matches playerItem does nothing.
        if (getVOPlayerController() == null || getVOPlayerController().playerItem == null || !getVOPlayerController().playerItem.referenceId.equals(channel.getReferenceID())) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("channel", channel);
            // The params carry the channel under the key userEnteredValidPIN reads back, plus the
            // id of the check that was made.
            params.put(getResources().getString(R.string.came_from), R.id.pinCheckOpenChannel);
            // When the check returns false nothing plays here; userEnteredValidPIN is the other
            // path that starts this channel.
            if (AccessControl.checkChannelAccess(channel, this, this, params)) {
                getMiniControlsFragment().playChannel(channel);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the grid so the column count follows the new orientation.
        initChannelList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (FabRecyclerBinding) bindContentView(R.layout.activity_radio_player,
                ConfigProperties.getProperty("home.menu.radio"));

        // initVOPlayer runs first, so RadioHelper already holds the controller when
        // initChannelList asks whether a player item is set.
        initVOPlayer();
        initChannelList();

        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMiniControlsFragment().showMiniPlayer();
            }
        });
    }

    @Override
    public void onDestroy() {
        VOPlayerAdapter controller = RadioHelper.getPlayerController();
        if (controller != null) {
            // Removes this screen from the shared controller, which this method leaves in
            // RadioHelper.
            controller.listeners.remove(this);
        }
        super.onDestroy();
    }

    @Override
    public void onExpandMiniPlayer() {
        if (binding != null) {
            binding.fab.setVisibility(View.GONE);
        }
        RadioHelper.setExpanded(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPlayerStateChanged(String state) {
        // Only these six states are handled; any other state string is ignored.
        switch (state) {
            case "PREPARED":
                // refresh the channel tiles once the player is prepared
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 300 ms later on the main thread. The null check covers an adapter
                        // not yet set, and the range spans every channel, e.g. 12 channels refresh
                        // positions 0 to 11.
                        if (binding.recyclerView.getAdapter() != null) {
                            binding.recyclerView.getAdapter().notifyItemRangeChanged(0, channels.size());
                        }
                    }
                }, 300);
                break;
            case "PAUSED":
                // A pause schedules the keep-alive and the four states below cancel it; without a
                // timer from enableKeepAlive both do nothing.
                if (keepAlive != null) {
                    keepAlive.schedule();
                }
                break;
            case "PLAYING":
            case "STOPPED":
            case "INTERRUPTED":
            case "ERROR":
                if (keepAlive != null) {
                    keepAlive.cancel();
                }
                break;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_search_dummy).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRemoveMiniPlayer() {
        if (binding != null) {
            binding.fab.setVisibility(View.GONE);
        }
        RadioHelper.setExpanded(false);
        // With the mini player removed, the radio index is reset to -1 and the list selection is
        // cleared.
        ChannelGuide.getInstance().currentRadioIndex = -1;
        RadioHelper.getInstance().deselectItemInList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While something plays, the button shows only when the mini player is not expanded; when
        // nothing plays, its visibility is left as it was.
        if (RadioHelper.isPlaying()) {
            binding.fab.setVisibility(RadioHelper.isExpanded() ? View.GONE : View.VISIBLE);
        }
        RadioHelper.setRadioRecyclerView(binding.recyclerView);
    }

    @Override
    public void onShrinkMiniPlayer() {
        if (binding != null) {
            binding.fab.setVisibility(View.VISIBLE);
        }
        RadioHelper.setExpanded(false);
    }

    @Override
    public void onTime(long positionMillis, long durationMillis, long bufferedMillis) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    public void onVolumeChanged(int level) {

    }

    @Override
    public void showTimeoutDialog() {
        super.showTimeoutDialog();

        // closes the activity once the user confirms the timeout
        if (!isFinishing()) {
            new SkinnedAlertBuilder(this)
                    .setTitle(ConfigProperties.getProperty("reproduction.session.timeout"))
                    .setMessage(ConfigProperties.getProperty("reproduction.session.timeout.message"))
                    .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    @Override
    public void userEnteredValidPIN(Map<String, Object> params) {
        // Reads back the channel that onChannelClick stored under the channel key.
        getMiniControlsFragment().playChannel((Channel) params.get("channel"));
    }

    @Override
    public void userFailedValidPIN(Map<String, Object> params, int usersLeft) {
        // usersLeft goes unchanged to the invalid-PIN dialog.
        showPinInvalidDialog(usersLeft);
    }
}
