/*
 * Requests focus for one view when run, so focus can be posted to a view's message queue.
 */
package app.tv.details;

import android.view.View;

public class FocusRunnable implements Runnable {
    public final View focusTarget;

    public FocusRunnable(View toFocus) {
        this.focusTarget = toFocus;
    }

    @Override
    public void run() {
        focusTarget.requestFocus();
    }
}
