/*
 * Runs live TV playback on a remote-driven screen. It sets up a player adapter unless the
 * anonymous-dialog check passes, adds the channel-list fragment, and sends D-pad and media keys to
 * the channel list, the EPG, the playback overlay or the ad controls. The player reports back
 * through onPlayerStateChanged, onTime, adStarted and adEnded. These toggle the loading views,
 * show the overlay or the ad controls, run the keep-alive timer and save bookmarks. The overlay
 * hides itself through hideOverlayTask, which is posted on handler for 5000 ms, and the lifecycle
 * callbacks clear both fields. Recording, bookmark and EPG-detail requests go through cloudService
 * asynchronously and update ChannelGuide emissions or the application's cached items when they
 * succeed.
 */
package at.rallevex.android.multiscreen.tvstarinski.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.XploreTVApplication;
import at.rallevex.android.multiscreen.player.item.ChannelPlayerItem;
import at.rallevex.android.multiscreen.player.item.EmissionPlayerItem;
import at.rallevex.android.multiscreen.ui.player.ConcurrencyControllerImpl;

import app.player.session.AdEligibility;
import app.player.session.BuildFlags;
import app.player.session.KeepAliveTimer;
import app.player.session.PlaybackMonitor;
import app.player.info.PlayerItemFactory;
import app.home.actions.AccessRules;
import app.home.actions.BaseScreenActivity;
import app.home.actions.PlaybackHelper;
import app.tv.epg.FinishActivityClickListener;
import app.tv.epg.LiveTvFragment;
import app.tv.epg.PlaybackControlsFragment;
import app.tv.epg.PlayerControlsFragment;
import app.tv.epg.RefreshPlaybackRunnable;
import app.tv.epg.ResetSelectionClickListener;
import app.tv.epg.ShowPlayerOnDismissListener;
import app.tv.epg.TrackSelectionDialog;

import app.cloud.CloudService;
import app.callback.AbstractCallback;
import app.callback.Callback;
import app.locale.ConfigProperties;
import app.epg3.ChannelGuide;
import app.ui.skin.dialog.SkinnedAlertBuilder;
import app.player.core.PlayerListener;
import app.player.core.PlayerLogger;
import app.ads.AdListener;
import app.drm.check.VOPlayerAdapter;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.player.item.PlayerItem;

import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.MutableDateTime;

public class TvLiveTVActivity
		extends BaseScreenActivity
		implements PlayerListener, PlaybackHelper.PlaybackHost,
		AdListener, PlayerLogger {

	/**
	 * Assigned as the last step of onCreate. Recording, bookmark and EPG-detail requests all go
	 * through it.
	 */
	public CloudService cloudService;

	/**
	 * Created by initChannelList, which both branches of onCreate call. The key and back handlers
	 * dereference it without a null check.
	 */
	public LiveTvFragment channelListFragment;
	/**
	 * Non-null while the playback-controls overlay is added. showOverlay adds one only when this
	 * is null, and removeOverlay and removeBlankFragment reset it.
	 */
	public PlaybackControlsFragment overlayFragment;
	/**
	 * Non-null from adStarted until adEnded. While it is set, handleNavigationKey returns true and
	 * leaves every panel alone.
	 */
	public PlayerControlsFragment adFragment;
	/**
	 * Set to null by onSaveInstanceState, onStop and onPause when they cancel a pending hide;
	 * scheduleHide creates a new one when needed.
	 */
	public Handler handler = new Handler();
	/**
	 * The hide runnable that is currently posted on handler, or null when no hide is pending.
	 */
	public Runnable hideOverlayTask;
	/**
	 * Stays null when onCreate takes the anonymous branch, because no adapter is created there.
	 */
	public VOPlayerAdapter playerController;
	/** The same adapter, under the name the ad controls (PlayerControlsFragment) read. */
	public VOPlayerAdapter player;
	/**
	 * Taken from the EmissionPlayerItem on PREPARED and PLAYING, and null for any other item type.
	 */
	public Emission currentEmission;
	/**
	 * End minus start of currentEmission in milliseconds, so 20:00 to 21:00 gives 3,600,000.
	 * onTime compares the player position against it.
	 */
	public long emissionDuration;
	/**
	 * Replaced by enableKeepAlive. It is scheduled while paused and cancelled on PLAYING,
	 * INTERRUPTED and STOPPED.
	 */
	public KeepAliveTimer keepAliveSession;
	/**
	 * Marks a pause started from a key, so the PAUSED callback shows the overlay and then clears
	 * the flag. onResume also resets it.
	 */
	public boolean playRequested;
	public ProgressBar loadingBar;
	public ImageView logoView;
	/**
	 * True once the screen starts leaving through back, stop, onPause or startActivity. While it
	 * is set showOverlay adds nothing, and onResume clears it.
	 */
	public boolean leaving;
	/**
	 * Kept so a second BUFFERING callback does not stack another warning while this one is still
	 * showing.
	 */
	public AlertDialog poorNetworkDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(getIntent().getExtras());

		// Nothing else is set up if finish() was already called during super.onCreate.
		if (isFinishing()) {
			return;
		}

		setContentView(R.layout.tv_live_tv_activity);
		// Keeps the display awake for as long as this window is shown during playback.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		loadingBar = (ProgressBar) findViewById(R.id.tvLoadingBar);
		logoView = (ImageView) findViewById(R.id.xplore_logo);

		// In this branch no adapter is built, so playerController and player stay null.
		if (app.ui.helpers.AppUiUtils.showAnonymousDialog(this, false)) {
			initChannelList();
		} else {
			AdEligibility ad = new AdEligibility(this);

			String vcasServer = getResources().getString(R.string.vcas_server);
			String companyName = getResources().getString(R.string.company_name);
			ConcurrencyControllerImpl controller = new ConcurrencyControllerImpl(this);

			final VOPlayerAdapter pi = new VOPlayerAdapter(this, controller);
			pi.vcasServer = vcasServer;
			pi.companyName = companyName;

			// Release builds get one customer key and no gateway URL. Other builds get the test
			// key and the test gateway.
			String customerKey = BuildFlags.isReleaseBuild()
					? "YOUR_CONVIVA_CUSTOMER_KEY"
					: "YOUR_CONVIVA_TEST_CUSTOMER_KEY";
			String gatewayUrl = BuildFlags.isReleaseBuild()
					? null
					: "https://tag-test.testonly.conviva.com";
			pi.customerKey = customerKey;
			pi.gatewayUrl = gatewayUrl;
			pi.adTracker = ad;
			pi.maxBitrate = 2;
			pi.customerId = Customer.getInstance().getReferenceID();
			// Registers this screen for state and time callbacks. The ad listener is added after
			// initialize, and onDestroy removes it again.
			pi.listeners.add(this);
			// Attaches the player to the tvFragmentMediaPlayer container. startRecording hides
			// that view while its failure dialog is open.
			pi.initialize(this, R.id.tvFragmentMediaPlayer, null, this);
			playerController = pi;
			// Both fields hold the same adapter, so reassigning one without the other would split
			// the player from the ad controls.
			player = pi;
			pi.adListeners.add(this);
			// PlaybackMonitor keeps a reference to this screen; onDestroy clears it only if it
			// still points here.
			PlaybackMonitor.getInstance().activity = this;
			initChannelList();
		}

		// The logo and the progress bar stay up until PLAYING, PAUSED, ERROR or adStarted calls
		// hideLoading.
		showLoading(true);

		cloudService = ((XploreTVApplication) getApplication()).getDataManager();
	}

	@Override
	public CloudService getCloudService() {
		return cloudService;
	}

	@Override
	public VOPlayerAdapter getVOPlayerController() {
		return playerController;
	}

	/**
	 * Adds the channel list to tvLiveTvBlank, the same container that later holds the overlay and
	 * ad-controls fragments. The launch intent's start source, start-from-beginning flag and
	 * channel reference are passed on to the fragment.
	 */
	public final void initChannelList() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("invokedFromHomeScreen", true);
		bundle.putBoolean("startStreaming", true);
		bundle.putString("startedFrom", getIntent().getStringExtra("startedFrom"));
		bundle.putBoolean("playCurrentEmissionFromBeginning", getIntent().getBooleanExtra("playCurrentEmissionFromBeginning", false));
		bundle.putString("channelReferenceId", getIntent().getStringExtra("channelReferenceId"));

		channelListFragment = new LiveTvFragment();
		channelListFragment.setArguments(bundle);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.tvLiveTvBlank, channelListFragment, LiveTvFragment.TAG);
		// commit schedules the transaction, so the fragment is not attached yet when this method
		// returns.
		fragmentTransaction.commit();
	}

	/**
	 * Back is handled in this order: ignored during an ad; then closes the overlay; then closes
	 * the EPG or the channel list; then falls to the default back.
	 */
	@Override
	public void onBackPressed() {
		if (playerController != null && (playerController.adPlaying)) {
			return;
		}
		// This branch is taken only when the overlay is up and the player has a state. When
		// paused, back cancels the pending hide, resets the monitor and finishes the screen. In
		// every case it tries to remove the overlay and consumes the key.
		if (null != overlayFragment) {
			String state = playerController.state;
			if (state != null) {
				if (state.equals("PAUSED")) {
					if (null != handler && hideOverlayTask != null) {
						handler.removeCallbacks(hideOverlayTask);
						hideOverlayTask = null;
					}
					PlaybackMonitor.getInstance().reset();
					finish();
				}
				removeOverlay();
				return;
			}
		}
		// With the EPG open, back asks the fragment to show its overlay rather than leaving.
		if (channelListFragment.isEpgVisible()) {
			channelListFragment.setOverlayVisible(true);
		} else if (channelListFragment.isChannelListVisible() && !app.ui.helpers.AppUiUtils.showAnonymousDialog(this, false)) {
			channelListFragment.hideChannelList();
		} else {
			// leaving is set after the default back, so no overlay is added while the screen
			// closes.
			super.onBackPressed();
			leaving = true;
		}
	}

	/**
	 * Only the list edges are handled on key down, and the event still reaches super. Panel
	 * opening and closing happens in onKeyUp.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP: {
				if (channelListFragment.isChannelListVisible() && channelListFragment.atFirstChannel) {
					channelListFragment.scrollChannelListTo(-1);
				}
				break;
			}
			case KeyEvent.KEYCODE_DPAD_DOWN: {
				if (channelListFragment.isChannelListVisible() && channelListFragment.atLastChannel) {
					channelListFragment.scrollChannelListTo(0);
				}
				break;
			}
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * handleNavigationKey returns false only when no panel is up. In that case RIGHT and LEFT open
	 * the EPG with offsets 1 and -1, and UP and DOWN open the channel list. Every D-pad direction
	 * is consumed.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_RIGHT: {
				if (!handleNavigationKey()) {
					channelListFragment.showEpgForChannel(channelListFragment.channelIndex, 1);
				}
				return true;
			}
			case KeyEvent.KEYCODE_DPAD_LEFT: {
				// LEFT inside a visible channel list re-arms the hide timer and scrolls back to
				// the current channel instead of opening the EPG.
				if (channelListFragment.isChannelListVisible() && !playerController.adPlaying) {
					handleNavigationKey();
					channelListFragment.scrollChannelListTo(channelListFragment.channelIndex);
				} else if (!handleNavigationKey()) {
					channelListFragment.showEpgForChannel(channelListFragment.channelIndex, -1);
				}
				return true;
			}
			case KeyEvent.KEYCODE_DPAD_UP: {
				if (!handleNavigationKey()) {
					channelListFragment.showChannelList();
				}
				return true;
			}
			case KeyEvent.KEYCODE_DPAD_DOWN: {
				// DOWN inside the EPG re-arms the hide timer and scrolls the EPG to 0 when the
				// program container is not visible.
				if (channelListFragment.isEpgVisible()) {
					handleNavigationKey();
					if (channelListFragment.binding.programContainer.getVisibility() != View.VISIBLE) {
						channelListFragment.scrollEpgTo(0);
					}
				} else if (!handleNavigationKey()) {
					channelListFragment.showChannelList();
				}
				return true;
			}
			case KeyEvent.KEYCODE_DPAD_CENTER: {
				// CENTER opens the overlay only when no overlay and no ad is showing. Otherwise
				// the key goes on to super.
				if (!app.ui.helpers.AppUiUtils.showAnonymousDialog(this, false) && overlayFragment == null && !playerController.adPlaying) {
					showOverlay();
					return true;
				}
				break;
			}
			default:
				break;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
				// During an ad the ad controls toggle the player, and playRequested is left true
				// after a pause. Outside an ad, the flag is true only for the length of the
				// pausePlayback call, so a PAUSED callback raised inside that call shows the
				// overlay.
				case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: {
					if (playerController != null && playerController.adPlaying) {
						if (playerController != null && playerController.state != null && (playerController.state.equals("PAUSED"))) {
							adFragment.resumePlayback();
							playRequested = false;
						} else {
							adFragment.pausePlayback();
							playRequested = true;
						}

						return true;
					}

					if (!app.ui.helpers.AppUiUtils.showAnonymousDialog(this, false)) {
						if (playerController != null && playerController.state != null && (playerController.state.equals("PLAYING"))) {
							playRequested = true;
							pausePlayback();
							playRequested = false;
						} else {
							playRequested = false;
							resumePlayback();
						}
					}
					return true;
				}
				case KeyEvent.KEYCODE_MEDIA_PLAY: {
					if (playerController != null && playerController.adPlaying) {
						adFragment.resumePlayback();
					} else if (!app.ui.helpers.AppUiUtils.showAnonymousDialog(this, false) && playerController != null && playerController.state != null && !(playerController.state.equals("PLAYING"))) {
						resumePlayback();
						playRequested = false;
					}
					return true;
				}
				case KeyEvent.KEYCODE_MEDIA_PAUSE: {
					// Set before any check, so it stays true until a PAUSED callback or onResume
					// clears it.
					playRequested = true;
					if (playerController != null && playerController.adPlaying) {
						adFragment.pausePlayback();
					} else if (!app.ui.helpers.AppUiUtils.showAnonymousDialog(this, false)) {
						if (playerController != null && playerController.state != null && playerController.state.equals("PLAYING")) {
							pausePlayback();
						}
					}
					return true;
				}
				case KeyEvent.KEYCODE_MEDIA_STOP: {
					// STOP leaves the screen directly and skips the overlay and panel handling
					// that back goes through. It is ignored while an ad plays.
					if (!playerController.adPlaying) {
						super.onBackPressed();
						leaving = true;
					}
					return true;
				}
				case KeyEvent.KEYCODE_MEDIA_STEP_FORWARD:
				case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD: {
					// During an ad, once it has played 5000 ms, fast-forward calls
					// setPlaying(false) on the adapter.
					if (playerController.adPlaying) {
						if (playerController.getCurrentPosition() >= 5000) {
							playerController.setPlaying(false);
						}
					}
					// The code compares playerItem.streamUrl against type strings such as "live",
					// "startOver", "historicEPG", "nPVR", "SVOD" and "TVOD". Live items never
					// seek.
					if (!playerController.playerItem.streamUrl.equals("live")) {
						if (!playerController.adPlaying) {
							if (!app.ui.helpers.AppUiUtils.showAnonymousDialog(this, false)) {
								// A 30-second jump that would reach the end of a start-over item
								// reloads the channel instead. For example, position 3,580,000 ms
								// plus 30,000 is at least a duration of 3,600,000, so
								// refreshChannelList runs.
								if (playerController.playerItem.streamUrl.equals("startOver")
										&& playerController.getCurrentPosition() + 30 * 1000 >= playerController.getDuration()) {
									refreshChannelList();
								} else {
									playerController.seekRelative(30 * 1000);
								}
							}
						}
					}
					scheduleHide();
					return true;
				}
				case KeyEvent.KEYCODE_MEDIA_STEP_BACKWARD:
				case KeyEvent.KEYCODE_MEDIA_REWIND: {
					if (!app.ui.helpers.AppUiUtils.showAnonymousDialog(this, false)) {
						VOPlayerAdapter controller2 = playerController;
						if ((controller2 != null) && !controller2.adPlaying) {
							// On a live item, rewind switches to a start-over copy of the current
							// emission. Any other item moves back 30 seconds.
							if (controller2.state != null && playerController.playerItem.streamUrl.equals("live")) {
								playFromEpg(false);
							} else {
								playerController.rewind(30 * 1000);
							}
						}
					}
					scheduleHide();
					return true;
				}
				case KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD:
				case KeyEvent.KEYCODE_MEDIA_PREVIOUS: {
					if (!app.ui.helpers.AppUiUtils.showAnonymousDialog(this, false)) {
						VOPlayerAdapter controller2 = playerController;
						if ((controller2 != null) && !controller2.adPlaying) {
							// Same as rewind, but a non-live item moves back 5 minutes, which is
							// 300,000 ms.
							if (controller2.state != null && playerController.playerItem.streamUrl.equals("live")) {
								playFromEpg(false);
							} else {
								playerController.rewind(5 * 60 * 1000);
							}
						}
					}
					scheduleHide();
					return true;
				}
				case KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD:
				case KeyEvent.KEYCODE_MEDIA_NEXT: {
					if (playerController.adPlaying) {
						if (playerController.getCurrentPosition() >= 5000) {
							playerController.setPlaying(false);
						}
					}

					if (!playerController.playerItem.streamUrl.equals("live")) {
						if (!playerController.adPlaying) {
							if (!app.ui.helpers.AppUiUtils.showAnonymousDialog(this, false)) {
								// Same end check as fast-forward, with a 300-second step. Position
								// 3,400,000 ms plus 300,000 is at least 3,600,000, so the channel
								// reloads.
								if (playerController.playerItem.streamUrl.equals("startOver")
										&& playerController.getCurrentPosition() + 300 * 1000 >= playerController.getDuration()) {
									refreshChannelList();
								} else {
									playerController.seekRelative(300 * 1000);
								}
							}
						}
					}
					scheduleHide();
					return true;
				}
				case KeyEvent.KEYCODE_0:
				case KeyEvent.KEYCODE_1:
				case KeyEvent.KEYCODE_2:
				case KeyEvent.KEYCODE_3:
				case KeyEvent.KEYCODE_4:
				case KeyEvent.KEYCODE_5:
				case KeyEvent.KEYCODE_6:
				case KeyEvent.KEYCODE_7:
				case KeyEvent.KEYCODE_8:
				case KeyEvent.KEYCODE_9: {
					// The digit key codes are consecutive, so subtracting KEYCODE_0 gives the
					// digit: KEYCODE_7 passes 7.
					channelListFragment.handleChannelNumberInput(event.getKeyCode() - KeyEvent.KEYCODE_0);
					return true;
				}
				case KeyEvent.KEYCODE_CHANNEL_UP: {
					// Open panels close first unless the anonymous check passes. The channel
					// change happens in both cases.
					if (!app.ui.helpers.AppUiUtils.showAnonymousDialog(this, false)) {
						removeOverlay();
						channelListFragment.hideChannelList();
						channelListFragment.setOverlayVisible(false);
					}
					// Wraps around: with 10 channels, index 9 becomes (9 + 1) % 10 = 0.
					int newChannelIndex = (channelListFragment.channelIndex + 1) % channelListFragment.channels.size();
					channelListFragment.changeChannel(newChannelIndex);
					return true;
				}
				case KeyEvent.KEYCODE_CHANNEL_DOWN: {
					if (!app.ui.helpers.AppUiUtils.showAnonymousDialog(this, false)) {
						removeOverlay();
						channelListFragment.hideChannelList();
						channelListFragment.setOverlayVisible(false);
					}
					int previousChannelIndex = channelListFragment.channelIndex - 1;
					// Wraps the other way: index 0 becomes channels.size() - 1, for example 9 with
					// 10 channels.
					if (previousChannelIndex < 0) {
						previousChannelIndex = channelListFragment.channels.size() - 1;
					}
					channelListFragment.changeChannel(previousChannelIndex);
					return true;
				}
				case KeyEvent.KEYCODE_MEDIA_RECORD: {
					if (!app.ui.helpers.AppUiUtils.showAnonymousDialog(this, false)) {
						if (!playerController.adPlaying) {
							String streamUrl = playerController.playerItem.streamUrl;
							boolean isRecordable;
							// Recording is toggled only for these stream types. VOD and other
							// items skip it, re-arm the hide and go on to super.
							switch (streamUrl) {
								case "historicEPG":
								case "live":
								case "startOver":
								case "nPVR":
									isRecordable = true;
									break;
								default:
									isRecordable = false;
							}
							if (isRecordable) {
								PlayerItem playerItem = playerController.playerItem;
								Emission emission = null;
								// A channel item uses the emission airing now in the channel's EPG
								// list. An emission item uses its own emission.
								if (playerItem instanceof ChannelPlayerItem) {
									Channel channel = ((ChannelPlayerItem) playerItem).channel;
									ArrayList<Emission> upcoming = channel.getEpgList();
									emission = ChannelGuide.getInstance().getCurrentEmission(upcoming);
								} else if (playerItem instanceof EmissionPlayerItem) {
									emission = ((EmissionPlayerItem) playerItem).emission;
								}
								if (emission != null) {
									// An NPVR indicator of 2 means the emission is being recorded
									if (emission.getNPVRIndicator() == Emission.NPVR_RECORDED) {
										stopRecording(emission.getReferenceID(), null);
									} else {
										startRecording(emission.getReferenceID(), null);
									}
								}
								return true;
							}
						}
					}
					scheduleHide();
					break;
				}
				case KeyEvent.KEYCODE_CAPTIONS:
				case KeyEvent.KEYCODE_LANGUAGE_SWITCH: {
					if (!app.ui.helpers.AppUiUtils.showAnonymousDialog(this, false)) {
						if (!playerController.adPlaying) {
							// This local shadows the field for the rest of the block.
							VOPlayerAdapter playerController = this.playerController;
							if (null != playerController) {
								// The dialog opens only when there is a choice to make: more than
								// one audio track, or at least one subtitle track. Otherwise the
								// key goes on to super.
								if (playerController.getAudioTracks().size() > 1 || !playerController.getSubtitleTracks().isEmpty()) {
									TrackSelectionDialog trackSelectionDialog = new TrackSelectionDialog();
									trackSelectionDialog.player = playerController;
									trackSelectionDialog.show(getSupportFragmentManager(), TrackSelectionDialog.class.getCanonicalName());
									return true;
								}
							}
						}
					}
					break;
				}
				default:
					break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Returns true when a panel or the ad controls are showing and re-arms that panel's hide
	 * timer. Returns false when nothing is shown, and onKeyUp then opens a panel instead.
	 */
	public final boolean handleNavigationKey() {
		boolean visible = true;
		if (adFragment != null) {
			return visible;
		}
		// A shown overlay gets a fresh 5000 ms hide.
		if (null != handler && null != overlayFragment) {
			handler.removeCallbacks(hideOverlayTask);
			hideOverlayTask = null;
			scheduleHide();
		} else if (channelListFragment.isChannelListVisible()) {
			if (!app.ui.helpers.AppUiUtils.showAnonymousDialog(this, false)) {
				channelListFragment.scheduleAutoHide();
			}
		} else if (channelListFragment.isEpgVisible()) {
			if (!app.ui.helpers.AppUiUtils.showAnonymousDialog(this, false) &&
					!(channelListFragment.binding.programContainer.getVisibility() == View.VISIBLE)) {
				channelListFragment.scheduleChannelListHide();
			}
		} else {
			visible = false;
		}
		return visible;
	}

	@Override
	public void onPlayerStateChanged(String s) {

		switch (s) {
			case "BUFFERING":
				// Buffering shows the progress bar but not the logo, because fromInit is false.
				showLoading(false);
				// The warning appears only when state2 is 0. It cannot be cancelled, so the user
				// has to choose continue or stop.
				if (playerController.state2 == 0 && (poorNetworkDialog == null || !poorNetworkDialog.isShowing())) {
					SkinnedAlertBuilder builder = new SkinnedAlertBuilder(this);
					builder.blurBackground = true;
					poorNetworkDialog = builder
							.setTitle(ConfigProperties.getProperty("common.warning"))
							.setMessage(ConfigProperties.getProperty("playback.poor_network"))
							.setPositiveButton(ConfigProperties.getProperty("playback.continue"), new ResetSelectionClickListener(this))
							.setNegativeButton(ConfigProperties.getProperty("playback.stop"), new FinishActivityClickListener(this, this))
							.setCancelable(false)
							.create();
					poorNetworkDialog.show();
				}
				break;
			case "PREPARED":
				// A start-over item is moved to position 0 as soon as it is prepared.
				if (org.apache.commons.lang3.StringUtils.equals("startOver", playerController.playerItem.streamUrl)) {
					playerController.seekTo(0);
				}
				if (playerController.playerItem instanceof EmissionPlayerItem) {
					currentEmission = ((EmissionPlayerItem) playerController.playerItem).emission;
					emissionDuration = currentEmission.getTimeEnd().getTime() - currentEmission.getTimeStart().getTime();
				} else {
					currentEmission = null;
					emissionDuration = 0;
				}
				break;
			case "PLAYING":
				hideLoading();
				if (playerController.playerItem instanceof EmissionPlayerItem) {
					currentEmission = ((EmissionPlayerItem) playerController.playerItem).emission;
					emissionDuration = currentEmission.getTimeEnd().getTime() - currentEmission.getTimeStart().getTime();
				} else {
					currentEmission = null;
					emissionDuration = 0;
				}
				// The overlay comes up on PLAYING unless the screen is finishing or an ad is
				// playing.
				if (!isFinishing() && !playerController.adPlaying) {
					showOverlay();
				}
				//noinspection fallthrough
			case "INTERRUPTED":
				// PLAYING falls through to here, so both states cancel the keep-alive and save the
				// position.
				if (null != keepAliveSession) {
					keepAliveSession.cancel();
				}
				savePosition();
				break;
			case "PAUSED":
				hideLoading();

				if (null != keepAliveSession) {
					// The keep-alive runs only while paused and stops again when playback resumes
					// or ends.
					keepAliveSession.schedule();
				}
				savePosition();
				if (!isFinishing() && !playerController.adPlaying) {
					// A pause the user did not request does not bring up the overlay.
					if (playRequested) {
						showOverlay();
						playRequested = false;
					}
				}
				break;
			case "STOPPED":
				if (null != keepAliveSession) {
					keepAliveSession.cancel();
				}
				savePosition();
				// A stopped player ends the screen after its position has been saved.
				finish();
				break;
			case "ERROR":
				hideLoading();
				if (!isFinishing()) {
					// Only a DRM error with this particular code gets a dialog, and dismissing it
					// finishes the screen. Other errors only hide the loading views.
					if (playerController != null && playerController.errorDetail.equals("DRM") && playerController.errorCode == -2063335423) {
						new SkinnedAlertBuilder(this)
								.setMessage(ConfigProperties.getProperty("player.error.network_restriction"))
								.setTitle(ConfigProperties.getProperty("epgdetails.error.record.insert.title"))
								.setPositiveButton(ConfigProperties.getProperty("common.button.ok"), null)
								.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialogInterface) {
										finish();
									}
								}).show();
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// A pending hide is cancelled and handler is dropped. scheduleHide creates a new handler
		// the next time it runs.
		if (null != hideOverlayTask) {
			if (null != handler) {
				handler.removeCallbacks(hideOverlayTask);
				handler = null;
			}
			hideOverlayTask = null;
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
		if (null != hideOverlayTask) {
			if (null != handler) {
				handler.removeCallbacks(hideOverlayTask);
				handler = null;
			}
			hideOverlayTask = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Set before anything else so that state callbacks arriving while paused do not add the
		// overlay.
		leaving = true;

		if (hideOverlayTask != null) {
			if (null != handler) {
				handler.removeCallbacks(hideOverlayTask);
				handler = null;
			}
			hideOverlayTask = null;
			// The overlay is removed here only when a hide was pending.
			removeBlankFragment();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		leaving = false;
		playRequested = false;
	}

	@Override
	public void startActivity(Intent intent) {
		leaving = true;
		super.startActivity(intent);
	}

	public void pausePlayback() {
		// For live items the pause depends on PlaybackMonitor's timeshift check for the selected
		// channel. When the pause goes ahead, monitoring starts before the player halts. Other
		// items halt directly.
		if (playerController.playerItem.streamUrl.equals("live")) {
			String channelReferenceID = channelListFragment.getSelectedChannel().getReferenceID();
			if (!PlaybackMonitor.getInstance().isTimeshiftBlocked(channelReferenceID)) {
				return;
			}
			// Monitor live playback
			PlaybackMonitor.getInstance().start();
		}

		playerController.halt();
	}

	public void resumePlayback() {
		// Resuming live stops the monitor. If its idle timeout was reached, playFromEpg(true)
		// switches to a start-over item. play() runs afterwards in every case.
		if (playerController.playerItem.streamUrl.equals("live")) {
			PlaybackMonitor.getInstance().stop();
			if (PlaybackMonitor.getInstance().isIdleTimeout()) {
				playFromEpg(true);
			}
		}
		playerController.play();
	}

	@Override
	public void enableKeepAlive(boolean enabled, String keepAliveUrl) {
		// The old timer is cancelled before it is replaced. Disabling leaves null, which the state
		// handlers check for.
		if (null != keepAliveSession) {
			keepAliveSession.cancel();
		}
		keepAliveSession = enabled ? new KeepAliveTimer(this, keepAliveUrl) : null;
	}

	/**
	 * Shows a progress dialog and asks the service to delete the recording. dismissProgressDialog
	 * runs on both outcomes, which also clears overlayBlocked.
	 */
	public void stopRecording(final String referenceId, final PlaybackResultListener playbackResultListener) {
		showProgressDialog(true);
		cloudService.deleteNpvrRecording(referenceId).enqueue(new Callback() {
			@Override
			public void onError(CloudServiceException exception) {
				// A lookup failure counts as no connection. Every other failure shows the general
				// error message with code 284.
				if (exception.getCause() instanceof UnknownHostException) {
					TvLiveTVActivity.this.showNoInternetDialog();
				} else {
					String message = MessageFormat.format(ConfigProperties.getProperty("error.general.message"), "284");
					Toast.makeText(TvLiveTVActivity.this.getBaseContext(), message, Toast.LENGTH_LONG).show();
				}
				TvLiveTVActivity.this.dismissProgressDialog();
			}

			@Override
			public void onOkResult(Object response) {
				boolean result = (boolean) response;
				dismissProgressDialog();
				// On success the emission is marked NPVR_POSSIBLE in ChannelGuide, and the
				// listener gets false only when the emission was found.
				if (result) {
					Emission emission = ChannelGuide.getInstance().findEmissionInCurrentChannel(referenceId);
					if (emission != null) {
						emission.setNPVRIndicator(Emission.NPVR_POSSIBLE);
						ChannelGuide.getInstance().updateEmission(emission);
						if (playbackResultListener != null) {
							playbackResultListener.onResult(false);
						}
					}
					if (overlayFragment != null) {
						overlayFragment.refreshChannelImage();
					}
				} else {
					d.a.a.a.DialogHelper.showWithButton(
							"common.button.ok",
							new SkinnedAlertBuilder(TvLiveTVActivity.this)
									.setMessage(ConfigProperties.getProperty("epgdetails.error.record.insert.message"))
									.setTitle(ConfigProperties.getProperty("epgdetails.error.record.insert.title")),
							null);
				}
			}
		});
	}

	/**
	 * Does nothing when the anonymous check with true returns true. Otherwise it follows the same
	 * request pattern as stopRecording.
	 */
	public void startRecording(final String referenceId, final PlaybackResultListener playbackResultListener) {
		if (app.ui.helpers.AppUiUtils.showAnonymousDialog(this, true)) {
			return;
		}
		showProgressDialog(true);
		cloudService.addNpvrRecording(referenceId).enqueue(
				new DialogHost() {
					@Override
					public void onError(CloudServiceException exception) {
						if (exception.getCause() instanceof UnknownHostException) {
							TvLiveTVActivity.this.showNoInternetDialog();
						} else {
							String message = MessageFormat.format(ConfigProperties.getProperty("error.general.message"), "284");
							Toast.makeText(TvLiveTVActivity.this.getBaseContext(), message, Toast.LENGTH_LONG).show();
						}
						TvLiveTVActivity.this.dismissProgressDialog();
					}

					@Override
					public void onOkResult(Object result) {
						boolean success = (boolean) result;
						dismissProgressDialog();
						if (success) {
							Emission emission = ChannelGuide.getInstance().findEmissionInCurrentChannel(referenceId);
							if (emission != null) {
								// On success the emission is marked NPVR_RECORDED, and the
								// listener is told true whether or not the emission was found.
								emission.setNPVRIndicator(Emission.NPVR_RECORDED);
								ChannelGuide.getInstance().updateEmission(emission);
							}
							if (overlayFragment != null) {
								overlayFragment.refreshChannelImage();
							}
							if (playbackResultListener != null) {
								playbackResultListener.onResult(true);
							}
						} else {
							removeOverlay();
							// The ad controls are added under this same tag, so this lookup
							// matches either fragment. The player view stays hidden until the
							// dialog is dismissed.
							String videoPlayerTag = PlaybackControlsFragment.TAG;
							if (getSupportFragmentManager().findFragmentByTag(videoPlayerTag) != null &&
									getSupportFragmentManager().findFragmentByTag(videoPlayerTag).isAdded()) {
								findViewById(R.id.tvFragmentMediaPlayer).setVisibility(View.INVISIBLE);
							}
							new SkinnedAlertBuilder(TvLiveTVActivity.this)
									.setMessage(ConfigProperties.getProperty("epgdetails.error.record.insert.message"))
									.setTitle(ConfigProperties.getProperty("epgdetails.error.record.insert.title"))
									.setPositiveButton(ConfigProperties.getProperty("common.button.ok"), null)
									.setOnDismissListener(new ShowPlayerOnDismissListener(this))
									.show();
						}
					}
				});
	}

	/**
	 * Rounds milliseconds to whole seconds, so 125,400 ms becomes 125. More than 10 seconds left
	 * stores a bookmark at that position. Within the last 10 seconds of a known duration it calls
	 * saveBookmark, which removes the bookmark. For example, 3595 of 3600 seconds leaves 5, so the
	 * bookmark is removed.
	 */
	public final void savePosition() {
		int position = Math.round(playerController.getCurrentPosition() / 1000f);
		int duration = Math.round(playerController.getDuration() / 1000f);
		if (duration - position > 10) {
			PlayerItem playerItem = playerController.playerItem;
			if (playerItem != null) {
				// Only EPG recordings and VOD assets are bookmarked. Live and start-over items
				// store nothing.
				switch (playerItem.streamUrl) {
					case "historicEPG":
					case "nPVR":
						cloudService.setEpgBookmark(playerController.playerItem.contentCode, position).enqueue(new SetBookmarkCallback(position));
						break;
					case "SVOD":
					case "TVOD":
						cloudService.setAssetBookmark(playerController.playerItem.contentCode, position).enqueue(new SetBookmarkCallback(position));
						break;
				}
			}

		} else if (duration > 0) {
			saveBookmark();
		}
	}

	/**
	 * Sends a request to remove the bookmark for EPG or VOD items, and ClearBookmarkCallback then
	 * sets the cached copies to 0. Other stream types send nothing.
	 */
	public final void saveBookmark() {
		PlayerItem playerItem = playerController.playerItem;
		if (playerItem != null) {
			switch (playerItem.streamUrl) {
				case "historicEPG":
				case "nPVR":
					cloudService.removeEpgBookmark(playerController.playerItem.contentCode).enqueue(new ClearBookmarkCallback());
					break;
				case "SVOD":
				case "TVOD":
					cloudService.removeAssetBookmark(playerController.playerItem.contentCode).enqueue(new ClearBookmarkCallback());
					break;
			}
		}
	}

	@Override
	public void adStarted() {
		hideLoading();
		// Runs only for the first start while no ad controls are shown and an item is loaded. The
		// pending overlay hide is cancelled first so it cannot fire while the ad plays.
		if (adFragment == null && playerController.playerItem != null) {
			// A showing panel gives way to the advert's controls. adEnded shows it again.
			if (null != handler && null != hideOverlayTask) {
				handler.removeCallbacks(hideOverlayTask);
				hideOverlayTask = null;
			}
			if (overlayFragment != null) {
				removeBlankFragment();
			}
			adFragment = new PlayerControlsFragment();
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// Uses the overlay's tag, so a lookup by PlaybackControlsFragment.TAG finds these
			// controls while the ad plays.
			fragmentTransaction.add(R.id.tvLiveTvBlank, adFragment, PlaybackControlsFragment.TAG);
			fragmentTransaction.commit();

		}
	}

	@Override
	public void adEnded() {
		if (adFragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.remove(adFragment);
			fragmentTransaction.commit();
			adFragment = null;
		}
		// Called even when no ad controls were added. showOverlay applies its own conditions.
		showOverlay();
	}

	@Override
	public void onTime(long position, long duration, long bufferedPosition) {
		// Time ticks update the ad controls only while an ad plays and its fragment exists.
		if (playerController.adPlaying && adFragment != null) {
			adFragment.updateProgress();
		}
		if (currentEmission != null) {
			// Uses the adapter's position, not the position argument. Once it passes the
			// emission's length, for example 3,600,001 ms for a one-hour emission, the bookmark is
			// removed and the channel reloads.
			if (playerController.getCurrentPosition() > emissionDuration) {
				saveBookmark();
				refreshChannelList();
			}
		}
	}

	@Override
	public void onVideoSizeChanged(int width, int height) {

	}

	@Override
	public void log(String line) {
		d.e.a.b.e.n.BooleanFlags.logError(line);
	}

	public void showLoading(boolean fromInit) {
		// Only the initial load shows the logo as well, while buffering shows just the bar.
		// hideLoading removes both.
		if (fromInit && logoView != null) {
			logoView.setVisibility(View.VISIBLE);
		}
		if (null != loadingBar) {
			loadingBar.setVisibility(View.VISIBLE);
		}
	}

	public void hideLoading() {
		if (logoView != null) {
			logoView.setVisibility(View.GONE);
		}
		if (null != loadingBar) {
			loadingBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Selects an emission and plays it as a start-over item. With fromStart it picks the emission
	 * airing at now minus PlaybackMonitor's elapsedSeconds; otherwise it picks the one airing now.
	 * If none is found, the current item plays.
	 */
	public void playFromEpg(final boolean fromStart) {
		int seconds = PlaybackMonitor.getInstance().elapsedSeconds;
		AccessRules.getInstance().getNowInCet().addSeconds(seconds * -1);
		final Channel selectedChannel = channelListFragment.getSelectedChannel();
		final Emission epg;
		if (fromStart) {
			ChannelGuide channelGuide = ChannelGuide.getInstance();
			ArrayList<Emission> epgList = selectedChannel.getEpgList();
			MutableDateTime nowInCet = AccessRules.getInstance().getNowInCet();
			seconds = PlaybackMonitor.getInstance().elapsedSeconds;
			nowInCet.addSeconds(seconds * -1);
			epg = channelGuide.getEmissionAt(epgList, nowInCet.toDate());
		} else {
			epg = ChannelGuide.getInstance().getCurrentEmission(selectedChannel.getEpgList());
		}
		if (epg != null) {
			// Fetches full EPG details so the item can be built from the server's emission.
			cloudService.getEpgDetails(epg.getChannelReferenceID(), epg.getReferenceID()).enqueue(new AbstractCallback() {
				@Override
				public void onOkResult(Object response) {
					Emission emission = (Emission) response;
					PlayerItem playerItem = PlayerItemFactory.createEmissionItem(
							TvLiveTVActivity.this,
							emission);
					MutableDateTime nowInCet2 = AccessRules.getInstance().getNowInCet();
					int secondsElapsed = PlaybackMonitor.getInstance().elapsedSeconds;
					nowInCet2.addSeconds(secondsElapsed * -1);
					Pattern pattern = Pattern.compile("(startTime)=(\\d+)");
					int elapsed;
					String fileNameStartOver = emission.getFileNameStartOver();
					long duration = -1;
					// The startTime value in the start-over file name, divided by 10000, is used
					// as a millisecond time. When no match is found, elapsed is 0.
					if (org.apache.commons.lang3.StringUtils.isNotEmpty(fileNameStartOver)) {
						Matcher matcher = pattern.matcher(fileNameStartOver);
						if (matcher.find()) {
							duration = Long.valueOf(matcher.group(2)) / 10000;
						}
					}
					if (duration != -1) {
						// Start two minutes behind the current time
						nowInCet2.addMinutes(-2);
						// Seconds from that start to the shifted now minus two minutes. If that
						// start is 10 minutes before the shifted now, elapsed = (600,000 -
						// 120,000) / 1000 = 480.
						elapsed = (int) ((nowInCet2.getMillis() - duration) / 1000);
					} else {
						elapsed = 0;
					}

					// Stored in playerItem.duration: 480 with fromStart, otherwise 450, which is
					// 30 seconds less. With no startTime match the two values are 0 and -30.
					if (fromStart) {
						playerItem.duration = elapsed;
					} else {
						playerItem.duration = elapsed - 30;
					}
					// The item is tagged as start-over, which PREPARED and the seek keys check.
					// The file name and the EPG type go into thumbnailUrl and drmLicenseUrl.
					playerItem.streamUrl = "startOver";
					playerItem.thumbnailUrl = emission.getFileNameStartOver();
					playerItem.drmLicenseUrl = "historicEPG";
					Channel selectedChannel = channelListFragment.getSelectedChannel();
					channelListFragment.playItem(playerItem, selectedChannel);
				}
			});
		} else {
			playerController.play();
		}
	}

	/**
	 * Re-selects ChannelGuide's current channel index in the fragment. Fast-forward and onTime
	 * call it when a start-over or emission item reaches its end.
	 */
	public void refreshChannelList() {
		channelListFragment.changeChannel(ChannelGuide.getInstance().currentChannelIndex);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared only if it still points here, so a reference held by another instance is left in
		// place.
		if (PlaybackMonitor.getInstance().activity == this) {
			PlaybackMonitor.getInstance().activity = null;
		}
		if (playerController != null) {
			// The ad listener is removed and the player disposed before the final position is
			// saved.
			playerController.adListeners.remove(this);
			playerController.dispose();
			savePosition();
		}
	}

	/**
	 * Does nothing while the channel list or the EPG is open. Otherwise it adds the overlay when
	 * allowed and re-arms the 5000 ms hide, even if the overlay was already up.
	 */
	public void showOverlay() {
		if (!(channelListFragment.isChannelListVisible() || channelListFragment.isEpgVisible())) {
			// No overlay while finishing, leaving, blocked by a recording request, or without a
			// loaded item.
			if (!(isFinishing() || overlayFragment != null) && playerController.playerItem != null && !leaving && !overlayBlocked) {
				overlayFragment = new PlaybackControlsFragment();

				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

				fragmentTransaction.add(R.id.tvLiveTvBlank, overlayFragment, PlaybackControlsFragment.TAG);
				fragmentTransaction.commit();
			}
			scheduleHide();
		}
	}

	public final void removeOverlay() {
		if (overlayFragment != null) {
			String state = playerController.state;
			// A paused player keeps its overlay, and so does a player with no state. The pending
			// hide is cancelled in every case.
			if (state != null && !state.equals("PAUSED")) {
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.remove(overlayFragment);
				fragmentTransaction.commit();
				overlayFragment = null;
			}
		}

		if (null != handler && null != hideOverlayTask) {
			handler.removeCallbacks(hideOverlayTask);
			hideOverlayTask = null;
		}
	}

	/**
	 * Replaces any posted hide with a new RefreshPlaybackRunnable 5000 ms from now. It recreates
	 * handler if a lifecycle callback dropped it. Nothing is posted unless an overlay is shown.
	 */
	public void scheduleHide() {
		if (!isFinishing() && overlayFragment != null) {
			if (hideOverlayTask == null) {
				if (!isFinishing()) {
					hideOverlayTask = new RefreshPlaybackRunnable(this);
				}
			} else {
				if (null != handler) {
					handler.removeCallbacks(hideOverlayTask);
				}
				if (!isFinishing()) {
					hideOverlayTask = new RefreshPlaybackRunnable(this);
				}
			}
			if (handler == null) {
				handler = new Handler();
			}
			handler.postDelayed(hideOverlayTask, 5000L);
		}
	}

	/**
	 * Unlike removeOverlay, this ignores the player state and leaves the hide timer alone.
	 */
	public final void removeBlankFragment() {

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		fragmentTransaction.remove(overlayFragment);
		fragmentTransaction.commit();
		overlayFragment = null;
	}

	@Override
	public void showTimeoutDialog() {
		super.showTimeoutDialog();
		// After the base handling, a dialog that cannot be cancelled offers only OK, which
		// finishes the screen.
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

	/**
	 * stopRecording and startRecording call it after a successful request: true once a recording
	 * is added, false once one is deleted.
	 */
	public interface PlaybackResultListener {
		void onResult(boolean started);
	}

	/**
	 * Runs after a bookmark is stored. It copies the position into the application's cached
	 * emission or player item when its content code matches the playing item.
	 */
	public class SetBookmarkCallback extends AbstractCallback {
		public int position;

		public SetBookmarkCallback(int position) {
			this.position = position;
		}

		@Override
		public void onOkResult(Object response) {
			boolean result = (boolean) response;
			if (result) {
				// Reads the item playing when the response arrives, not the one from the request,
				// to choose between the EPG and VOD caches.
				switch (playerController.playerItem.streamUrl) {
					case "historicEPG":
					case "nPVR": {
						Emission currentEmission = TvLiveTVActivity.this.application.currentEmission;
						if (currentEmission != null && org.apache.commons.lang3.StringUtils.equals(playerController.playerItem.contentCode, currentEmission.getReferenceID())) {
							TvLiveTVActivity.this.application.currentEmission.setBookmark(position);
						}
						break;
					}
					case "SVOD":
					case "TVOD": {
						PlayerItem playerItem2 = TvLiveTVActivity.this.application.playerItem;
						if (playerItem2 != null && org.apache.commons.lang3.StringUtils.equals(playerController.playerItem.contentCode, playerItem2.contentCode)) {
							TvLiveTVActivity.this.application.playerItem.duration = position;
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Runs after a bookmark is removed and sets the matching cached emission bookmark or item
	 * duration to 0, following the same rules as SetBookmarkCallback.
	 */
	public class ClearBookmarkCallback extends AbstractCallback {

		@Override
		public void onOkResult(Object response) {
			boolean result = (boolean) response;
			if (result) {
				switch (playerController.playerItem.streamUrl) {
					case "historicEPG":
					case "nPVR": {
						Emission currentEmission = TvLiveTVActivity.this.application.currentEmission;
						if (currentEmission != null && org.apache.commons.lang3.StringUtils.equals(playerController.playerItem.contentCode, currentEmission.getReferenceID())) {
							TvLiveTVActivity.this.application.currentEmission.setBookmark(0);
						}
						break;
					}
					case "SVOD":
					case "TVOD": {
						PlayerItem playerItem2 = TvLiveTVActivity.this.application.playerItem;
						if (playerItem2 != null && org.apache.commons.lang3.StringUtils.equals(playerController.playerItem.contentCode, playerItem2.contentCode)) {
							TvLiveTVActivity.this.application.playerItem.duration = 0;
						}
						break;
					}
				}
			}
		}
	}

	/** Set while a recording is added or deleted: no playback overlay until its progress dialog closes. */
	public boolean overlayBlocked;

	public void setOverlayBlocked(boolean blocked) {
		overlayBlocked = blocked;
	}

	@Override
	public void dismissProgressDialog() {
		// Closing any progress dialog lifts the overlay block before the base class dismisses it.
		overlayBlocked = false;
		super.dismissProgressDialog();
	}

	/** A request callback whose dialogs reach this screen (ShowPlayerOnDismissListener). */
	public abstract class DialogHost implements Callback {
		/**
		 * Holds the outer screen, so code that receives the callback object can reach the
		 * activity.
		 */
		public final TvLiveTVActivity activity = TvLiveTVActivity.this;
	}
}
