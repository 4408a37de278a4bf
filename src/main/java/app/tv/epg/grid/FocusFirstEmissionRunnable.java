/*
 * Focuses the emission cell at the guide's current-time position in channel row 0, probing that
 * row's emission list at x = nowOffsetPx and y = 1.
 */
package app.tv.epg.grid;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.epg.binding.AppIds;

import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.tv.grid.TvEpgGuideView;

/**
 * Focuses the emission at the current time offset on the first row.
 */
public class FocusFirstEmissionRunnable implements Runnable {
	public final TvEpgGuideView guide;

	public FocusFirstEmissionRunnable(TvEpgGuideView guide) {
		this.guide = guide;
	}

	@Override
	public void run() {
		// Null while row 0 is not laid out yet, in which case the run does nothing.
		RecyclerView.ViewHolder holder = this.guide.binding.channelGrid.findViewHolderForAdapterPosition(0);
		if (holder != null) {
			View itemView = holder.itemView;
			if (itemView != null) {
				RecyclerView epgRecyclerView = itemView.findViewById(AppIds.epg_grid_epg_recycler_view);
				if (epgRecyclerView != null) {
					View v = epgRecyclerView.findChildViewUnder(this.guide.nowOffsetPx, 1.0F);
					if (v != null && v.getTag() instanceof Emission) {
						Emission e = (Emission) v.getTag();
						// EmissionAdapter hides the content of emissions without a reference ID,
						// so such placeholder cells are skipped.
						if (e.getReferenceID() != null) {
							v.requestFocus();
						}
					}
				}
			}
		}
	}
}
