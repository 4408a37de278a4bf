/*
 * Keeps an Android SeekBar and its elapsed and duration labels in step with player callbacks, and
 * turns user drags into seeks. onTime turns millisecond times into whole seconds; when a programme
 * window (startTime and endTime) is set, it rebuilds position and duration from wall-clock time
 * and maintains seekOffset, the distance in seconds behind the live edge. onPlayerStateChanged
 * enables or disables the bar by state. While the user drags, the inner SeekListener sets tracking
 * so onTime leaves the bar and elapsed label alone. On release it seeks the callback's player,
 * first mapping bar progress to a player position for live and radio streams.
 */
package app.player.seekbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.core.BasePlayerController;
import app.player.core.PlayerListener;
import app.cast.CastPlayer;
import app.player.progress.ProgressTracker;
import at.rallevex.android.multiscreen.ui.cast.PlayerMiniControlsFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SeekBarController implements PlayerListener {

    public SeekBar seekBar;
    public TextView elapsedView;
    public TextView durationView;
    public ImageView previewView;
    public SeekCallback callback;

    public BasePlayerController player;
    /**
     * Only at NORMAL does onTime write the elapsed label and bar progress.
     */
    public PlaybackRate rate = PlaybackRate.NORMAL;
    /**
     * Gates whether the preview image is shown and hidden around a drag.
     */
    public boolean controlsVisible;
    /**
     * True from touch start to touch stop; onTime skips the bar and elapsed label meanwhile.
     */
    public boolean tracking;
    /**
     * Seconds behind the live edge; zero means at live, and seekToLive resets it to zero.
     */
    public int seekOffset = 0;

    /**
     * When both are set, onTime measures position and duration against this window instead of the
     * player's own times.
     */
    public Date startTime;
    public Date endTime;

    public SeekBarController(
        SeekBar seekBar,
        BasePlayerController player,
        TextView elapsedView,
        TextView durationView,
        RecyclerView chaptersList,
        ImageView previewView,
        ProgressTracker progressTracker,
        SeekCallback callback,
        PlayerHolder holder,
        SeekBarTouchGuard seekBarTouchGuard) {

        this.seekBar     = seekBar;
        this.player      = player;
        this.elapsedView = elapsedView;
        this.durationView= durationView;
        this.previewView = previewView;
        this.callback    = callback;

        // Starts empty so nothing shows until onTime sets a max.
        seekBar.setMax(0);
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);

        // Enabled only for an AOD or radio stream already in PLAYING state; every other case
        // starts disabled.
        if (player != null && player.playerItem != null && player.playerItem.streamUrl != null
            && (player.playerItem.streamUrl.equals("AOD") || player.playerItem.streamUrl.equals("radio")))
            seekBar.setEnabled(player.state != null && player.state.equals("PLAYING"));
        else
            seekBar.setEnabled(false);

        seekBar.setOnSeekBarChangeListener(new SeekListener());
        // The guard consumes touches whenever the bar is disabled, so setEnabled also blocks
        // drags.
        seekBar.setOnTouchListener(new SeekBarTouchGuard(this, seekBar));
    }

    /**
     * Whole seconds to text, for example 3725 gives 01:02:05 and 125 gives 02:05 unless
     * forceHours; a negative total gives 00:00, since each part is clamped at zero.
     */
    public static String formatTime(int secondsTotal, boolean forceHours) {
        int secondsOnly = Math.max(secondsTotal % 60, 0);
        int minutesOnly = Math.max((secondsTotal / 60) % 60, 0);
        int hoursOnly   = Math.max(secondsTotal / 3600, 0);

        if (forceHours || (hoursOnly > 0))
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hoursOnly, minutesOnly, secondsOnly);
        else
            return String.format(Locale.getDefault(), "%02d:%02d", minutesOnly, secondsOnly);
    }

    public final boolean isPaused() {
        return player != null && player.state != null && player.state.equals("PAUSED");
    }

    public boolean hasSeekOffset() {
        return seekOffset != 0;
    }

    public final void seekToLive() {
        // Duration minus buffered position is the live-edge position, the same upper limit
        // onStopTrackingTouch clamps to.
        player.seekTo(player.getDuration() - player.getBufferedPosition());
        setSeekOffset(0);
    }

    /**
     * The field changes only when the value differs; for offsets above 1 with a callback set, the
     * callback is cast to PlayerMiniControlsFragment, so it must be that type.
     */
    public void setSeekOffset(int offset) {
        if (seekOffset != offset) {
            if (offset > 1 && callback != null) {
                if (offset > 1) {
                    PlayerMiniControlsFragment fragment = (PlayerMiniControlsFragment) callback;
                } else {
                    PlayerMiniControlsFragment fragment = (PlayerMiniControlsFragment) callback;
                }
            }

            seekOffset = offset;
        }
    }

    @Override
    public void onPlayerStateChanged(String state) {
        // These five states disable the bar; any other string, including unknown ones, enables it,
        // and the comparisons accept a null state.
        if ("BUFFERING".equals(state) ||
            "PREPARED".equals(state)  ||
            "STOPPED".equals(state)   ||
            "ERROR".equals(state)     ||
            "NEW_TRACK_INFO".equals(state) )

            seekBar.setEnabled(false);
        else
            seekBar.setEnabled(true);

        // Unlike the checks above, this call needs a non-null state. On ERROR, both labels and
        // both progress values are cleared, while max is left as it was.
        if (state.equals("ERROR")) {
            if (durationView != null)
                durationView.setText("");

            if (elapsedView != null)
                elapsedView.setText("");

            if (seekBar != null) {
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }


    @Override
    public void onTime(long p, long d, long bP) {
        // Each millisecond value is truncated to whole seconds and cast to int.
        int positionSecs       = (int) TimeUnit.MILLISECONDS.toSeconds(p);
        int durationSecs       = (int) TimeUnit.MILLISECONDS.toSeconds(d);
        int bufferedPositionSecs = (int) TimeUnit.MILLISECONDS.toSeconds(bP);

        // A non-positive duration leaves every view untouched.
        if (d > 0) {

            if (startTime != null && endTime != null) {
                // Current time in seconds
                Date date = Calendar.getInstance().getTime();
                // Wall-clock now, as epoch seconds held in an int.
                int timeInSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(date.getTime());

                int timeInSecondsTime = (int) TimeUnit.MILLISECONDS.toSeconds(startTime.getTime());
                int timeInSecondsEnd = (int) TimeUnit.MILLISECONDS.toSeconds(endTime.getTime());
                // offset is the live-edge position and liveOffset how far playback trails it; for
                // example d 3600 s, bP 600 s and p 2900 s give offset 3000 and liveOffset 100.
                int offset = durationSecs - bufferedPositionSecs;
                int liveOffset = offset - positionSecs;

                // For a CastPlayer, seekOffset simply mirrors the player's own lag each tick.
                if (player instanceof CastPlayer) {
                    if (seekOffset != liveOffset) {
                        setSeekOffset(liveOffset);
                    }
                }

                // seek to live once the time past the end exceeds the seekable window
                Date date2 = Calendar.getInstance().getTime();
                int nowSecs = (int)TimeUnit.MILLISECONDS.toSeconds(date2.getTime());
                int endSecs = (int)TimeUnit.MILLISECONDS.toSeconds(endTime.getTime());
                int playerDurationSecs = (int)TimeUnit.MILLISECONDS.toSeconds(player.getDuration());
                int playerBufferedSecs = (int)TimeUnit.MILLISECONDS.toSeconds(player.getBufferedPosition());
                boolean shouldSeekToLive = false;
                // Triggers once the programme ended longer ago than the seekable span; for
                // example, ended 120 s ago with duration minus buffered of 100 s gives 120 > 100.
                if (nowSecs > endSecs && nowSecs - endSecs > playerDurationSecs - playerBufferedSecs)
                    shouldSeekToLive = true;

                if(shouldSeekToLive && !isPaused()) {
                    seekToLive();
                }

                Date end = endTime;
                // At or past endTime with a non-zero offset, seeks to live once position plus
                // liveOffset minus seekOffset reaches the seekable span less the seconds since the
                // end.
                if(!Calendar.getInstance().getTime().before(end) && hasSeekOffset()) {
                    shouldSeekToLive = hasSeekOffset() && positionSecs + liveOffset - seekOffset >= (int)TimeUnit.MILLISECONDS.toSeconds(player.getDuration())
                        - 	       (int)TimeUnit.MILLISECONDS.toSeconds(player.getBufferedPosition()) - ((int)TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().getTime().getTime()) - (int)TimeUnit.MILLISECONDS.toSeconds(endTime.getTime()));
                    if(shouldSeekToLive && !isPaused())
                        seekToLive();
                }

                // while buffering or paused the distance to live grows
                if (player != null && player.state != null && player.state.equals("BUFFERING"))
                    setSeekOffset(seekOffset+1);

                // When paused, lag also grows by one per call, and position becomes seconds since
                // startTime minus the lag; started 1000 s ago with offset 30 shows 970.
                if(isPaused()) {
                    setSeekOffset(seekOffset+1);
                    positionSecs = timeInSeconds - timeInSecondsTime - seekOffset;
                }

                if (player != null && player.state != null && player.state.equals("PLAYING")) {
                    // Maps player position onto the window; position 2900, offset 3000, 1000 s
                    // since start, liveOffset 100 and seekOffset 100 give 900.
                    positionSecs = positionSecs - (offset - (timeInSeconds - timeInSecondsTime)) + liveOffset - seekOffset;
                }

                // From here on, the bar spans the whole programme window, not the player's
                // duration.
                durationSecs = timeInSecondsEnd - timeInSecondsTime;
            }

            // Hour format is forced for programmes longer than an hour, for example 3601 s.
            boolean big = (positionSecs >= 0) && (durationSecs > 3600);
            PlaybackRate normalPlayback = PlaybackRate.NORMAL;

            // A live or radio stream without a window has no meaningful position, so the views are
            // cleared, the bar is disabled and the method returns early.
            if ((player != null && player.playerItem != null && player.playerItem.streamUrl != null && player.playerItem.streamUrl.equals("live"))
             || (player != null && player.playerItem != null && player.playerItem.streamUrl != null && player.playerItem.streamUrl.equals("radio"))) {
                if(startTime == null && endTime == null) {
                    if (durationView != null)
                        durationView.setText("");
                    if (elapsedView != null)
                        elapsedView.setText("");
                    seekBar.setSecondaryProgress(0);
                    seekBar.setProgress(0);
                    seekBar.setMax(0);
                    seekBar.setEnabled(false);
                    return;
                }
            }

            // Re-enables on every tick, even after onPlayerStateChanged disabled it.
            seekBar.setEnabled(true);

            if (durationView != null)
                durationView.setText(formatTime(durationSecs, big));

            if (!tracking) {
                if (elapsedView != null) {
                    if (rate.equals(normalPlayback))
                        elapsedView.setText(formatTime(positionSecs <= durationSecs ? positionSecs : 0, big));
                }
                if (seekBar != null) {
                    // Max is in seconds, so progress and secondary progress are seconds too.
                    seekBar.setMax(durationSecs);
                    if (rate.equals(normalPlayback)) {
                        // Progress moves only while PLAYING; in other states it keeps its last
                        // value.
                        if (player != null && player.state != null && player.state.equals("PLAYING"))
                            seekBar.setProgress(positionSecs > durationSecs ? 0 : positionSecs);
                    }

                    if (startTime != null && endTime != null) {
                        // Get Date
                        Date date = new Date();
                        // UTC time
                        seekBar.setSecondaryProgress((int) TimeUnit.MILLISECONDS.toSeconds(date.getTime() - startTime.getTime()));
                    } else {
                        seekBar.setSecondaryProgress(0);
                    }
                }
            }
        }
    }

    public class SeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Hour format once max reaches 3600 s; toHours(3599) is 0.
                boolean big = TimeUnit.SECONDS.toHours(seekBar.getMax()) > 0;
                if (elapsedView != null)
                    elapsedView.setText(formatTime(progress, big));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Set first so that onTime stops overwriting the bar during the drag.
            tracking = true;
            if (controlsVisible && previewView != null)
                previewView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // By default the bar's progress in seconds is the seek target.
            long positionSecs = seekBar.getProgress();

            // For live media the seek position is computed from the start time and the seek offset is updated
            if (player != null && player.playerItem != null && player.playerItem.streamUrl != null && (player.playerItem.streamUrl.equals("live") || player.playerItem.streamUrl.equals("radio"))) { // live media playback
                if (startTime != null && endTime != null) {
                    int position  = (int) TimeUnit.MILLISECONDS.toSeconds(player.getCurrentPosition());
                    int offset    = (int) TimeUnit.MILLISECONDS.toSeconds(player.getDuration());
                    int bufferedStart = (int) TimeUnit.MILLISECONDS.toSeconds(player.getBufferedPosition());
                    // position + diff equals duration minus buffered, the live-edge position.
                    int diff      = offset - bufferedStart - position;
                    positionSecs = (int) TimeUnit.MILLISECONDS.toSeconds(player.getCurrentPosition());
                    offset   = (int) TimeUnit.MILLISECONDS.toSeconds(player.getDuration());
                    bufferedStart   = (int) TimeUnit.MILLISECONDS.toSeconds(player.getBufferedPosition());
                    // Reduces to live edge minus seconds since startTime plus progress; live edge
                    // 3000, start 1000 s ago and progress 700 give 2700.
                    positionSecs = positionSecs + (offset - bufferedStart - positionSecs) - ((int)TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().getTime().getTime()) - (int)TimeUnit.MILLISECONDS.toSeconds(startTime.getTime())) + seekBar.getProgress();
                    // Clamped to between 0 and the live edge.
                    if (positionSecs >= position+diff)
                        positionSecs = position + diff;
                    else if (positionSecs <= 0)
                        positionSecs = 0;
                    // The new lag is the live edge minus the target, so 3000 − 2700 gives 300.
                    setSeekOffset((int)(position + diff - positionSecs));
                }
            }

            long positionMillis = TimeUnit.SECONDS.toMillis(positionSecs);
            // The seek goes to the callback's player rather than this.player, and is skipped when
            // there is no callback.
            if (callback != null)
                ((PlayerMiniControlsFragment) callback).player.seekTo(positionMillis);

            if (controlsVisible && previewView != null)
                previewView.setVisibility(View.GONE);

            // Cleared last, so the next onTime resumes updating the bar.
            tracking = false;
        }
    }
}
