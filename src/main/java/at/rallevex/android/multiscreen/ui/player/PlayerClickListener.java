package at.rallevex.android.multiscreen.ui.player;

import hr.cs.aviion.core.model.Emission;

/**
 * Clicks a player screen handles: the subtitle and audio track list, and the details of an
 * emission picked in its EPG list.
 */
public interface PlayerClickListener {
    void onOpenCaptionList();

    void onOpenDetails(Emission emission);
}
