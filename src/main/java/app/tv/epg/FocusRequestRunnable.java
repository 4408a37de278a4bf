/*
 * Requests focus for the view passed to the constructor whenever the runnable runs.
 */
package app.tv.epg;

import android.view.View;

public class FocusRequestRunnable implements Runnable {
    public final View view;

    public FocusRequestRunnable(LiveTvFragment fragment, View v) {
        this.view = v;
    }

    @Override
    public void run() {
        view.requestFocus();
    }
}
