/*
 * Handles key events on an emission cell in three independent passes over the same event.
 * DPAD_DOWN on the last row returns focus to row 0. Released rewind, skip or step keys move the
 * guide a day back or forward and refocus the current emission. Released play or record keys pass
 * an access check before the activity plays or records.
 */
package app.tv.epg.grid.adapter;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.home.actions.AccessRules;
import app.locale.SelectableAdapter;
import app.epg3.ItemClickHelper;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tvstarinski.epggrid.TvEpgGridActivity;

import app.tv.epg.grid.FocusFirstEmissionRunnable;

import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.tv.grid.TvEpgGuideView;

import java.util.HashMap;

/**
 * Listens on emission key clicks in {@link ChannelGridAdapter}.
 */
public class EmissionKeyListener implements ItemClickHelper.OnItemKeyListener {
	public final ChannelGridAdapter owner;

	public EmissionKeyListener(ChannelGridAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onItemKey(RecyclerView recyclerView, int position, View itemView, KeyEvent keyEvent) {
		SelectableAdapter adapter = (SelectableAdapter) recyclerView.getAdapter();
		// Read before any key check, so position must index the adapter's items even for keys that
		// are ignored.
		Emission emission = (Emission) adapter.getItems().get(position);

		TvEpgGuideView guide = this.owner.guideHost.guide;
		// guide.loaded is true only while focus
		// is on the last channel row, so down from there wraps to row 0. The 500 ms delay gives
		// row 0 time to lay out before it is focused.
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && guide.loaded) {
			guide.binding.channelGrid.scrollToPosition(0);
			guide.postDelayed(new FocusFirstEmissionRunnable(guide), 500L);
		}

		// These media keys change the day for any emission, independently
		// of emissionKeyClickListener.
		if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
			// Only ACTION_UP changes the day, so a held key, which repeats ACTION_DOWN, moves one
			// day per release.
			switch(keyEvent.getKeyCode()) {
				case KeyEvent.KEYCODE_MEDIA_REWIND:
				case KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD:
				case KeyEvent.KEYCODE_MEDIA_STEP_BACKWARD:
					guide.goToPreviousDay();
					guide.focusNowEmission();
					break;
				case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
				case KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD:
				case KeyEvent.KEYCODE_MEDIA_STEP_FORWARD:
					guide.goToNextDay();
					guide.focusNowEmission();
			}
		}

		// Assumes emissionKeyClickListener is a TvEpgGridActivity. Play and record each build a
		// map with the emission under "epg" and an action-specific came_from id. The activity acts
		// only if checkEmissionAccess returns true.
		if (guide.emissionKeyClickListener != null) {
            TvEpgGridActivity act = (TvEpgGridActivity) guide.emissionKeyClickListener;
			if (emission != null && keyEvent.getAction() == KeyEvent.ACTION_UP) {
	            HashMap<String, Object> map;
				switch(keyEvent.getKeyCode()) {
					case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
					case KeyEvent.KEYCODE_MEDIA_PLAY:
						map = new HashMap<>();
						map.put("epg", emission);
						map.put(act.getResources().getString(R.string.came_from), R.id.epgGridPinCheckPlayEmission);
						if (AccessRules.checkEmissionAccess(emission, act, act, map)) {
							act.playEmission(emission);
						}
						break;
					case KeyEvent.KEYCODE_MEDIA_RECORD:
						map = new HashMap<>();
						map.put("epg", emission);
						map.put(act.getResources().getString(R.string.came_from), R.id.epgGridPinCheckRecordEmission);
						if (AccessRules.checkEmissionAccess(emission, act, act, map)) {
							act.recordEmission(emission);
						}
						break;
					default:
						break;
				}
			}
		}
	}

}
