/*
 * Lets a tap stop a RecyclerView that is still settling after a fling.
 */
package app.home;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class StopScrollTouchListener implements RecyclerView.OnItemTouchListener {
    public StopScrollTouchListener(HomeMenuHelper homeMenuHelper) {}

    // A touch down while the list is still settling stops the scroll
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        int newState = rv.getScrollState();
        int action = e.getAction();
        if (action == MotionEvent.ACTION_DOWN && newState == RecyclerView.SCROLL_STATE_SETTLING) {
            rv.stopScroll();
        }
        // Returning false never claims the gesture, so the down event still reaches the touched
        // child, and onTouchEvent is not called for this listener.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
