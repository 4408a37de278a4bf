package at.rallevex.android.multiscreen.ui.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.cloud.ServiceFactory;
import app.dialog.BaseActivity;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.ui.home.HomeActivityTest;

import backend.BackendServer;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Own class (and backend): it signs anna in once more than VodPlayerActivityTest's budget allows. */
@RunWith(RobolectricTestRunner.class)
public class VodSubtitlesTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        ServiceFactory.retrofit = null; // an earlier test's backend may be cached
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The English subtitles chosen in the player's audio/subtitle dialog show each cue under the video from its start to its end. */
    @Test
    public void chosenSubtitlesShowEachCueInItsTime() throws Exception {
        BaseActivity home = (BaseActivity) HomeActivityTest.home();
        home.watchAsset(home.getCloudService().getAssetDetails("VOD-1003").execute());
        VodPlayerActivity vod = (VodPlayerActivity) Start.settle(home);
        for (int i = 0; i < 50 && !"PLAYING".equals(vod.voPlayerController.state); i++) {
            Thread.sleep(100);
            Start.settle(vod);
        }
        vod.onOpenCaptionList();
        Start.settle(vod);
        View english = Start.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "English");
        while (!(english.getParent() instanceof ListView)) {
            english = (View) english.getParent();
        }
        ListView subtitles = (ListView) english.getParent();
        subtitles.performItemClick(english, subtitles.indexOfChild(english), 0);
        Start.settle(vod);

        showsTheSecondCueInItsTime(vod.voPlayerController, vod.findViewById(R.id.subtitle_view));
    }

    /** From 5 s, VOD-1003's second cue (6 s to 9 s) shows in its time and is cleared after (the TV player's test too). */
    public static void showsTheSecondCueInItsTime(app.drm.check.VOPlayerAdapter player, TextView shown) {
        player.seekTo(5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("", shown.getText().toString().trim());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("Subtitle line 2 of VOD-1003", shown.getText().toString().replace('\u00a0', ' ').trim());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("", shown.getText().toString().trim());
    }
}
