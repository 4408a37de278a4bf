/*
 * Handles a Facebook login result: on success it requests the user's id, names and email from the
 * Graph API and hands the reply to FacebookProfileCallback, which receives this instance and with
 * it the activity, provider and flag. Cancel and error do nothing.
 */
package app.home.actions;

import android.os.Bundle;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import hr.cs.aviion.core.model.generic.OpenIdProvider;

public class FacebookLoginCallback implements FacebookCallback<LoginResult> {

  public final OpenIdLoginActivity activityRef;
  public final boolean openIdEnabled;
  public final OpenIdProvider openIdProvider;

  public FacebookLoginCallback(
          OpenIdLoginActivity activityRef,
          boolean openIdEnabled,
          OpenIdProvider openIdProvider) {
    this.activityRef = activityRef;
    this.openIdEnabled = openIdEnabled;
    this.openIdProvider = openIdProvider;
  }

  @Override
  public void onSuccess(LoginResult loginResult) {
    Bundle parameters = new Bundle();
    parameters.putString("fields", "id, first_name, last_name, email");
    GraphRequest request = GraphRequest
            .newMeRequest(loginResult.getAccessToken(), new FacebookProfileCallback(this));
    request.setParameters(parameters);
    request.executeAsync();
    // The access token is already inside the queued request, so the login session is ended right
    // away, but only when the SDK is initialized.
    if (FacebookSdk.isInitialized()) {
      LoginManager.getInstance().logOut();
    }
  }

  @Override
  public void onCancel() {
  }

  @Override
  public void onError(FacebookException e) {
  }

}
