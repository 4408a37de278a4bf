/*
 * Feeds SplashLoginTask result codes straight into onPostExecute and checks where each one routes:
 * a started activity, the consent fragment, or an error dialog. Each test gets a freshly reset app
 * and a newly created SplashScreenActivity for the task to act on. The helpers idle the main
 * looper before reading the started intent or the shown dialogs. The last test calls checkLogin to
 * see which code a customer's operator reference ID and trial end produce.
 */
package app.login2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.login.SplashScreenActivity;
import at.rallevex.android.multiscreen.ui.home.HomeActivity;
import at.rallevex.android.multiscreen.ui.login.LoginActivity;
import at.rallevex.android.multiscreen.ui.login.LoginActivityTest;

import hr.cs.aviion.core.model.Customer;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** SplashLoginTask's routing by result code, and the licence codes that keep a customer out. */
@RunWith(RobolectricTestRunner.class)
public class SplashLoginTaskTest {

    SplashScreenActivity splash;
    /**
     * Built around the splash activity, which it uses to start the next activity and to show
     * fragments and dialogs.
     */
    SplashLoginTask task;

    @Before
    public void splash() {
        LoginActivityTest.resetApp();
        splash = Robolectric.buildActivity(SplashScreenActivity.class).create().get();
        task = new SplashLoginTask(splash);
    }

    /**
     * Idles first so that posted work has started its activity. getNextStartedActivity takes the
     * queued intents one at a time and returns null when none is left.
     */
    Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Searches every shown dialog rather than only the latest one, and fails with the missing text
     * when no showing dialog contains it.
     */
    Dialog dialogShowing(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        // the shown dialog with the text, as an earlier case's sign-out may still answer with an error dialog of its own
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && Start.find(dialog.getWindow().getDecorView(), text) != null) return dialog;
        }
        throw new AssertionError("no dialog shows " + text);
    }

    @Test
    public void zeroGoesHome() {
        task.onPostExecute(0);
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void oneAndMinusNineGoToLogin() {
        task.onPostExecute(1);
        Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Code 1 opens the login with forcedLogin false. The default of true makes this assertion
        // fail if the extra is missing.
        assertFalse(login.getBooleanExtra("forcedLogin", true));
        task.onPostExecute(-9);
        // Code -9 opens the login with forcedLogin true; the default of false here catches a
        // missing extra in the same way.
        assertTrue(started().getBooleanExtra("forcedLogin", false));
    }

    @Test
    public void sixShowsConsent() {
        task.onPostExecute(6);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(splash.getSupportFragmentManager().findFragmentByTag("ConsentFragment"));
    }

    @Test
    public void lastCallbackAsksConsentBeforeHome() {
        // One increment and one decrement bring the pending count back to zero, which must show
        // consent instead of starting an activity.
        SplashLoginTask.incrementPending(task);
        SplashLoginTask.decrementPending(task);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(splash.getSupportFragmentManager().findFragmentByTag("ConsentFragment"));
        assertNull(started());
    }

    @Test
    public void errorCodesShowTheirDialogs() {
        task.onPostExecute(-4);
        dialogShowing("login.error.trial_expired.message");
        task.onPostExecute(-50);
        dialogShowing("error.critical_update.message");
        task.onPostExecute(-22);
        // The -22 dialog must not be cancelable. After all three codes no activity has been
        // started.
        assertFalse(shadowOf(dialogShowing("login.error.device_inactive")).isCancelable());
        assertNull(started());
    }

    @Test
    public void licenceCodesAndAnExpiredTrialKeepTheCustomerOut() {
        Customer customer = new Customer();
        Customer.setInstance(customer);
        // Each licence code stored as the operator reference ID comes back from checkLogin as the
        // same number; for example "-22" gives -22.
        for (String code : new String[] {"-3", "-4", "-22"}) {
            customer.setOperatorReferenceID(code);
            assertEquals(Integer.valueOf(code), task.checkLogin());
        }
        customer.setOperatorReferenceID("OPR-NORTH");
        // A trial that ended 86,400,000 ms (one day) ago yields -4, even though the operator ID is
        // an ordinary one.
        customer.setTrialEnd(new Date(System.currentTimeMillis() - 86400000L));
        assertEquals(Integer.valueOf(-4), task.checkLogin());
    }
}
