package app.cast;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.cast.CastDevice;

import d.e.a.b.d.d.b_2;
import d.e.a.b.d.d.c_2;
import d.e.a.b.d.d.d_2;
import d.e.a.b.d.d.q;
import d.e.a.b.d.d.s;

/**
 * Abstract cast manager, providing access to
 * cast context and methods.
 */
public abstract class CastManager {

    public s<c_2> sessionListener;
    public d_2 castCallback;
    public b_2 castContext;

    /**
     * Called when session has started
     */
    public abstract void onSessionStarted(Activity activity, c_2 session);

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
            castContext = b_2.f(context);
        }
        catch (Exception ignore) {}
    }

    public String getDeviceName() {
        try {
            String text;
            CastDevice device = castContext.d().c().e();
            if (device.a.startsWith("__cast_nearby__")) {
                // The prefix is 15 characters long, so substring(16) also drops the one character
                // after it.
                text = device.a.substring(16);
            } else {
                text = device.a;
            }
            return text;
        }
        catch (Exception e) {
            return null;
        }
    }

    public d.e.a.b.d.d.v.d_2 getRemoteMediaClient() {
        // Returns null when there is no context or no current session.
        return (this.castContext == null || this.castContext.d().c() == null) ? null : this.castContext.d().c().f();
    }

    public c_2 getCastSession() {
        // Returns null only when the context is missing; the session itself may still be null.
        return this.castContext != null ? this.castContext.d().c() : null;
    }

    public String getDeviceId() {
        try {
            return castContext.d().c().e().d_5;
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Any failure, including a missing context or session, reports not connected.
     */
    public boolean isConnected() {
        try {
            q session = castContext.d().c();
            return (session.a() || session.b());
        }
        catch (Exception ignore) {
            return false;
        }
    }

    /** The id of the connected cast device (the serial the device list shows), or null. */
    public String getConnectedDeviceSerial() {
        try {
            return castContext.d().c().e().getDeviceId();
        }
        catch (Exception e) {
            return null;
        }
    }
}
