/*
 * Receives the Facebook login result and asks the Graph API for the user's id, names and email.
 * FacebookMeCallback gets that response and performs the server login. The Facebook session is
 * cleared right after the request is sent. Cancel and error are ignored.
 */
package app.login;

import android.os.Bundle;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import hr.cs.aviion.core.model.generic.OpenIdProvider;

/** Handles the result of the Facebook login */
public class FacebookLoginCallback implements FacebookCallback {

    public final OpenIdLoginActivity activity;
    public final OpenIdProvider provider;

    public FacebookLoginCallback(OpenIdLoginActivity activity, OpenIdProvider provider) {
        this.activity = activity;
        this.provider = provider;
    }

    @Override
    public void onSuccess(Object loginResultObject) {
        LoginResult loginResult = (LoginResult) loginResultObject;
        // The Graph "fields" parameter limits the me request to these four fields.
        Bundle params = d.a.a.a.DialogHelper.singleEntryBundle("fields", "id, first_name, last_name, email");
        GraphRequest r = GraphRequest.newMeRequest(loginResult.getAccessToken(), new FacebookMeCallback(this));
        r.setParameters(params);
        // executeAsync returns at once, so the logOut below runs before the response arrives; the
        // request already holds the access token.
        r.executeAsync();
        //clear facebook login state
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * Cancel and error leave the activity as it is and show nothing.
     */
    @Override
    public void onCancel() { }

    @Override
    public void onError(FacebookException error) { }
}
