/*
 * Adds the current item to the server's watch-later list. Once the server reports success, it
 * flips the item's live flag and isSeekPending, shows the new state on fullscreenButton and
 * returns both to the caller through the result intent.
 */
package app.cast.controls;

import android.content.Intent;
import android.view.View;

import app.callback.AbstractCallback;

import at.rallevex.android.multiscreen.ui.cast.CastControlsActivity;

import hr.cs.aviion.player.item.PlayerItem;

public class WishlistClickListener implements View.OnClickListener {

    public final CastControlsActivity activity;

    public WishlistClickListener(CastControlsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The button state follows the item's live flag and changes only once the server confirms.
        activity.binding.fullscreenButton.setSelected(activity.playerManager.playerItem.live);

        // The item's contentCode is sent; playerManager.playerItem must be non-null at click time,
        // since it is read here before any null check.
        activity.cloudService.addWatchLater(activity.playerManager.playerItem.contentCode)
            .enqueue(new AbstractCallback() {
                @Override
                public void onOkResult(Object result) {
                    boolean wishlistAdded = (Boolean) result;

                    if (wishlistAdded) {
                        // isSeekPending toggles on each confirmed add and goes back as
                        // wishlistChanged; live flips at the same time and sets the button's
                        // selected state.
                        activity.isSeekPending = !activity.isSeekPending;
                        PlayerItem pi = activity.playerManager.playerItem;
                        if (pi != null) {
                            // The intent is created only when missing, so extras already on it are
                            // kept and result code 1 carries them together with the new pair.
                            if (activity.launchIntent == null) {
                                activity.launchIntent = new Intent();
                            }
                            activity.launchIntent.putExtra("wishlistReferenceId", pi.contentCode);
                            activity.launchIntent.putExtra("wishlistChanged", activity.isSeekPending);
                            activity.setResult(1, activity.launchIntent);
                            pi.live = !pi.live;
                            activity.binding.fullscreenButton.setSelected(pi.live);
                        }
                    }
                }
            });
    }
}
