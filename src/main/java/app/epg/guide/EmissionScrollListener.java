/*
 * Snaps an emissions row to a whole cell when its scroll comes to rest and reports the emission it
 * settles on. Only the row stored in EpgGuideActivity.lastScrolledRecycler does this, and
 * EmissionTouchListener sets that row on touch. That row snaps, shows the emission's details and
 * updates the selected date. Every row shows the master indicator while dragged and hides it when
 * idle.
 */
package app.epg.guide;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.ui.guide.EpgGuideActivity;
import at.rallevex.android.multiscreen.ui.guide.EpgGuideEmissionsRecyclerView;

import hr.cs.aviion.core.model.Emission;

public class EmissionScrollListener extends RecyclerView.OnScrollListener
{
    public final EpgGuideEmissionsRecyclerView emissionsView;

    public EmissionScrollListener(EpgGuideEmissionsRecyclerView recyclerView)
    {
        super();
        emissionsView = recyclerView;
    }


    @Override
    public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, int stateApp)
    {
        switch (stateApp)
        {
            case RecyclerView.SCROLL_STATE_IDLE:
            {
                LinearLayoutManager layoutManager = (LinearLayoutManager) emissionsView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                final View child = layoutManager.findViewByPosition(position);

                // The lastScrolledRecycler check limits snapping to the row the user touched, so
                // other rows coming to rest do not move the selection.
                if (child != null && recyclerView == EpgGuideActivity.lastScrolledRecycler)
                {
                    final EmissionAdapter adapter = (EmissionAdapter) recyclerView.getAdapter();

                    // With a 400 px cell the threshold is 200: a first child at x = -150 scrolls
                    // by -150 so its left edge reaches 0, while one at x = -250 picks the next
                    // item and scrolls by the child's right edge, 150, aligning that next item.
                    int scrollX = 0;
                    //view is half visible in left direction
                    if (Math.abs(child.getX()) < EpgGuideActivity.channelWidth / 2)
                    {
                        scrollX = (int) child.getX();
                    } else
                    {
                        //scroll to next visible
                        position++;
                        scrollX = child.getRight();
                    }

                    final Emission emission = adapter.emissions.get(position);
                    EpgGuideEmissionsRecyclerView.activity.showEmissionDetails((View)recyclerView.getParent(), emission);
                    final int finalScrollX = scrollX;
                    // Posting runs the scroll and the date update after the current scroll-state
                    // callback returns, while the details are shown at once.
                    recyclerView.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            recyclerView.smoothScrollBy(finalScrollX, 0);
                            EpgGuideEmissionsRecyclerView.activity.setSelectedDate(emission.getTimeStart());
                        }
                    });
                }
                EpgGuideEmissionsRecyclerView.activity.hideMasterRecyclerIndicator((View)recyclerView.getParent());
                break;
            }
            case RecyclerView.SCROLL_STATE_DRAGGING:
            {
                EpgGuideEmissionsRecyclerView.activity.showMasterRecyclerIndicator((View)recyclerView.getParent());
                break;
            }
        }
    }
}
