/*
 * A TvRecyclerView whose horizontal scrolling goes through scrollHorizontallyBy, which opens the
 * layout manager's programmaticScroll gate for exactly one scrollBy call.
 */
package hr.cs.aviion.core.tv.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import hr.cs.aviion.core.tv.common.TvRecyclerView;

public class TvEpgGridHorizontalRecyclerView extends TvRecyclerView {
    public static final Interpolator QUINTIC_OUT_INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            float fromEnd = input - 1.0f;
            return (fromEnd * fromEnd * fromEnd * fromEnd * fromEnd) + 1.0f;
        }
    };
    public TvEpgGridHorizontalLayoutManager gridLayoutManager;

    public TvEpgGridHorizontalRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * RecyclerView checks canScrollHorizontally inside scrollBy, so the flag must be up before the
     * call and is lowered right after; a layout manager must already be set.
     */
    public void scrollHorizontallyBy(int i) {
        this.gridLayoutManager.programmaticScroll = true;
        super.scrollBy(i, 0);
        this.gridLayoutManager.programmaticScroll = false;
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        super.setLayoutManager(layoutManager);
        // Setting any other non-null manager type throws ClassCastException here.
        this.gridLayoutManager = (TvEpgGridHorizontalLayoutManager) layoutManager;
    }
}
