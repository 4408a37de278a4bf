/*
 * Exercises the OpenID and Facebook sign-in paths from the login screen against a local
 * BackendServer, which also answers the Graph calls. The two button tests click through the
 * provider dialog, type credentials into the activity that opens, and check the customer reference
 * ID that sign-in stores. The third test skips the browser: it hands an AppAuth authorization
 * response to the running login activity as a new intent. Each test first resets the app so state
 * from an earlier sign-in does not carry over.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import app.cloud.ServiceFactory;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.login.SplashScreenActivity;
import at.rallevex.android.multiscreen.ui.home.HomeActivity;
import at.rallevex.android.multiscreen.ui.login.LoginActivityTest;

import backend.BackendServer;

import hr.cs.aviion.core.model.Customer;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationServiceConfiguration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * OpenID sign-in after the provider step: the provider's browser answers the authorization with the
 * callback intent (the stand-in for the sign-in service), then GetOpenIdPayload and CustomerLoginExternal.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenIdLoginActivityTest {

    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        // Points the Graph base URL at the same local server under /graph, so the profile lookup
        // after the Facebook login reaches this backend.
        System.setProperty("facebook.graph.url", "http://127.0.0.1:" + backend.port() + "/graph");
        ServiceFactory.retrofit = null;
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** From the provider button: discovery, the provider's sign-in page in the browser, its redirect back, the sign-in. */
    @Test
    public void providerButtonSignsInThroughTheProvider() throws Exception {
        LoginActivityTest.resetApp();
        // The login screen for this country offers the provider buttons. The text that Start.find
        // locates is a label inside the button, so its parent receives the click.
        Activity login = Start.tap(Start.tap(Start.launch(), "Croatia"), "Next");
        ((View) Start.find(login.getWindow().getDecorView(), "Sign in with ExampleID").getParent()).performClick();
        // Continue in the dialog that follows starts the provider step.
        Start.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Continue").performClick();
        // settle returns the activity in front once pending work has run, which must be the in-app
        // browser screen.
        Activity browser = Start.settle(login);
        assertTrue(browser instanceof signin.BrowserActivity);
        Start.type(browser, "Login", "dora@exampleid.test");
        Start.type(browser, "Password", "dora-id");
        // Continuing in the browser redirects back and completes the sign-in, so the customer is
        // already set while the terms screen shows.
        Activity splash = Start.tap(browser, "Continue");
        assertEquals("CUS-2002", Customer.getInstance().getReferenceID());

        Start.tap(splash, "I accept the terms of use");
        // Only after the terms are accepted and confirmed does the flow reach HomeActivity.
        assertTrue(Start.tap(splash, "Confirm") instanceof HomeActivity);
    }

    /** Facebook from its provider button: the hidden LoginButton's login, the Graph's /me, then CustomerLoginExternal. */
    @Test
    public void facebookButtonSignsInWithTheGraphId() throws Exception {
        LoginActivityTest.resetApp();
        Activity login = Start.tap(Start.tap(Start.launch(), "Croatia"), "Next");
        ((View) Start.find(login.getWindow().getDecorView(), "Sign in with Facebook").getParent()).performClick();
        Start.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Continue").performClick();
        // The activity in front after Continue is the Facebook login screen, where the credentials
        // are typed.
        Activity facebook = Start.settle(login);
        Start.type(facebook, "Email", "dora@example.org");
        Start.type(facebook, "Password", "dora-fb");
        Activity splash = Start.tap(facebook, "Log in");
        // Both provider paths resolve this user to the same customer reference ID; the Facebook
        // path then stops at the splash screen.
        assertEquals("CUS-2002", Customer.getInstance().getReferenceID());
        assertTrue(splash instanceof SplashScreenActivity);
    }

    @Test
    public void callbackWithAuthorizationCodeSignsIn() throws Exception {
        LoginActivityTest.resetApp();
        Activity login = Start.tap(Start.tap(Start.launch(), "Croatia"), "Next");
        assertTrue(Start.find(login.getWindow().getDecorView(), "Sign in with ExampleID") != null);

        // These endpoints only serve to construct the request that the response builder needs; no
        // call is made to them.
        AuthorizationServiceConfiguration config = new AuthorizationServiceConfiguration(
                Uri.parse("https://id.example/authorize"), Uri.parse("https://id.example/token"));
        AuthorizationRequest request = new AuthorizationRequest.Builder(config, "tv-android-client", "code",
                Uri.parse("tv.client:/oauth2redirect")).build();
        // toIntent packs the response carrying the authorization code. The action and the provider
        // reference ID extra let the login activity recognise the intent as an OpenID callback.
        Intent callback = new AuthorizationResponse.Builder(request).setAuthorizationCode("carla-sub-77").build().toIntent();
        callback.setAction("open_id_callback_intent_action");
        callback.putExtra("open_id_provider_reference_id", "OIDC-1");

        // Pausing, delivering the new intent and resuming mirrors how Android hands a result to an
        // activity that is already running, so onNewIntent sees the response before onResume.
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(login);
        host.callActivityOnNewIntent(login, callback);
        host.callActivityOnResume(login);
        Activity next = Start.settle(login);

        // The authorization code leads to a different customer than the browser path does, and
        // sign-in continues to the splash screen.
        assertEquals("CUS-2001", Customer.getInstance().getReferenceID());
        assertTrue(next instanceof SplashScreenActivity);
    }
}
