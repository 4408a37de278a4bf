/*
 * Toggles cast playback by the playerManager's state string: PLAYING halts and PAUSED plays. Any
 * other value, or null, is ignored.
 */
package app.cast.controls;

import android.view.View;

import at.rallevex.android.multiscreen.ui.cast.CastControlsActivity;

public class PlayPauseClick implements View.OnClickListener {


    public final CastControlsActivity activity;

    public PlayPauseClick(CastControlsActivity castControlsActivity) {
        this.activity = castControlsActivity;
    }

    @Override
    public void onClick(View view) {
        if ("PLAYING".equals(this.activity.playerManager.state)) {
            this.activity.playerManager.halt();
        } else if ("PAUSED".equals(this.activity.playerManager.state)) {
            this.activity.playerManager.play();
        }
    }
}
