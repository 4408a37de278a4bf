package app.home.actions;

import android.content.DialogInterface;

/**
 * Sends the verification email and passes the dialog so the callback can dismiss it.
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener {
	public final ParentalActivity fragment;

	public ConfirmClickListener(ParentalActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ParentalActivity.sendVerificationEmail(this.fragment, dialog);
	}
}
