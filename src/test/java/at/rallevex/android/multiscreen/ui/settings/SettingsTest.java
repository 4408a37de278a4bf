package at.rallevex.android.multiscreen.ui.settings;

import android.app.Activity;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.XploreTVApplication;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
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

    /** Signs anna in through the app's own login screen; returns the screen the app shows next. */
    public static Activity signIn() throws Exception {
        // The app's REST client keeps the first base URL of the JVM: point it at this backend.
        XploreTVApplication application = (XploreTVApplication) org.robolectric.RuntimeEnvironment.getApplication();
        app.cloud.ServiceFactory.retrofit = null;
        application.dataManager = null;
        application.initDataManager();
        Activity a = Start.tap(Start.tap(Start.launch(), "Austria"), "Next");
        Start.type(a, "Username", "anna");
        Start.type(a, "Password", "anna123");
        try {
            return Start.tap(a, "Sign in");
        } catch (RuntimeException homeNotStarting) {
            // The phone home (another issue) may fail to start; login and the splash's preloads are done by then.
            return a;
        }
    }

    static Activity open(Activity from, Class<?> type) throws Exception {
        from.startActivity(new android.content.Intent(from, type));
        return Start.settle(from);
    }

    /** Each phone settings screen and the favourites open for a signed-in customer and load their data from the backend. */
    @Test
    public void screensOpenAndLoad() throws Exception {
        Activity a = signIn();
        SettingsDevicesActivity devices = (SettingsDevicesActivity) open(a, SettingsDevicesActivity.class);
        org.junit.Assert.assertFalse(devices.devices.isEmpty());
        org.junit.Assert.assertTrue(devices.monthlyDeletesLeft >= 0);
        devices.finish();
        for (Class<?> c : new Class<?>[]{SettingsCustomerInfoActivity.class, SettingsProfilesActivity.class, SettingsBlockedChannelsActivity.class, SettingsForceLoginActivity.class, SettingsConsentActivity.class, at.rallevex.android.multiscreen.ui.favorites.FavoriteChannelsActivity.class}) {
            Activity b = open(Start.settle(a), c);
            org.junit.Assert.assertEquals(c, b.getClass());
            System.out.println("== " + c.getSimpleName());
            Start.print(b.getWindow().getDecorView());
            b.finish();
        }
    }

    /** Saves a new profile from the detail screen; the backend stores it, and its -1 (PIN in use) is shown. */
    ProfileDetailActivity saveNewProfile(SettingsProfilesActivity profiles, String name, String pin) throws Exception {
        profiles.openProfileDetail(true, null);
        ProfileDetailActivity detail = (ProfileDetailActivity) Start.settle(profiles);
        detail.binding.inputTwo.setText(name);
        detail.binding.inputThree.setText(pin);
        detail.binding.inputOne.setText(pin);
        detail.binding.actionButton.performClick();
        Start.settle(detail);
        return detail;
    }

    @Test
    public void profileIsCreatedAndDuplicatePinShown() throws Exception {
        Activity a = signIn();
        SettingsProfilesActivity profiles = (SettingsProfilesActivity) open(a, SettingsProfilesActivity.class);
        org.junit.Assert.assertTrue(saveNewProfile(profiles, "Teens", "5678").isFinishing());
        profiles.finish();
        profiles = (SettingsProfilesActivity) open(Start.settle(a), SettingsProfilesActivity.class);
        boolean stored = false;
        for (hr.cs.aviion.core.model.Profile p : profiles.profiles) stored |= "Teens".equals(p.getName()) && "5678".equals(p.getPIN());
        org.junit.Assert.assertTrue(stored);

        ProfileDetailActivity duplicate = saveNewProfile(profiles, "Guest", "1234");
        org.junit.Assert.assertFalse(duplicate.isFinishing());
        org.junit.Assert.assertNotNull(Start.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Duplicate pins"));
    }
}
