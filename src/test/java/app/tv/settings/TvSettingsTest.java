package app.tv.settings;

import android.app.Activity;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.tvstarinski.settings.TvSettingsActivity;
import at.rallevex.android.multiscreen.ui.settings.SettingsTest;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TvSettingsTest {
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

    /** The TV settings hub opens for a signed-in customer with its main menu (SettingsMenuFragment2). */
    @Test
    public void settingsHubShowsItsMenu() throws Exception {
        Activity a = SettingsTest.signIn();
        a.startActivity(new android.content.Intent(a, TvSettingsActivity.class));
        Activity tv = Start.settle(a);
        org.junit.Assert.assertTrue(tv instanceof TvSettingsActivity);
        org.junit.Assert.assertNotNull(Start.find(tv.getWindow().getDecorView(), "Favourites"));
    }
}
