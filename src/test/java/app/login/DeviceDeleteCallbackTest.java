/*
 * Checks two ways a session ends back at the splash screen: an explicit logout, and confirming the
 * dialog CustomerCheckCallback shows for operator code -22. A local BackendServer is started once
 * for the class and its URL is set as the service.url property. Clearing ServiceFactory.retrofit
 * forces the next service call to build its client for that URL. Both tests finish in the shared
 * assertReturnsToTheSplash polling helper.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import app.cloud.ServiceFactory;
import app.ui.base.BaseActivity;

import at.rallevex.android.multiscreen.login.SplashScreenActivity;
import at.rallevex.android.multiscreen.ui.home.HomeActivityTest;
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
import org.robolectric.shadows.ShadowDialog;

/** Logout: DeviceInstanceDelete, then the customer is cleared and the splash starts again. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDeleteCallbackTest {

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
    public void logoutDeletesTheDeviceAndReturnsToTheSplash() throws Exception {
        LoginActivityTest.resetApp();
        // Signs in through the app's login flow; the resulting activity is cast to BaseActivity to
        // reach logOutCurrentUser.
        BaseActivity signedIn = (BaseActivity) LoginActivityTest.signIn("anna", "anna123");
        signedIn.logOutCurrentUser(true);
        assertReturnsToTheSplash();
    }

    /**
     * Polls for at most 100 rounds, each advancing the looper 100 ms and sleeping 100 ms of real
     * time, because the server call and the activity start happen asynchronously. It stops at the
     * first started activity found.
     */
    static void assertReturnsToTheSplash() throws InterruptedException {
        Intent splash = null;
        for (int i = 0; i < 100 && splash == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        // The customer's reference ID must be null once logout has cleared the customer.
        assertNull(Customer.getInstance().getReferenceID());
    }

    /** OK on "This device has been deactivated." (the foreground check's -22) logs out and returns to the start, as Log out does. */
    @Test
    public void deactivatedDeviceReturnsToTheStart() throws Exception {
        BaseActivity home = (BaseActivity) HomeActivityTest.home();
        // A fresh Customer whose operator reference ID is -22, the code that makes the callback
        // treat the device as deactivated.
        Customer inactive = new Customer();
        inactive.setOperatorReferenceID("-22");
        // onOkResult shows the deactivation dialog; pressing its positive button must then run the
        // same logout path that an explicit logout takes.
        new CustomerCheckCallback(home).onOkResult(inactive);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertReturnsToTheSplash();
    }
}
