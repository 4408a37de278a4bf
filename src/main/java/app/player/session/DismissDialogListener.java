/*
 * Dialog button listener that only closes the dialog it belongs to.
 */
package app.player.session;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
