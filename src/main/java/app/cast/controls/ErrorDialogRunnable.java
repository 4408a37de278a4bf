/*
 * Runnable that ConcurrencyChecker posts to the UI thread to show the generic player error dialog.
 * It uses the captured cast controls activity when there is one, otherwise the checker's context.
 */
package app.cast.controls;

import app.dialog.BaseActivity;
import app.locale.ConfigProperties;
import at.rallevex.android.multiscreen.ui.cast.CastControlsActivity;

public class ErrorDialogRunnable implements Runnable {
    public final CastControlsActivity activity;
    public final ConcurrencyChecker controller;


    public ErrorDialogRunnable(ConcurrencyChecker concurrencyChecker, CastControlsActivity castControlsActivity) {
        this.controller = concurrencyChecker;
        this.activity = castControlsActivity;
    }

    @Override
    public void run() {
        CastControlsActivity activity2 = this.activity;
        // With no controls activity, the checker's context is cast to BaseActivity, so it must be
        // one.
        CastManager.getInstance().showDialog(activity2 == null ? (BaseActivity) this.controller.context : activity2, ConfigProperties.getProperty("error.general.title"), ConfigProperties.getProperty("player.error.default"));
    }
}
