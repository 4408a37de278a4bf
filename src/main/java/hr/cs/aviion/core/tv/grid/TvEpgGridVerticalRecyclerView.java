package hr.cs.aviion.core.tv.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import app.tv.epg.grid.VerticalScrollAnimation;

public class TvEpgGridVerticalRecyclerView extends RecyclerView {
    /**
     * The same quintic ease-out as the horizontal list. Halfway through the duration it has
     * covered 96.875% of the distance.
     */
    public static final Interpolator QUINTIC_OUT_INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float f) {
            float f2 = f - 1.0f;
            return (f2 * f2 * f2 * f2 * f2) + 1.0f;
        }
    };
    public TvEpgGridVerticalLayoutManager gridLayoutManager;

    public TvEpgGridVerticalRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void requestChildFocus(View view, View view2) {
        super.requestChildFocus(view, view2);
        // Keeps a 100 px margin at both edges, and the top check wins. A child with top 40 gives
        // an offset of -60. With a height of 1000 and a child bottom of 950, the offset is 50.
        if (view.getTop() - 100 < 0) {
            int top = view.getTop() - 100;
            VerticalScrollAnimation verticalScrollAnimation = new VerticalScrollAnimation(this, top);
            verticalScrollAnimation.setInterpolator(QUINTIC_OUT_INTERPOLATOR);
            verticalScrollAnimation.setDuration(300);
            startAnimation(verticalScrollAnimation);
        } else if (view.getBottom() + 100 > getHeight()) {
            int bottom = (view.getBottom() - getHeight()) + 100;
            VerticalScrollAnimation verticalScrollAnimation2 = new VerticalScrollAnimation(this, bottom);
            verticalScrollAnimation2.setInterpolator(QUINTIC_OUT_INTERPOLATOR);
            verticalScrollAnimation2.setDuration(300);
            startAnimation(verticalScrollAnimation2);
        }
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        super.setLayoutManager(layoutManager);
        // Must be a TvEpgGridVerticalLayoutManager, or the cast throws.
        this.gridLayoutManager = (TvEpgGridVerticalLayoutManager) layoutManager;
    }
}
