package app.vod.listeners;

import android.content.DialogInterface;

import at.rallevex.android.multiscreen.tvstarinski.vod.TvVodPlayer;

public class ResetQualityOnClick implements DialogInterface.OnClickListener {

    public final TvVodPlayer player;

    public ResetQualityOnClick(TvVodPlayer tvVodPlayer) {
        this.player = tvVodPlayer;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Writes -1 to state2 (the poor-network guard) for any button; playerController must not be null.
        this.player.playerController.state2 = -1;
    }
}
