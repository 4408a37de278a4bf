/*
 * Click handler that passes one asset to the fragment's host activity for playback, choosing the
 * call by activity type and doing nothing for other activity types.
 */
package app.home.actions;

import android.view.View;

import app.dialog.BaseActivity;

import hr.cs.aviion.core.model.Asset;

public class TrailerClickListener implements View.OnClickListener {
	
	public final BaseSeriesFragment fragment;
	public final Asset asset;
	
	public TrailerClickListener(BaseSeriesFragment fragment, Asset asset) {
		this.fragment = fragment;
		this.asset = asset;
	}

	@Override
	public void onClick(View v) {
		// Stops when the fragment is detached or its activity is finishing, so playback never
		// starts from a closing screen.
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
			return;

		// BaseActivity is checked first and plays the trailer; a BaseScreenActivity plays it in the TV player.
		if (fragment.getActivity() instanceof BaseActivity) {
			((BaseActivity)fragment.getActivity()).watchTrailer(asset);
		} else if (fragment.getActivity() instanceof BaseScreenActivity) {
			((BaseScreenActivity)fragment.getActivity()).onPlaybackReady(asset);
		}
	}
}
