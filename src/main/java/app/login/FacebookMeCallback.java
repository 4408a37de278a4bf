/*
 * Turns the Graph me response into server credentials. The username is the Facebook id joined to a
 * fixed Facebook address, and the password is derived from that username. Login then runs through
 * OpenIdLoginActivity with the provider reference ID held by the owning FacebookLoginCallback.
 */
package app.login;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/** Callback for logging in to server through Facebook */
public class FacebookMeCallback implements GraphRequest.GraphJSONObjectCallback {

    public final FacebookLoginCallback loginCallback;

    public FacebookMeCallback(FacebookLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onCompleted(JSONObject jsonObject, GraphResponse graphResponse) {
        // A null JSON object means the request failed; nothing is shown and no login starts.
        if (jsonObject == null) {
            return;
        }
        try {
            String facebookId = (String) jsonObject.get("id");
            String facebookLink = "https://www.facebook.com";
            // Builds "id@link"; for example id 123 gives "123@" followed by facebookLink.
            String username = String.format(
                    Locale.getDefault(),
                    "%s@%s",
                    facebookId,
                    facebookLink);
            // The password comes from derivePassword applied to the username alone, with no input
            // from the user.
            String password = d.g.DeviceUtils.derivePassword(username);
            OpenIdLoginActivity.loginWithOpenIdAccount(
                    loginCallback.activity,
                    username,
                    password,
                    loginCallback.provider.getOpenIdProviderReferenceId());
        } catch (JSONException e) {
            // A missing or non-string id ends here; the trace is printed and no login starts.
            e.printStackTrace();
        }
    }

}
