package app.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.cloud.ServiceFactory;

import at.rallevex.android.multiscreen.ui.home.HomeActivityTest;

import backend.BackendServer;

import hr.cs.aviion.core.model.Emission;

import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessControlTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        ServiceFactory.retrofit = null; // an earlier test's backend may be cached
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static Emission newsProgrammeHoursAgo(int hours) {
        Emission emission = new Emission();
        emission.setChannelReferenceID("CH-NEWS");
        emission.setTimeStart(new Date(System.currentTimeMillis() - hours * 3600_000L));
        emission.setTimeEnd(new Date(System.currentTimeMillis() - (hours - 1) * 3600_000L));
        return emission;
    }

    /** anna and Newsline 24 both have a 168-hour catch-up window: two days back plays, eight days back does not. */
    @Test
    public void theCatchupWindowRefusesAProgrammeThatIsTooOld() throws Exception {
        HomeActivityTest.home();
        assertTrue(AccessControl.isHistoricAvailable(newsProgrammeHoursAgo(48)));
        assertFalse(AccessControl.isHistoricAvailable(newsProgrammeHoursAgo(8 * 24)));
    }

    /** The server's clock ten minutes behind the device's: the adjusted time goes back to it, not ten minutes ahead. */
    @Test
    public void aServerClockBehindTheDeviceMovesTheAdjustedTimeBack() {
        try {
            AccessControl.getInstance().setTimeOffset(new Date(System.currentTimeMillis() - 10 * 60000 - 30000));
            assertEquals(-10, AccessControl.getInstance().timeOffsetMinutes);
            assertTrue(AccessControl.getInstance().getAdjustedDate().before(new Date(System.currentTimeMillis() - 9 * 60000)));
        } finally {
            AccessControl.getInstance().timeOffsetMinutes = 0;
        }
    }
}
