package app.home.actions;

import android.content.DialogInterface;

/**
 * OK on the message that the verification e-mail was sent: closes the message; the screen stays as it is.
 */
public class EmailSentClickListener implements DialogInterface.OnClickListener {
    public final BaseScreenActivity activity;

    public EmailSentClickListener(BaseScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
