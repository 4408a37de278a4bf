/*
 * Drives a first sign-in through the UI against a test backend started once per class. The account
 * has no profiles, so sign-in leads to FirstAccessActivity. There a mismatched PIN pair is refused
 * with a dialog, while a matched pair plus a chosen content rating creates a single master
 * profile. The next screen is recorded instead of run. The backend's address reaches the app
 * through the service.url system property, and every test starts from static app state cleared by
 * LoginActivityTest.resetApp.
 */
package at.rallevex.android.multiscreen.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.cloud.ServiceFactory;
import app.firstaccess.ContentRatingFragment;
import app.locale.OperatorConfig;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.ui.home.HomeActivity;

import backend.BackendServer;

import hr.cs.aviion.core.model.Profile;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** First access for a customer without profiles: master PIN, content rating, ProfileCreateUpdate, then home. */
@RunWith(RobolectricTestRunner.class)
public class FirstAccessActivityTest {

    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Static so one server serves every test of the class; it must be running before the
        // property below reads its address.
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        // Has to follow the property: a REST client built earlier in the process would still point
        // at an earlier class's server.
        ServiceFactory.retrofit = null;
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void firstRun() {
        // The same reset the login tests use, so operator, token, configuration, customer and
        // transcoder state from earlier tests is gone before launch.
        LoginActivityTest.resetApp();
        // HomeActivity's start is asserted, not run.
        Start.notStarted = HomeActivity.class;
    }

    @After
    public void startAll() {
        // Cleared after each test so later tests in the same process start HomeActivity normally.
        Start.notStarted = null;
    }

    @Test
    public void masterPinAndRatingCreateTheMasterProfile() throws Exception {
        // Chained taps hand on the activity in front after each tap: the operator list, then the
        // login screen.
        Activity login = Start.tap(Start.tap(Start.launch(), "Croatia"), "Next");
        Start.type(login, "Username", "carla");
        Start.type(login, "Password", "carla123");
        // Sign in followed by Confirm is expected to land on first access, which the assertion
        // below checks.
        Activity first = Start.tap(Start.tap(login, "Sign in"), "Confirm");
        assertTrue(first instanceof FirstAccessActivity);

        Start.type(first, "Enter pin", "1357");
        // 1375 against 1357 differs only in digit order, which is enough to trigger the mismatch
        // dialog.
        Start.type(first, "Repeat pin", "1375");
        Start.tap(first, "Next");
        assertTrue(LoginActivityTest.dialogShows("The PINs do not match."));
        // the dialog takes every touch until it is closed
        Start.tap(first, "OK");

        // Only the repeat field is retyped; the first field still holds 1357.
        Start.type(first, "Repeat pin", "1357");
        Start.tap(first, "Next");
        // Index 0 relies on the rating fragment being the first fragment in the manager after
        // Next.
        ContentRatingFragment rating = (ContentRatingFragment) ((FirstAccessActivity) first).getSupportFragmentManager().getFragments().get(0);
        rating.binding.ratingWrapper.performClick();
        // Position 2 of the ratings dialog is picked; the assertion at the end expects it to
        // become CR-12 on the profile.
        rating.ratingsDialog.getListView().performItemClick(null, 2, 2);
        Start.tap(first, "Next");

        // notStartedIntent holds the intent that would have started HomeActivity, so its component
        // shows where first access leads.
        assertEquals(HomeActivity.class.getName(), Start.notStartedIntent.getComponent().getClassName());
        assertEquals(1, OperatorConfig.getProfiles().size());
        Profile master = OperatorConfig.getProfiles().get(0);
        assertEquals("1357", master.getPIN());
        assertEquals("CR-12", master.getContentRatingReferenceID());
    }
}
