/*
 * Handles a click on an emission cell. Clicks within one second of the last accepted click are
 * dropped. Unless the emission is already selected, its detail fragment replaces the activity's
 * detail container. The access check then runs with a came_from marker before full emission
 * details open.
 */
package app.tv.epg.grid.adapter;

import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.epg2.EmissionDetailFragment;
import app.home.actions.AccessRules;
import app.locale.SelectableAdapter;
import app.epg3.ItemClickHelper;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tvstarinski.epggrid.TvEpgGridActivity;

import hr.cs.aviion.core.model.Emission;

import java.util.HashMap;

/**
 * Listens on emission clicks in {@link ChannelGridAdapter}.
 */
public class EmissionClickListener implements ItemClickHelper.OnItemClickListener {
	public final ChannelGridAdapter owner;

	public EmissionClickListener(ChannelGridAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(RecyclerView recyclerView, int position, View itemView) {
		long now = SystemClock.elapsedRealtime();
		// owner.scrollOffset holds the elapsed-realtime time of the last accepted click; e.g. a
		// click at 10,400 ms after one accepted at 10,000 ms returns here.
		if (now - this.owner.scrollOffset < 1000L) {
			return;
		}

		// Only accepted clicks refresh the timestamp, so dropped clicks do not extend the
		// one-second window.
		this.owner.scrollOffset = SystemClock.elapsedRealtime();
		Emission emis = (Emission) ((SelectableAdapter) recyclerView.getAdapter()).getItems().get(position);
		if (this.owner.guideHost.guide.emissionClickListener != null) {
			TvEpgGridActivity activity = (TvEpgGridActivity) this.owner.guideHost.guide.emissionClickListener;
			// Reference comparison: the fragment is replaced only when a different Emission object
			// is clicked, and selectedEmission records it.
			if(activity.selectedEmission != emis) {
				FragmentManager fragmentManager = activity.getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.replace(R.id.epg_grid_details_container, EmissionDetailFragment.newInstance(emis), null);
				transaction.commit();
				activity.selectedEmission = emis;
			}

		    HashMap<String, Object> map = new HashMap<>();
			map.put("epg", emis);
			map.put(activity.getResources().getString(R.string.came_from), R.id.pinCheckOpenEpgDetails);
			// The map carries the emission under "epg" and pinCheckOpenEpgDetails under the
			// came_from key; details open only when the check returns true.
			if (AccessRules.checkEmissionAccess(emis, activity, activity, map)) {
				activity.goToEmissionDetails(emis.getReferenceID(), emis.getChannelReferenceID(), null, null, TvEpgGridActivity.CLASS_NAME);
			}
		}
	}

}
