/*
 * Handles the Graph API profile response after a Facebook login. It builds a username from the
 * Facebook user id and the fixed Facebook address, and derives a password from that username.
 * Unless the owning login callback has OpenID enabled, it starts the token request on the owner's
 * OpenIdLoginActivity with the provider's reference id.
 */
package app.home.actions;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import d.g.DeviceUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {

    public final FacebookLoginCallback owner;

    public FacebookProfileCallback(FacebookLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(JSONObject jsonObject, GraphResponse response) {
        // With no profile object the callback stops without starting any login.
        if (jsonObject == null) {
            return;
        }
        try {
            // JSONObject.get throws JSONException when the id is missing. The catch below only
            // logs it, so no login starts.
            String userId = (String) jsonObject.get("id");

            String username = String.format(
                    Locale.getDefault(),
                    "%s@%s",
                    userId,
                    "https://www.facebook.com");

            String password = DeviceUtils.derivePassword(username);

            if (owner.openIdEnabled) {
                String firstName = (String) jsonObject.get("first_name");
                String lastName = (String) jsonObject.get("last_name");
                String email = (String) jsonObject.get("email");

                OpenIdLoginActivity activity = owner.activityRef;
            } else {
                OpenIdLoginActivity.startTokenRequest(
                        owner.activityRef,
                        username,
                        password,
                        owner.openIdProvider.getOpenIdProviderReferenceId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
