package at.rallevex.android.multiscreen.ui.player;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

import androidx.fragment.app.Fragment;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.player.item.ChannelPlayerItem;

import app.catchup.details.CatchupDetailsFragment2;
import app.ads.AdListener;
import app.dialog.BaseActivity;
import app.drm.check.VOPlayerAdapter;
import app.epg.list.EpgListFragment;
import app.epg3.ChannelGuide;
import app.locale.ConfigProperties;
import app.player.core.PlayerListener;
import app.player.core.PlayerLogger;
import app.player.core.PlayerReadyListener;
import app.player.info.PlayerItemFactory;
import app.player.session.AdEligibility;
import app.player.session.KeepAliveTimer;
import app.player.session.PlaybackLauncher;
import app.player.session.PlaybackMonitor;
import app.ui.binding.PlayerBinding;
import app.ui.skin.dialog.SkinnedAlertBuilder;
import d.e.a.b.e.n.BooleanFlags;

import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.player.item.PlayerItem;

/**
 * The mobile players' base (live TV and VOD). It holds the player controller, the controls, the
 * channel list and the details pane, and starts the stream from the launching intent: an Asset or
 * an Emission in "player_item", otherwise the channel guide's current channel. Playback goes through
 * PlaybackLauncher, which runs the 3G, geoblocking and PPV checks and loads the item into this host.
 */
public abstract class PlayerActivity extends BaseActivity implements PlayerClickListener, PlayerListener,
        PlayerLogger, PlaybackLauncher.PlayerHost, AdListener {

    public PlayerBinding binding;
    public VOPlayerAdapter voPlayerController;
    public EpgListFragment channelsFragment;
    public PlayerControlsFragment playerControlsFragment;
    public CatchupDetailsFragment2 playerDetailsFragment;
    public KeepAliveTimer keepAlive;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (PlayerBinding) bindContentView(R.layout.activity_player, "");

        initVOPlayer();

        playerControlsFragment = new PlayerControlsFragment();
        playerControlsFragment.setVOPlayerController(voPlayerController);
        // the series' episodes that BaseActivity.watchAsset puts beside the asset, for the episode list
        playerControlsFragment.setEpisodeList(getIntent().<VideoStoreItem>getParcelableArrayListExtra("playlist"));
        voPlayerController.listeners.add(playerControlsFragment);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayout_player_controls, playerControlsFragment, PlayerControlsFragment.TAG)
                .commitNow();

        startStream();
    }

    /**
     * Builds the controller the same way the radio screen does, with this activity as listener and
     * logger, and puts its video fragment into the player container.
     */
    public void initVOPlayer() {
        voPlayerController = new VOPlayerAdapter(this, new ConcurrencyControllerImpl(this));
        voPlayerController.vcasServer = getResources().getString(R.string.vcas_server);
        voPlayerController.companyName = getResources().getString(R.string.company_name);
        voPlayerController.maxBitrate = 2;
        voPlayerController.customerId = Customer.getInstance().getReferenceID();
        // as on the TV live screen: the ad settings decide per item, and this host shows the ad controls
        voPlayerController.adTracker = new AdEligibility(this);
        voPlayerController.adListeners.add(this);
        voPlayerController.listeners.add(this);
        voPlayerController.initialize(this, R.id.framelayout_player_container, new PlayerReadyListener() {
            @Override
            public void playerReady() {
            }
        }, this);
    }

    @Override
    public VOPlayerAdapter getVOPlayerController() {
        return voPlayerController;
    }

    @Override
    public void enableKeepAlive(boolean start, String url) {
        if (keepAlive != null) {
            keepAlive.cancel();
        }
        keepAlive = start ? new KeepAliveTimer(this, url) : null;
    }

    /**
     * Plays what the launching intent names (an asset's trailer with play_trailer), or the current channel when it names nothing.
     */
    public void startStream() {
        Parcelable item = getIntent().getParcelableExtra("player_item");
        if (item instanceof Asset) {
            setProgressBar(View.VISIBLE);
            Asset asset = (Asset) item;
            boolean trailer = getIntent().getBooleanExtra("play_trailer", false);
            if (trailer) {
                asset.setTrailer(true); // BaseActivity.watchTrailer
            }
            PlayerItem playerItem = PlayerItemFactory.createAssetItem(this, asset);
            if (trailer) { // a subscription movie's item stays the film (PlayerItemFactory): the trailer's stream and id, from its start
                playerItem.thumbnailUrl = asset.getTrailerUrl();
                playerItem.contentCode = asset.getTrailerReferenceID();
                playerItem.duration = 0;
            }
            new PlaybackLauncher().startPlayback(playerItem, this);
        } else if (item instanceof Emission) {
            startStream((Emission) item, getIntent().getBooleanExtra("playCurrentEmissionFromBeginning", false)); // the programme details' start over
        } else {
            // the index that BaseActivity.openChannel (or the details' play) set, in the list this player shows
            ArrayList<Channel> channels = getIntent().getBooleanExtra("usePpvChannels", false) ? ChannelGuide.getInstance().ppvChannels : ChannelGuide.getInstance().getActiveChannels();
            int index = ChannelGuide.getInstance().currentChannelIndex;
            startStream(index >= 0 && index < channels.size() ? channels.get(index) : null);
        }
    }

    public void startStream(Channel channel) {
        if (channel == null) {
            setPlayerAvailability(false);
            return;
        }
        ChannelGuide.getInstance().currentChannelIndex = ChannelGuide.getInstance().indexOfChannel(channel.getReferenceID(), channel.getIsPPVChannel()); // the index the controls read
        int index = ChannelGuide.getInstance().currentChannelIndex;
        if (channelsFragment != null && channelsFragment.adapter != null && index >= 0 && index < channelsFragment.adapter.getItemCount()) {
            channelsFragment.adapter.selectItem(index); // the side list marks the playing channel, as it does when it opens
        }
        setPlayerAvailability(true);
        setProgressBar(View.VISIBLE);
        new PlaybackLauncher().startChannelPlayback(PlayerItemFactory.createChannelItem(this, channel), this);
    }

    public void startStream(Emission emission, boolean startOver) {
        if (emission == null) {
            return;
        }
        setPlayerAvailability(true);
        setProgressBar(View.VISIBLE);
        new PlaybackLauncher().startPlayback(PlayerItemFactory.createEmissionItemForPlayback(this, emission, startOver), this);
    }

    public void setProgressBar(int visibility) {
        if (binding != null) {
            binding.progressBar.setVisibility(visibility);
        }
    }

    /**
     * An unavailable player hides the video and shows the binding's "channel unavailable" text instead.
     */
    public void setPlayerAvailability(boolean available) {
        binding.playerContainer.setVisibility(available ? View.VISIBLE : View.INVISIBLE);
        binding.unavailableText.setVisibility(available ? View.GONE : View.VISIBLE);
        if (!available) {
            setProgressBar(View.GONE);
        }
    }

    public boolean isPlayerInLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void setToolbarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public void showDetails(PlayerItem item) {
        if (item instanceof at.rallevex.android.multiscreen.player.item.EmissionPlayerItem) {
            showDetails(((at.rallevex.android.multiscreen.player.item.EmissionPlayerItem) item).emission);
        } else if (item instanceof at.rallevex.android.multiscreen.player.item.AssetPlayerItem) {
            showDetailsFragment(new CatchupDetailsFragment2(((at.rallevex.android.multiscreen.player.item.AssetPlayerItem) item).asset));
        } else if (item instanceof ChannelPlayerItem) { // the running programme, as the pause pane shows it
            showDetails(ChannelGuide.getInstance().getCurrentEmission(((ChannelPlayerItem) item).channel.getEpgList()));
        }
    }

    public void showDetails(Emission emission) {
        if (emission != null) {
            showDetailsFragment(new CatchupDetailsFragment2(emission));
        }
    }

    private void showDetailsFragment(CatchupDetailsFragment2 fragment) {
        if (isFinishing()) {
            return;
        }
        playerDetailsFragment = fragment;
        binding.detailsFrame.setVisibility(View.VISIBLE);
        // the pane takes the channel list's place while it shows (in portrait both lie below the player)
        binding.channelsFrame.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayout_player_details, fragment, CatchupDetailsFragment2.TAG)
                .commitAllowingStateLoss();
    }

    public void hideDetails() {
        hideDetails(true);
    }

    /**
     * Removes the details pane; with resume set, a paused player plays on.
     */
    public void hideDetails(boolean resume) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CatchupDetailsFragment2.TAG);
        if (fragment != null && !isFinishing()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        playerDetailsFragment = null;
        if (binding != null) {
            binding.channelsFrame.setVisibility(View.VISIBLE);
        }
        if (binding != null) { // in portrait the frame stays, as the player's height rests on it (LivePlayerActivity.recreateUi)
            binding.detailsFrame.setVisibility(isPlayerInLandscape() ? View.GONE : View.VISIBLE);
        }
        if (resume && voPlayerController != null && "PAUSED".equals(voPlayerController.state)) {
            PlaybackMonitor.getInstance().stop(); // the pause's count ends, as the play button's does
            voPlayerController.play();
        }
    }

    @Override
    public void onOpenCaptionList() {
        if (playerControlsFragment != null) {
            playerControlsFragment.showCaptionsDialog();
        }
    }

    @Override
    public void onOpenDetails(Emission emission) {
        showDetails(emission);
    }

    @Override
    public void onPlayerStateChanged(String state) {
        switch (state) {
            case "PLAYING":
            case "ERROR":
            case "STOPPED":
                setProgressBar(View.GONE);
                if (keepAlive != null) {
                    keepAlive.cancel();
                }
                break;
            case "PAUSED":
                if (keepAlive != null) {
                    keepAlive.schedule();
                }
                break;
            case "BUFFERING":
                setProgressBar(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onTime(long position, long duration, long bufferedPosition) {
    }

    @Override
    public void adStarted() {
        setProgressBar(View.GONE);
        if (playerControlsFragment != null && playerControlsFragment.binding != null) {
            playerControlsFragment.showAdlabel();
        }
    }

    @Override
    public void adEnded() {
        if (playerControlsFragment != null && playerControlsFragment.binding != null) {
            playerControlsFragment.hideAdLabel();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public void log(String msg) {
        BooleanFlags.log(msg);
    }

    @Override
    public void onDestroy() {
        if (keepAlive != null) {
            keepAlive.cancel();
        }
        if (voPlayerController != null) {
            voPlayerController.dispose();
        }
        if (PlaybackMonitor.getInstance().activity == this) {
            PlaybackMonitor.getInstance().activity = null;
        }
        super.onDestroy();
    }

    @Override
    public void showTimeoutDialog() {
        super.showTimeoutDialog();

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
}
