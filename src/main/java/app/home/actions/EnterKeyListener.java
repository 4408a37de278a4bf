/*
 * Turns an Enter press in the PIN dialog into a click on that dialog's next button.
 */
package app.home.actions;

import android.view.KeyEvent;
import android.view.View;

public class EnterKeyListener implements View.OnKeyListener {
    public final PinDialogFragment dialog;

    public EnterKeyListener(PinDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Only Enter key-down clicks, so one press clicks once; Enter key-up and other keys return
        // false and pass through.
        if ((i == KeyEvent.KEYCODE_ENTER) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            dialog.nextButton.performClick();
            return true;
        }
        return false;
    }
}
