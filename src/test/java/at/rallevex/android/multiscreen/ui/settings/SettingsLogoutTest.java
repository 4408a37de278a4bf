/*
 * Signs anna in on its own backend and logs out through the settings menu. It scrolls the menu's
 * list to the Log out row, taps it and confirms the dialog with OK. Start.notStarted and
 * notStartedIntent are set before the confirmation and notStarted is reset after it. The test then
 * checks that an intent for the splash screen was recorded and that the customer's reference ID is
 * cleared.
 */
package at.rallevex.android.multiscreen.ui.settings;

import static at.rallevex.android.multiscreen.ui.settings.SettingsTest.row;
import static at.rallevex.android.multiscreen.ui.settings.SettingsTest.settings;

import android.app.Activity;

import at.rallevex.android.multiscreen.Start;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Its own backend: a third sign-in of anna would pass the device limit. */
@RunWith(RobolectricTestRunner.class)
public class SettingsLogoutTest {
    static BackendServer backend;

    @BeforeClass
    public static void setUp() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
    }

    @AfterClass
    public static void tearDown() {
        backend.stop();
    }

    /** The menu's Log out row, confirmed, logs out (the customer is cleared once the device is deleted) and starts the splash again. */
    @Test
    public void logoutRowLogsOutToTheStart() throws Exception {
        Activity home = settings();
        // Climbs from the Account row up to its RecyclerView and scrolls to position 7, so the Log
        // out row is laid out and can be found.
        android.view.View v = Start.find(home.getWindow().getDecorView(), "Account");
        while (!(v instanceof androidx.recyclerview.widget.RecyclerView)) v = (android.view.View) v.getParent();
        ((androidx.recyclerview.widget.RecyclerView) v).scrollToPosition(7);
        row(Start.settle(home), "Log out");
        // Set before OK is clicked so the splash start caused by logging out is caught.
        Start.notStarted = at.rallevex.android.multiscreen.login.SplashScreenActivity.class;
        // Cleared first so only the intent from this logout counts.
        Start.notStartedIntent = null;
        Start.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        Start.settle(home);
        // Reset right after so later starts are not affected.
        Start.notStarted = null;
        org.junit.Assert.assertNotNull(Start.notStartedIntent);
        org.junit.Assert.assertNull(hr.cs.aviion.core.model.Customer.getInstance().getReferenceID());
    }
}
