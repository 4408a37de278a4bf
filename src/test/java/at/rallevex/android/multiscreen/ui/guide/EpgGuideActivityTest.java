/*
 * Checks the programme guide: it opens on the current hours, another day can be picked and
 * fetched, and a programme tile opens its details. Sign-in goes through the operator screens and
 * then runs the app's login task on the test thread. awaitStarted reads the next started intent
 * rather than starting the activity. After each test, the customer, the auth token and the fetched
 * guide dates are cleared, so the next test starts signed out with an empty guide.
 */
package at.rallevex.android.multiscreen.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.epg3.ChannelGuide;
import app.login.ForcedLoginCallback;
import app.login.OpenIdLoginActivity;
import app.login2.LoginTask;

import at.rallevex.android.multiscreen.ui.details.DetailsActivity;
import at.rallevex.android.multiscreen.Start;

import backend.BackendServer;

import org.joda.time.DateTime;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EpgGuideActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        // Points the app's service URL at this class's backend and clears the cached Retrofit, so
        // the client is built against it.
        System.setProperty("service.url", backend.serviceUrl());
        app.cloud.ServiceFactory.retrofit = null;
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @org.junit.After
    public void signOut() {
        // Clears the signed-in state and the fetched dates that one test would otherwise leave for
        // the next.
        hr.cs.aviion.core.model.Customer.clear();
        app.locale.OperatorConfig.authToken = null;
        app.epg3.ChannelGuide.getInstance().clearFetchedDates();
    }

    /** Chooses the first operator and signs anna in through the app's own login task. */
    public static Activity signIn() throws Exception {
        Activity top = Start.launch();
        top = Start.tap(Start.tap(top, "Austria"), "Next");
        // Settles up to 10 times until the login activity is on top; if it never comes, the cast
        // below fails.
        for (int i = 0; i < 10 && !(top instanceof OpenIdLoginActivity); i++) top = Start.settle(top);
        OpenIdLoginActivity login = (OpenIdLoginActivity) top;
        LoginTask task = new LoginTask(login, "anna", "anna123", null);
        // The callback is set before doInBackground runs, so the login result goes to it.
        task.callback = new ForcedLoginCallback(login);
        // doInBackground runs on the test thread, and the test requires it to return 0.
        assertEquals(Integer.valueOf(0), task.doInBackground());
        return login;
    }

    /** Runs the main looper until the app starts an activity, and returns its intent without starting it. */
    public static Intent awaitStarted() throws InterruptedException {
        Intent started = null;
        // Up to 20 rounds, each idling the main looper for 500 ms and sleeping 200 ms, until an
        // activity start is recorded; null if none is.
        for (int i = 0; i < 20 && started == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(200);
            // Peeking leaves the recorded intent in place.
            started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        }
        return started;
    }

    /** The guide shows the hours around the current time, so which of Newsline's programmes is on screen varies. */
    private static android.view.View newslineProgramme(Activity guide) {
        android.view.View tile = null;
        for (String title : new String[] {"Morning Briefing", "World Report", "Market Watch", "Planet Talk", "Evening Edition"}) {
            // Tries the titles in order and keeps the first one found on screen.
            if (tile == null) tile = Start.find(guide.getWindow().getDecorView(), title);
        }
        return tile;
    }

    @Test
    public void showsTheDayPicksAnotherAndOpensAProgramme() throws Exception {
        Activity login = signIn();
        login.startActivity(new Intent(login, EpgGuideActivity.class));
        EpgGuideActivity guide = (EpgGuideActivity) Start.settle(login);
        assertNotNull(newslineProgramme(guide));
        // the day bar shows the day that the grid opens on (the ruler's, which reaches the next day near midnight)
        String shown = ((android.widget.TextView) guide.binding.daysSpinner.getSelectedView()).getText().toString();
        // The selected day ends with today's or tomorrow's date in dd.MM form; the failure message
        // shows the text.
        assertTrue(shown, shown.endsWith(DateTime.now().toString("dd.MM")) || shown.endsWith(DateTime.now().plusDays(1).toString("dd.MM")));

        DateTime tomorrow = DateTime.now().plusDays(1).withTimeAtStartOfDay();
        guide.binding.daysSpinner.userSelecting = true;
        // Tomorrow is looked up in the days list by its start-of-day time.
        guide.binding.daysSpinner.setSelection(guide.days.indexOf(tomorrow));
        Start.settle(guide);
        // Any time on that day, here noon, shows whether the day's guide was fetched.
        assertTrue(ChannelGuide.getInstance().isDateFetched(tomorrow.plusHours(12).toDate()));

        android.view.View tile = newslineProgramme(guide);
        while (!tile.hasOnClickListeners()) tile = (android.view.View) tile.getParent();
        tile.performClick();
        // The tap starts DetailsActivity, checked on the recorded intent.
        assertEquals(DetailsActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }
}
