/*
 * Dialog button handler that opens the splash screen activity with a userRequestLogin extra set to
 * true.
 */
package app.home.actions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import at.rallevex.android.multiscreen.tvstarinski.ropotarnica.TvSplashScreenActivity;

public final class StartLoginClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public StartLoginClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pressed button is ignored, and neither the dialog nor the calling activity is closed
        // here.
        Intent intent = new Intent(activity, TvSplashScreenActivity.class);
        intent.putExtra("userRequestLogin", true);
        activity.startActivity(intent);
    }
}
