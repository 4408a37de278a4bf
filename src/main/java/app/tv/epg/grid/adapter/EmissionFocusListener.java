/*
 * Reacts to an emission cell gaining focus. It records the row and the emission's reference ID on
 * the ChannelGridAdapter and posts an EmissionFocusRunnable after 500 ms. It then marks whether
 * the last row holds focus and asks the guide to load the neighbouring day near a day's edges.
 * Finally it animates the timeline and every attached row by one offset so the cell stays in view.
 */
package app.tv.epg.grid.adapter;

import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import app.epg.binding.AppIds;
import app.locale.SelectableAdapter;
import app.tv.epg.grid.EmissionFocusRunnable;
import app.tv.epg.grid.HorizontalScrollAnimation;
import app.epg3.ItemClickHelper;

import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.tv.grid.TvEpgGridHorizontalRecyclerView;
import hr.cs.aviion.core.tv.grid.TvEpgGuideView;

import org.joda.time.DateTime;

/**
 * Listens for emission focus changed in {@link ChannelGridAdapter}.
 */
public class EmissionFocusListener implements ItemClickHelper.OnItemFocusChangeListener {
	public final ChannelGridAdapter owner;
	public final SelectableAdapter.BindingViewHolder holder;

	//region Constructors
	public EmissionFocusListener(ChannelGridAdapter owner, SelectableAdapter.BindingViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}
	//endregion

	@Override
	public void onItemFocusChange(RecyclerView recyclerView, int position, View itemView, boolean hasFocus) {
		// Focus loss and out-of-range positions change nothing, so only a gained focus updates the
		// shared state.
		if (position >= 0 && position < recyclerView.getAdapter().getItemCount() && hasFocus) {
			Emission emis = (Emission) ((SelectableAdapter) recyclerView.getAdapter()).getItems().get(position);
			// selectedIndex is the channel row position as laid out (known while a refresh is still
			// pending), not the emission index. label keeps the reference ID so
			// ScrollToEmissionRunnable can refocus it later.
			this.owner.selectedIndex = this.holder.getLayoutPosition();
			this.owner.label = emis.getReferenceID();
			TvEpgGuideView guide = this.owner.guideHost.guide;
			int index = this.owner.selectedIndex;
			if (guide.emissionFocusListener != null) {
				// Earlier posted runnables are not removed here; each one re-checks focus when it
				// runs.
				guide.postDelayed(new EmissionFocusRunnable(guide, index, position, emis), 500L);
			}

			int bottomIndex = guide.binding.channelGrid.getAdapter().getItemCount() - 1;
			// True only when the focused row is the last channel; EmissionKeyListener reads it for
			// DPAD_DOWN.
			guide.loaded = bottomIndex == index;
			DateTime start = new DateTime(emis.getTimeStart());
			DateTime end = new DateTime(emis.getTimeEnd());
			// An emission ending at 21:00 or later loads the next day from its start, and one
			// starting before 04:00 loads the previous day; the end check wins when both hold.
			if (end.hourOfDay().get() > 20) {
				guide.loadDate(start.plusDays(1));
			} else if (start.hourOfDay().get() < 4) {
				guide.loadDate(start.minusDays(1));
			}

			// Scroll so the focused emission keeps a 100px margin, unless it overflows both edges
			int offset = 0;
			// False only when the cell starts left of the row and ends past its right edge. E.g.
			// with width 1000, x = -20 gives offset -120. With x = 700 and right = 950, the offset
			// is 50.
			if (!(itemView.getX() < 0.0F) || itemView.getRight() <= recyclerView.getWidth()) {
				if (itemView.getX() - 100.0F < 0.0F) {
					offset = (int) itemView.getX() - 100;
				} else if (itemView.getRight() + 100 > recyclerView.getWidth()) {
					offset = itemView.getRight() - recyclerView.getWidth() + 100;
				}
			}

			if (offset != 0) {
				TvEpgGuideView guide1 = this.owner.guideHost.guide;
				// The new scroll position is the cell's start in pixels from minDate, minus its
				// on-screen x, plus the offset.
				guide1.masterScrollX = (long) (guide1.millisToPixels(emis.getTimeStart().getTime() - guide1.minDate.getTime()) - itemView.getX() + offset);
				TvEpgGridHorizontalRecyclerView header = (TvEpgGridHorizontalRecyclerView) guide1.binding.timeline;
				Animation headerAnimation = new HorizontalScrollAnimation(header, offset);
				headerAnimation.setInterpolator(TvEpgGridHorizontalRecyclerView.QUINTIC_OUT_INTERPOLATOR);
				headerAnimation.setDuration(300L);
				header.startAnimation(headerAnimation);
				// Only rows currently attached as children are animated, each with its own
				// animation of the same offset and duration, so they move in step with the
				// timeline.
				for (int i = 0; i < guide1.binding.channelGrid.getChildCount(); ++i) {
					TvEpgGridHorizontalRecyclerView v = (TvEpgGridHorizontalRecyclerView) guide1.binding.channelGrid.getChildAt(i).findViewById(AppIds.epg_grid_epg_recycler_view);
					if (v != null) {
						Animation rowAnimation = new HorizontalScrollAnimation(v, offset);
						rowAnimation.setInterpolator(TvEpgGridHorizontalRecyclerView.QUINTIC_OUT_INTERPOLATOR);
						rowAnimation.setDuration(300L);
						v.startAnimation(rowAnimation);
					}
				}
			}
		}
	}
}
