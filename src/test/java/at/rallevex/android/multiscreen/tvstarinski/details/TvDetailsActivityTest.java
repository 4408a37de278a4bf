package at.rallevex.android.multiscreen.tvstarinski.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.cloud.ServiceFactory;
import app.tv.details.EmissionDetailsFragment;
import app.tv.details.VodDetailsFragment;
import app.tv.details.VodDetailsFragment2;

import at.rallevex.android.multiscreen.player.item.AssetPlayerItem;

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
        TvHomeActivityTest.home();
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

        // It has ended: it plays from its start through TvVodPlayer.
        Start.notStarted = TvVodPlayer.class;
        Start.notStartedIntent = null;
        fragment.binding.catchupMainBinding.watchFromStartButton.performClick();
        Start.settle(details);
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
    }

    /** A movie opens with the backend's data and plays through TvVodPlayer. */
    @Test
    public void opensAMovieWithTheBackendsData() throws Exception {
        Activity details = open(new Intent("com.tv.za.van.ACTION_OPEN_MOVIE").putExtra("referenceID", "VOD-1001"));
        VodDetailsFragment fragment = (VodDetailsFragment) ((TvDetailsActivity) details).getSupportFragmentManager().findFragmentById(R.id.videostore_main_content);
        assertEquals("VOD-1001", fragment.asset.getReferenceID());
        org.junit.Assert.assertNotNull(Start.find(details.getWindow().getDecorView(), "Northern Lights"));

        fragment.binding.headerView.playButton.performClick(); // the movie plays in the TV VOD player
        Activity player = details;
        for (int i = 0; i < 5 && !(player instanceof TvVodPlayer); i++) player = Start.settle(player);
        TvVodPlayer vod = (TvVodPlayer) player;
        for (int i = 0; i < 10 && !"PLAYING".equals(vod.playerController.state); i++) { Thread.sleep(200); Start.settle(vod); }
        assertEquals("PLAYING", vod.playerController.state);
        assertEquals("VOD-1001", ((AssetPlayerItem) vod.playerItem).asset.getReferenceID());
        vod.finish();
        Start.settle(vod);
    }

    /** A series shows its seasons and the first one's episodes; season 2 loads its own, a picked episode shows and plays through TvVodPlayer. */
    @Test
    public void opensASeriesAndPlaysAnEpisode() throws Exception {
        Activity details = open(new Intent("com.tv.za.van.ACTION_OPEN_SERIES").putExtra("referenceID", "SER-2001").putExtra("name", "Alpine Rescue"));
        VodDetailsFragment2 f = (VodDetailsFragment2) ((TvDetailsActivity) details).getSupportFragmentManager().findFragmentById(R.id.videostore_main_content);
        assertEquals(2, f.binding.relatedList.getChildCount());
        assertEquals(3, f.binding.episodeList.getChildCount());
        assertNotNull(Start.find(details.getWindow().getDecorView(), "First Snow"));

        f.binding.relatedList.getChildAt(1).performClick();
        Start.settle(details);
        assertNotNull(Start.find(f.binding.episodeList, "S2, E3"));
        f.binding.episodeList.getChildAt(1).performClick();
        Start.settle(details);
        assertNotNull(Start.find(details.getWindow().getDecorView(), "Rockfall"));
        Start.notStarted = TvVodPlayer.class;
        Start.notStartedIntent = null;
        f.binding.toolbarBinding.playButton.performClick();
        Start.settle(details);
        Start.notStarted = null;
        assertNotNull(Start.notStartedIntent);
        assertEquals("EP-2001-202", ((XploreTVApplication) details.getApplication()).currentAsset.getReferenceID());
    }
}
