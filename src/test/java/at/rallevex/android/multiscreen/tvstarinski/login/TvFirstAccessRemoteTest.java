package at.rallevex.android.multiscreen.tvstarinski.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.tvstarinski.home.TvHomeActivity;

import app.cloud.ServiceFactory;

import backend.BackendServer;

import hr.cs.aviion.core.model.Customer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Own class (and backend): carla's first access with a remote takes one of her device slots, as TvStartTest's does. */
@RunWith(RobolectricTestRunner.class)
public class TvFirstAccessRemoteTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        ServiceFactory.retrofit = null; // an earlier test class's backend may be cached
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("service.url");
        backend.stop();
        ServiceFactory.retrofit = null;
    }

    @Before
    public void setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("tv_gui", true).commit();
        Start.notStarted = TvHomeActivity.class;
    }

    @After
    public void tearDown() {
        Start.notStarted = null;
        Customer.clear();
    }

    /** TvStartTest's first access with a remote alone: digits, arrows and OK, each focused control shown on screen. */
    @Test
    public void setsUpTheMasterProfileWithARemote() throws Exception {
        Activity screen = Start.tap(Start.tap(Start.launch(), "Croatia"), "Next");
        Start.type(screen, "Username", "carla");
        Start.type(screen, "Password", "carla123");
        screen = Start.tap(screen, "Sign in");
        assertTrue(screen.toString(), screen instanceof TvFirstAccessActivity);

        for (String key : "1,2,3,4".split(",")) Start.tap(screen, "key:" + key);
        move(screen, View.FOCUS_DOWN);
        for (String key : "1,2,3,4".split(",")) Start.tap(screen, "key:" + key);
        move(screen, View.FOCUS_DOWN);
        Start.tap(screen, "key:DPAD_CENTER");

        // the parental levels: the first one, then right to 12+ (0+, 6+, 12+), which OK checks
        screen.findViewById(R.id.content_rating_radio_group).requestFocus();
        move(screen, View.FOCUS_RIGHT);
        move(screen, View.FOCUS_RIGHT);
        Start.tap(screen, "key:DPAD_CENTER");
        assertTrue(((android.widget.RadioButton) screen.getWindow().getDecorView().findFocus()).isChecked());
        move(screen, View.FOCUS_DOWN);
        move(screen, View.FOCUS_DOWN);
        Start.tap(screen, "key:DPAD_CENTER");
        Start.tap(screen, "key:DPAD_CENTER");
        assertEquals(TvHomeActivity.class.getName(), Start.notStartedIntent.getComponent().getClassName());
    }

    /** Moves the focus as the remote's arrow does (the view root's focus search) to a control that shows on screen. */
    private static void move(Activity screen, int direction) {
        View next = screen.getWindow().getDecorView().findFocus().focusSearch(direction);
        assertNotNull(next);
        assertTrue(next.requestFocus());
        assertTrue(String.valueOf(next), next.getWidth() > 0 && next.getHeight() > 0 && next.getGlobalVisibleRect(new android.graphics.Rect()));
    }
}
