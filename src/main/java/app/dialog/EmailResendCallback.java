/*
 * Turns the outcome of the verification e-mail resend request into UI. On either outcome it hides
 * the host's progress dialog and dismisses the verification dialog. It then shows a failure
 * message on error, or a confirmation when the server reports success.
 */
package app.dialog;

import android.app.Activity;

import app.callback.AbstractCallback;
import app.ui.base.BaseActivity;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.GenericResponse;
import hr.cs.aviion.core.model.RootWrapperReduced;

public class EmailResendCallback extends AbstractCallback {

    public Activity activity;
    public EmailVerificationDialog dialog;

    public EmailResendCallback(Activity activity, EmailVerificationDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onError(CloudServiceException e) {
        super.onError(e);
        // The instanceof check also covers a null activity, since instanceof is false for null.
        if (activity instanceof ProgressDialogHost) ((ProgressDialogHost) activity).dismissDialog();

        dialog.dismiss();

        if (activity != null) {
            ((BaseActivity) activity).showErrorDialog("common.error", "my_account.verify_email.send_failed");
        }
    }

    @Override
    public void onOkResult(Object result) {
        RootWrapperReduced rootWrapper = (RootWrapperReduced) result;
        super.onOkResult(rootWrapper);
        if (activity instanceof ProgressDialogHost) ((ProgressDialogHost) activity).dismissDialog();

        dialog.dismiss();

        if (rootWrapper != null) {
            GenericResponse<String> reponse = rootWrapper.responsePpvMailResend;
            // Success needs a non-null response block, a non-null result and error code 0; any
            // other reply closes the dialogs without showing a message.
            if (reponse != null && reponse.getResult() != null && reponse.getErrorCode() == 0) {
                if (activity != null) {
                    ((BaseActivity) activity).showErrorDialog("my_account.verify_email.sent", "my_account.verify_email.instructions");
                }
            }
        }
    }
}
