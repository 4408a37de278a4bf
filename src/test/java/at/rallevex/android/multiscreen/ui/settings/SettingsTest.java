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
            // The phone home may fail to start; login and the splash's preloads are done by then.
            return a;
        }
    }

    static Activity open(Activity from, Class<?> type) throws Exception {
        from.startActivity(new android.content.Intent(from, type));
        return Start.settle(from);
    }

    /** Signs anna in, accepts the terms if asked and opens the Settings tab of the phone home. */
    public static Activity settings() throws Exception {
        at.rallevex.android.multiscreen.ui.login.LoginActivityTest.resetApp();
        Activity a = signIn();
        if (Start.find(a.getWindow().getDecorView(), "Confirm") != null) {
            Start.tap(a, "I accept the terms of use");
            a = Start.tap(a, "Confirm");
        }
        a.findViewById(at.rallevex.android.multiscreen.R.id.navigation_settings).performClick();
        return Start.settle(a);
    }

    /** Taps the list row showing the text, scrolling the list down to it as a user does; returns the settled top activity. */
    public static Activity row(Activity a, String text) throws Exception {
        android.view.View v = Start.find(a.getWindow().getDecorView(), text);
        for (int i = 0; v == null && i < 10; i++) {
            scroll(a.getWindow().getDecorView());
            Start.settle(a);
            v = Start.find(a.getWindow().getDecorView(), text);
        }
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (android.view.View) v.getParent();
        v.performClick();
        return Start.settle(a);
    }

    static void scroll(android.view.View view) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView) view.scrollBy(0, view.getHeight() / 2);
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) scroll(((android.view.ViewGroup) view).getChildAt(i));
    }

    /** Types the PIN into the PIN dialog the activity shows and presses Next. */
    public static Activity pin(Activity a, String pin) throws Exception {
        app.pin.PinDialogFragment dialog = (app.pin.PinDialogFragment) ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(app.pin.PinDialogFragment.TAG);
        dialog.pinInput.setText(pin);
        dialog.nextButton.performClick();
        return Start.settle(a);
    }

    /** Each row of the home's settings menu opens its screen; Profiles asks for the PIN first and refuses a wrong one. */
    @Test
    public void settingsMenuOpensEachScreenFromHome() throws Exception {
        Activity home = settings();
        SettingsDevicesActivity devices = (SettingsDevicesActivity) row(home, "Devices");
        org.junit.Assert.assertFalse(devices.devices.isEmpty());
        devices.finish();
        Start.settle(home);
        org.junit.Assert.assertSame(home, row(home, "Profiles"));
        org.junit.Assert.assertSame(home, pin(home, "9999"));
        org.junit.Assert.assertNotNull(Start.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Wrong PIN."));
        row(home, "Profiles");
        Activity b = pin(home, "1234");
        org.junit.Assert.assertTrue(b instanceof SettingsProfilesActivity);
        b.finish();
        String[] rows = {"Account", "Channel blocking", "Security settings", "Data privacy"};
        Class<?>[] screens = {SettingsCustomerInfoActivity.class, SettingsBlockedChannelsActivity.class, SettingsForceLoginActivity.class, SettingsConsentActivity.class};
        for (int i = 0; i < rows.length; i++) {
            b = row(Start.settle(home), rows[i]);
            org.junit.Assert.assertEquals(screens[i], b.getClass());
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
