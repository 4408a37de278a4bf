/*
 * Checks a new master PIN and its confirmation when the dialog's OK button is pressed. The checks
 * run in order: empty PIN, a length other than four after trimming, then a mismatch with the
 * confirmation. The first check that fails shows its own error dialog. Only a PIN that passes all
 * three reaches PinConfirmListener.onPinEntered.
 */
package app.login;

import android.view.View;
import android.widget.EditText;

import app.locale.ConfigProperties;
import app.ui.skin.SkinnedActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;

/** Click listener for pin dialog OK button */
public class PinSetupClickListener implements View.OnClickListener {

    public SkinnedActivity activity;

    public EditText pinField;

    public EditText confirmField;

    /**
     * Receives only a PIN that passed every check; it is not called on any failure.
     */
    public PinConfirmListener listener;

    public PinSetupClickListener(SkinnedActivity activity,
                                 EditText pinField,
                                 EditText confirmField,
                                 PinConfirmListener listener) {
        this.activity = activity;
        this.pinField = pinField;
        this.confirmField = confirmField;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        String masterPIN = pinField.getText().toString();
        String confirmPIN = confirmField.getText().toString();

        // Only the PIN field is checked for emptiness; an empty confirmation is caught by the
        // mismatch check.
        if (org.apache.commons.lang3.StringUtils.isEmpty(masterPIN)) {
            d.a.a.a.DialogHelper.showWithButton(
                    "common.button.ok",
                    new SkinnedAlertBuilder(activity)
                            .setTitle(ConfigProperties.getProperty("first_access.master_pin.empty_error.title"))
                            .setMessage(ConfigProperties.getProperty("first_access.master_pin.empty_error.message")),
                    null);
        } else if (4 != masterPIN.trim().length()) {
            // Only the trimmed length is checked, so any four characters pass; " 1234 " passes
            // here, but then fails the comparison with a confirmation of "1234".
            d.a.a.a.DialogHelper.showWithButton(
                    "common.button.ok",
                    new SkinnedAlertBuilder(activity)
                            .setTitle(ConfigProperties.getProperty("first_access.master_pin.wrong_pin.title"))
                            .setMessage(ConfigProperties.getProperty("first_access.master_pin.wrong_pin.message")),
                    null);
        } else if (!masterPIN.equals(confirmPIN)) {
            // The comparison is exact and case-sensitive on the untrimmed strings.
            d.a.a.a.DialogHelper.showWithButton(
                    "common.button.ok",
                    new SkinnedAlertBuilder(activity)
                            .setTitle(ConfigProperties.getProperty("first_access.master_pin.different_pins.title"))
                            .setMessage(ConfigProperties.getProperty("first_access.master_pin.different_pins.message")),
                    null);
        } else {
            // Passes the PIN untrimmed, exactly as it was typed.
            listener.onPinEntered(masterPIN);
        }
    }

}
