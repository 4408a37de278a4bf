/*
 * Reacts to the dismissal of the login result dialog. Only code -1000, with a LoginActivity2
 * behind the task, does anything. The activity's current dialog is closed, and a cancelable
 * processing dialog with a tinted spinner replaces it. A device-instance deletion request is then
 * queued with a DeviceDeleteCallback.
 */
package app.login2;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.widget.ProgressBar;

import app.locale.ConfigProperties;
import app.tv.login.LoginActivity2;
import app.ui.helpers.AppUiUtils;
import app.ui.skin.dialog.SkinnedAlertBuilder;

/**
 * Listens to login dialog dismiss
 */
public class LoginProcessingDismissListener implements DialogInterface.OnDismissListener {

    public final LoginTask loginTask;

    public final Integer code;

    public LoginProcessingDismissListener(LoginTask task, Integer code) {
        this.loginTask = task;
        this.code = code;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The code is unboxed for this comparison, so it must not be null. LoginTask passes the
        // result code of its run.
        if (code == -1000 && loginTask.activityRef.get() instanceof LoginActivity2) {
            LoginActivity2 activity = (LoginActivity2) loginTask.activityRef.get();
            activity.dismissDialog();
            ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
            progressBar.setIndeterminate(true);
            progressBar.getIndeterminateDrawable().setColorFilter(AppUiUtils.getColor("colour_shape_1"),
                    PorterDuff.Mode.MULTIPLY);
            progressBar.setPadding(0, 75, 0, 0);

            // Only the replacement dialog is skipped for a finishing activity. The deletion
            // request below is queued either way.
            if (!activity.isFinishing()) {
                activity.loginDialog = new SkinnedAlertBuilder(activity)
                        .setTitle(ConfigProperties.getProperty("login.prcessingDialog.title"))
                        .setMessage(ConfigProperties.getProperty("login.prcessingDialog.message"))
                        .setView(progressBar)
                        .setCancelable(true)
                        .show();
            }
            // delete the device instance
            activity.getCloudService().deleteDeviceInstance().enqueue(new app.login.DeviceDeleteCallback(activity, false));

        }
    }
}
