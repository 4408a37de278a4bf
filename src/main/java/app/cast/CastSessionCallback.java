package app.cast;

import android.app.Activity;

import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;

/**
 * The cast state listener of one activity: once devices are around, the manager offers its
 * introduction of the cast button there.
 */
public class CastSessionCallback implements CastStateListener {


    public final CastManager manager;
    public final Activity activity;

    public CastSessionCallback(CastManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onCastStateChanged(int newState) {
        if (newState != CastState.NO_DEVICES_AVAILABLE) {
            manager.onSessionResumed(activity);
        }
    }
}
