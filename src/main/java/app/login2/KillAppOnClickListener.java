package app.login2;

import android.content.DialogInterface;

/**
 * On OK click of the login info dialog kills the app process if the login task asks for it
 */
public class KillAppOnClickListener implements DialogInterface.OnClickListener {

    public final LoginTask loginTask;

    public KillAppOnClickListener(LoginTask task) {
        this.loginTask = task;
    }

    /**
     * Kills the process only when the task set exitOnClick. Otherwise the click just closes the
     * dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (loginTask.exitOnClick) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
