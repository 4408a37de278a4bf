/*
 * Runs OpenID Connect sign-in and an optional Facebook login for a login screen.
 * loadOpenIdConfiguration checks the provider settings and starts discovery through
 * OpenIdDiscoveryCallback. The authorization reply arrives as a new intent, which onNewIntent
 * stores and onResume turns into a cloud-service payload request handled by OpenIdTokenCallback,
 * with loadingDialog holding the progress or error dialog. setupFacebookLogin creates a hidden
 * login button tied to callbackManager, and onActivityResult forwards results to that manager.
 */
package app.home.actions;

import app.ui.helpers.AppUiUtils;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.locale.ConfigProperties;
import app.ui.base.BaseActivity;
import app.ui.binding.TvProgressDialogBinding;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.widget.LoginButton;

import hr.cs.aviion.core.model.generic.OpenIdProvider;

import java.util.ArrayList;

import net.openid.appauth.AuthorizationException;

public class OpenIdLoginActivity extends BaseActivity {

  public CallbackManager callbackManager;
  public LoginButton facebookLoginButton;

  /**
   * Set by onNewIntent and consumed once by the next onResume.
   */
  public Intent callbackIntent;
  public Dialog loadingDialog;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    callbackManager = CallbackManager.Factory.create();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Intents with any other action are ignored, so only intents carrying that action reach
    // onResume.
    if (org.apache.commons.lang3.StringUtils.equals(intent.getAction(),
            "open_id_callback_intent_action")) {
      callbackIntent = intent;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Intent fromIntent = callbackIntent;
    if (fromIntent != null) {
      // A successful response is checked before the exception, so an intent carrying both takes
      // the success path; if neither parses, nothing is shown.
      net.openid.appauth.AuthorizationResponse resp = net.openid.appauth.AuthorizationResponse.fromIntent(callbackIntent);
      AuthorizationException ex = AuthorizationException.fromIntent(callbackIntent);
      if (resp != null) {
        // Authorization completed successfully
        String openIdProviderSystemId = null;
        if (callbackIntent.getExtras() != null) {
          openIdProviderSystemId = callbackIntent
                  .getStringExtra("open_id_provider_reference_id");
        }
        boolean openIdZeroUser =
                callbackIntent.getBooleanExtra("open_id_zero_user_registration", false);
        // A token is requested only when both the provider reference id and resp.authorizationCode are
        // non-empty. Otherwise the callback is dropped without any dialog.
        boolean validCallback = !TextUtils.isEmpty(openIdProviderSystemId) &&
                !TextUtils.isEmpty(resp.authorizationCode);
        if (validCallback) {
          // Callback data seems to be ok, process token
          TvProgressDialogBinding progressDialogBinding = TvProgressDialogBinding.inflate(
                  getLayoutInflater());
          progressDialogBinding.progressBar.getIndeterminateDrawable().setColorFilter(
                  AppUiUtils.getColor("colour_shape_1"), PorterDuff.Mode.MULTIPLY
          );
          // The progress dialog stays in loadingDialog while the payload request runs;
          // OpenIdTokenCallback receives the activity, the zero-user flag and the provider id.
          loadingDialog = new SkinnedAlertBuilder(this)
                  .setTitle(ConfigProperties.getProperty("login.prcessingDialog.title"))
                  .setView(progressDialogBinding.getRoot())
                  .show();
          getCloudService().getOpenIdPayload(openIdProviderSystemId, resp.authorizationCode)
                  .enqueue(new OpenIdTokenCallback(this,
                          openIdZeroUser, openIdProviderSystemId));
        }
      } else if (ex != null) {
        // Authorization failed
        loadingDialog = createErrorDialog();
      }
      // Cleared on every path so a later resume does not handle the same reply twice.
      callbackIntent = null;
    }
  }

  /**
   * Shows a general error dialog whose OK button only dismisses it, and returns it for the caller
   * to keep.
   */
  public final AlertDialog createErrorDialog() {
    return new SkinnedAlertBuilder(this)
        .setTitle(ConfigProperties.getProperty("error.general.title"))
        .setMessage(ConfigProperties.getProperty("login.error.enter_data.message"))
        .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), null)
        .show();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onBackPressed() {
    // An empty intent with RESULT_CANCELED tells the caller the user backed out.
    setResult(RESULT_CANCELED, new Intent());
    super.onBackPressed();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The Facebook login button reports its result through this manager, so it must see activity
    // results.
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  public static AlertDialog showErrorDialog(OpenIdLoginActivity activityRef) {
    return activityRef.createErrorDialog();
  }

  /**
   * Reads the endpoint, client id and redirect URI from the provider settings map. Any null or
   * empty value, or an endpoint not starting with the exact lowercase text https, shows the error
   * dialog instead of starting discovery; an endpoint beginning with http: fails this way.
   */
  public static void loadOpenIdConfiguration(
          OpenIdLoginActivity activityRef,
          OpenIdProvider provider,
          boolean openIdZeroUser) {
    String openIdConfigurationEndpoint =
            (String) provider.getOpenIdProviderSettings()
            .get("OpenIdConfigurationEndpoint");
    String clientId =
            (String) provider.getOpenIdProviderSettings()
                    .get("OpenIdClientIdAndroid");
    String redirectUri =
            (String) provider.getOpenIdProviderSettings()
                    .get("OpenIdRedirectEndpointAndroid");
    boolean validParameters =
            !org.apache.commons.lang3.StringUtils.isAnyEmpty(openIdConfigurationEndpoint, clientId, redirectUri)
                    && org.apache.commons.lang3.StringUtils.startsWith(openIdConfigurationEndpoint, "https");
    if (validParameters) {
      Uri openIdConfigurationUri = Uri.parse(openIdConfigurationEndpoint);
      // Discovery runs asynchronously; OpenIdDiscoveryCallback carries everything needed for the
      // next step.
      net.openid.appauth.AuthorizationServiceConfiguration.fetchFromUrl(openIdConfigurationUri,
              new OpenIdDiscoveryCallback(activityRef,
                      clientId,
                      redirectUri,
                      provider,
                      openIdZeroUser)
      );
    } else {
      activityRef.loadingDialog = activityRef.createErrorDialog();
    }
  }

  /**
   * Starts a LoginTask with the authorization code, provider reference id and endpoint;
   * FinishOnResultCallback receives its result.
   */
  public static void startTokenRequest(
          OpenIdLoginActivity activityRef, String autorizationCode,
          String openIdProviderReferenceId, String openIdEndpoint) {
    LoginTask loginTask = new LoginTask(activityRef,
            autorizationCode, openIdProviderReferenceId, openIdEndpoint);
    loginTask.callback = new FinishOnResultCallback(activityRef);
    loginTask.execute();
  }

  /**
   * Returns true only when a Facebook app id is configured. The SDK gets the id and is initialized
   * before the button is created; the button stays hidden, and its results reach
   * FacebookLoginCallback through callbackManager once onActivityResult forwards them.
   */
  public static boolean setupFacebookLogin(
          OpenIdLoginActivity activityRef,
          OpenIdProvider provider,
          boolean openIdEnabled) {
    String facebookAppId = app.ui.helpers.AppUiUtils.getFacebookAppId(activityRef.getApplicationContext());
    boolean facebookLoginSetupDone = false;
    if (!org.apache.commons.lang3.StringUtils.isEmpty(facebookAppId)) {
      FacebookSdk.setApplicationId(facebookAppId);
      FacebookSdk.sdkInitialize(activityRef);
      ArrayList<String> permissions = new ArrayList<>();
      permissions.add("public_profile, email");
      activityRef.facebookLoginButton = new LoginButton(activityRef);
      activityRef.facebookLoginButton.setReadPermissions(permissions);
      activityRef.facebookLoginButton.registerCallback(activityRef.callbackManager,
              new FacebookLoginCallback(activityRef, openIdEnabled, provider));
      activityRef.facebookLoginButton.setVisibility(View.GONE);
      facebookLoginSetupDone = true;
    }
    return facebookLoginSetupDone;
  }

}
