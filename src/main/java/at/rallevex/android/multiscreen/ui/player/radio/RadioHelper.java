package at.rallevex.android.multiscreen.ui.player.radio;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BaseActivity;
import app.notifications.NotificationHelper;
import app.cast.controls.CastManager;
import app.cast.controls.CastPlayer;
import app.cast.controls.ConcurrencyChecker;
import app.cast.controls.NoOpListener;
import app.player.core.PlayerListener;
import app.drm.check.VOPlayerAdapter;
import app.player.seekbar.PlayerEventAdapter;
import app.locale.SelectableAdapter;
import app.epg3.ChannelGuide;
import app.epg3.LifecycleHelper;

/**
 * Process-wide holder for the radio player, the channel list and the media session. Most static
 * calls do nothing while no instance exists.
 */
public class RadioHelper {

    public static RadioHelper instance;

    public VOPlayerAdapter voPlayerRadioController;
    public RecyclerView radioRecyclerView;
    public PlayerEventAdapter playerConsumer;

    public MediaSession mediaSession;

    public boolean isExpanded = true;

    /**
     * Created lazily with no locking, so call it from one thread.
     */
    public static RadioHelper getInstance() {
        if (instance == null) {
            instance = new RadioHelper();
        }

        return instance;
    }

    private void setPlayerController(VOPlayerAdapter playerController) {
        this.voPlayerRadioController = playerController;
    }

    public static void setRadioRecyclerView(RecyclerView radioRecyclerView) {
        if (instance != null) {
            instance.radioRecyclerView = radioRecyclerView;
        }
    }

    public static VOPlayerAdapter getPlayerController() {
        if (instance != null) {
            return instance.voPlayerRadioController;
        }
        return null;
    }

    public static RadioHelper init(final Context context, VOPlayerAdapter controller) {

        getInstance().setPlayerController(controller);

        instance.playerConsumer = new PlayerEventAdapter() {

            @Override
            public void onPlayerStateChanged(String state) {

            }

            @Override
            public void onTime(long time, long duration, long bufferedPosition) {
                // While the app is not resumed, the radio notification is refreshed on every time
                // update during playing or buffering.
                if (RadioHelper.instance != null && RadioHelper.instance.voPlayerRadioController != null
                        && (RadioHelper.isPlaying() || RadioHelper.isBuffering())) {

                    LifecycleHelper lifecycleHelper = LifecycleHelper.instance;
                    if (lifecycleHelper == null) {
                        // LifecycleHelper must be set up before any playback time arrives,
                        // otherwise this throws.
                        throw new IllegalStateException("LifecycleHelper is not initialised - invoke at least once with parameterised init/get");
                    }
                    if (!lifecycleHelper.resumed) {
                        NotificationHelper.showRadioNotification(context,
                                RadioHelper.getPlayerController() != null
                                        ? RadioHelper.getPlayerController().playerItem.title : "");
                    }
                }
                if (RadioHelper.instance != null && RadioHelper.instance.voPlayerRadioController != null) {
                    // in case reached end
                    if (time > duration && duration != 0) {
                        RadioHelper.release();
                    }
                }
            }
        };
        controller.listeners.add(instance.playerConsumer);
        return instance;
    }

    public static boolean isPlaying() {
        return instance != null
                && instance.voPlayerRadioController != null
                && "PLAYING".equals(instance.voPlayerRadioController.state);
    }

    public static boolean isBuffering() {
        return instance != null && instance.voPlayerRadioController != null
                && "BUFFERING".equals(instance.voPlayerRadioController.state);
    }

    /**
     * True for a local radio item, or for a connected cast session whose item type is "radio".
     */
    public static boolean isPlayerItemSet() {
        return ((instance != null
                && instance.voPlayerRadioController != null
                && instance.voPlayerRadioController.playerItem != null)

                || (CastManager.getInstance().isConnected()
                && CastManager.getInstance().castSession != null
                && CastManager.getInstance().castSession.playerItem != null
                && CastManager.getInstance().castSession.playerItem.streamUrl != null
                && CastManager.getInstance().castSession.playerItem.streamUrl.equals("radio")));
    }

    /**
     * The controller is disposed, its consumer and the host activity listener are removed, and
     * then it is released. While a controller exists, the recycler view must be set and its
     * context must be a PlayerListener.
     */
    public static void release() {
        if (instance != null
                && instance.voPlayerRadioController != null) {

            instance.voPlayerRadioController.dispose();
            instance.voPlayerRadioController.listeners.remove(RadioHelper.instance.playerConsumer);
            instance.voPlayerRadioController.listeners.remove((PlayerListener) instance.radioRecyclerView.getContext());

            instance.voPlayerRadioController.release();
            instance.voPlayerRadioController = null;
            instance.playerConsumer = null;

            // The media session is only deactivated on Lollipop and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && instance.mediaSession != null) {
                instance.mediaSession.setActive(false);
                instance.mediaSession = null;
            }
        }
    }

    public static boolean isExpanded() {
        return instance != null && instance.isExpanded;
    }

    public static void setExpanded(boolean expanded) {
        if (instance != null) {
            instance.isExpanded = expanded;
        }
    }


    /**
     * The position must be a valid index into the adapter's items. The host context must implement
     * RadioPlayerClickListener.
     */
    public void selectItemInList(int position) {
        if (radioRecyclerView != null && radioRecyclerView.getAdapter() instanceof RadioChannelsAdapter) {
            RadioChannelsAdapter adapter = (RadioChannelsAdapter)radioRecyclerView.getAdapter();
            ChannelGuide.getInstance().setCurrentChannel(adapter.getItems().get(position));
            ChannelGuide.getInstance().currentRadioIndex = position;

            // After deselectItemInList the type is NONE, so it is switched back here for the
            // selection to show.
            if (adapter.getSelectionType() == SelectableAdapter.SelectionType.NONE) {
                adapter.setSelectionType(SelectableAdapter.SelectionType.SINGLE_RADIO);
            }
            adapter.selectItem(position);

            ((RadioPlayerClickListener)radioRecyclerView.getContext()).onChannelClick(adapter.getItems().get(position));
        }
    }

    /**
     * NONE also keeps onAttachedToRecyclerView from reselecting the remembered index.
     */
    public void deselectItemInList() {
        if (radioRecyclerView != null && radioRecyclerView.getAdapter() instanceof RadioChannelsAdapter) {
            ((RadioChannelsAdapter)radioRecyclerView.getAdapter()).setSelectionType(SelectableAdapter.SelectionType.NONE);
            ((RadioChannelsAdapter)radioRecyclerView.getAdapter()).deselectAll();
        }
    }

    /**
     * The blocking stop-sessions call runs off the main thread. The current item is then handed to
     * a cast player on the main thread, and the local controller is released.
     */
    public static void onCastApplicationConnected(final BaseActivity activity) {
        if (instance != null && instance.voPlayerRadioController != null) {
            Thread killThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    activity.getCloudService().getPurchaseStatus(5).execute();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            CastPlayer castPlayer = new CastPlayer(activity,
                                    CastManager.getInstance(), new NoOpListener(), new ConcurrencyChecker(activity));

                            // Checked again because release may have run while the sessions were
                            // stopping.
                            if (instance != null && instance.voPlayerRadioController != null) {
                                castPlayer.load(instance.voPlayerRadioController.playerItem);
                                RadioHelper.release();
                            }
                        }
                    });
                }
            });
            killThread.start();
        }
    }
}
