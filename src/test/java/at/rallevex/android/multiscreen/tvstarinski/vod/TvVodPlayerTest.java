package at.rallevex.android.multiscreen.tvstarinski.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.cloud.ServiceFactory;
import app.home.actions.BaseScreenActivity;
import app.player.core.voplayer.VoPlayerProvider;
import app.tv.epg.TrackSelectionDialog;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.tvstarinski.home.TvHomeActivityTest;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class TvVodPlayerTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        ServiceFactory.retrofit = null; // an earlier test class's backend may be cached
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        ServiceFactory.retrofit = null;
    }

    /** An earlier test's player screen, which the test's end never destroys, still listens to the shared player: each test starts with its own. */
    @Before
    public void newSharedPlayer() {
        VoPlayerProvider.sharedPlayer = null;
    }

    /** Plays the movie as the video store does and returns the player once it plays. */
    static TvVodPlayer play(BaseScreenActivity home, String id) throws Exception {
        home.playAsset(home.application.getDataManager().getAssetDetails(id).execute());
        TvVodPlayer player = (TvVodPlayer) Start.settle(home);
        for (int i = 0; i < 20 && !"PLAYING".equals(player.playerController.state); i++) {
            Thread.sleep(200);
            Start.settle(player);
        }
        assertEquals("PLAYING", player.playerController.state);
        assertEquals(id, player.playerController.playerItem.contentCode);
        return player;
    }

    /**
     * A movie played from the TV home starts at its stored bookmark; leaving the player stores the
     * position it left at as the new bookmark (and returns it to the details screen), and the next
     * playback starts there; a movie without a bookmark starts at 0.
     */
    @Test
    public void leavingStoresTheBookmarkThatTheNextPlaybackStartsFrom() throws Exception {
        BaseScreenActivity home = (BaseScreenActivity) TvHomeActivityTest.home();
        TvVodPlayer player = play(home, "VOD-1001"); // bookmark 1800 s in the backend's data
        assertTrue(player.playerController.getCurrentPosition() >= 1800_000);

        // The remote drives it: pause and play/pause toggle playback, fast-forward and rewind step 30 s.
        Start.tap(player, "key:MEDIA_PAUSE");
        assertEquals("PAUSED", player.playerController.state);
        long at = player.playerController.getCurrentPosition();
        Start.tap(player, "key:MEDIA_FAST_FORWARD");
        assertEquals(at + 30_000, player.playerController.getCurrentPosition());
        Start.tap(player, "key:MEDIA_REWIND");
        Start.tap(player, "key:MEDIA_REWIND");
        assertEquals(at - 30_000, player.playerController.getCurrentPosition());
        Start.tap(player, "key:MEDIA_PLAY_PAUSE");
        assertEquals("PLAYING", player.playerController.state);

        player.playerController.seekTo(3000_000);
        Start.settle(player);
        player.onBackPressed();
        int left = shadowOf(player).getResultIntent().getIntExtra("resultBookmarkValue", -1);
        assertTrue(String.valueOf(left), left >= 3000 && left < 3300);
        Start.settle(home);
        assertEquals(left, home.application.getDataManager().getAssetDetails("VOD-1001").execute().getBookmark());

        player = play(home, "VOD-1001");
        assertTrue(player.playerController.getCurrentPosition() >= left * 1000L);

        // Quiet Garden has no bookmark: it starts at 0, not where the last movie was left
        player.onBackPressed();
        Start.settle(home);
        player = play(home, "VOD-1003");
        assertTrue(String.valueOf(player.playerController.getCurrentPosition()), player.playerController.getCurrentPosition() < 60_000);
    }

    /**
     * The English subtitles picked in the track dialog (from the player's controls) show each cue over the video in its time.
     * Record, shown for the programme the app holds (currentEmission), only asks an anonymous customer to sign in,
     * and says so when its request fails.
     */
    @Test
    public void pickedSubtitlesShowOverTheVideoInTheirTime() throws Exception {
        BaseScreenActivity home = (BaseScreenActivity) TvHomeActivityTest.home();
        String id = "CH-NEWS-" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(System.currentTimeMillis() + 86400_000L)) + "-05";
        home.application.currentEmission = home.application.getDataManager().getEpgDetails("CH-NEWS", id).execute();
        TvVodPlayer player = play(home, "VOD-1003");
        // the subtitles button shows its icon (the TV's skin has no a1_subtitles: the app's placeholder of that name)
        assertNotNull(((ImageView) player.findViewById(R.id.vod_hd_button)).getDrawable());
        player.findViewById(R.id.vod_hd_button).performClick();
        Start.settle(player);
        View dialog = ((DialogFragment) player.getSupportFragmentManager().findFragmentByTag(
                TrackSelectionDialog.class.getCanonicalName())).getDialog().getWindow().getDecorView();
        View english = Start.find(dialog, "English");
        while (!(english.getParent() instanceof RecyclerView)) english = (View) english.getParent();
        english.performClick();
        Start.find(dialog, "OK").performClick();
        Start.settle(player);

        at.rallevex.android.multiscreen.ui.player.VodSubtitlesTest.showsTheSecondCueInItsTime(player.playerController, player.findViewById(R.id.subtitle_view));

        // an anonymous customer's record sends nothing, and nothing shows as recorded
        hr.cs.aviion.core.model.Customer.getInstance().setAnonymous(true);
        player.recordButton.performClick();
        Start.settle(player);
        hr.cs.aviion.core.model.Customer.getInstance().setAnonymous(false);
        assertFalse(player.recordButton.isSelected());
        assertEquals(hr.cs.aviion.core.model.Emission.NPVR_POSSIBLE, home.application.currentEmission.getNPVRIndicator());

        // a record request that fails (here its connection) says so in the operator's words
        okhttp3.Interceptor refuse = chain -> {
            if (chain.request().url().encodedPath().endsWith("/NPVRInsert")) throw new java.io.IOException("refused");
            return chain.proceed(chain.request());
        };
        ServiceFactory.clientBuilder.addInterceptor(refuse);
        player.cloudService = new app.cloud.CloudService(ServiceFactory.createFresh(app.cloud.RestApi.class));
        ServiceFactory.clientBuilder.interceptors().remove(refuse);
        ServiceFactory.retrofit = null;
        player.recordButton.performClick();
        Start.settle(player);
        assertEquals("Something went wrong (error 284).", String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}
