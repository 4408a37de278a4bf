/*
 * Snaps a horizontally scrolling list so the first visible item ends up either fully shown or
 * fully scrolled off. It also tells the EPG list fragment when to cancel and reschedule its
 * auto-hide. Dragging cancels the hide. When scrolling reaches idle, the listener measures the
 * first and last visible item views, issues one horizontal smoothScrollBy, and then schedules the
 * hide again.
 */
package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.epg.list.EpgListFragment;

public class SnapScrollListener extends RecyclerView.OnScrollListener {

    /**
     * May be null, and each use below is guarded.
     */
    public EpgListFragment callback;

    public SnapScrollListener(EpgListFragment callback) {
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (callback != null) {
                    callback.cancelHide();
                }
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                // The layout manager must be a LinearLayoutManager, or this cast throws.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Skipped once the last item is completely visible, so the end of the list is not
                // pulled back.
                if (layoutManager != null
                        && layoutManager.findLastCompletelyVisibleItemPosition() != layoutManager.getItemCount() - 1) {
                    // Snap the first visible item so that it is either fully shown or scrolled out of view
                    View discoveredSnapView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
                    View hiddenItemView = layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition());
                    if (discoveredSnapView != null && hiddenItemView != null) {
                        float hiddenX = hiddenItemView.getX();
                        // This is the first visible item's right edge, its x plus its width.
                        float discoveredViewLeft = discoveredSnapView.getWidth() + discoveredSnapView.getX();
                        // Take 200 px items in a 1000 px list. A first item at x -50 has its edge
                        // at 150. A last item at x 900 leaves 100 px visible, and 100 is not above
                        // 150, so the next branch is tested.
                        if (((float) recyclerView.getWidth()) - hiddenX > discoveredViewLeft) {
                            recyclerView.smoothScrollBy((int) discoveredViewLeft, 0);
                        } else if (discoveredViewLeft > ((float) discoveredSnapView.getWidth()) / 2.0f) {
                            // Continuing the example, 150 exceeds half the width (100), so the
                            // list scrolls by -(200 - 150) = -50 and the first item becomes fully
                            // shown. An item already at x 0 gives a scroll of 0, so the idle state
                            // reached after a snap does not move the list again.
                            recyclerView.smoothScrollBy((int) ((((float) discoveredSnapView.getWidth()) - discoveredViewLeft) * -1.0f), 0);
                        } else {
                            // A first item at x -150 has its edge at 50, which is not above 100,
                            // so the remaining 50 px sliver is scrolled out.
                            recyclerView.smoothScrollBy((int) discoveredViewLeft, 0);
                        }
                    }
                }
                // Runs on every idle, whether or not a snap was issued.
                if (callback != null) {
                    callback.scheduleAutoHide();
                }
                break;
        }
    }
}
