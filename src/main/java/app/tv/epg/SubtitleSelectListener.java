package app.tv.epg;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.epg3.ItemClickHelper;

/**
 * Click handler for the subtitle list that marks the clicked row in subtitleAdapter. Position 0 is
 * the "off" row the dialog prepends, and nothing reaches the player until OK is pressed.
 */
public class SubtitleSelectListener implements ItemClickHelper.OnItemClickListener {
    public final TrackSelectionDialog dialog;

    public SubtitleSelectListener(TrackSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(@NonNull RecyclerView parent, int position, @NonNull View v) {
        dialog.subtitleAdapter.selectItem(position);
    }
}
