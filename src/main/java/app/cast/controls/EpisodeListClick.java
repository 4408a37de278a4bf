/*
 * Opens the episode list for the cast controls screen. The item now playing is marked by its
 * contentCode, and the list shows the CastManager's current video store items. Picking an episode
 * fetches that asset's details asynchronously and passes the asset, with CastManager's list, to
 * the activity's watchAsset.
 */
package app.cast.controls;

import android.view.View;

import app.callback.AbstractCallback;
import at.rallevex.android.multiscreen.ui.cast.CastControlsActivity;
import at.rallevex.android.multiscreen.ui.player.EpisodeListDialogFragment;

import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.VideoStoreItem;

import java.util.ArrayList;

public class EpisodeListClick implements View.OnClickListener {

    public final CastControlsActivity activity;

    public EpisodeListClick(CastControlsActivity castControlsActivity) {
        this.activity = castControlsActivity;
    }

    @Override
    public void onClick(View view) {
        EpisodeListDialogFragment episodeListDialogFragment = new EpisodeListDialogFragment();
        // playerManager.playerItem must be set, since its contentCode is read at click time.
        episodeListDialogFragment.setCurrentItemReferenceId(this.activity.playerManager.playerItem.contentCode);
        episodeListDialogFragment.setEpisodeList(CastManager.getInstance().currentVideoStoreItems);
        episodeListDialogFragment.setCallbackInterface(new EpisodeListDialogFragment.EpisodeListCallbackInterface() {
            @Override
            public void onItemSelected(String referenceId) {
                // Only the success callback is overridden, so watchAsset runs only when onOkResult
                // is called.
                CastControlsActivity.getCloudService(EpisodeListClick.this.activity).getAssetDetails(referenceId).executeAsync(new AbstractCallback() {
                    @Override
                    public void onOkResult(Object obj) {
                        Asset asset = (Asset) obj;
                        // The list is read again from CastManager when the reply arrives, so it
                        // reflects that moment rather than the moment of the click.
                        ArrayList<VideoStoreItem> videoStoreItems = CastManager.getInstance().currentVideoStoreItems;
                        EpisodeListClick.this.activity.watchAsset(asset, videoStoreItems);
                    }
                });
            }
        });
        episodeListDialogFragment.show(this.activity.getSupportFragmentManager(), EpisodeListDialogFragment.class.getCanonicalName());
    }
}
