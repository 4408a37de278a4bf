package app.cast.controls;

import android.view.View;

import at.rallevex.android.multiscreen.ui.cast.CastControlsActivity;
import at.rallevex.android.multiscreen.ui.player.AudioSubtitleDialogFragment;

import hr.cs.aviion.player.model.PlayerAudioTrack;
import hr.cs.aviion.player.model.PlayerSubtitleTrack;

/**
 * Opens the audio/subtitle picker for the cast session. The session's selected tracks are shown as
 * active.
 */
public class AudioSubtitleClick implements View.OnClickListener {
    public final CastControlsActivity activity;

    public AudioSubtitleClick(CastControlsActivity castControlsActivity) {
        this.activity = castControlsActivity;
    }

    @Override
    public void onClick(View view) {
        AudioSubtitleDialogFragment audioSubtitleDialogFragment = new AudioSubtitleDialogFragment();
        // Active tracks and track lists all come from AppSession as they stand at click time.
        audioSubtitleDialogFragment.setActiveAudioTrack(AppSession.getInstance().getSelectedAudioTrack());
        audioSubtitleDialogFragment.setActiveSubtitleTrack(AppSession.getInstance().getSelectedSubtitleTrack());
        audioSubtitleDialogFragment.setAudioTracks(AppSession.getInstance().audioTracks);
        audioSubtitleDialogFragment.setSubtitleTracks(AppSession.getInstance().subtitleTracks);
        audioSubtitleDialogFragment.setCallbackInterface(new AudioSubtitleDialogFragment.AudioSubtitleListCallbackInterface() {
            @Override
            public void onAudioTrackSelected(PlayerAudioTrack playerAudioTrack) {
                // Selections are applied through the activity's playerManager, not written to
                // AppSession here.
                AudioSubtitleClick.this.activity.playerManager.setAudioTrack(playerAudioTrack);
            }

            @Override
            public void onSubtitleTrackSelected(PlayerSubtitleTrack playerSubtitleTrack) {
                AudioSubtitleClick.this.activity.playerManager.setSubtitleTrack(playerSubtitleTrack);
            }
        });
        audioSubtitleDialogFragment.show(this.activity.getSupportFragmentManager(), AudioSubtitleDialogFragment.class.getCanonicalName());
    }
}
