package at.rallevex.android.multiscreen.ui.player;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.catchup.details.CatchupDetailsFragment2;
import app.videostore.ui.UpdateWishlistCallback;
import app.videostore.ui.VideoStoreNavigator;

/**
 * On-demand player screen. It reports at most one asset hit per prepared item and passes wishlist
 * toggles back to the calling screen.
 */
public class VodPlayerActivity extends PlayerActivity implements VodPlayerClickListener {


    public Handler assetHitHandler = new Handler();
    public Runnable assetHitRunnable;
    public boolean assetHitCalled;
    public boolean wishlistChanged;
    public Intent returnIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The details pane lies below the player in portrait, and below the header over it in landscape,
     * as each orientation's layout places it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ((ConstraintLayout.LayoutParams) binding.detailsFrame.getLayoutParams()).topToBottom = newConfig.orientation
                == Configuration.ORIENTATION_PORTRAIT ? binding.playerContainer.getId() : binding.contentFrame.getId();
        binding.detailsFrame.requestLayout();
    }

    /**
     * Only SVOD, TVOD and trailer items are reported. A missing controller, item or type means no
     * report.
     */
    private boolean shouldStartAssetHit() {
        if (getVOPlayerController() == null
                || getVOPlayerController().playerItem == null
                || getVOPlayerController().playerItem.streamUrl == null) {
            return false;
        }

        switch (getVOPlayerController().playerItem.streamUrl) {
            case "SVOD":
            case "TVOD":
            case "vodTrailer":
                return true;
        }

        return false;
    }

    /**
     * Checks once a second until the position passes 10 s, then reports. Pending callbacks are
     * removed first so that only one polling chain runs.
     */
    private void startAssetHitRunnable() {
        if (assetHitRunnable == null) {
            assetHitRunnable = new Runnable() {
                @Override
                public void run() {
                    if (getVOPlayerController() != null
                            && getVOPlayerController().getCurrentPosition() > 10000L) {
                        hitAsset();
                    } else {
                        assetHitHandler.postDelayed(this, 1000);
                    }
                }
            };
        } else {
            assetHitHandler.removeCallbacks(assetHitRunnable);
        }

        assetHitHandler.postDelayed(assetHitRunnable, 1000);
    }

    private void stopAssetHitRunnable() {
        if (assetHitRunnable != null) {
            assetHitHandler.removeCallbacks(assetHitRunnable);
        }
    }

    /**
     * The hit counts as done even when no item could be sent, so later PLAYING states do nothing
     * until the next PREPARED.
     */
    private void hitAsset() {
        if (getVOPlayerController() != null && getVOPlayerController().playerItem != null) {
            cloudService.hitAsset(getVOPlayerController().playerItem.assetId).enqueue(null);
        }

        assetHitCalled = true;

        assetHitHandler.removeCallbacks(assetHitRunnable);
        assetHitRunnable = null;
    }

    @Override
    public void onPlayerStateChanged(String state) {
        super.onPlayerStateChanged(state);
        // Polling stops in every non-playing state and restarts on PLAYING. Because the check uses
        // the playback position, paused time never counts toward the 10 s.
        switch (state) {
            case "BUFFERING":
            case "INTERRUPTED":
            case "PAUSED":
            case "STOPPED":
                stopAssetHitRunnable();
                break;

            case "PLAYING":
                if (shouldStartAssetHit() && !assetHitCalled) {
                    if (getVOPlayerController() != null && getVOPlayerController().playerItem != null
                            && getVOPlayerController().playerItem.hitThreshold >= 10) {
                        hitAsset();
                    } else {
                        startAssetHitRunnable();
                    }
                }
                break;

            case "PREPARED":
                // A newly prepared item can be reported again.
                assetHitCalled = false;
                break;
        }
    }

    @Override
    public void onOpenEpisodeList() {
        if (playerControlsFragment != null) {
            playerControlsFragment.showPlaylistDialog();
        }
    }

    @Override
    public void updateWishlist(final String assetId) {
        setProgressBar(0);
        cloudService
                .addWatchLater(assetId)
                .enqueue(new UpdateWishlistCallback(this, assetId));
    }

    /**
     * Acts only when the details fragment implements TextCallback. Each call flips the item's
     * wishlist flag and wishlistChanged, so two toggles send back false. The result code is 1,
     * with the latest asset id.
     */
    public void updateWishlistRelatedViews(String assetId) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CatchupDetailsFragment2.TAG);
        if (fragment instanceof VideoStoreNavigator.TextCallback) {
            getVOPlayerController().playerItem.live = !getVOPlayerController().playerItem.live;
            ((VideoStoreNavigator.TextCallback)fragment).onText(assetId);

            wishlistChanged = !wishlistChanged;
            if (returnIntent == null) {
                returnIntent = new Intent();
            }
            returnIntent.putExtra("wishlistReferenceId", assetId);
            returnIntent.putExtra("wishlistChanged", wishlistChanged);
            setResult(1, returnIntent);
        }
    }

}
