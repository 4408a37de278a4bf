package app.dialog;

import app.cloud.CloudService;

/**
 * A screen with the progress dialog and the cloud service (app.dialog.BaseActivity).
 */
public interface ProgressDialogActivity extends ProgressDialogHost {

    CloudService getCloudService();

    /** Shows the general error message. */
    void showErrorMessage();
}
