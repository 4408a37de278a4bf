package app.dialog;

/**
 * A screen that shows the shared progress dialog and dismisses it (app.dialog.BaseActivity).
 */
public interface ProgressDialogHost {

    void showProgressDialog();

    /**
     * Dismisses the progress or error dialog that is showing; false when none was.
     */
    boolean dismissDialog();
}
