/*
 * Keeps a session's id, category and a state that SessionManager sets; unlike the library, this
 * stub never reports a suspended or resuming session.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

/**
 * Stand-in for the Cast framework's Session (stubs/cast): a session with a device keeps only its
 * id and connection state; the stand-in SessionManager moves it through its states.
 */
public abstract class Session {
    static final int DISCONNECTED = 0;
    static final int CONNECTING = 1;
    static final int CONNECTED = 2;
    static final int DISCONNECTING = 3;

    private final Context context;
    private final String category;
    private final String sessionId;
    int state = DISCONNECTED;

    protected Session(Context context, String category, String sessionId) {
        this.context = context;
        this.category = category;
        this.sessionId = sessionId;
    }

    Context getContext() {
        return context;
    }

    public long getSessionRemainingTimeMs() {
        return 0L;
    }

    public final String getCategory() {
        return category;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public boolean isConnected() {
        return state == CONNECTED;
    }

    public boolean isConnecting() {
        return state == CONNECTING;
    }

    public boolean isDisconnecting() {
        return state == DISCONNECTING;
    }

    public boolean isDisconnected() {
        return state == DISCONNECTED;
    }

    public boolean isResuming() {
        return false;
    }

    public boolean isSuspended() {
        return false;
    }
}
