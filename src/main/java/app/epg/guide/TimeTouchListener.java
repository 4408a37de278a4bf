/*
 * Marks the time ruler as EpgGuideActivity.lastScrolledRecycler whenever it is touched, so its
 * idle scroll updates the selected date; returning false keeps normal touch handling.
 */
package app.epg.guide;

import android.view.MotionEvent;
import android.view.View;

import at.rallevex.android.multiscreen.ui.guide.EpgGuideActivity;
import at.rallevex.android.multiscreen.ui.guide.TimeRecyclerView;

public class TimeTouchListener implements View.OnTouchListener
{
    public final TimeRecyclerView timeView;

    public TimeTouchListener(TimeRecyclerView timeRecyclerView)
    {
        this.timeView = timeRecyclerView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // It stores the ruler passed to the constructor, not the touched view v.
        EpgGuideActivity.lastScrolledRecycler = timeView;
        return false;
    }
}
