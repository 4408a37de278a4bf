/*
 * Dismisses the dialog whose button was clicked, whatever the button index, and does nothing else.
 */
package app.home.actions;

import android.content.DialogInterface;

public class DismissOnClickListener implements DialogInterface.OnClickListener {

	public DismissOnClickListener(BaseScreenActivity fragment) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
