/*
 * Runnable that requests focus on one fixed view when it is run.
 */
package app.tv.details;

import android.view.View;

public class FocusRunnable2 implements Runnable {

    public final View view;

    public FocusRunnable2(final VodDetailsFragment vodDetailsFragment, final View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestFocus();
    }
}
