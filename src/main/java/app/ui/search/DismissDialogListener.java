/*
 * Dialog button handler that dismisses the dialog whichever button was pressed.
 */
package app.ui.search;

import android.content.DialogInterface;

import at.rallevex.android.multiscreen.ui.search.SearchActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(SearchActivity.SearchResultListener listener) {}

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
