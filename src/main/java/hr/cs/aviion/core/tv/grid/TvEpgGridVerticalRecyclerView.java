/*
 * A vertical RecyclerView that, when a child takes focus close to the top or bottom edge, runs a
 * 300 ms VerticalScrollAnimation with a quintic ease-out curve.
 */
package hr.cs.aviion.core.tv.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import app.tv.epg.grid.VerticalScrollAnimation;

public class TvEpgGridVerticalRecyclerView extends RecyclerView {
    public static final Interpolator QUINTIC_OUT_INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            // Quintic ease-out, f(t) = (t - 1)^5 + 1: f(0) = 0, f(1) = 1 and f(0.5) = 0.96875, so
            // most of the motion happens early.
            float fromEnd = input - 1.0f;
            return (fromEnd * fromEnd * fromEnd * fromEnd * fromEnd) + 1.0f;
        }
    };
    public TvEpgGridVerticalLayoutManager gridLayoutManager;

    public TvEpgGridVerticalRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // A 100 px margin is kept from each edge. Example: a top of 40 gives -60, which is passed
        // as the amount; with a height of 1000 and a bottom of 950, 950 + 100 > 1000 gives 50. A
        // child inside the margin on neither side starts no animation.
        if (child.getTop() - 100 < 0) {
            int top = child.getTop() - 100;
            VerticalScrollAnimation verticalScrollAnimation = new VerticalScrollAnimation(this, top);
            verticalScrollAnimation.setInterpolator(QUINTIC_OUT_INTERPOLATOR);
            verticalScrollAnimation.setDuration(300);
            startAnimation(verticalScrollAnimation);
        } else if (child.getBottom() + 100 > getHeight()) {
            int bottom = (child.getBottom() - getHeight()) + 100;
            VerticalScrollAnimation verticalScrollAnimation2 = new VerticalScrollAnimation(this, bottom);
            verticalScrollAnimation2.setInterpolator(QUINTIC_OUT_INTERPOLATOR);
            verticalScrollAnimation2.setDuration(300);
            startAnimation(verticalScrollAnimation2);
        }
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        super.setLayoutManager(layoutManager);
        this.gridLayoutManager = (TvEpgGridVerticalLayoutManager) layoutManager;
    }
}
