/*
 * Moves focus to the stored view when run, so a focus request can be posted to run later.
 */
package app.tv.details;

import android.view.View;

public class FocusRequestRunnable implements Runnable {
    public final View view;

    public FocusRequestRunnable(VodDetailsFragment2 fragment, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestFocus();
    }
}
