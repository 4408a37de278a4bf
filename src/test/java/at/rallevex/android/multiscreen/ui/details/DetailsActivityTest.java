/*
 * Tests how programme details open and how recording behaves, against a local backend started once
 * per class. openEmissionDetails is expected to start an ACTION_OPEN_EMISSION intent carrying the
 * Emission. The helper details() replays that intent in a new DetailsActivity and returns the
 * CatchupDetailsFragment it finds by tag. Programme ids are built by day() from the channel, a
 * yyyyMMdd date and a two-digit slot, so tests can address yesterday, today or tomorrow. The last
 * two tests sign in first, then check title, recording, catch-up and live play, and the refusal
 * when the NPVR quota is full.
 */
package at.rallevex.android.multiscreen.ui.details;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.cloud.ServiceFactory;
import app.videostore.ui.VideoStoreNavigator;

import backend.BackendServer;

import hr.cs.aviion.core.model.Emission;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        // The sandbox keeps Retrofit from an earlier test class, bound to that class's backend.
        ServiceFactory.retrofit = null;
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Home, search and the guide pass the programme id, then its channel id; the details open with that programme. */
    @Test
    public void openEmissionDetailsFetchesTheProgrammeOfItsChannel() throws Exception {
        // A bare DetailsActivity serves only as the context the navigator starts from.
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class).setup().get();
        // Today's slot 02 on CH-NEWS, in the form CH-NEWS-<yyyyMMdd>-02.
        String id = "CH-NEWS-" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "-02";

        // The next screen starts only after background work, so the intent is polled for below.
        VideoStoreNavigator.openEmissionDetails(activity, id, "CH-NEWS", null, null, null);
        Intent next = null;
        // Up to 50 rounds of 100 ms (about 5 s): each round idles the main looper and checks the
        // application's started-activity queue. If nothing starts, next stays null and the asserts
        // below throw a NullPointerException.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }

        assertEquals("com.tv.za.van.ACTION_OPEN_EMISSION", next.getAction());
        // The emission travels as a Parcelable extra named "emission" and must carry both the id
        // and the channel asked for.
        Emission emission = next.getParcelableExtra("emission");
        assertEquals(id, emission.getReferenceID());
        assertEquals("CH-NEWS", emission.getChannelReferenceID());
    }

    /** Opens the programme's details as home, search and the guide do. */
    static app.catchup.details.CatchupDetailsFragment<?> details(String id, String channel) throws Exception {
        DetailsActivity host = Robolectric.buildActivity(DetailsActivity.class).setup().get();
        VideoStoreNavigator.openEmissionDetails(host, id, channel, null, null, null);
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The captured intent is replayed into a fresh DetailsActivity, so its fragment is built
        // as the app builds it. The result is null if no fragment has that TAG.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, next).setup().get();
        at.rallevex.android.multiscreen.Start.settle(details);
        return (app.catchup.details.CatchupDetailsFragment<?>)
                details.getSupportFragmentManager().findFragmentByTag(app.catchup.details.CatchupDetailsFragment.TAG);
    }

    static String today(String channel, int slot) {
        return day(channel, 0, slot);
    }

    /**
     * days shifts from now in whole days (-1 is yesterday, 1 is tomorrow), and %02d pads the slot.
     * So day("CH-NEWS", 1, 5) gives CH-NEWS-<tomorrow's yyyyMMdd>-05. The L suffix keeps the
     * millisecond product in long arithmetic.
     */
    static String day(String channel, int days, int slot) {
        Date day = new Date(System.currentTimeMillis() + days * 24 * 3600_000L);
        return String.format("%s-%s-%02d", channel, new SimpleDateFormat("yyyyMMdd").format(day), slot);
    }

    /** A signed-in customer opens a programme: its title shows, recording it asks the backend, an ended one plays from the catch-up, a running one live and from its start. */
    @Test
    public void programmeDetailsShowAndRecord() throws Exception {
        at.rallevex.android.multiscreen.ui.settings.SettingsTest.signIn();
        app.cloud.CloudService cloud = ((at.rallevex.android.multiscreen.XploreTVApplication) RuntimeEnvironment.getApplication()).getDataManager();
        // From slot 1, the loop below steps up until yesterday's programme in that slot reports
        // isHistoricEPG.
        int slot = 1; // one with catch-up: the daily rotation moves Planet Talk, which has none, through the slots
        while (!cloud.getEpgDetails("CH-NEWS", day("CH-NEWS", -1, slot)).execute().isHistoricEPG()) slot++;
        app.catchup.details.CatchupDetailsFragment<?> f = details(day("CH-NEWS", -1, slot), "CH-NEWS");
        android.view.View screen = f.getActivity().getWindow().getDecorView();
        org.junit.Assert.assertNotNull(at.rallevex.android.multiscreen.Start.find(screen, f.binding.emission.getTitle()));
        org.junit.Assert.assertTrue(f.binding.epgToolbar.recordIcon.isEnabled() || f.binding.epgToolbar.playIcon.isEnabled());
        f.binding.epgToolbar.recordIcon.performClick();
        at.rallevex.android.multiscreen.Start.settle(f.getActivity());
        // 2 is the indicator value expected after a successful record request, with the icon
        // turning selected along with it.
        org.junit.Assert.assertEquals(2, f.binding.emission.getNPVRIndicator());
        org.junit.Assert.assertTrue(f.binding.epgToolbar.recordIcon.isSelected());

        // Yesterday's programme has ended: play opens it from the catch-up in the live player.
        at.rallevex.android.multiscreen.Start.notStarted = at.rallevex.android.multiscreen.ui.player.LivePlayerActivity.class;
        // With notStarted set to the live player, the launch is only recorded; its "player_item"
        // extra is the emission to be played.
        f.binding.epgToolbar.playIcon.performClick();
        at.rallevex.android.multiscreen.Start.settle(f.getActivity());
        hr.cs.aviion.core.model.Emission played = at.rallevex.android.multiscreen.Start.notStartedIntent.getParcelableExtra("player_item");
        org.junit.Assert.assertEquals(day("CH-NEWS", -1, slot), played.getReferenceID());

        // The running programme plays live and starts over on its channel.
        app.epg3.ChannelGuide guide = app.epg3.ChannelGuide.getInstance();
        // The guide's current emission on CH-NEWS is the one running now, so its details offer
        // live play and start-over.
        f = details(guide.getCurrentEmission(guide.getChannelById("CH-NEWS").getEpgList()).getReferenceID(), "CH-NEWS");
        // Both buttons are checked the same way. Before each click, the recorded intent is cleared
        // and the guide's channel index is reset to -1. So each click must itself start a launch
        // and select CH-NEWS among the displayed channels.
        for (android.view.View button : new android.view.View[] {f.binding.epgToolbar.playIcon, f.binding.epgToolbar.startOverIcon}) {
            at.rallevex.android.multiscreen.Start.notStartedIntent = null;
            guide.currentChannelIndex = -1;
            button.performClick();
            at.rallevex.android.multiscreen.Start.settle(f.getActivity());
            org.junit.Assert.assertNotNull(at.rallevex.android.multiscreen.Start.notStartedIntent);
            org.junit.Assert.assertEquals("CH-NEWS", guide.getDisplayedChannels(false).get(guide.currentChannelIndex).getReferenceID());
        }
        // Cleared so activities started after this test are not intercepted.
        at.rallevex.android.multiscreen.Start.notStarted = null;
    }

    /** anna records within her 10 NPVR hours: once tomorrow's news fills them, a programme that does not fit is refused with the app's message. */
    @Test
    public void recordingBeyondTheNpvrQuotaIsRefused() throws Exception {
        at.rallevex.android.multiscreen.ui.settings.SettingsTest.signIn();
        // The signed-in customer's quota is 10 NPVR hours.
        org.junit.Assert.assertEquals(10, app.pin.AccessControl.getNpvrHours());
        app.cloud.CloudService cloud = ((at.rallevex.android.multiscreen.XploreTVApplication) RuntimeEnvironment.getApplication()).getDataManager();
        int refused = -1;
        java.util.List<String> recorded = new java.util.ArrayList<>();
        // Records tomorrow's CH-NEWS slots 0 to 23 through the service directly. A false result
        // marks a slot that does not fit, and the first such slot is kept in refused.
        for (int slot = 0; slot < 24; slot++) {
            if (cloud.addNpvrRecording(day("CH-NEWS", 1, slot)).execute()) recorded.add(day("CH-NEWS", 1, slot));
            else if (refused < 0) refused = slot;
        }
        // Above 1 means slots 0 and 1 were accepted before the first refusal; refused stays -1 if
        // no slot was refused.
        org.junit.Assert.assertTrue(refused > 1);

        app.catchup.details.CatchupDetailsFragment<?> f = details(day("CH-NEWS", 1, refused), "CH-NEWS");
        // The refused programme starts unrecorded (0) and must stay so after the click.
        org.junit.Assert.assertEquals(0, f.binding.emission.getNPVRIndicator());
        f.binding.epgToolbar.recordIcon.performClick();
        at.rallevex.android.multiscreen.Start.settle(f.getActivity());
        org.junit.Assert.assertEquals(0, f.binding.emission.getNPVRIndicator());
        org.junit.Assert.assertFalse(f.binding.epgToolbar.recordIcon.isSelected());
        // The refusal is shown as a dialog, found as the latest one shown.
        android.app.Dialog message = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        org.junit.Assert.assertNotNull(at.rallevex.android.multiscreen.Start.find(message.getWindow().getDecorView(), "The programme could not be recorded."));
        for (String id : recorded) cloud.deleteNpvrRecording(id).execute(); // the other test records too
    }
}
