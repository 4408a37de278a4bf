/*
 * Runs the consent step after a first sign-in against a local backend shared by the class. Each
 * test resets the app, signs in to reach the consent screen and clicks Confirm, then polls for an
 * activity start. Each round advances the main looper by 100 ms, sleeps 100 ms so background work
 * can post back, and asks the application for the next started activity. The first test checks
 * that home opens and that consent is stored both on the customer and in shared preferences. The
 * second flips the switch right after the click and checks which value is kept.
 */
package app.firstaccess.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.cloud.ServiceFactory;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.ui.home.HomeActivity;
import at.rallevex.android.multiscreen.ui.login.LoginActivityTest;

import backend.BackendServer;

import hr.cs.aviion.core.model.Customer;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The consent step after the first sign-in: CustomerSetConsent, then home. */
@RunWith(RobolectricTestRunner.class)
public class ConsentFragmentTest {

    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        ServiceFactory.retrofit = null;
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void confirmedConsentIsSavedAndHomeOpens() throws Exception {
        LoginActivityTest.resetApp();
        Activity splash = LoginActivityTest.signIn("anna", "anna123");
        Start.find(splash.getWindow().getDecorView(), "Confirm").performClick();
        Intent home = null;
        // Up to 100 rounds of 100 ms looper time plus a 100 ms sleep, stopping as soon as an
        // activity start is seen.
        for (int i = 0; i < 100 && home == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(Customer.getInstance().getConsent());
        // Besides the customer's consent, the step must also leave consentShown set in the
        // gdprPreferences file.
        assertTrue(splash.getSharedPreferences("gdprPreferences", Context.MODE_PRIVATE).getBoolean("consentShown", false));
    }

    /** The user flips the switch while the save is under way: the app keeps the value that the server saved. */
    @Test
    public void consentSwitchedWhileSavingKeepsTheSavedValue() throws Exception {
        LoginActivityTest.resetApp();
        Activity splash = LoginActivityTest.signIn("anna", "anna123");
        android.view.View confirm = Start.find(splash.getWindow().getDecorView(), "Confirm");
        // The binding is found from the clicked button, which gives the test the switch on the
        // same screen.
        app.ui.binding.ConsentFragmentBinding binding = androidx.databinding.DataBindingUtil.findBinding(confirm);
        // The switch state at the moment of the click is the value the save sends.
        boolean sent = binding.consentSwitch.isChecked();
        confirm.performClick();
        // Toggled after the click but before the looper runs, so the change lands while the save
        // is still pending.
        binding.consentSwitch.toggle();
        Intent home = null;
        for (int i = 0; i < 100 && home == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(sent, Customer.getInstance().getConsent());
    }
}
