/*
 * Stand-in for the Facebook SDK's CallbackManager (facebook-core): hands an activity result to the
 * handler registered for its request code (LoginManager registers the login's).
 */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }

    /** A handler of one request code's results. */
    interface Handler {
        void onActivityResult(int resultCode, Intent data);
    }

    final class CallbackManagerImpl implements CallbackManager {
        final Map<Integer, Handler> handlers = new HashMap<>();

        public void registerCallback(int requestCode, Handler handler) {
            handlers.put(requestCode, handler);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            Handler handler = handlers.get(requestCode);
            if (handler != null) handler.onActivityResult(resultCode, data);
            return handler != null;
        }
    }
}
