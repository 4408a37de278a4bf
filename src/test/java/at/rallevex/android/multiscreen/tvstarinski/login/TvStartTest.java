package at.rallevex.android.multiscreen.tvstarinski.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.tvstarinski.home.TvHomeActivity;
import at.rallevex.android.multiscreen.ui.login.LoginActivityTest;

import app.cloud.ServiceFactory;
import app.locale.OperatorConfig;
import app.stb.StbDetector;

import backend.BackendServer;

import hr.cs.aviion.core.model.Customer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The TV interface from the start: operator selection, then the login screen, then first access or home. */
@RunWith(RobolectricTestRunner.class)
public class TvStartTest {

    private static BackendServer backend;

    /** The backend runs before the application starts, which reads the service URL. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        // an earlier test class in this sandbox may have left its own backend's URL in the client
        ServiceFactory.retrofit = null;
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("service.url");
        backend.stop();
    }

    @Before
    public void setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("tv_gui", true).commit();
        Start.notStarted = TvHomeActivity.class;
    }

    @After
    public void tearDown() {
        Start.notStarted = null;
        Customer.clear();
    }

    static String dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(Start.find(dialog.getWindow().getDecorView(), text));
        dialog.dismiss();
        return text;
    }

    @Test
    public void signsInOnTheTvFromOperatorSelectionToHome() throws Exception {
        Activity screen = Start.launch();
        assertTrue(screen instanceof TvOperatorSelectionActivity);
        screen = Start.tap(Start.tap(screen, "Austria"), "Next");
        assertTrue(screen.toString(), screen instanceof TvLoginActivity);

        Start.type(screen, "Username", "anna");
        Start.tap(screen, "Sign in");
        dialogShows("Please enter username and password.");

        Start.type(screen, "Password", "wrong");
        Start.tap(screen, "Sign in");
        dialogShows("Wrong username or password.");

        Start.type(screen, "Username", "bert");
        Start.type(screen, "Password", "bert123");
        Start.tap(screen, "Sign in");
        dialogShows("Your trial period has ended.");

        Start.type(screen, "Username", "anna");
        Start.type(screen, "Password", "anna123");
        Start.tap(screen, "Sign in");
        assertEquals(TvHomeActivity.class.getName(), Start.notStartedIntent.getComponent().getClassName());

        // the next start knows the operator; StartupCheckTask finds the device's customer and goes home
        Start.launch();
        assertEquals(TvHomeActivity.class.getName(), Start.notStartedIntent.getComponent().getClassName());
    }

    /** A saved operator on a signed-out box: the splash drops it and shows the operator list, loaded off the main thread as a device requires. */
    @Test
    public void signedOutBoxWithASavedOperatorShowsTheOperatorList() throws Exception {
        LoginActivityTest.resetApp();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("operator_key", "OPR-NORTH").putString("suboperator_key", "SUB-NORTH-1").commit();
        java.util.List<String> onMainThread = new java.util.ArrayList<>();
        okhttp3.Interceptor watch = chain -> {
            if (android.os.Looper.getMainLooper().isCurrentThread()) onMainThread.add(chain.request().url().encodedPath());
            return chain.proceed(chain.request());
        };
        ServiceFactory.clientBuilder.addInterceptor(watch);
        ServiceFactory.retrofit = null;
        try {
            Activity screen = Start.launch();
            assertTrue(screen.toString(), screen instanceof TvOperatorSelectionActivity);
            assertEquals("[]", onMainThread.toString());
        } finally {
            ServiceFactory.clientBuilder.interceptors().remove(watch);
            ServiceFactory.retrofit = null;
        }
    }

    /** A customer without profiles sets up the master profile first, with a remote: digits, arrows and OK, each focused control shown on screen. */
    @Test
    public void setsTheMasterPinAndRatingThenGoesHome() throws Exception {
        Activity screen = Start.tap(Start.tap(Start.launch(), "Croatia"), "Next");
        Start.type(screen, "Username", "carla");
        Start.type(screen, "Password", "carla123");
        screen = Start.tap(screen, "Sign in");
        assertTrue(screen.toString(), screen instanceof TvFirstAccessActivity);

        keys(screen, "1,2");
        move(screen, View.FOCUS_DOWN);
        keys(screen, "1,2");
        move(screen, View.FOCUS_DOWN);
        Start.tap(screen, "key:DPAD_CENTER");
        dialogShows("The PIN must have 4 digits.");
        move(screen, View.FOCUS_UP);
        keys(screen, "1,2");
        move(screen, View.FOCUS_UP);
        keys(screen, "3,4");
        move(screen, View.FOCUS_DOWN);
        move(screen, View.FOCUS_DOWN);
        Start.tap(screen, "key:DPAD_CENTER");
        dialogShows("The PINs do not match.");
        move(screen, View.FOCUS_UP);
        keys(screen, "DEL,DEL,3,4");
        move(screen, View.FOCUS_DOWN);
        Start.tap(screen, "key:DPAD_CENTER");

        // the parental levels: Next with none checked is refused; then the first one, right to 12+ (0+, 6+, 12+), which OK checks
        screen.findViewById(R.id.content_rating_radio_group).requestFocus();
        move(screen, View.FOCUS_DOWN);
        move(screen, View.FOCUS_DOWN);
        Start.tap(screen, "key:DPAD_CENTER");
        dialogShows("Please choose a parental level.");
        screen.findViewById(R.id.content_rating_radio_group).requestFocus();
        move(screen, View.FOCUS_RIGHT);
        move(screen, View.FOCUS_RIGHT);
        Start.tap(screen, "key:DPAD_CENTER");
        assertTrue(((android.widget.RadioButton) screen.getWindow().getDecorView().findFocus()).isChecked());
        move(screen, View.FOCUS_DOWN);
        move(screen, View.FOCUS_DOWN);
        Start.tap(screen, "key:DPAD_CENTER");
        Start.tap(screen, "key:DPAD_CENTER");
        assertEquals(TvHomeActivity.class.getName(), Start.notStartedIntent.getComponent().getClassName());
    }

    /** A customer without profiles whose content ratings fail to load is told the connection failed. */
    @Test
    public void failedContentRatingsForACustomerWithoutProfilesSayNoConnection() throws Exception {
        okhttp3.Interceptor fail = chain -> {
            if (chain.request().url().encodedPath().endsWith("/ContentRatingsGet")) throw new java.io.IOException("no ratings");
            return chain.proceed(chain.request());
        };
        ServiceFactory.clientBuilder.addInterceptor(fail);
        ServiceFactory.retrofit = null;
        try {
            Activity screen = Start.tap(Start.tap(Start.launch(), "Croatia"), "Next");
            Start.type(screen, "Username", "carla");
            Start.type(screen, "Password", "carla123");
            Start.tap(screen, "Sign in");
            dialogShows("Check your internet connection and try again.");
        } finally {
            ServiceFactory.clientBuilder.interceptors().remove(fail);
            ServiceFactory.retrofit = null;
        }
    }

    /** Presses the remote's keys, comma-separated, on the screen. */
    private static void keys(Activity screen, String keys) throws InterruptedException {
        for (String key : keys.split(",")) Start.tap(screen, "key:" + key);
    }

    /** Moves the focus as the remote's arrow does (the view root's focus search) to a control that shows on screen. */
    private static void move(Activity screen, int direction) {
        View next = screen.getWindow().getDecorView().findFocus().focusSearch(direction);
        assertNotNull(next);
        assertTrue(next.requestFocus());
        assertTrue(String.valueOf(next), next.getWidth() > 0 && next.getHeight() > 0 && next.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    /** OpenID from the provider button: discovery, the provider's sign-in page in the browser, its redirect, home. */
    @Test
    public void signsInThroughTheOpenIdProvider() throws Exception {
        Activity login = Start.tap(Start.tap(Start.launch(), "Croatia"), "Next");
        ((View) Start.find(login.getWindow().getDecorView(), "ExampleID").getParent()).performClick();
        Start.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Continue").performClick();
        Activity browser = Start.settle(login);
        Start.type(browser, "Login", "dora@exampleid.test");
        Start.type(browser, "Password", "dora-id");
        Start.tap(browser, "Continue");
        assertEquals("CUS-2002", Customer.getInstance().getReferenceID());
        assertEquals(TvHomeActivity.class.getName(), Start.notStartedIntent.getComponent().getClassName());
    }

    /** A sign-in code that the backend does not know: the token request fails and the screen says so. */
    @Test
    public void failedOpenIdTokenRequestSaysSo() throws Exception {
        Activity login = Start.tap(Start.tap(Start.launch(), "Croatia"), "Next");
        net.openid.appauth.AuthorizationRequest request = new net.openid.appauth.AuthorizationRequest.Builder(
                new net.openid.appauth.AuthorizationServiceConfiguration(android.net.Uri.parse("https://id.example/authorize"),
                        android.net.Uri.parse("https://id.example/token")),
                "tv-android-client", "code", android.net.Uri.parse("tv.client:/oauth2redirect")).build();
        android.content.Intent callback = new net.openid.appauth.AuthorizationResponse.Builder(request)
                .setAuthorizationCode("nobody-sub").build().toIntent();
        callback.setAction("open_id_callback_intent_action");
        callback.putExtra("open_id_provider_reference_id", "OIDC-1");
        android.app.Instrumentation host = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(login);
        host.callActivityOnNewIntent(login, callback);
        host.callActivityOnResume(login);
        Start.settle(login);
        assertEquals("Login failed. Please try again.", String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A ZTE box (model code 357 in its STB id, which ZteStbInfo reads with getprop) looks its customer up by
     * the STB id (DeviceCustomerTask) and starts without operator selection or login. The host has no
     * getprop: for this test only it gets one that answers from target/getprop/ of the caller's directory.
     */
    @Test
    public void zteBoxFindsItsCustomerByItsStbId() throws Exception {
        java.nio.file.Path getprop = java.nio.file.Paths.get("/system/bin/getprop");
        java.nio.file.Path stbId = java.nio.file.Paths.get("target/getprop/ro.cm.stb.STBID");
        boolean made = false, binMade = !java.nio.file.Files.exists(getprop.getParent()),
                systemMade = !java.nio.file.Files.exists(getprop.getParent().getParent());
        String deviceType = OperatorConfig.deviceType;
        if (!java.nio.file.Files.exists(getprop)) {
            java.nio.file.Files.createDirectories(getprop.getParent());
            java.nio.file.Files.writeString(getprop, "#!/bin/sh\nf=\"$PWD/target/getprop/$1\"\nif [ -f \"$f\" ]; then cat \"$f\"; else echo; fi\n");
            getprop.toFile().setExecutable(true);
            made = true;
        }
        try {
            java.nio.file.Files.createDirectories(stbId.getParent());
            java.nio.file.Files.writeString(stbId, "ZTE000000000357000009C2A7B3D4E5F\n");
            StbDetector._instance = null;
            LoginActivityTest.resetApp();
            Start.launch();
            assertEquals("CUS-2002", Customer.getInstance().getReferenceID());
            assertEquals(TvHomeActivity.class.getName(), Start.notStartedIntent.getComponent().getClassName());
        } finally {
            StbDetector._instance = null;
            OperatorConfig.deviceType = deviceType;
            java.nio.file.Files.deleteIfExists(stbId);
            if (made) {
                java.nio.file.Files.delete(getprop);
                if (binMade) java.nio.file.Files.delete(getprop.getParent());
                if (systemMade) java.nio.file.Files.delete(getprop.getParent().getParent());
            }
        }
    }
}
