/*
 * Exercises the access rules on a TV-sized landscape configuration, with one local backend for the
 * whole class. replayWindowAndRatedChannel opens the TV home screen and checks, in turn, the
 * replay window and PIN-gated access to an adult channel. It then checks blurred posters for rated
 * content and entitlement through subscriptions. The other tests cover server-time correction and
 * replay of an ended programme. The PIN session, the subscriptions, the anonymous flag and the
 * time offset are shared static state, so each test puts back what it changes.
 */
package app.home.actions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import app.cloud.ServiceFactory;
import app.epg3.ChannelGuide;
import app.pin.PinSession;
import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.tvstarinski.home.TvHomeActivityTest;

import backend.BackendServer;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Emission;

import java.util.Date;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class AccessRulesTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        ServiceFactory.retrofit = null;
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        ServiceFactory.retrofit = null;
    }

    /** Whether the image request Glide holds for the view blurs it (ImageRequest.blurred). */
    static boolean blurred(android.widget.ImageView view) throws Exception {
        // A new target on the view reads back the request Glide stored for it, and reflection then
        // reads that request's requestOptions field.
        Object request = new com.bumptech.glide.request.target.DrawableImageViewTarget(view).getRequest();
        java.lang.reflect.Field options = request.getClass().getDeclaredField("requestOptions");
        options.setAccessible(true);
        // The image counts as blurred when any transformation in those options is the app's blur
        // transformation.
        return ((com.bumptech.glide.request.BaseRequestOptions<?>) options.get(request)).getTransformations().values().stream()
                .anyMatch(t -> t instanceof app.image.ImageRequest.BlurTransformation);
    }

    /** anna (replay from 365 days back, master profile 18+). */
    @Test
    public void replayWindowAndRatedChannel() throws Exception {
        AppCompatActivity home = (AppCompatActivity) TvHomeActivityTest.home();
        // One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
        long day = 24L * 3600 * 1000;
        Date now = AccessRules.now();
        // With a 365-day window, 100 days back falls inside and 400 days back falls outside.
        assertTrue(AccessRules.isTimeAvailable(new Date(now.getTime() - 100 * day)));
        assertFalse(AccessRules.isTimeAvailable(new Date(now.getTime() - 400 * day)));

        ChannelGuide guide = ChannelGuide.getInstance();
        Channel adult = guide.getChannelById("CH-NIGHT");
        HashMap<String, Object> userData = new HashMap<>();
        userData.put("channel", adult);
        // Access to the rated channel follows the PIN session alone: refused with none, granted
        // once one is open. The session is then cleared, so the poster check starts locked.
        SessionData.instance.pinSession = null;
        assertFalse(AccessRules.checkChannelAccess(adult, home, null, userData));
        SessionData.instance.pinSession = new PinSession("1234", new Date(), 19);
        assertTrue(AccessRules.checkChannelAccess(adult, home, null, userData));
        SessionData.instance.pinSession = null;

        // a TV poster whose rating is not allowed shows blurred, unless a PIN session is open (as the phone's tiles)
        Emission rated = guide.getCurrentEmission(adult.getEpgList());
        android.widget.ImageView poster = new android.widget.ImageView(home);
        AppUiUtils.loadImageOrPlaceholder(poster, rated.getImagePath(), rated.getCategoryReferenceID(), rated.getContentRating());
        assertTrue(blurred(poster));
        SessionData.instance.pinSession = new PinSession("1234", new Date(), 19);
        // Loading the same poster again replaces the request Glide holds for the view, so blurred
        // reads the new request's options.
        AppUiUtils.loadImageOrPlaceholder(poster, rated.getImagePath(), rated.getCategoryReferenceID(), rated.getContentRating());
        assertFalse(blurred(poster));
        SessionData.instance.pinSession = null;

        // entitled through an active subscription; an anonymous customer, who has none, is not (the EPG grid hides his recording icons)
        Emission news = guide.getCurrentEmission(guide.getChannelById("CH-NEWS").getEpgList());
        assertTrue(AccessRules.isEntitled(news));
        java.util.ArrayList<hr.cs.aviion.core.model.Subscription> subscriptions = app.epg3.SubscriptionHolder.getInstance().subscriptions;
        // The subscriptions are held aside and the customer is made anonymous for one check, then
        // both are restored, because the holder and the customer are shared singletons.
        app.epg3.SubscriptionHolder.getInstance().subscriptions = null;
        Customer.getInstance().setAnonymous(true);
        assertFalse(AccessRules.isEntitled(news));
        Customer.getInstance().setAnonymous(false);
        app.epg3.SubscriptionHolder.getInstance().subscriptions = subscriptions;
        home.finish();
        Start.settle(home);
    }

    /** A device clock ten minutes ahead of the server's: the app's time goes back to the server's. */
    @Test
    public void deviceClockAheadOfTheServerIsCorrected() {
        long server = System.currentTimeMillis() - 10 * 60 * 1000L;
        // updateOffset takes a server time ten minutes behind the device, so now() must land
        // within a minute of that server time, not of the device clock.
        AccessRules.getInstance().updateOffset(new Date(server));
        try {
            assertTrue(Math.abs(AccessRules.now().getTime() - server) < 60 * 1000L);
        } finally {
            // Resets the offset to the device clock even if the assertion fails.
            AccessRules.getInstance().updateOffset(new Date());
        }
    }

    /** A programme that ended on Kids World (48 h catch-up, no nPVR) plays again as historic EPG, as the TV search lists it. */
    @Test
    public void endedProgrammeWithoutNpvrIsReplayAvailable() throws Exception {
        AppCompatActivity home = (AppCompatActivity) TvHomeActivityTest.home();
        Emission kids = ChannelGuide.getInstance().getChannelById("CH-KIDS").getEpgList().stream().filter(Emission::getHistoricEPG).findFirst().get();
        // A JSON round trip through Gson builds a separate object, so moving its times leaves the
        // guide's own programme untouched.
        Emission ended = new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(kids), Emission.class); // a copy, moved to the past hour
        ended.setTimeStart(new Date(AccessRules.now().getTime() - 2 * 3600 * 1000L));
        ended.setTimeEnd(new Date(AccessRules.now().getTime() - 3600 * 1000L));
        assertFalse(AccessRules.isNpvrPlayable(ended));
        assertTrue(AccessRules.isReplayAvailable(ended));
        home.finish();
        Start.settle(home);
    }
}
