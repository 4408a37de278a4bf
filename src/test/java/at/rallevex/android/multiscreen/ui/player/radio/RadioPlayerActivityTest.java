/*
 * Plays a radio channel against a local backend and checks its background notification. Home opens
 * the radio screen, and the test clicks CH-RADIO and polls until RadioHelper reports playback. It
 * then drives the screen's own ActivityController through pause/stop and back through
 * restart/resume. In the background notification 101 must open the radio screen, and back in front
 * it must be gone. The backend starts once per class on a free port, and its URL reaches the app
 * through the service.url system property.
 */
package at.rallevex.android.multiscreen.ui.player.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import app.cloud.ServiceFactory;
import app.dialog.BaseActivity;
import app.epg3.LifecycleHelper;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.ui.home.HomeActivityTest;
import at.rallevex.android.multiscreen.ui.home.HomeMenuItem;

import backend.BackendServer;

import hr.cs.aviion.core.model.Channel;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RadioPlayerActivityTest {

    /**
     * One server shared by setup, the single test and teardown.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the server pick any free port, which serviceUrl then reports.
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        ServiceFactory.retrofit = null; // an earlier test's backend may be cached
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The radio screen plays CH-RADIO; in the background the radio notification opens the radio screen, back in front it is gone. */
    @Test
    public void playsARadioChannelWithItsNotificationInTheBackground() throws Exception {
        BaseActivity home = (BaseActivity) HomeActivityTest.home();
        // LifecycleHelper is static and registers with the first Application of the run only; each test class gets its own
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(LifecycleHelper.getInstance());
        home.openFabMenuItem(HomeMenuItem.MenuItemType.RADIO, null, null);
        RadioPlayerActivity radio = (RadioPlayerActivity) Start.settle(home);
        for (Channel channel : radio.channels) {
            // Only the channel whose reference ID is CH-RADIO is clicked; if none matches, nothing
            // plays and the assert below fails.
            if ("CH-RADIO".equals(channel.getReferenceID())) radio.onChannelClick(channel);
        }
        // Polls at most 50 times at 100 ms, about 5 s, settling the screen each round so its
        // callbacks run; the assert after the loop catches the timeout.
        for (int i = 0; i < 50 && !RadioHelper.isPlaying(); i++) {
            Thread.sleep(100);
            Start.settle(radio);
        }
        assertTrue(RadioHelper.isPlaying());

        // the user leaves the app (home button): the screen pauses and stops
        Field field = Start.class.getDeclaredField("controllers");
        field.setAccessible(true);
        // Start keeps its ActivityController objects in a private static map keyed by activity;
        // reflection reads it so the controller that built the radio screen also drives its
        // lifecycle.
        ActivityController<?> controller = ((Map<Activity, ActivityController<?>>) field.get(null)).get(radio);
        controller.pause().stop();
        Start.settle(radio);
        NotificationManager manager = (NotificationManager) radio.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification returns null when no notification with ID 101 is posted, so
        // assertNotNull checks that it was posted.
        Notification notification = shadowOf(manager).getNotification(101);
        assertNotNull(notification);
        assertEquals(RadioPlayerActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Restart then resume brings the screen back to the front, after which notification 101
        // must be cancelled.
        controller.restart().resume();
        Start.settle(radio);
        assertNull(shadowOf(manager).getNotification(101));
    }
}
