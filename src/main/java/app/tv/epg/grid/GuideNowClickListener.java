/*
 * Click listener that sets the guide's date to the shared static TvEpgGuideView.currentTime,
 * wrapped in a Joda DateTime.
 */
package app.tv.epg.grid;

import android.view.View;

import hr.cs.aviion.core.tv.grid.TvEpgGuideView;

import org.joda.time.DateTime;

public class GuideNowClickListener implements View.OnClickListener {
	public final TvEpgGuideView guide;

	public GuideNowClickListener(TvEpgGuideView guide) {
		this.guide = guide;
	}

	@Override
	public void onClick(View view) {
		this.guide.setDate(new DateTime(TvEpgGuideView.currentTime));
	}
}
