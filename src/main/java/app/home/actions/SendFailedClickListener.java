package app.home.actions;

import android.content.DialogInterface;

/**
 * OK on the message that the resend failed: closes the message; the screen stays as it is.
 */
public class SendFailedClickListener implements DialogInterface.OnClickListener {
    public final BaseScreenActivity activity;

    public SendFailedClickListener(BaseScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
