/*
 * Walks the full sign-in flow for a customer whose operator enables migration and whose
 * subscription is billed monthly. It then checks the popup shown after the terms are accepted and
 * the link its Migrate button opens. Setup matches the other login tests: a local BackendServer,
 * its URL as service.url, and the cached Retrofit client cleared so the next call targets that
 * server.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import app.cloud.ServiceFactory;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.ui.login.LoginActivityTest;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The migration popup of an operator that enables it, for a customer with a monthly-billed subscription. */
@RunWith(RobolectricTestRunner.class)
public class MigrationDialogTest {

    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        ServiceFactory.retrofit = null;
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void migrateOpensTheMigrationPageForTheSubscription() throws Exception {
        LoginActivityTest.resetApp();
        // Start.launch opens the app, and tapping the country and then Next reaches the login
        // screen. Each tap returns the activity in front once it has run.
        Activity login = Start.tap(Start.tap(Start.launch(), "Slovenia"), "Next");
        Start.type(login, "Username", "emil");
        Start.type(login, "Password", "emil123");
        // Signing in lands on the splash screen, where the terms must be accepted and confirmed
        // before the migration popup appears.
        Activity splash = Start.tap(login, "Sign in");
        Start.tap(splash, "I accept the terms of use");
        Start.tap(splash, "Confirm");

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(Start.find(popup.getWindow().getDecorView(), "Move your account to the new service.") != null);
        Start.find(popup.getWindow().getDecorView(), "Migrate").performClick();
        // The Migrate click must start an ACTION_VIEW intent. The assertions below read its URI
        // path and the customer's reference ID, billing type and billing token from its query
        // parameters.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        Uri uri = page.getData();
        assertEquals("/docs/migration", uri.getPath());
        assertEquals("CUS-3001", uri.getQueryParameter("referenceId"));
        assertEquals("M", uri.getQueryParameter("billingType"));
        assertEquals("TOK-3001-A", uri.getQueryParameter("billingToken"));
    }
}
