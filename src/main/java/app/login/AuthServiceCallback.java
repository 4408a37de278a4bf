/*
 * Turns a fetched OpenID discovery configuration into an authorization-code request and opens it
 * in a Custom Tab. The browser's redirect comes back to a login activity through a PendingIntent.
 * startAppAuthLogin creates this callback with the provider's client ID and redirect URI, and
 * AppAuth then calls onFetchConfigurationCompleted. The callback intent carries the provider
 * reference ID and the userinfo endpoint, and uses the action that OpenIdLoginActivity.onNewIntent
 * looks for. A fetch error, a null configuration or a missing discovery document ends in the
 * enter-data error dialog instead.
 */
package app.login;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import app.tv.login.LoginActivity2;

import at.rallevex.android.multiscreen.ui.login.LoginActivity;

import hr.cs.aviion.core.model.generic.OpenIdProvider;

import androidx.browser.customtabs.CustomTabsIntent;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.AuthorizationServiceDiscovery;

/** Listener for fetching the OpenID configuration of a provider */
public class AuthServiceCallback implements AuthorizationServiceConfiguration.RetrieveConfigurationCallback {

    /**
     * Activity that launches the Custom Tab; its progressDialog field receives the error dialog on
     * failure.
     */
    public final OpenIdLoginActivity activity;
    public final String clientId;
    public final String redirectUri;
    public final OpenIdProvider provider;

    public AuthServiceCallback(OpenIdLoginActivity activity,
                               String clientId,
                               String redirectUri,
                               OpenIdProvider provider) {
        this.activity = activity;
        this.clientId = clientId;
        this.redirectUri = redirectUri;
        this.provider = provider;
    }

    @Override
    public void onFetchConfigurationCompleted(AuthorizationServiceConfiguration configuration, AuthorizationException ae) {
        // Only a successful fetch with a non-null configuration goes on; every other path falls
        // through to the error dialog at the end of the method.
        if (null == ae && null != configuration) {
            AuthorizationServiceDiscovery serviceDiscovery = configuration.discoveryDoc;
            // The discovery document supplies both the requested scopes and the userinfo endpoint,
            // so a configuration without it is treated as a failure.
            if (null != serviceDiscovery) {
                // Response type "code" asks for an authorization code, which
                // OpenIdLoginActivity.onResume later sends to the cloud service for the token
                // payload.
                AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(
                        configuration,
                        clientId,
                        "code",
                        Uri.parse(redirectUri));
                // Requests every scope the provider advertises, joined by single spaces; for
                // example ["openid", "email"] becomes "openid email".
                builder.setScope(org.apache.commons.lang3.StringUtils.join(serviceDiscovery.getScopesSupported(), " "));
                builder.setCodeVerifier(null);
                AuthorizationRequest authorizationRequest = builder.build();
                AuthorizationService authTabIntent = new AuthorizationService(activity);
                Intent openIdCallbackIntent;
                // TV layouts return to LoginActivity2 and all other devices return to
                // LoginActivity.
                if (d.g.DeviceUtils.useTvLayout(activity)) {
                    openIdCallbackIntent = new Intent(
                            activity.getApplicationContext(),
                            LoginActivity2.class);
                } else {
                    openIdCallbackIntent = new Intent(
                            activity.getApplicationContext(),
                            LoginActivity.class);
                }
                // OpenIdLoginActivity.onNewIntent matches exactly this action before keeping the
                // intent for onResume.
                openIdCallbackIntent.setAction("open_id_callback_intent_action");
                // CLEAR_TOP together with SINGLE_TOP reuses an existing instance of the target
                // activity, so the redirect arrives through onNewIntent rather than in a new
                // activity.
                openIdCallbackIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Stores an empty string, not null, when the provider publishes no userinfo
                // endpoint.
                openIdCallbackIntent.putExtra(
                        "user_info_endpoint",
                        null != serviceDiscovery.getUserinfoEndpoint()
                                ? serviceDiscovery.getUserinfoEndpoint().toString()
                                : "");
                openIdCallbackIntent.putExtra(
                        "open_id_provider_reference_id",
                        provider.getOpenIdProviderReferenceId());
                // The request's hash code serves as the PendingIntent request code, so requests
                // with different hashes get separate PendingIntents.
                PendingIntent pendingOpenIdCallbackIntent =
                        PendingIntent.getActivity(
                                activity.getApplicationContext(),
                                authorizationRequest.hashCode(),
                                openIdCallbackIntent,
                                0);

                CustomTabsIntent.Builder intentBuilder = authTabIntent.createCustomTabsIntentBuilder();
                // The Custom Tab toolbar uses the skin colour "colour_shape_1".
                int primaryColor = app.ui.helpers.AppUiUtils.getColor("colour_shape_1");
                intentBuilder.setToolbarColor(primaryColor);
                authTabIntent.performAuthorizationRequest(authorizationRequest, pendingOpenIdCallbackIntent, intentBuilder.build());
                authTabIntent.dispose();
                return;
            }
        }
        // Reached on a fetch error, a null configuration or a missing discovery document; the
        // dialog is stored in progressDialog so later callbacks can dismiss or replace it.
        activity.progressDialog = OpenIdLoginActivity.showAuthErrorDialog(activity);
    }

}
