/*
 * Starts and ends one current CastSession at a time. It moves the session's state and fires the
 * session listeners whose registered type matches, along with the cast-state listeners. Unlike the
 * library, where connecting waits on the receiver, this stub finishes the start synchronously
 * inside startSession.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.Intent;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Cast framework's SessionManager (stubs/cast): starts a session with the device
 * chosen in the route chooser, ends it (confirmed later on the main thread, as the device answers, leaving the
 * device's route), and fires the listeners that the app registers.
 */
public class SessionManager {
    private final Context context;
    private final List<SessionManagerListener> listeners = new ArrayList<>();
    private final List<Class> listenerTypes = new ArrayList<>();
    private final List<CastStateListener> castStateListeners = new ArrayList<>();
    private CastSession currentSession;
    private int devicesAvailable;

    SessionManager(Context context) {
        this.context = context;
    }

    public Session getCurrentSession() {
        return currentSession;
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    /** Opens a session with the device: CONNECTING, then CONNECTED, with the listeners told of both. */
    @SuppressWarnings("unchecked")
    public void startSession(CastDevice device) {
        if (currentSession != null) {
            endCurrentSession(true);
        }
        // The session id here is a random UUID, whereas the library takes the id from the
        // receiver.
        CastSession session = new CastSession(context, UUID.randomUUID().toString(), device);
        currentSession = session;
        session.state = Session.CONNECTING;
        notifyCastState();
        for (SessionManagerListener listener : listenersFor(session)) {
            listener.onSessionStarting(session);
        }
        session.state = Session.CONNECTED;
        notifyCastState();
        for (SessionManagerListener listener : listenersFor(session)) {
            listener.onSessionStarted(session, session.getSessionId());
        }
    }

    public void startSession(Intent intent) {
        CastDevice device = intent != null && intent.getExtras() != null ? CastDevice.getFromBundle(intent.getExtras()) : null;
        if (device != null) {
            startSession(device);
        }
    }

    @SuppressWarnings("unchecked")
    public void endCurrentSession(boolean stopCasting) {
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        session.state = Session.DISCONNECTING;
        for (SessionManagerListener listener : listenersFor(session)) {
            listener.onSessionEnding(session);
        }
        // the device confirms the end later, on the main thread
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            session.end();
            session.state = Session.DISCONNECTED;
            if (currentSession == session) currentSession = null;
            // as the framework does, the router leaves the device's route, so choosing the device again starts a new session
            MediaRouter router = MediaRouter.getInstance(context);
            CastDevice routed = CastDevice.getFromBundle(router.getSelectedRoute().getExtras());
            if (routed != null && routed.getDeviceId().equals(session.getCastDevice().getDeviceId())) router.unselect(MediaRouter.UNSELECT_REASON_STOPPED);
            notifyCastState();
            for (SessionManagerListener listener : listenersFor(session)) {
                // Here onSessionEnded always gets error 0, and this stub never fires the
                // start-failed, resume or suspend callbacks.
                listener.onSessionEnded(session, 0);
            }
        });
    }

    public void addSessionManagerListener(SessionManagerListener<Session> listener) {
        addSessionManagerListener(listener, Session.class);
    }

    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        if (listener == null) {
            throw new NullPointerException("SessionManagerListener can't be null");
        }
        listeners.add(listener);
        listenerTypes.add(type);
    }

    public void removeSessionManagerListener(SessionManagerListener<Session> listener) {
        removeSessionManagerListener(listener, Session.class);
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class type) {
        int index = listeners.indexOf(listener);
        if (index >= 0) {
            listeners.remove(index);
            listenerTypes.remove(index);
        }
    }

    private List<SessionManagerListener> listenersFor(Session session) {
        List<SessionManagerListener> result = new ArrayList<>();
        for (int i = 0; i < listeners.size(); i++) {
            if (listenerTypes.get(i).isInstance(session)) {
                result.add(listeners.get(i));
            }
        }
        return result;
    }

    void setDevicesAvailable(int count) {
        devicesAvailable = count;
        notifyCastState();
    }

    int getCastState() {
        if (currentSession != null && currentSession.isConnected()) {
            return CastState.CONNECTED;
        }
        if (currentSession != null && currentSession.isConnecting()) {
            return CastState.CONNECTING;
        }
        return devicesAvailable > 0 ? CastState.NOT_CONNECTED : CastState.NO_DEVICES_AVAILABLE;
    }

    void addCastStateListener(CastStateListener listener) {
        castStateListeners.add(listener);
    }

    void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }

    private void notifyCastState() {
        int state = getCastState();
        for (CastStateListener listener : new ArrayList<>(castStateListeners)) {
            listener.onCastStateChanged(state);
        }
    }
}
