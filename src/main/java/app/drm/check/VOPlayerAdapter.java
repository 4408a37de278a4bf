/*
 * A player controller backed by a VoPlayerFragment and a single static VOPlayer. initialize builds
 * the fragment, copies this controller's settings into it and into ConvivaManager's static key and
 * gateway, and puts it into the container. As the fragment's ad callback, the adapter tracks
 * adPlaying and relays ad start and end to every registered AdListener. The static helpers check
 * player readiness through c0 and run DRM setup off the main thread.
 */
package app.drm.check;

import android.content.Context;
import android.os.AsyncTask;

import app.ads.AdListener;
import app.ads.AdMarker;
import app.conviva.ConvivaManager;
import app.player.core.BasePlayerController;
import app.player.core.ConcurrencyController;
import app.player.core.PlayerLogger;
import app.player.core.PlayerReadyListener;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telvanex.voplayer.VOPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VOPlayerAdapter extends BasePlayerController implements AdListener
{
    public String vcasServer, companyName;

    /**
     * One player for the whole process. setDataSourceAsync creates it the first time and reuses it
     * afterwards.
     */
    public static VOPlayer player;
    public String customerKey;
    public String gatewayUrl;
    public String customerId;
    public Integer maxBitrate;
    public int state2 = 1;

    public AdMarker adTracker;
    public boolean adPlaying;
    /**
     * A copy-on-write list, so listeners can be added or removed while adStarted or adEnded
     * iterate without a ConcurrentModificationException.
     */
    public List<AdListener> adListeners = new CopyOnWriteArrayList<>();
    public int errorCode;
    /** Bit 1: radio mode (leaving the screen does not pause). */
    public int flags;

    public VOPlayerAdapter(FragmentActivity context, ConcurrencyController viewCallback)
    {
        super(context, viewCallback);
    }


    public void setPlaying(boolean playing) {
        if (!playing) {
            ((VoPlayerFragment) backend).player.E0();
        } else {
            ((VoPlayerFragment) backend).stopPlayback();
        }
    }

    /**
     * If c0 reports the player ready, the callback runs at once on the calling thread. Otherwise
     * the check runs in a PlayerCheckTask.
     */
    public static void initPlayerAsync(Context context, PlayerInitCallback callback)
    {
        if (!VOPlayer.c0(context))
        {
            new PlayerCheckTask(context, callback).execute();
        } else
        {
            callback.onInitialized();
        }
    }

    @Override
    public void adEnded()
    {
        adPlaying = false;
        // For start-over items the position is multiplied by 1000 before seekTo, so a duration of
        // 60 becomes 60000.
        if (playerItem.streamUrl.equals("startOver"))
        {
            ((VoPlayerFragment) backend).seekTo(playerItem.duration * 1000);
        }

        for (AdListener listener : adListeners)
        {
            listener.adEnded();
        }
    }

    @Override
    public void adStarted()
    {
        adPlaying = true;
        for (AdListener listener : adListeners)
        {
            listener.adStarted();
        }
    }

    /**
     * C0("Android") is applied only when the player is first created. The thread-pool executor
     * lets DrmInitTask run alongside other AsyncTasks instead of queuing behind them, and its
     * parameters go in the order token, then URL.
     */
    public static void setDataSourceAsync(Context context, String playReadyToken, String url, ResultListener listener)
    {
        if (player == null)
        {
            player = new VOPlayer(context);
            player.C0("Android");
        }

        new DrmInitTask(context, player, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {playReadyToken, url});
    }

    @Override
    public void initialize(Context context, int containerId, PlayerReadyListener readyListener, PlayerLogger
            logger)
    {
        VoPlayerFragment fragment = new VoPlayerFragment();
        fragment.eventTracker = this;
        fragment.vcasServer = vcasServer;
        fragment.companyName = companyName;
        // These static values are what ConvivaManager.initWithActivity reads, so they must be set
        // before it runs.
        ConvivaManager.customerKey = customerKey;
        ConvivaManager.gatewayUrl = gatewayUrl;
        fragment.vastAdapter = adTracker;
        fragment.adCallback = this;
        fragment.customerId = customerId;
        fragment.fontPath = null;
        fragment.subtitleStyle = maxBitrate;
        fragment.logger = logger;
        fragment.readyListener = readyListener;
        fragment.concurrencyManager = view;

        backend = fragment;
        this.logger = logger;

        // context must be a FragmentActivity, otherwise this cast throws ClassCastException.
        final FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment, VoPlayerFragment.class.getSimpleName());
        // commit only schedules the transaction, so the fragment is not yet attached when this
        // method returns.
        transaction.commit();
    }
}
