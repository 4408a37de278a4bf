/*
 * Click handler for the PIN dialog's submit button: it closes the dialog, then hands the typed
 * PIN, with the dialog's listener, strategy and user data, to AppUiUtils.validatePin.
 */
package app.home.actions;

import android.view.View;

import app.ui.helpers.AppUiUtils;

public class DialogSubmitListener implements View.OnClickListener {
    public final PinDialogFragment dialog;

    public DialogSubmitListener(PinDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        AppUiUtils.validatePin(
                dialog.listener,
                dialog.pinField.getText().toString(),
                dialog.strategy,
                dialog.userData);
    }
}
