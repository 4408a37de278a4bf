/*
 * Sends the seek built up on the cast controls screen to CastManager as the position plus offset.
 * It then clears the seeking flag and the offset. After 1.5 s it refreshes the skip labels,
 * provided no new seek has started by then.
 */
package app.cast.controls;

import android.os.Handler;
import android.os.Looper;

import at.rallevex.android.multiscreen.ui.cast.CastControlsActivity;

public class ProgressTickTask implements Runnable {

    public final CastControlsActivity activity;

    public ProgressTickTask(CastControlsActivity castControlsActivity) {
        this.activity = castControlsActivity;
    }

    // Applies the accumulated seek once 500 ms have passed since the last seek input.
    @Override
    public void run() {
        // If too little time has passed, this run does nothing; nothing here schedules it again.
        if (this.activity.lastSeekTime + 500 < System.currentTimeMillis()) {
            // Both values are in seconds. For example, a position of 120 with an offset of 30
            // sends 150.
            CastManager.getInstance().setCurrentTime(this.activity.currentPositionSeconds + this.activity.seekOffsetSeconds);
            this.activity.seeking = false;
            this.activity.seekOffsetSeconds = 0;
            // Posted to the main looper so updateSkipLabels runs on the UI thread.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!ProgressTickTask.this.activity.seeking) {
                        ProgressTickTask.this.activity.updateSkipLabels();
                    }
                }
            }, 1500);
        }
    }
}
