package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import app.cloud.ServiceFactory;
import app.dialog.BaseActivity;
import app.pin.AccessControl;
import app.epg3.LifecycleHelper;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.XploreTVApplication;
import at.rallevex.android.multiscreen.ui.home.HomeActivityTest;

import backend.BackendServer;

import hr.cs.aviion.core.model.Customer;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Back in the foreground, the application checks the device's customer (CustomerCheckCallback). */
@RunWith(RobolectricTestRunner.class)
public class CustomerCheckCallbackTest {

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
    @SuppressWarnings("unchecked")
    public void returningToTheForegroundChecksTheCustomer() throws Exception {
        Activity home = HomeActivityTest.home();
        // LifecycleHelper is static and registers with the first Application of the run only
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(LifecycleHelper.getInstance());
        Field field = Start.class.getDeclaredField("controllers");
        field.setAccessible(true);
        ActivityController<?> controller = ((Map<Activity, ActivityController<?>>) field.get(null)).get(home);

        // the user leaves the app, the customer is forgotten, then the user comes back
        controller.pause().stop();
        Start.settle(home);
        Customer.clear();
        controller.restart().resume();
        Start.settle(home);

        assertSame(home, ((XploreTVApplication) RuntimeEnvironment.getApplication()).customerCheckCallback.activity);
        assertEquals("CUS-1001", Customer.getInstance().getReferenceID());
    }

    /** The trial check reads the server-offset clock: a trial ended by the server's time is expired though the device's clock is behind. */
    @Test
    public void trialExpiryReadsTheServersClock() throws Exception {
        BaseActivity home = (BaseActivity) HomeActivityTest.home();
        Customer.getInstance().setTrialEnd(new Date(System.currentTimeMillis() + 30 * 60000));
        AccessControl.getInstance().timeOffsetMinutes = 60;
        try {
            home.doCheckingOneTime();
            Start.settle(home);
            assertNotNull(Start.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Your trial period has expired."));
        } finally {
            AccessControl.getInstance().timeOffsetMinutes = 0;
        }
    }
}
