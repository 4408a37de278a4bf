package app.session;

/**
 * A screen that shows the session-timeout dialog once it is back in front
 * (app.ui.base.BaseActivity).
 */
public interface TimeoutDialogHost {

    void setTimeoutDialogPending(boolean pending);
}
