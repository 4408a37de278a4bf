package app.player.session;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import at.rallevex.android.multiscreen.ui.player.PlayerActivity;

import app.dialog.BaseActivity;
import app.epg3.ChannelGuide;
import app.pin.AccessControl;

import hr.cs.aviion.core.model.Channel;

import java.util.Calendar;

/**
 * Provides functionality for monitoring playback, timeshift, etc.
 */
public final class PlaybackMonitor {
    public AppCompatActivity activity;
    public static PlaybackMonitor instance;

    public Handler handler = new Handler();
    public int elapsedSeconds;
    /**
     * Counts seconds. After 7200 (two hours) it stops reposting and, when the app is in the
     * foreground, restarts the stream on a PlayerActivity.
     */
    public Runnable idleRunnable = new Runnable() {
        @Override
        public void run() {
            elapsedSeconds++;
            if (elapsedSeconds < 60 * 120) {
                handler.postDelayed(idleRunnable, 1000);
            } else if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable()
                {
                    public void run() {
                        if (!BaseActivity.isApplicationInBackground()) {
                            if (activity instanceof PlayerActivity) {
                                ((PlayerActivity) activity).setProgressBar(0);
                                ((PlayerActivity) activity).startStream();
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Lazily created shared instance. The activity field must be set before the two-hour restart
     * can reach a player.
     */
    public static PlaybackMonitor getInstance()
    {
        if (instance == null)
            instance = new PlaybackMonitor();
        return instance;
    }

    /**
     * Resets the idle state counter.
     */
    public void reset() {
        // Leaves the timer stopped; start() must be called again.
        stop();
        elapsedSeconds = 0;
    }

    /**
     * Returns true if the channel is unknown, or if replay is available and the
     * channel has historic EPG and supports pausing live TV.
     */
    public boolean isTimeshiftBlocked(String channelID) {
        Channel channel = ChannelGuide.getInstance().getChannelById(channelID);
        // && binds tighter than ||, so an unknown channel alone returns true. Otherwise replay,
        // historic EPG and pause-live must all hold.
        return ((channel == null) || (AccessControl.isReplayAvailable())
            && channel.getHistoricEPG() && channel.getPauseLiveTV());
    }

    /**
     * Checks if the application is idle for too long.
     */
    public boolean isIdleTimeout() {
        // Math.min(35, 45) is always 35, so idle means more than 35 counted seconds.
        return elapsedSeconds > Math.min(35, 45);
    }

    /**
     * Starts the idle check timer.
     */
    public void start() {
        stop();

        // Aligns the first tick to a second boundary: at millisecond 300 the first tick comes
        // after 1700 ms.
        int millis = Calendar.getInstance().get(Calendar.MILLISECOND);
        handler.postDelayed(idleRunnable, 2 * 1000 - millis);
    }

    /**
     * Stops the idle check timer.
     */
    public void stop() {
        handler.removeCallbacks(idleRunnable);
    }
}
