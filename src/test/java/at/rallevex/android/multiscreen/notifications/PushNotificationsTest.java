package at.rallevex.android.multiscreen.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.locale.OperatorConfig;
import app.login.OpenIdLoginActivity;
import app.login2.LoginTask;
import app.notifications.NotificationHelper;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.tvstarinski.details.TvDetailsActivity;
import at.rallevex.android.multiscreen.tvstarinski.home.TvHomeActivity;
import at.rallevex.android.multiscreen.ui.details.DetailsActivity;

import backend.BackendServer;

import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;
import com.onesignal.OneSignal;

import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the signed-in test first: a later start of the app in the same run keeps the splash
public class PushNotificationsTest {

    private static BackendServer backend;
    /** What a thread of the app or the SDK throws and nothing catches. */
    private static final java.util.List<Throwable> thrown = new java.util.concurrent.CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        app.cloud.ServiceFactory.retrofit = null; // an earlier test's backend may be cached
    }

    @AfterClass
    public static void stopBackend() {
        Thread.setDefaultUncaughtExceptionHandler(null);
        backend.stop();
    }

    static Activity signIn() throws Exception {
        Activity login = Start.tap(Start.tap(Start.launch(), "Austria"), "Next");
        new LoginTask((OpenIdLoginActivity) login, "anna", "anna123", null).execute();
        return Start.settle(login);
    }

    /** A received push as OneSignal hands it to the extender service. */
    static void push(JSONObject additionalData) throws Exception {
        OSNotificationReceivedResult received = new OSNotificationReceivedResult();
        received.payload = new OSNotificationPayload();
        received.payload.title = "Tonight";
        received.payload.body = "Don't miss it";
        received.payload.additionalData = additionalData;
        try {
            Robolectric.buildService(NotificationDataService.class).create().get().onNotificationProcessing(received);
        } catch (RuntimeException e) {
            // the SDK catches what the extender throws and shows its own notification instead
        }
    }

    /** The jobs that need the signed-in customer, in one run: the token, then a push shown as a card. */
    @Test
    public void backendGetsTheTokenAndAPushBecomesARecommendation() throws Exception {
        Activity activity = signIn();
        // The host side plays OneSignal's server: the SDK's own subscription state gets its user id
        Method current = OneSignal.class.getDeclaredMethod("getCurrentSubscriptionState", Context.class);
        current.setAccessible(true);
        Object state = current.invoke(null, activity.getApplicationContext());
        Method setUserId = state.getClass().getDeclaredMethod("setUserId", String.class);
        setUserId.setAccessible(true);
        setUserId.invoke(state, "player-42");
        Start.settle(activity);
        assertEquals("player-42", backend.pushToken(OperatorConfig.authToken));

        Application app = RuntimeEnvironment.getApplication();
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("tv_gui", true).commit();
        push(new JSONObject().put("campaign", "spring"));
        assertNull(NotificationHelper.loadRecommendations(app));
        push(new JSONObject().put("actionOpenAssetDetails", "VOD-1001"));
        assertEquals("VOD-1001", NotificationHelper.loadRecommendations(app).get(0).getReferenceID());

        // A boot posts the stored recommendation again, as a card that opens the TV details
        new BootUpActivity().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Notification card = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals(Notification.CATEGORY_RECOMMENDATION, card.category);
        Intent open = shadowOf(card.contentIntent).getSavedIntent();
        assertEquals(TvDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("VOD-1001", open.getStringExtra("referenceID"));
    }

    /**
     * The push service's part, as README gives it: it hands the SDK's receiver a push message. The rest is the
     * SDK's and the app's: the extender service, the notification, and the tap that opens the details.
     */
    @Test
    public void pushOfAMovieIsShownAndOpensItsDetails() throws Exception {
        Activity activity = signIn();
        Application app = RuntimeEnvironment.getApplication();
        JSONObject custom = new JSONObject().put("i", "push-7").put("a", new JSONObject().put("actionOpenAssetDetails", "VOD-1001"));
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("custom", custom.toString()).putExtra("title", "Tonight").putExtra("alert", "Don't miss it").putExtra("pri", "10"), null);
        Start.settle(activity);
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) { // the system starts the service the SDK asks for
            Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(android.app.Service.class), started).create().startCommand(0, 1);
        }
        Start.settle(activity);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Tonight", shown.extras.getString(Notification.EXTRA_TITLE));

        shown.contentIntent.send();
        Activity details = Start.settle(activity);
        assertEquals(DetailsActivity.class, details.getClass());
        assertNotNull(Start.find(details.getWindow().getDecorView(), "Northern Lights"));

        // The same customer on the TV interface: the app started again opens it on TV details
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("tv_gui", true).commit();
        Activity home = Start.launch();
        for (int i = 0; i < 10 && !(home instanceof TvHomeActivity); i++) home = Start.settle(home);
        shown.contentIntent.send();
        details = Start.settle(home);
        assertEquals(TvDetailsActivity.class, details.getClass());
        assertNotNull(Start.find(details.getWindow().getDecorView(), "Northern Lights"));
        assertEquals(java.util.List.of(), thrown); // the SDK's threads ran through each start of the app
    }

    @Test
    public void guardianClearsTheRadioNotificationWhenTheTaskIsRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationHelper.showRadioNotification(app, "Radio One");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Robolectric.buildService(AppGuardianService.class).create().get().onTaskRemoved(new Intent());
        assertEquals(0, shadowOf(manager).size());
    }
}
