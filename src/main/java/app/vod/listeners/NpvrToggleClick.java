/*
 * Toggles an NPVR recording for one fixed emission in the VOD player. The emission and the
 * on-screen indicator change as soon as the request is sent. The callbacks later update only the
 * ChannelGuide copy and the progress dialog.
 */
package app.vod.listeners;

import android.view.View;

import app.ui.helpers.AppUiUtils;
import at.rallevex.android.multiscreen.tvstarinski.vod.TvVodPlayer;

import hr.cs.aviion.core.model.Emission;

public class NpvrToggleClick implements View.OnClickListener {

    public final TvVodPlayer player;
    public final Emission emission;

    public NpvrToggleClick(TvVodPlayer tvVodPlayer, Emission emission) {
        this.player = tvVodPlayer;
        this.emission = emission;
    }

    @Override
    public void onClick(View v) {
        // The controls are shown on every click, even when no request follows.
        TvVodPlayer.showControlsFor(this.player);
        // A recorded emission is deleted; any other indicator value leads to an add.
        if (this.emission.getNPVRIndicator() == Emission.NPVR_RECORDED) {
            this.player.cloudService.deleteNpvrRecording(this.emission.getReferenceID()).executeAsync(new NpvrDeleteCallback(this.player, this.emission.getReferenceID()));
            // Set before any reply arrives; NpvrDeleteCallback does not restore it when the
            // request fails.
            this.emission.setNPVRIndicator(Emission.NPVR_POSSIBLE);
            this.player.updateRecordingIndicator(this.emission);
            return;
        }
        String referenceId = this.emission.getReferenceID();
        // If showAnonymousDialog returns true, no request is sent and the indicator stays as it is.
        if (!AppUiUtils.showAnonymousDialog(this.player, true)) {
            this.player.cloudService.addNpvrRecording(referenceId).executeAsync(new NpvrRecordCallback(this.player, referenceId));
            this.emission.setNPVRIndicator(Emission.NPVR_RECORDED);
            this.player.updateRecordingIndicator(this.emission);
        }
    }
}
