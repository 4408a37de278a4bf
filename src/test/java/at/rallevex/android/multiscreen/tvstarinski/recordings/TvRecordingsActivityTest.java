package at.rallevex.android.multiscreen.tvstarinski.recordings;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import app.cloud.ServiceFactory;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.tvstarinski.home.TvHomeActivityTest;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class TvRecordingsActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        ServiceFactory.retrofit = null; // an earlier test class's service in this sandbox
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void listsTheCustomersRecordings() throws Exception {
        Activity home = TvHomeActivityTest.home();
        Activity screen = Start.tap(home, "Recordings");
        for (int i = 0; i < 5 && !(screen instanceof TvRecordingsActivity); i++) screen = Start.settle(screen);
        TvRecordingsActivity recordings = (TvRecordingsActivity) Start.settle(screen);
        assertEquals(3, recordings.recordingsFragment.emissions.size());
        assertEquals(3, recordings.recordingsFragment.adapter.getItemCount());
    }
}
