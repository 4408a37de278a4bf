package app.pin;

import android.view.View;

/**
 * Default handler - cancel the dialog
 */
public class PinCancelListener implements View.OnClickListener {

    private final PinDialogFragment dialog;

    public PinCancelListener( final PinDialogFragment dialog ) {
        this.dialog = dialog;
    }

    /**
     * Only dismisses; no PinListener method is called.
     */
    @Override
    public void onClick( View v ) {
        // dismiss the dialog and return to the calling activity
        dialog.dismiss();
    }

}
