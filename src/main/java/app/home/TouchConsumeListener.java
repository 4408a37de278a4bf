/*
 * Blocks touches on the view it is set on. Returning true marks each event as handled, so the
 * view's own touch handling does not receive it.
 */
package app.home;

import android.view.MotionEvent;
import android.view.View;

import at.rallevex.android.multiscreen.ui.home.HomeActivity;

public class TouchConsumeListener implements View.OnTouchListener {
    public TouchConsumeListener(HomeActivity activity) {
    }

    // Consumes every touch event
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
