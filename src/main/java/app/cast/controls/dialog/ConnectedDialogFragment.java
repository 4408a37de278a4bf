package app.cast.controls.dialog;

import android.app.Dialog;
import android.os.Bundle;

public class ConnectedDialogFragment extends b.k.d.b_2 {

	/**
	 * Builds a ConnectedDialog on the host activity, so the fragment must be attached.
	 */
	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		return new ConnectedDialog(getActivity());
	}
}
