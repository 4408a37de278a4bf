package app.login;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import app.tv.login.LoginActivity2;

import at.rallevex.android.multiscreen.ui.login.LoginActivity;

import hr.cs.aviion.core.model.generic.OpenIdProvider;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationServiceDiscovery;

/** Listener for fetching the OpenID configuration of a provider */
public class AuthServiceCallback implements i.a.a.e_2.b_2 {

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
    public void a(i.a.a.e_2 configuration, AuthorizationException ae) {
        if (null == ae && null != configuration) {
            AuthorizationServiceDiscovery serviceDiscovery = configuration.d_5;
            if (null != serviceDiscovery) {
                i.a.a.b_2.b_3 builder = new i.a.a.b_2.b_3(
                        configuration,
                        clientId,
                        "code",
                        Uri.parse(redirectUri));
                builder.c(l.a.a.b.d_2.k(serviceDiscovery.b(), " "));
                builder.b(null);
                i.a.a.b_2 authorizationRequest = builder.a();
                i.a.a.d_2 authTabIntent = new i.a.a.d_2(activity);
                Intent openIdCallbackIntent;
                if (d.g.i2.S(activity)) {
                    openIdCallbackIntent = new Intent(
                            activity.getApplicationContext(),
                            LoginActivity2.class);
                } else {
                    openIdCallbackIntent = new Intent(
                            activity.getApplicationContext(),
                            LoginActivity.class);
                }
                openIdCallbackIntent.setAction("open_id_callback_intent_action");
                openIdCallbackIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                openIdCallbackIntent.putExtra(
                        "user_info_endpoint",
                        null != serviceDiscovery.c()
                                ? serviceDiscovery.c().toString()
                                : "");
                openIdCallbackIntent.putExtra(
                        "open_id_provider_reference_id",
                        provider.getOpenIdProviderReferenceId());
                PendingIntent pendingOpenIdCallbackIntent =
                        PendingIntent.getActivity(
                                activity.getApplicationContext(),
                                authorizationRequest.hashCode(),
                                openIdCallbackIntent,
                                0);

                b.c.b.c_2.a_2 intentBuilder = authTabIntent.b();
                int primaryColor = app.ui.helpers.AppUiUtils.getColor("colour_shape_1");
                intentBuilder.a.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", primaryColor);
                authTabIntent.c(authorizationRequest, pendingOpenIdCallbackIntent, intentBuilder.a());
                return;
            }
        }
        activity.progressDialog = OpenIdLoginActivity.showAuthErrorDialog(activity);
    }

}
