package app.cast.controls.dialog;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteChooserDialog;

/**
 * The device chooser that ChooserDialogFragment shows: the media route chooser, listing the cast
 * devices that match the fragment's route selector.
 */
public class ChooserDialog extends MediaRouteChooserDialog {

	public ChooserDialog(final Context context) {
		super(context);
	}
}
