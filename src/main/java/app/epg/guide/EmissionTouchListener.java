/*
 * Records each touched emissions row as EpgGuideActivity.lastScrolledRecycler, so only the row the
 * user last touched reacts when its scroll comes to rest.
 */
package app.epg.guide;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.ui.guide.EpgGuideActivity;
import at.rallevex.android.multiscreen.ui.guide.EpgGuideEmissionsRecyclerView;

/**
 *  Touch listener that remembers the emissions row touched last
 */
public class EmissionTouchListener implements View.OnTouchListener
{
    public EmissionTouchListener(EpgGuideEmissionsRecyclerView epgGuideEmissionsRecyclerView)
    {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        EpgGuideActivity.lastScrolledRecycler = (RecyclerView)v;
        // Returning false leaves the touch unconsumed, so the list still scrolls normally.
        return false;
    }
}
