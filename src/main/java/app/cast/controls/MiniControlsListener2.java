/*
 * Player event adapter that forwards state changes and time ticks to static helpers of the
 * mini-controls fragment it holds. Item changes only read the fragment's tag.
 */
package app.cast.controls;

import at.rallevex.android.multiscreen.ui.cast.PlayerMiniControlsFragment;

import app.cast.PlayerEventAdapter;

import hr.cs.aviion.player.item.PlayerItem;

public class MiniControlsListener2 extends PlayerEventAdapter {

	public final PlayerMiniControlsFragment fragment;

	public MiniControlsListener2(final PlayerMiniControlsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemChanged(final PlayerItem playerItem) {
		String tag = PlayerMiniControlsFragment.TAG;
	}

	@Override
	public void onPlayerStateChanged(final String state) {
		PlayerMiniControlsFragment.dispatchPlayerEvent(fragment, state);
	}

	@Override
	public void onTime(final long currentTime, final long totalTime, final long bufferedTime) {
		// Every tick calls updateEmission; none of the three time values is passed on.
		PlayerMiniControlsFragment.updateEmission(fragment);
	}
}
