package app.notifications;

import android.content.Context;

import d.g.w1;

/**
 * Holds the context given at construction as a strong reference.
 */
public class ContextListener implements w1.o {

    public Context context;

    public ContextListener(Context context) {
        this.context = context;
    }

}
