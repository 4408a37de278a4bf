/*
 * Stand-in for the Facebook SDK's LoginManager (facebook-login). logIn starts Facebook's login
 * screen (FacebookActivity, stand-in) for a result; the result comes back through the activity's
 * CallbackManager to the callback registered for the login: a LoginResult with the access token on
 * success, onCancel otherwise. logOut forgets the current token.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    /** The login's request code (the SDK's Login request code offset). */
    static final int REQUEST_CODE = 0xface;
    private static final LoginManager INSTANCE = new LoginManager();

    private AccessToken current;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logIn(Activity activity, Collection<String> permissions) {
        Intent login = new Intent(activity, FacebookActivity.class);
        login.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(login, REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String token = data == null ? null : data.getStringExtra(FacebookActivity.ACCESS_TOKEN);
            if (resultCode != Activity.RESULT_OK || token == null) {
                callback.onCancel();
                return;
            }
            current = new AccessToken(token, data.getStringExtra(FacebookActivity.USER_ID));
            callback.onSuccess(new LoginResult(current));
        });
    }

    public void logOut() {
        current = null;
    }
}
