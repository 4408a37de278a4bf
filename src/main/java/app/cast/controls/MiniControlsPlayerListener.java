/*
 * Core player listener for the mini-controls fragment, forwarding state changes and time ticks to
 * the same static fragment helpers that MiniControlsListener2 uses.
 */
package app.cast.controls;

import at.rallevex.android.multiscreen.ui.cast.PlayerMiniControlsFragment;

import app.player.core.PlayerListener;

public class MiniControlsPlayerListener implements PlayerListener {

	public final PlayerMiniControlsFragment fragment;

	public MiniControlsPlayerListener(final PlayerMiniControlsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPlayerStateChanged(final String state) {
		PlayerMiniControlsFragment.dispatchPlayerEvent(fragment, state);
	}

	@Override
	public void onTime(final long currentTime, final long totalDuration, final long bufferedDuration) {
		PlayerMiniControlsFragment.updateEmission(fragment);
	}

	/**
	 * Video size changes are ignored here.
	 */
	@Override
	public void onVideoSizeChanged(final int width, final int height) {}
}
