package at.rallevex.android.multiscreen.tvstarinski.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.cloud.ServiceFactory;
import app.tv.details.EmissionDetailsFragment;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.XploreTVApplication;
import at.rallevex.android.multiscreen.tvstarinski.home.TvHomeActivityTest;
import at.rallevex.android.multiscreen.tvstarinski.vod.TvVodPlayer;

import backend.BackendServer;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class TvDetailsActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        ServiceFactory.retrofit = null; // an earlier test class's service in this sandbox
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    static Activity open(Intent intent) throws InterruptedException {
        // signed in: a backend takes two of anna's sign-ins (device limit), so a class holds two tests
        org.junit.Assert.assertTrue(TvHomeActivityTest.home() instanceof at.rallevex.android.multiscreen.tvstarinski.home.TvHomeActivity);
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), TvDetailsActivity.class);
        Activity details = Robolectric.buildActivity(TvDetailsActivity.class, intent).setup().get();
        for (int i = 0; i < 5; i++) Start.settle(details);
        return details;
    }

    @Test
    public void opensAProgrammeWithTheBackendsData() throws Exception {
        String id = "CH-NEWS-" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "-02";
        Activity details = open(new Intent("com.tv.za.van.ACTION_OPEN_EMISSION")
                .putExtra("referenceID", id).putExtra("channelReferenceID", "CH-NEWS"));
        Fragment shown = ((TvDetailsActivity) details).getSupportFragmentManager().findFragmentById(R.id.videostore_main_content);
        EmissionDetailsFragment<?> fragment = (EmissionDetailsFragment<?>) shown;
        assertEquals(id, fragment.binding.emission.getReferenceID());
        org.junit.Assert.assertNotNull(Start.find(details.getWindow().getDecorView(), fragment.binding.emission.getTitle()));

        // One that has ended (yesterday's, with catch-up: just after midnight none of today's has ended) plays from its start through TvVodPlayer.
        app.cloud.CloudService cloud = ((XploreTVApplication) details.getApplication()).getDataManager();
        Intent ended = new Intent("com.tv.za.van.ACTION_OPEN_EMISSION").putExtra("channelReferenceID", "CH-NEWS")
                .putExtra("referenceID", withCatchup(cloud, "CH-NEWS", 1, 2));
        TvDetailsActivity replay = Robolectric.buildActivity(TvDetailsActivity.class, ended.setClass(details, TvDetailsActivity.class)).setup().get();
        Start.settle(replay);
        Start.notStarted = TvVodPlayer.class;
        Start.notStartedIntent = null;
        ((EmissionDetailsFragment<?>) replay.getSupportFragmentManager().findFragmentById(R.id.videostore_main_content)).binding.catchupMainBinding.watchFromStartButton.performClick();
        Start.settle(replay);
        assertNotNull(Start.notStartedIntent);
        assertEquals(0, ((XploreTVApplication) details.getApplication()).playerItem.duration);

        // The running programme starts over in live TV.
        app.epg3.ChannelGuide guide = app.epg3.ChannelGuide.getInstance();
        Intent now = new Intent("com.tv.za.van.ACTION_OPEN_EMISSION").putExtra("channelReferenceID", "CH-NEWS")
                .putExtra("referenceID", guide.getCurrentEmission(guide.getChannelById("CH-NEWS").getEpgList()).getReferenceID());
        TvDetailsActivity running = Robolectric.buildActivity(TvDetailsActivity.class, now.setClass(details, TvDetailsActivity.class)).setup().get();
        Start.settle(running);
        Start.notStarted = at.rallevex.android.multiscreen.tvstarinski.live.TvLiveTVActivity.class;
        ((EmissionDetailsFragment<?>) running.getSupportFragmentManager().findFragmentById(R.id.videostore_main_content)).binding.catchupMainBinding.watchFromStartButton.performClick();
        Start.settle(running);
        Start.notStarted = null;
        org.junit.Assert.assertTrue(Start.notStartedIntent.getBooleanExtra("playCurrentEmissionFromBeginning", false));

        // Its own access branches: a programme with catch-up two days back is inside CH-NEWS's 168 h catch-up window, not CH-SPORT's 24 h; CH-DOCS is not anna's.
        for (String channel : new String[] {"CH-NEWS", "CH-SPORT", "CH-DOCS"}) {
            Intent past = new Intent("com.tv.za.van.ACTION_OPEN_EMISSION").putExtra("referenceID", withCatchup(cloud, channel, 2, 5)).putExtra("channelReferenceID", channel);
            TvDetailsActivity screen = Robolectric.buildActivity(TvDetailsActivity.class, past.setClass(details, TvDetailsActivity.class)).setup().get();
            Start.settle(screen);
            EmissionDetailsFragment<?> f = (EmissionDetailsFragment<?>) screen.getSupportFragmentManager().findFragmentById(R.id.videostore_main_content);
            assertEquals(channel, channel.equals("CH-NEWS"), f.binding.catchupMainBinding.watchButton.getVisibility() == android.view.View.VISIBLE);
        }

        // Yesterday's pay-per-view programme (Title Fight Night, the first of CH-EVENT's three in the backend's daily rotation) has ended, unbought, on a channel without catch-up.
        java.time.LocalDate yesterday = java.time.LocalDate.now().minusDays(1);
        int slot = (int) Math.floorMod(-yesterday.toEpochDay(), 3L);
        Intent ppv = new Intent("com.tv.za.van.ACTION_OPEN_EMISSION").putExtra("channelReferenceID", "CH-EVENT")
                .putExtra("referenceID", "CH-EVENT-" + yesterday.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) + "-0" + slot);
        TvDetailsActivity event = Robolectric.buildActivity(TvDetailsActivity.class, ppv.setClass(details, TvDetailsActivity.class)).setup().get();
        Start.settle(event);
        EmissionDetailsFragment<?> f = (EmissionDetailsFragment<?>) event.getSupportFragmentManager().findFragmentById(R.id.videostore_main_content);
        assertEquals("Title Fight Night", f.binding.emission.getTitle());
        // no button to focus, so its details switch to the layout without the similar items (they wrap their content), which threw on the wrong layout params
        assertEquals(android.view.View.GONE, f.binding.catchupMainBinding.watchButton.getVisibility());
        assertEquals(android.view.View.GONE, f.binding.catchupMainBinding.watchFromStartButton.getVisibility());
        assertEquals(android.view.View.INVISIBLE, f.binding.catchupMainBinding.recordButton.getVisibility());
        assertEquals(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, f.binding.detailsWrapper.getLayoutParams().height);

        // A programme on now with neither catch-up nor a recording (Radio Wave's, as Event Box's Event Preview) is watched live.
        Intent onAir = new Intent("com.tv.za.van.ACTION_OPEN_EMISSION").putExtra("channelReferenceID", "CH-RADIO")
                .putExtra("referenceID", guide.getCurrentEmission(guide.getChannelById("CH-RADIO").getEpgList()).getReferenceID());
        TvDetailsActivity radio = Robolectric.buildActivity(TvDetailsActivity.class, onAir.setClass(details, TvDetailsActivity.class)).setup().get();
        Start.settle(radio);
        f = (EmissionDetailsFragment<?>) radio.getSupportFragmentManager().findFragmentById(R.id.videostore_main_content);
        assertEquals(android.view.View.VISIBLE, f.binding.catchupMainBinding.watchButton.getVisibility());
    }

    /** The first programme from the slot on, the given days back, that has catch-up (the daily rotation moves Newsline's Planet Talk, which has none, through the slots). */
    static String withCatchup(app.cloud.CloudService cloud, String channel, int daysAgo, int slot) throws Exception {
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - daysAgo * 86400_000L));
        while (!cloud.getEpgDetails(channel, String.format("%s-%s-%02d", channel, day, slot)).execute().isHistoricEPG()) slot++;
        return String.format("%s-%s-%02d", channel, day, slot);
    }

    /** Record on tomorrow's programme stores its recording on the backend; pressed again, it deletes it. */
    @Test
    public void recordsAProgrammeAndDeletesTheRecording() throws Exception {
        String id = "CH-NEWS-" + new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 86400_000L)) + "-05";
        Activity details = open(new Intent("com.tv.za.van.ACTION_OPEN_EMISSION").putExtra("referenceID", id).putExtra("channelReferenceID", "CH-NEWS"));
        EmissionDetailsFragment<?> f = (EmissionDetailsFragment<?>) ((TvDetailsActivity) details).getSupportFragmentManager().findFragmentById(R.id.videostore_main_content);
        app.cloud.CloudService cloud = ((XploreTVApplication) details.getApplication()).getDataManager();
        for (int expected : new int[] {2, 0}) {
            f.binding.catchupMainBinding.recordButton.performClick();
            Start.settle(details);
            assertEquals(expected, f.binding.emission.getNPVRIndicator());
            assertEquals(expected, cloud.getEpgDetails("CH-NEWS", id).execute().getNPVRIndicator());
        }
    }
}
