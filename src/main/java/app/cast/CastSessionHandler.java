package app.cast;

import android.app.Activity;

import d.e.a.b.d.d.c_2;
import d.e.a.b.d.d.q;
import d.e.a.b.d.d.s;

/**
 * Forwards session callbacks to the manager along with the activity given at construction.
 */
public class CastSessionHandler implements s {

    public final CastManager manager;
    public final Activity activity;

    public CastSessionHandler(CastManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void c(q session, String sessionId) {
        // The cast throws ClassCastException if the session is not a c_2.
        manager.onSessionStarted(activity, (c_2) session);
    }

    @Override
    public void f(q session, int error) {

    }

    @Override
    public void g(q session, String sessionId) {

    }

    /**
     * Callbacks h, i and l all end the session in the manager; f, g, m and n do nothing.
     */
    @Override
    public void h(q session, int error) {
        manager.onSessionEnded(activity);
    }

    @Override
    public void i(q session, int error) {
        manager.onSessionEnded(activity);
    }

    @Override
    public void j(q session, boolean wasSuspended) {
        manager.onSessionStarted(activity, (c_2) session);
    }

    @Override
    public void l(q session, int error) {
        manager.onSessionEnded(activity);
    }

    @Override
    public void m(q session) {

    }

    @Override
    public void n(q session) {

    }
}
