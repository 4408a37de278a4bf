/*
 * Handles the exit button on the cast controls screen. If playback has moved past zero, it saves
 * progress and returns the position as a "bookmark" result. It then shows a progress dialog,
 * disposes the player and finishes the activity.
 */
package app.cast.controls;

import android.content.Intent;
import android.view.View;

import at.rallevex.android.multiscreen.ui.cast.CastControlsActivity;

public class BookmarkExitClick implements View.OnClickListener {

    public final CastControlsActivity activity;

    public BookmarkExitClick(CastControlsActivity castControlsActivity) {
        this.activity = castControlsActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // At position 0 no progress is saved and no result is set here.
        if (this.activity.currentPositionSeconds > 0) {
            CastManager.getInstance().saveProgress(true);
            int i = this.activity.currentPositionSeconds;
            // launchIntent is created only when missing, so extras already put there by other
            // controls, such as NPVR changes, stay in the same result.
            if (this.activity.launchIntent == null) {
                this.activity.launchIntent = new Intent();
            }
            this.activity.launchIntent.putExtra("bookmark", i);
            this.activity.setResult(1, this.activity.launchIntent);
        }
        this.activity.showProgressDialog();
        this.activity.playerManager.dispose();
        // Skips finish when the activity is already finishing.
        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
    }
}
