package app.cast;

import android.app.Activity;

import d.e.a.b.d.d.d_2;

/**
 * Holds the manager and activity but declares no methods of its own.
 */
public class CastSessionCallback implements d_2 {


    public final CastManager manager;
    public final Activity activity;

    public CastSessionCallback(CastManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }
}
