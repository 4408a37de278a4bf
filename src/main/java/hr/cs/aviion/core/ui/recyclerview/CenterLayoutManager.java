/*
 * Smooth-scrolls a RecyclerView so that the target item ends up centered in the visible area, not
 * merely brought into view.
 */
package hr.cs.aviion.core.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class CenterLayoutManager extends LinearLayoutManager
{
    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
    {
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        // Positions outside the adapter's range are ignored and no scroll starts; the adapter must
        // already be set for this check.
        if (position < 0 || position >= recyclerView.getAdapter().getItemCount())
        {
            return;
        }
        // target adapter position
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public class CenterSmoothScroller extends LinearSmoothScroller
    {
        public CenterSmoothScroller(Context context)
        {
            super(context);
        }

        // distance that moves the view's center onto the box's center
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference)
        {
            // Returns the distance between the box's center and the view's center and ignores
            // snapPreference. Example: a view from 100 to 200 and a box from 0 to 1000 give
            // centers of 150 and 500, so the result is 350.
            final int viewLength = viewEnd - viewStart;
            final int boxLength = boxEnd - boxStart;
            final int viewLengthCenter = viewLength / 2 + viewStart;
            final int boxLengthCenter = boxLength / 2 + boxStart;
            return boxLengthCenter - viewLengthCenter;
        }

    }
}
