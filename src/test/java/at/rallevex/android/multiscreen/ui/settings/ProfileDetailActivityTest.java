/*
 * Checks the profile detail screen against a local backend. A new profile whose PIN and
 * confirmation differ leaves the screen open with the "Different pins" dialog, and after the list
 * is reopened the profile count is unchanged. Saving the master profile after entering PIN 1234
 * closes the screen and drops the PIN session. Tapping Profiles again then shows the PIN dialog
 * over home.
 */
package at.rallevex.android.multiscreen.ui.settings;

import android.app.Activity;

import at.rallevex.android.multiscreen.Start;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileDetailActivityTest {
    static BackendServer backend;

    @BeforeClass
    public static void setUp() throws Exception {
        backend = BackendServer.start(0);
        // The cached REST client is not cleared here; SettingsTest.signIn, used by both tests,
        // clears it itself.
        System.setProperty("service.url", backend.serviceUrl());
    }

    @AfterClass
    public static void tearDown() {
        backend.stop();
    }

    /** A PIN whose confirmation differs is refused before anything is sent: "Different pins", nothing stored. */
    @Test
    public void mismatchedPinConfirmationIsRefused() throws Exception {
        Activity a = SettingsTest.signIn();
        SettingsProfilesActivity profiles = (SettingsProfilesActivity) SettingsTest.open(a, SettingsProfilesActivity.class);
        // The count taken now is compared with the list reloaded after reopening, which shows
        // whether anything was stored.
        int before = profiles.profiles.size();
        profiles.openProfileDetail(true, null);
        ProfileDetailActivity detail = (ProfileDetailActivity) Start.settle(profiles);
        detail.binding.inputTwo.setText("Guest");
        // 4321 and 4312 hold the same digits in a different order, so only the comparison between
        // them fails.
        detail.binding.inputThree.setText("4321");
        detail.binding.inputOne.setText("4312");
        detail.binding.actionButton.performClick();
        Start.settle(detail);
        // Still open means the save was refused.
        org.junit.Assert.assertFalse(detail.isFinishing());
        org.junit.Assert.assertNotNull(Start.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Different pins"));
        detail.finish();
        profiles.finish();
        // Reopening from the settled first screen fetches the profiles again.
        profiles = (SettingsProfilesActivity) SettingsTest.open(Start.settle(a), SettingsProfilesActivity.class);
        org.junit.Assert.assertEquals(before, profiles.profiles.size());
    }

    /** Saving the master profile (PIN or rating) clears the open PIN session: the Profiles row asks for the PIN again. */
    @Test
    public void savingTheMasterProfileClearsThePinSession() throws Exception {
        Activity home = SettingsTest.settings();
        SettingsTest.row(home, "Profiles");
        SettingsProfilesActivity profiles = (SettingsProfilesActivity) SettingsTest.pin(home, "1234");
        org.junit.Assert.assertTrue(app.pin.AccessControl.hasValidPinSession());
        // Only the master profile's detail is opened, and it is saved unchanged.
        for (hr.cs.aviion.core.model.Profile p : profiles.profiles) if (p.getMasterProfile()) profiles.openProfileDetail(false, p);
        ProfileDetailActivity detail = (ProfileDetailActivity) Start.settle(profiles);
        detail.binding.actionButton.performClick();
        Start.settle(detail);
        org.junit.Assert.assertTrue(detail.isFinishing());
        profiles.finish();
        // row returns home itself rather than a new screen, because the PIN dialog is shown over
        // home first.
        org.junit.Assert.assertSame(home, SettingsTest.row(Start.settle(home), "Profiles"));
        org.junit.Assert.assertNotNull(((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().findFragmentByTag(app.pin.PinDialogFragment.TAG));
    }
}
