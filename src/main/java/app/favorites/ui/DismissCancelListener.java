/*
 * Dismisses the dialog when its button is pressed. The activity argument is accepted but never
 * stored or used.
 */
package app.favorites.ui;

import android.content.DialogInterface;

import at.rallevex.android.multiscreen.ui.favorites.FavoriteChannelsActivity;

public class DismissCancelListener implements DialogInterface.OnClickListener{

    public DismissCancelListener(FavoriteChannelsActivity activity) {
    }

    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
        
}
