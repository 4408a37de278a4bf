/*
 * Adapts the cast framework's session listener to a CastManager for one activity, passing that
 * fixed activity with every event it forwards. Both a fresh start and a resume call the manager's
 * start handler with the current session, so the manager cannot tell the two apart. Error codes
 * and session ids are dropped.
 */
package app.cast;

import android.app.Activity;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;

public class CastSessionHandler implements SessionManagerListener<CastSession> {

    public final CastManager manager;
    /**
     * Fixed at construction and held strongly, unlike the manager's weakly held currentActivity.
     */
    public final Activity activity;

    public CastSessionHandler(CastManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onSessionStarted(CastSession session, String sessionId) {
        manager.onSessionStarted(activity, session);
    }

    @Override
    public void onSessionStartFailed(CastSession session, int error) {

    }

    @Override
    public void onSessionResuming(CastSession session, String sessionId) {

    }

    /**
     * Ended, resume failed and suspended all end the session in the manager; start failed,
     * resuming, starting and ending do nothing.
     */
    @Override
    public void onSessionEnded(CastSession session, int error) {
        manager.onSessionEnded(activity);
    }

    @Override
    public void onSessionResumeFailed(CastSession session, int error) {
        manager.onSessionEnded(activity);
    }

    @Override
    public void onSessionResumed(CastSession session, boolean wasSuspended) {
        // wasSuspended is ignored, so a resume after a suspension reaches the manager exactly like
        // a new start.
        manager.onSessionStarted(activity, session);
    }

    @Override
    public void onSessionSuspended(CastSession session, int error) {
        manager.onSessionEnded(activity);
    }

    @Override
    public void onSessionStarting(CastSession session) {

    }

    @Override
    public void onSessionEnding(CastSession session) {

    }
}
