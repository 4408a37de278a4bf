/*
 * Runs once after a focus delay and decides whether the emission is still the one to show. It
 * fetches the channel row at position from the guide's channel grid and compares that row's
 * focused child position with childIndex. Only on a match does it cast emissionFocusListener to
 * TvEpgGridActivity and call showEmissionDetails.
 */
package app.tv.epg.grid;

import at.rallevex.android.multiscreen.tvstarinski.epggrid.TvEpgGridActivity;

import app.locale.SelectableAdapter;
import app.epg.binding.databinding.ChannelItemBinding;

import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.tv.grid.TvEpgGuideView;

/**
 * Runnable that is executed delayed when emission focus is changed
 * and shows the emission details after confirming that
 * emission still has focus.
 */
public class EmissionFocusRunnable implements Runnable {
	public final TvEpgGuideView guide;
	public final int position;
	public final int childIndex;
	public final Emission emission;

	public EmissionFocusRunnable(TvEpgGuideView guide, int position, int childIndex, Emission emission) {
		this.guide = guide;
		this.position = position;
		this.childIndex = childIndex;
		this.emission = emission;
	}

	@Override
	public void run() {
		SelectableAdapter.BindingViewHolder holder = (SelectableAdapter.BindingViewHolder) this.guide.binding.channelGrid.findViewHolderForAdapterPosition(this.position);
		// A null holder means no row is laid out at that adapter position any more, and nothing is
		// shown.
		if (holder != null && ((ChannelItemBinding) holder.binding).recyclerView.getFocusedChildPosition() == this.childIndex) {
			((TvEpgGridActivity) this.guide.emissionFocusListener).showEmissionDetails(this.emission);
		}
	}
}
