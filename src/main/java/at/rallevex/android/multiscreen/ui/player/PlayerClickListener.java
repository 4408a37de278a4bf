package at.rallevex.android.multiscreen.ui.player;

import hr.cs.aviion.core.model.Emission;

/**
 * Callbacks every player screen takes from its menu and lists: the audio/subtitle list and an
 * emission's details.
 */
public interface PlayerClickListener {

    void onOpenCaptionList();

    void onOpenDetails(Emission emission);
}
