/*
 * Click handler on the verification dialog body that starts an asynchronous resend of the
 * verification e-mail for the current operator and customer.
 */
package app.dialog;

import android.view.View;

import app.locale.OperatorConfig;

import hr.cs.aviion.core.model.Customer;

public class ResendEmailClickListener implements View.OnClickListener {

    public final EmailVerificationDialog dialog;

    public ResendEmailClickListener(EmailVerificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when the dialog is detached or its activity is finishing;
        // EmailResendCallback hides the progress dialog again on either outcome.
        if (dialog.getActivity() != null && !dialog.getActivity().isFinishing()) {
            if (dialog.getActivity() instanceof ProgressDialogHost)
                ((ProgressDialogHost) dialog.getActivity()).showProgressDialog();

            new ResendEmailTask(new EmailResendCallback(dialog.getActivity(), dialog), OperatorConfig.getOperatorReferenceId(), Customer.getInstance().getReferenceID()).execute();
        }
    }
}
