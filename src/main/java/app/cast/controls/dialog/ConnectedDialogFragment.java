/*
 * DialogFragment that builds a ConnectedDialog on its host activity.
 */
package app.cast.controls.dialog;

import android.app.Dialog;
import android.os.Bundle;

public class ConnectedDialogFragment extends androidx.fragment.app.DialogFragment {

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		return new ConnectedDialog(getActivity());
	}
}
