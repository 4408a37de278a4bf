/*
 * Receives the OpenID provider's discovered configuration and turns it into an AppAuth
 * authorization-code request shown in a Custom Tab. A fetch error or a missing configuration or
 * discovery document puts the error dialog into the activity's loadingDialog and stops. On
 * success, AppAuth delivers the outcome through a PendingIntent to the TV or phone login activity.
 * That intent carries the userinfo endpoint, the provider reference id and the zero-user flag as
 * extras.
 */
package app.home.actions;

import app.ui.helpers.AppUiUtils;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import at.rallevex.android.multiscreen.tvstarinski.login.TvLoginActivity;
import at.rallevex.android.multiscreen.ui.login.LoginActivity;

import d.g.DeviceUtils;

import hr.cs.aviion.core.model.generic.OpenIdProvider;

import androidx.browser.customtabs.CustomTabsIntent;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.AuthorizationServiceDiscovery;

/**
 * Discovery callback implementation, starting authentication flow
 * when endpoint provider configuration is available.
 */
public class OpenIdDiscoveryCallback implements AuthorizationServiceConfiguration.RetrieveConfigurationCallback {

    public final OpenIdLoginActivity activity;
    public final String clientId;
    public final String redirectUri;
    public final OpenIdProvider provider;
    public final boolean zeroUser;

    public OpenIdDiscoveryCallback(OpenIdLoginActivity activity,
                                   String clientId,
                                   String redirectUri,
                                   OpenIdProvider provider,
                                   boolean zeroUser) {
        this.activity = activity;
        this.clientId = clientId;
        this.redirectUri = redirectUri;
        this.provider = provider;
        this.zeroUser = zeroUser;
    }

    @Override
    public void onFetchConfigurationCompleted(AuthorizationServiceConfiguration service, AuthorizationException ex) {

        // The error dialog is stored in loadingDialog, the same field OpenIdTokenCallback later
        // dismisses.
        if (ex != null || service == null) {
            activity.loadingDialog = OpenIdLoginActivity.showErrorDialog(activity);
            return;
        }

        AuthorizationServiceDiscovery discovery = service.discoveryDoc;

        if (discovery == null) {
            activity.loadingDialog = OpenIdLoginActivity.showErrorDialog(activity);

            return;
        }

        // Asks for response type code and every scope the provider lists, joined with spaces, so
        // scopes [openid, email] give "openid email". Passing a null code verifier sends the
        // request without PKCE.
        AuthorizationRequest request = new AuthorizationRequest.Builder(
                service,
                clientId,
                "code",
                Uri.parse(redirectUri))
                .setScope(org.apache.commons.lang3.StringUtils.join(discovery.getScopesSupported(), " "))
                .setCodeVerifier(null)
                .build();

        AuthorizationService intentBuilder = new AuthorizationService(activity);

        Intent intent;
        // TV devices receive the redirect in TvLoginActivity, and other devices in LoginActivity.
        if (DeviceUtils.isTv(activity)) {
            intent = new Intent(activity.getApplicationContext(), TvLoginActivity.class);
        } else {
            intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
        }

        intent.setAction("open_id_callback_intent_action");
        // SINGLE_TOP together with CLEAR_TOP brings an existing login activity forward and clears
        // the screens above it, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A provider without a userinfo endpoint gets an empty string rather than null.
        intent.putExtra(
                "user_info_endpoint",
                discovery.getUserinfoEndpoint() != null ? discovery.getUserinfoEndpoint().toString() : "");
        intent.putExtra(
                "open_id_provider_reference_id",
                provider.getOpenIdProviderReferenceId());
        intent.putExtra("open_id_zero_user_registration", zeroUser);

        // The request's hash becomes the PendingIntent request code. This matters because extras
        // alone do not make PendingIntents distinct, so different requests need different codes.
        int requestCode = request.hashCode();
        PendingIntent pendingIntent = PendingIntent.getActivity(
                activity.getApplicationContext(),
                requestCode,
                intent,
                0);

        // Customize Custom Tabs color
        CustomTabsIntent.Builder builder = intentBuilder.createCustomTabsIntentBuilder();
        int color = AppUiUtils.getColor("colour_shape_1");
        builder.setToolbarColor(color);
        intentBuilder.performAuthorizationRequest(request, pendingIntent, builder.build());
        // The service is disposed once the tab is launched; the outcome arrives later through the
        // PendingIntent.
        intentBuilder.dispose();
    }
}
