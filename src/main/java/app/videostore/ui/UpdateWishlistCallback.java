/*
 * Runs when a wishlist update completes. On a true result it refreshes the wishlist views of a
 * DetailsActivity or VodPlayerActivity for referenceId, then dismisses the dialog whatever the
 * result.
 */
package app.videostore.ui;

import at.rallevex.android.multiscreen.ui.details.DetailsActivity;
import at.rallevex.android.multiscreen.ui.player.VodPlayerActivity;

import app.cast.controls.CastManager;
import app.dialog.BaseActivity;

public class UpdateWishlistCallback extends WeakActivityCallback<Boolean> {

    public String referenceId;


    public UpdateWishlistCallback(BaseActivity activity, String referenceId) {
        super(activity);
        this.referenceId = referenceId;
    }

    @Override
    public void onOkResult(Boolean result) {
        // Failed requests do not come here; they go to onError in WeakActivityCallback.
        if (result) {
            if (activityRef.get() instanceof DetailsActivity) {
                ((DetailsActivity) activityRef.get()).updateWishlistRelatedViews(referenceId);
                // When a connected cast session is playing the same content code, its live flag is
                // flipped to match, for example false becomes true.
                if (CastManager.getInstance().isConnected() &&
                    CastManager.getInstance().currentItem != null && CastManager.getInstance().currentItem.contentCode.equals(referenceId)) {
                    boolean wishlisted = !CastManager.getInstance().currentItem.live;
                    CastManager.getInstance().currentItem.live = wishlisted;
                }
            }
            if (activityRef.get() instanceof VodPlayerActivity) {
                ((VodPlayerActivity) activityRef.get()).updateWishlistRelatedViews(referenceId);
            }
        }
        // Reached for both true and false results.
        activityRef.get().dismissDialog();
    }
}
