package app.notifications;

import android.content.Context;

import d.g.w1;

/**
 * Holds the context given at construction as a strong reference.
 */
public class ContextCallback implements w1.p {

    public Context context;

    public ContextCallback(Context context) {
        this.context = context;
    }

}
