/*
 * Click listener that ignores the clicked view and passes its stored guide to the static
 * TvEpgGuideView.showNextDay.
 */
package app.tv.epg.grid;

import android.view.View;

import hr.cs.aviion.core.tv.grid.TvEpgGuideView;

/**
 * Forwards guide button clicks to {@link TvEpgGuideView#showNextDay}.
 */
public class GuideFirstClickListener implements View.OnClickListener {
	public final TvEpgGuideView guide;

	public GuideFirstClickListener(TvEpgGuideView guide) {
		this.guide = guide;
	}

	@Override
	public void onClick(View view) {
		TvEpgGuideView.showNextDay(this.guide);
	}
}
