/*
 * Opens the audio and subtitle picker for the cast controls screen, seeded with the track lists
 * and current selections held by the CastManager singleton. The choice made in the dialog comes
 * back through an anonymous callback, which hands the track to the activity's playerManager to
 * apply.
 */
package app.cast.controls;

import android.view.View;

import at.rallevex.android.multiscreen.ui.cast.CastControlsActivity;
import at.rallevex.android.multiscreen.ui.player.AudioSubtitleDialogFragment;

import hr.cs.aviion.player.model.PlayerAudioTrack;
import hr.cs.aviion.player.model.PlayerSubtitleTrack;

/**
 * Holds the activity it serves, which supplies both the playerManager used for selections and the
 * fragment manager used to show the dialog.
 */
public class AudioSubtitleClick implements View.OnClickListener {
    public final CastControlsActivity activity;

    public AudioSubtitleClick(CastControlsActivity castControlsActivity) {
        this.activity = castControlsActivity;
    }

    @Override
    public void onClick(View view) {
        // A new dialog is built on every click, so no dialog instance is reused between openings.
        AudioSubtitleDialogFragment audioSubtitleDialogFragment = new AudioSubtitleDialogFragment();
        // Active tracks and track lists all come from CastManager as they stand at click time.
        audioSubtitleDialogFragment.setActiveAudioTrack(CastManager.getInstance().getSelectedAudioTrack());
        audioSubtitleDialogFragment.setActiveSubtitleTrack(CastManager.getInstance().getSelectedSubtitleTrack());
        audioSubtitleDialogFragment.setAudioTracks(CastManager.getInstance().audioTracks);
        audioSubtitleDialogFragment.setSubtitleTracks(CastManager.getInstance().subtitleTracks);
        audioSubtitleDialogFragment.setCallbackInterface(new AudioSubtitleDialogFragment.AudioSubtitleListCallbackInterface() {
            @Override
            public void onAudioTrackSelected(PlayerAudioTrack playerAudioTrack) {
                // Selections are applied through the activity's playerManager, not written to
                // CastManager here.
                AudioSubtitleClick.this.activity.playerManager.setAudioTrack(playerAudioTrack);
            }

            @Override
            public void onSubtitleTrackSelected(PlayerSubtitleTrack playerSubtitleTrack) {
                AudioSubtitleClick.this.activity.playerManager.setSubtitleTrack(playerSubtitleTrack);
            }
        });
        // The class's canonical name serves as the fragment tag, so it is the same on every
        // opening.
        audioSubtitleDialogFragment.show(this.activity.getSupportFragmentManager(), AudioSubtitleDialogFragment.class.getCanonicalName());
    }
}
