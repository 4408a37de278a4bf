/*
 * Handles the reply to a verification email resend started from a BaseScreenActivity. Both
 * outcomes first close the activity's progress dialog and the dialog that started the request,
 * then may show a new alert: a failure notice on error, or a sent notice with instructions on
 * success.
 */
package app.home.actions;

import android.content.DialogInterface;

import app.callback.AbstractCallback;
import app.locale.ConfigProperties;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.RootWrapperReduced;

public class ResendEmailCallback extends AbstractCallback {
    public final BaseScreenActivity fragment;
    public final DialogInterface dialog;

    public ResendEmailCallback(BaseScreenActivity fragment, DialogInterface dialog) {
        super();

        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onError(CloudServiceException ex) {
        super.onError(ex);

        fragment.dismissProgressDialog();
        dialog.dismiss();
        // The failure alert is built on the activity itself, so the activity must still be able to
        // show dialogs when the error arrives.
        new SkinnedAlertBuilder(this.fragment)
                .setTitle(ConfigProperties.getProperty("common.error"))
                .setMessage(ConfigProperties.getProperty("my_account.verify_email.send_failed"))
                .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new SendFailedClickListener(this.fragment)).show();
    }

    @Override
    public void onOkResult(Object response) {
        RootWrapperReduced reducedWrapper = (RootWrapperReduced) response;
        super.onOkResult(reducedWrapper);
        fragment.dismissProgressDialog();
        dialog.dismiss();

        // The sent alert appears only when the wrapper, its resend response and that response's
        // result are all non-null and the error code is 0. Any other reply closes both dialogs and
        // shows nothing further.
        if (reducedWrapper != null && reducedWrapper.responsePpvMailResend != null
                && reducedWrapper.responsePpvMailResend.getResult() != null && reducedWrapper.responsePpvMailResend.getErrorCode() == 0) {
            new SkinnedAlertBuilder(this.fragment)
                    .setTitle(ConfigProperties.getProperty("my_account.verify_email.sent"))
                    .setMessage(ConfigProperties.getProperty("my_account.verify_email.instructions"))
                    .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new EmailSentClickListener(this.fragment)).show();
        }
    }
}
