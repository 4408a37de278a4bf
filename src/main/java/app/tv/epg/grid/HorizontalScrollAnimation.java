/*
 * Scrolls a horizontal grid row by targetOffset pixels over the animation's duration. Each
 * interpolated fraction becomes an absolute offset, and only the change since the previous frame
 * is scrolled.
 */
package app.tv.epg.grid;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import hr.cs.aviion.core.tv.grid.TvEpgGridHorizontalRecyclerView;

public class HorizontalScrollAnimation extends Animation {
    public final TvEpgGridHorizontalRecyclerView view;
    public final int targetOffset;
    public int lastOffset;

    public HorizontalScrollAnimation(TvEpgGridHorizontalRecyclerView view, int offset) {
        this.view = view;
        this.targetOffset = offset;
    }

    @Override
    public void applyTransformation(float interpolated, Transformation transformation) {
        // lastOffset holds what is already applied, so the steps sum to the target; e.g. target
        // 200 at fractions 0.25 then 0.6 scrolls 50, then 70.
        int currentOffset = (int)((float)this.targetOffset * interpolated);
        int differenceOffes = currentOffset - this.lastOffset;
        this.view.scrollHorizontallyBy(differenceOffes);
        this.lastOffset = currentOffset;
    }
}
