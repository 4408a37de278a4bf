/*
 * Hosts the OpenID and Facebook login flows and builds a button for each provider. Both flows end
 * in LoginTask with ForcedLoginCallback. The AppAuth redirect arrives as an intent with the
 * open_id_callback_intent_action. onNewIntent keeps it in pendingCallbackIntent, and onResume
 * sends its authorization code through the cloud service, whose payload OpenIdTokenCallback turns
 * into credentials. Facebook results reach the callback manager created in onCreate through
 * onActivityResult. The progressDialog field is shared by all these listeners and callbacks.
 */
package app.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ui.base.BaseActivity;
import app.ui.binding.ProgressDialogBinding;
import app.login2.LoginTask;

import at.rallevex.android.multiscreen.R;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.widget.LoginButton;

import app.image.ImageRequest;
import app.locale.ConfigProperties;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import hr.cs.aviion.core.model.generic.OpenIdProvider;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import net.openid.appauth.AuthorizationException;

/** Login customer activity */
public class OpenIdLoginActivity extends BaseActivity {

	//UI
	public LoginButton facebookLoginButton;
	/**
	 * Holds whichever dialog was shown last (warning, progress or error); callbacks dismiss it if
	 * it is showing and then overwrite it.
	 */
	public Dialog progressDialog;

	/**
	 * Created once in onCreate; it must exist before initFacebookLogin registers its callback and
	 * before onActivityResult forwards results to it.
	 */
	public CallbackManager callbackManager;

	//open ID
	public Intent pendingCallbackIntent;

	/**
	 * Shows the same dialog as showEnterDataDialog; being static lets callbacks that only hold the
	 * activity call it.
	 */
	public static AlertDialog showAuthErrorDialog(OpenIdLoginActivity activity) {
		return activity.showEnterDataDialog();
	}

	/**
	 * Attempts to LoogIn with information from OpenID
	 *
	 * @param username username based on OpenID token
	 * @param password foe username
	 */
	public static void loginWithOpenIdAccount(OpenIdLoginActivity activity, String username, String password, String providerReferenceId) {
		// A null providerReferenceId marks the plain username and password login from
		// CredentialsClickListener.
		LoginTask loginTask = new LoginTask(activity, username, password, providerReferenceId);
		// The callback is set before execute so that the result reaches ForcedLoginCallback.
		loginTask.callback = new ForcedLoginCallback(activity);
		loginTask.execute();
	}

	/**
	 * Creates login button and sets a callback for Facebook Login
	 *
	 * @return initializationStatus
	 */
	public static boolean initFacebookLogin(OpenIdLoginActivity activity, OpenIdProvider provider) {
		// Stays false, and Facebook is left untouched, when no app ID is configured.
		boolean loggedIn = false;
		String facebookAppId = app.ui.helpers.AppUiUtils.getFacebookAppId(activity.getApplicationContext());
		//enable Facebook Login button only if App ID is available
		if (!org.apache.commons.lang3.StringUtils.isEmpty(facebookAppId)) {
			// The app ID is set before sdkInitialize runs.
			FacebookSdk.setApplicationId(facebookAppId);
			FacebookSdk.sdkInitialize(activity);
			List<String> permissionNeeds = new ArrayList<>();
			permissionNeeds.add("public_profile, email");
			//create login button to use in code
			activity.facebookLoginButton = new LoginButton(activity);
			activity.facebookLoginButton.setReadPermissions(permissionNeeds);
			//callback registration
			activity.facebookLoginButton.registerCallback(activity.callbackManager, new FacebookLoginCallback(activity, provider));
			//hide facebook login button from UI
			activity.facebookLoginButton.setVisibility(View.GONE);
			// True means facebookLoginButton now exists and can be clicked by OpenIdClickListener.
			loggedIn = true;
		}
		return loggedIn;
	}

	/** Fetches the OpenID configuration of the provider */
	public static void startAppAuthLogin(OpenIdLoginActivity activity, OpenIdProvider provider) {
		// Three provider settings are needed: the discovery endpoint, the Android client ID and
		// the Android redirect URI.
		String configEndPoint = (String) provider.getOpenIdProviderSettings().get("OpenIdConfigurationEndpoint");
		String clientId = (String) provider.getOpenIdProviderSettings().get("OpenIdClientIdAndroid");
		String redirectEndPoint = (String) provider.getOpenIdProviderSettings().get("OpenIdRedirectEndpointAndroid");
		// A missing setting, or an endpoint not starting with "https", shows the enter-data dialog
		// instead of fetching; startsWith is case-sensitive, so a scheme of "HTTPS" or "http" is
		// rejected.
		if (org.apache.commons.lang3.StringUtils.isAnyEmpty(configEndPoint, clientId, redirectEndPoint)
				|| !org.apache.commons.lang3.StringUtils.startsWith(configEndPoint, "https")) {
			activity.progressDialog = activity.showEnterDataDialog();
		} else {
			// Asynchronous; the result arrives in
			// AuthServiceCallback.onFetchConfigurationCompleted.
			net.openid.appauth.AuthorizationServiceConfiguration.fetchFromUrl(Uri.parse(configEndPoint), new AuthServiceCallback(activity, clientId, redirectEndPoint, provider));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is also forwarded to the callback manager, which dispatches Facebook login
		// results to FacebookLoginCallback.
		super.onActivityResult(requestCode, resultCode, data);
		//facebook callback gets called here
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back reports RESULT_CANCELED, with an empty intent, to the activity that started this
		// one.
		Intent intent = new Intent();
		setResult(Activity.RESULT_CANCELED, intent);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//init Facebook callback manager one time
		callbackManager = CallbackManager.Factory.create();
	}

	@Override
	public void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		// Only intents with the OpenID callback action are kept; the code exchange waits for
		// onResume, which follows onNewIntent.
		if (org.apache.commons.lang3.StringUtils.equals(newIntent.getAction(), "open_id_callback_intent_action")) {
			pendingCallbackIntent = newIntent;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// A stored callback intent is handled here once and cleared at the end of this block.
		if (pendingCallbackIntent != null) {
			// AppAuth reads either a response or an exception from the same intent, and either one
			// may be null.
			net.openid.appauth.AuthorizationResponse response = net.openid.appauth.AuthorizationResponse.fromIntent(pendingCallbackIntent);
			AuthorizationException authEx = AuthorizationException.fromIntent(pendingCallbackIntent);
			if (response != null) {
				//get passed extras to activity
				String openIdProviderReferenceId = null;
				if (pendingCallbackIntent.getExtras() != null) {
					openIdProviderReferenceId = pendingCallbackIntent.getStringExtra("open_id_provider_reference_id");
				}
				//check if callback intent contains authCode and providerReferenceId
				String authCode = response.authorizationCode;
				// Both the provider reference ID extra and the authorization code are needed; if
				// either is empty, nothing is shown and the intent is dropped.
				if (!TextUtils.isEmpty(openIdProviderReferenceId)
						&& !TextUtils.isEmpty(authCode)) {
					ProgressDialogBinding progressBinding = ProgressDialogBinding.inflate(getLayoutInflater());
					// The indeterminate progress bar is tinted with the skin colour
					// "colour_shape_1".
					int loadingColor = app.ui.helpers.AppUiUtils.getColor("colour_shape_1").intValue();
					progressBinding.progressBar.getIndeterminateDrawable().setColorFilter(loadingColor, PorterDuff.Mode.MULTIPLY);
					progressDialog = new SkinnedAlertBuilder(this)
							.setTitle(ConfigProperties.getProperty("login.prcessingDialog.title"))
							.setView(progressBinding.getRoot())
							.show();

					// The server exchanges the code; OpenIdTokenCallback dismisses this progress
					// dialog when the answer arrives.
					getCloudService().getOpenIdPayload(openIdProviderReferenceId, authCode)
							.enqueue(new OpenIdTokenCallback(this, openIdProviderReferenceId));
				}
			} else if (authEx != null) {
				// Only an AppAuth error shows the enter-data dialog; an intent carrying neither a
				// response nor an error is ignored.
				progressDialog = showEnterDataDialog();
			}
			// Cleared in every case, so a later onResume does not repeat the exchange.
			pendingCallbackIntent = null;
		}
	}

	/**
	 * Creates the button view for logging in via OpenID
	 *
	 * @param context the application context
	 * @param provider OpenID provider for which to create button
	 * @return OpenID button
	 */
	public View createProviderButton(Context context, OpenIdProvider provider) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout params are set explicitly below.
        View openIdButton = layoutInflater.inflate(R.layout.item_open_id_provider, null);

        ImageView image = openIdButton.findViewById(R.id.imageOpenIdProvider);
        TextView title = openIdButton.findViewById(R.id.textOpenIdProvider);

        //set provider login button color
        switch (provider.getOpenIdProviderName().toLowerCase()) {
            // Colours depend on the lower-cased provider name; "google" and "gmail" share one
            // scheme, and any other name gets a white background with black text.
            case "facebook":
                openIdButton.setBackgroundColor(Color.parseColor("#3B5998"));
                title.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case "google":
            case "gmail":
                openIdButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
                title.setTextColor(Color.parseColor("#8A000000"));
                break;
            default:
                openIdButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
                title.setTextColor(Color.parseColor("#000000"));
                break;
        }

        //set provider login icon
        ImageRequest imageRequest = new ImageRequest(context);
        // The icon is loaded from the provider's image URL at its original size.
        imageRequest.imageUrl = provider.getOpenIdProviderImage();
        imageRequest.originalSize = true;
        imageRequest.into(image);

        //set provider login title
        title.setText(MessageFormat.format(ConfigProperties.getProperty("login.button.open_id"), provider.getOpenIdProviderName()));
        // Full width with wrapped height; the top and bottom margins come from the _4sdp and _8sdp
        // dimensions.
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.setMargins(
                0,
                context.getResources().getDimensionPixelSize(R.dimen._4sdp),
                0,
                context.getResources().getDimensionPixelSize(R.dimen._8sdp));
        openIdButton.setLayoutParams(buttonLayoutParams);
        //set button click listener
        openIdButton.setOnClickListener(new OpenIdClickListener(this, provider));
        return  openIdButton;
	}

	/**
	 * Shows the dialog immediately and returns it; the OK button has a null listener, so it only
	 * closes the dialog.
	 */
	public final AlertDialog showEnterDataDialog() {
		return new SkinnedAlertBuilder(this)
				.setTitle(ConfigProperties.getProperty("error.general.title"))
				.setMessage(ConfigProperties.getProperty("login.error.enter_data.message"))
				.setPositiveButton(ConfigProperties.getProperty("common.button.ok"), null)
				.show();
	}

}
