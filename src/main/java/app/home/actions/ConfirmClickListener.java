/*
 * Dialog button handler that passes its activity and the clicked dialog to sendVerificationEmail,
 * whichever button index was pressed.
 */
package app.home.actions;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
	public final BaseScreenActivity fragment;

	public ConfirmClickListener(BaseScreenActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		BaseScreenActivity.sendVerificationEmail(this.fragment, dialog);
	}
}
