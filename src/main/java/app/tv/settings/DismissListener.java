/*
 * Dialog button handler that dismisses the dialog, whichever button was pressed.
 */
package app.tv.settings;

import android.content.DialogInterface;

import app.callback.Callback;

public class DismissListener implements DialogInterface.OnClickListener {

	public DismissListener(Callback callback) {

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
