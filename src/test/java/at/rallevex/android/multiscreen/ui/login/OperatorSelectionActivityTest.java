/*
 * Checks, against a test backend started once per class, what happens on a launch with cleared app
 * state. Operator selection opens listing countries, and choosing Austria leads to login and saves
 * OPR-NORTH under operator_key in the default shared preferences. By then the skin's a1_home image
 * is expected to be loaded as a bitmap.
 */
package at.rallevex.android.multiscreen.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;

import app.cloud.ServiceFactory;
import app.locale.OperatorConfig;

import at.rallevex.android.multiscreen.Start;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** First run: with no operator saved, the start shows the operators by country and saves the choice. */
@RunWith(RobolectricTestRunner.class)
public class OperatorSelectionActivityTest {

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
    public void firstRunChoosesAndSavesTheOperator() throws Exception {
        // The reset runs inside each test rather than in a @Before method, so a test added here
        // must call it itself.
        LoginActivityTest.resetApp();
        Activity selection = Start.launch();
        assertTrue(selection instanceof OperatorSelectionActivity);
        assertNotNull(Start.find(selection.getWindow().getDecorView(), "Croatia"));
        Activity login = Start.tap(Start.tap(selection, "Austria"), "Next");
        assertTrue(login instanceof LoginActivity);
        // The saved key is read from the login activity's default preferences, the same store the
        // app reads on later launches.
        assertEquals("OPR-NORTH", PreferenceManager.getDefaultSharedPreferences(login).getString("operator_key", null));
    }

    /** The skin's icons load at start. */
    @Test
    public void theSkinIconsLoadAtStart() throws Exception {
        LoginActivityTest.resetApp();
        Start.tap(Start.tap(Start.launch(), "Austria"), "Next");
        // The cast expects the skin to store this image as a BitmapDrawable; the bitmap must be
        // non-null for the test to pass.
        assertNotNull(((BitmapDrawable) OperatorConfig.skin.getImages().get("a1_home")).getBitmap());
    }
}
