/*
 * Scrolls a vertical grid by targetOffset pixels over the animation's duration. Each frame moves
 * only the difference between targetOffset times the interpolated fraction and lastOffset, which
 * is the amount already applied.
 */
package app.tv.epg.grid;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import hr.cs.aviion.core.tv.grid.TvEpgGridVerticalRecyclerView;

public class VerticalScrollAnimation extends Animation {
    public final TvEpgGridVerticalRecyclerView view;
    public final int targetOffset;
    public int lastOffset;

    public VerticalScrollAnimation(TvEpgGridVerticalRecyclerView view, int offset) {
        this.view = view;
        this.targetOffset = offset;
    }

    @Override
    public void applyTransformation(float interpolated, Transformation transformation) {
        int currentOffset = (int)((float)this.targetOffset * interpolated);
        int differenceOffes = currentOffset - this.lastOffset;
        // The layout manager's programmaticScroll flag is raised around this one scrollBy and
        // cleared right after, so it is set exactly while the animation's own scrolling runs.
        this.view.gridLayoutManager.programmaticScroll = true;
        this.view.scrollBy(0, differenceOffes);
        this.view.gridLayoutManager.programmaticScroll = false;
        this.lastOffset = currentOffset;
    }
}
