package app.tv.epg;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.epg3.ItemClickHelper;

/**
 * Click handler for the dialog's audio list that only marks the clicked row selected in
 * audioAdapter. The track reaches the player later, when the dialog's OK button is pressed.
 */
public class AudioSelectListener implements ItemClickHelper.OnItemClickListener {
    public final TrackSelectionDialog dialog;

    public AudioSelectListener(TrackSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(@NonNull RecyclerView parent, int position, @NonNull View v) {
        dialog.audioAdapter.selectItem(position);
    }
}
