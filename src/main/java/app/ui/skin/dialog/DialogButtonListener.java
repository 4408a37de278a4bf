/*
 * Forwards a click on any view to the owner's itemsListener as onClick(dialog, which); the
 * listener is read at click time, with dialog and index fixed here.
 */
package app.ui.skin.dialog;

import android.app.Dialog;
import android.view.View;

public class DialogButtonListener implements View.OnClickListener
{
    public final Dialog dialog;

    public final int which;

    public final SkinnedAlertBuilder owner;

    public DialogButtonListener(SkinnedAlertBuilder owner, Dialog dialog, int which)
    {
        super();
        this.owner = owner;
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public void onClick(View view)
    {
        owner.itemsListener.onClick(dialog, which);
    }
}
