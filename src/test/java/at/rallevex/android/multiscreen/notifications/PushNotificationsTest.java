package at.rallevex.android.multiscreen.notifications;

import static org.junit.Assert.assertEquals;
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

import backend.BackendServer;

import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;
import com.onesignal.OneSignal;

import java.lang.reflect.Method;

import org.json.JSONArray;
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

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        app.cloud.ServiceFactory.retrofit = null; // an earlier test's backend may be cached
    }

    @AfterClass
    public static void stopBackend() {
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

    @Test
    public void openedPushOpensTheItemsDetails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject custom = new JSONObject().put("i", "push-open").put("a", new JSONObject().put("actionOpenEPGDetails", "CH-1, EPG-7"));
        OneSignal.handleNotificationOpen(activity, new JSONArray().put(new JSONObject().put("custom", custom.toString()).put("alert", "On now")), false, "push-open");
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (started != null && !TvDetailsActivity.class.getName().equals(started.getComponent().getClassName()));
        assertEquals("EPG-7", started.getStringExtra("referenceID"));
        assertEquals("CH-1", started.getStringExtra("channelReferenceID"));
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
