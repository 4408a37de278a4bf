/*
 * Key handler for the PIN input that forwards Enter to the dialog's next button.
 */
package app.pin;

import android.view.KeyEvent;
import android.view.View;

public class PinKeyListener implements View.OnKeyListener {

    public final PinDialogFragment pinDialog;

    public PinKeyListener(PinDialogFragment pinDialog) {
        this.pinDialog = pinDialog;
    }

    // Pressing Enter on the PIN input triggers the next button
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN fires the click, so one key press clicks once; returning true consumes
        // the event so the input never handles Enter itself.
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            pinDialog.nextButton.performClick();
            return true;
        } else {
            return false;
        }
    }
}
