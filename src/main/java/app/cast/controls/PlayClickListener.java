/*
 * Handles the play button on the cast controls screen. Items labelled as recorded or on-demand
 * restart on the receiver at second 0. A live or radio channel item is replaced by that channel's
 * current emission, fetched in full and played through CastManager.
 */
package app.cast.controls;

import android.view.View;

import app.callback.AbstractCallback;
import app.epg3.ChannelGuide;
import app.player.info.PlayerItemFactory;

import at.rallevex.android.multiscreen.player.item.ChannelPlayerItem;
import at.rallevex.android.multiscreen.player.item.EmissionPlayerItem;
import at.rallevex.android.multiscreen.ui.cast.CastControlsActivity;

import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.player.item.PlayerItem;

public class PlayClickListener implements View.OnClickListener {

    public final CastControlsActivity activity;

    public PlayClickListener(CastControlsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PlayerItem playerItem = activity.playerManager.playerItem;
        if (playerItem == null) {
            return;
        }

        // Labels outside both groups do nothing, and the item must have a non-null streamUrl for
        // this string switch.
        switch (playerItem.streamUrl) {
            case "historicEPG":
            case "startOver":
            case "nPVR":
            case "SVOD":
            case "TVOD":
            case "episode":
                CastManager.getInstance().setCurrentTime(0);
                break;
            case "live":
            case "radio":
                // Only a ChannelPlayerItem carries the channel whose EPG list gives the current
                // emission; with no current emission nothing is requested.
                if (playerItem instanceof ChannelPlayerItem) {
                    Emission currentEmission = ChannelGuide.getInstance()
                            .getCurrentEmission(((ChannelPlayerItem) playerItem).channel.getEpgList());

                    if (currentEmission != null) {
                        activity.cloudService.getEpgDetails(currentEmission.getChannelReferenceID(), currentEmission.getReferenceID())
                            .enqueue(new AbstractCallback() {
                                @Override
                                public void onOkResult(Object result) {
                                    Emission emission = (Emission) result;
                                    // The emission item is played with no series list, so
                                    // CastManager.play saves the previous item's progress and
                                    // loads this one directly.
                                    EmissionPlayerItem nextEmissionItem = PlayerItemFactory.createEmissionItemForPlayback(activity, emission, true);
                                    CastManager.getInstance().play(nextEmissionItem, null);
                                }
                            });
                    }
                }
                break;
        }
    }
}
