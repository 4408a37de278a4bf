/*
 * Refocuses the emission recorded by EmissionFocusListener. It looks up the channel row holder at
 * selectedIndex and scans that row's emissions. Focus is requested at the first one whose
 * reference ID equals label.
 */
package app.tv.epg.grid.adapter;

import app.locale.SelectableAdapter;
import app.epg.binding.databinding.ChannelItemBinding;

import hr.cs.aviion.core.model.Emission;

import java.util.ArrayList;

/**
 * Delayed initiated runnable that focuses the selected emission item in its channel row.
 */
public class ScrollToEmissionRunnable implements Runnable {
	public final ChannelGridAdapter owner;

	//region Constructors
	public ScrollToEmissionRunnable(ChannelGridAdapter owner) {
		this.owner = owner;
	}
	//endregion

	@Override
	public void run() {
		// A null label, or a row that is not laid out at selectedIndex, leaves focus unchanged.
		if (this.owner.label != null) {
			SelectableAdapter.BindingViewHolder h = (SelectableAdapter.BindingViewHolder) this.owner.recyclerView.findViewHolderForAdapterPosition(this.owner.selectedIndex);
			if (h != null && h.binding != null) {
				if (((ChannelItemBinding) h.binding).recyclerView != null && ((ChannelItemBinding) h.binding).recyclerView.getAdapter() != null) {
					ArrayList<Emission> emissions = ((SelectableAdapter) ((ChannelItemBinding) h.binding).recyclerView.getAdapter()).getItems();
					for(int i = 0; i < emissions.size(); i++) {
						Emission emis = emissions.get(i);
						// equals is called on the stored label, so emissions with a null reference
						// ID never match.
						if (this.owner.label.equals(emis.getReferenceID())) {
							((ChannelItemBinding) h.binding).recyclerView.requestFocusAt(i);
							break;
						}
					}
				}
			}
		}
	}
}
