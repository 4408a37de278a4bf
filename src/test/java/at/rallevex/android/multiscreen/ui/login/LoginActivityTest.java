/*
 * Signs in from the app's launch, through operator choice and the login form, against a test
 * backend started once per class. The tests cover an accepted sign-in, a wrong password, an
 * expired trial and an empty field, plus the recovery link and back navigation. The static helpers
 * resetApp, signIn and dialogShows are also called by other test classes, so their behaviour is
 * relied on beyond this file. resetApp has to run before each launch because the app keeps
 * operator, token, configuration, customer and transcoder state in static fields that otherwise
 * carry over between tests.
 */
package at.rallevex.android.multiscreen.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;

import app.cloud.ServiceFactory;
import app.epg3.ImageUrlTranscoder;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.login.SplashScreenActivity;

import backend.BackendServer;

import hr.cs.aviion.core.model.Customer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in with username and password, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        // The REST client an earlier test built for another server is built again for this one.
        ServiceFactory.retrofit = null;
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** A first run: the app's static state from an earlier test is cleared. */
    @Before
    public void firstRun() {
        resetApp();
    }

    /**
     * Public and static so the first-access and operator-selection tests clear the same state;
     * initialized is set to false so the app sets its operator configuration up again.
     */
    public static void resetApp() {
        OperatorConfig.operatorReferenceId = null;
        OperatorConfig.suboperatorReferenceId = null;
        OperatorConfig.authToken = null;
        OperatorConfig.initialized = false;
        // Only the loaded properties are dropped; the configuration singleton itself is kept.
        ConfigProperties.getInstance().properties = null;
        Customer.clear();
        // the transcoder address the first skin load fixed for the process (the backend of an earlier test)
        ImageUrlTranscoder.instance = null;
    }

    /** From the start: the first operator, then the login screen with the given entries, then Sign in. */
    public static Activity signIn(String username, String password) throws Exception {
        // Always picks Austria, so every caller signs in under that operator; the instanceof check
        // fails early if operator choice did not reach the login screen.
        Activity login = Start.tap(Start.tap(Start.launch(), "Austria"), "Next");
        assertTrue(login instanceof LoginActivity);
        // A null username leaves the field untouched, which emptyFieldIsRefused uses for its empty
        // case; the password is always typed.
        if (username != null) Start.type(login, "Username", username);
        Start.type(login, "Password", password);
        // Returns whatever activity is in front after Sign in, so callers tell acceptance from
        // refusal by its type.
        return Start.tap(login, "Sign in");
    }

    static boolean dialogShows(String text) {
        // Only the most recent dialog is inspected, so an earlier dialog covered by a later one is
        // not found here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // False when no dialog was ever shown, when the latest one is closed, or when it lacks the
        // text.
        return dialog != null && dialog.isShowing() && Start.find(dialog.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void signsInAndGoesOnToConsent() throws Exception {
        Activity activity = signIn("anna", "anna123");
        assertTrue(activity instanceof SplashScreenActivity);
        // CUS-1001 is the reference ID the test backend is expected to give this account.
        assertEquals("CUS-1001", Customer.getInstance().getReferenceID());
        assertNotNull(Start.find(activity.getWindow().getDecorView(), "I accept the terms of use"));
    }

    @Test
    public void wrongPasswordShowsTheError() throws Exception {
        Activity activity = signIn("anna", "wrong");
        assertTrue(activity instanceof LoginActivity);
        assertTrue(dialogShows("Wrong username or password."));
    }

    @Test
    public void expiredTrialIsNotLetIn() throws Exception {
        Activity activity = signIn("bert", "bert123");
        assertTrue(activity instanceof LoginActivity);
        assertTrue(dialogShows("Your trial period has ended."));
        // A refused sign-in must leave no customer reference behind in the static customer.
        assertNull(Customer.getInstance().getReferenceID());
    }

    @Test
    public void emptyFieldIsRefused() throws Exception {
        Activity activity = signIn(null, "anna123");
        assertTrue(activity instanceof LoginActivity);
        assertTrue(dialogShows("Please enter username and password."));
    }

    @Test
    public void recoveryLinkOpensAndBackRestartsTheSplashWithoutOperator() throws Exception {
        Activity login = Start.tap(Start.tap(Start.launch(), "Austria"), "Next");
        Start.find(login.getWindow().getDecorView(), "Forgot password?").performClick();
        // Robolectric records started activities instead of running them, so the browser intent is
        // read back from the shadow application.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("/docs/password"));

        // Back from login is expected to restart the splash screen and to remove the saved
        // operator key, so the next launch asks for an operator again.
        login.onBackPressed();
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
        assertNull(PreferenceManager.getDefaultSharedPreferences(login).getString("operator_key", null));
    }
}
