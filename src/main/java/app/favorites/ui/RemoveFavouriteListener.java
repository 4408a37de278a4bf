/*
 * Deletes the named favourite list through the activity's cloud service when the dialog button is
 * pressed. It shows a progress dialog and then dismisses.
 */
package app.favorites.ui;

import android.content.DialogInterface;

import at.rallevex.android.multiscreen.ui.favorites.FavoriteChannelsActivity;

public class RemoveFavouriteListener implements DialogInterface.OnClickListener{

    public final FavoriteChannelsActivity favoriteChannelsActivity;
    public final String listforremove;

    public RemoveFavouriteListener(FavoriteChannelsActivity activity, String list) {
        favoriteChannelsActivity = activity;
        listforremove = list;
    }

    public void onClick(final DialogInterface dialogInterface, final int which) {
        // The request runs asynchronously, and the activity's DeleteListCallback handles the
        // result while the progress dialog shown next stays up.
        FavoriteChannelsActivity.getCloudService(this.favoriteChannelsActivity).deleteFavoriteList(this.listforremove).enqueue(this.favoriteChannelsActivity.new DeleteListCallback());
        this.favoriteChannelsActivity.showProgressDialog();
        dialogInterface.dismiss();
    }
}
