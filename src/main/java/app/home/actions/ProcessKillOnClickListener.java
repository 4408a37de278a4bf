/*
 * Dialog button handler that kills the app's own process, but only once the login task has
 * started; before that the click does nothing.
 */
package app.home.actions;

import android.content.DialogInterface;

public class ProcessKillOnClickListener implements DialogInterface.OnClickListener {

  public final LoginTask loginTask;

  public ProcessKillOnClickListener(LoginTask loginTask) {
    this.loginTask = loginTask;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    if (loginTask.started) {
      android.os.Process.killProcess(android.os.Process.myPid());
    }
  }

}
