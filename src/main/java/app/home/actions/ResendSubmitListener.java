package app.home.actions;

import android.view.View;
import android.widget.EditText;

import org.apache.commons.lang3.StringUtils;

public class ResendSubmitListener implements View.OnClickListener {
    public final OpenIdLoginActivity dialogOwner;
    public final EditText emailField;
    public final EditText passwordField;

    public ResendSubmitListener(final OpenIdLoginActivity dialogOwner, final EditText emailField, final EditText passwordField) {
        this.dialogOwner = dialogOwner;
        this.emailField = emailField;
        this.passwordField = passwordField;
    }

    @Override
    public void onClick(View v) {
        String email = this.emailField.getText().toString();
        String password = this.passwordField.getText().toString();
        // If either field fails the StringUtils.isEmpty check, any showing loading dialog is dismissed and
        // replaced by an error dialog. Otherwise the token request starts with both values.
        if (StringUtils.isEmpty(email) || StringUtils.isEmpty(password)) {
            if (this.dialogOwner.loadingDialog != null && this.dialogOwner.loadingDialog.isShowing()) {
                this.dialogOwner.loadingDialog.dismiss();
            }
            this.dialogOwner.loadingDialog = this.dialogOwner.createErrorDialog();
        } else {
            OpenIdLoginActivity.startTokenRequest(this.dialogOwner, email, password, null);
        }
    }
}
