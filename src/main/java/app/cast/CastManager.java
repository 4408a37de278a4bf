package app.cast;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.cast.CastDevice;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Abstract cast manager, providing access to
 * cast context and methods.
 */
public abstract class CastManager {

    public SessionManagerListener<CastSession> sessionCallback;
    public CastStateListener stateCallback;
    public CastContext castContext;

    /**
     * Called when session has started
     */
    public abstract void onSessionStarted(Activity activity, CastSession session);

    /**
     * Called when session has ended
     */
    public abstract void onSessionEnded(Activity activity);

    /**
     * Called on session resume
     */
    public abstract void onSessionResumed(Activity activity);

    /**
     * Any exception leaves castContext null, so the accessors below return null or false.
     */
    public CastManager(Application context) {
        try {
            castContext = CastContext.getSharedInstance(context);
        }
        catch (Exception ignore) {}
    }

    public String getDeviceName() {
        try {
            String text;
            CastDevice device = castContext.getSessionManager().getCurrentCastSession().getCastDevice();
            // CastDevice.getDeviceId() already strips the "__cast_nearby__" prefix and the separator after it.
            text = device.getDeviceId();
            return text;
        }
        catch (Exception e) {
            return null;
        }
    }

    public RemoteMediaClient getRemoteMediaClient() {
        // Returns null when there is no context or no current session.
        return (this.castContext == null || this.castContext.getSessionManager().getCurrentCastSession() == null) ? null : this.castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient();
    }

    public CastSession getCastSession() {
        // Returns null only when the context is missing; the session itself may still be null.
        return this.castContext != null ? this.castContext.getSessionManager().getCurrentCastSession() : null;
    }

    public String getDeviceId() {
        try {
            return castContext.getSessionManager().getCurrentCastSession().getCastDevice().getFriendlyName();
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Any failure, including a missing context or session, reports not connected.
     */
    public boolean isConnected() {
        try {
            Session session = castContext.getSessionManager().getCurrentCastSession();
            return (session.isConnected() || session.isConnecting());
        }
        catch (Exception ignore) {
            return false;
        }
    }

    /** The id of the connected cast device (the serial the device list shows), or null. */
    public String getConnectedDeviceSerial() {
        try {
            return castContext.getSessionManager().getCurrentCastSession().getCastDevice().getDeviceId();
        }
        catch (Exception e) {
            return null;
        }
    }

    /** The activity last resumed with the cast controls; held weakly so it can be collected. */
    public java.lang.ref.WeakReference<Activity> currentActivity;

    public void setCurrentActivity(Activity activity) {
        currentActivity = new java.lang.ref.WeakReference<>(activity);
    }
}
