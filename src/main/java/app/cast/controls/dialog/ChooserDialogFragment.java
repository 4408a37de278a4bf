/*
 * Media-route chooser fragment that swaps in the app's own ChooserDialog for the dialog it
 * creates.
 */
package app.cast.controls.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.mediarouter.app.MediaRouteChooserDialog;
import androidx.mediarouter.app.MediaRouteChooserDialogFragment;

public class ChooserDialogFragment extends MediaRouteChooserDialogFragment {

	public ChooserDialogFragment() {
		super();
	}

	@Override
	public MediaRouteChooserDialog onCreateChooserDialog(final Context context, final Bundle savedInstanceState) {
		// The saved state is not passed on to the dialog.
		return new ChooserDialog(context);
	}
}
