package at.rallevex.android.multiscreen.tvstarinski.epggrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import app.cloud.ServiceFactory;
import app.epg3.ChannelGuide;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.XploreTVApplication;
import at.rallevex.android.multiscreen.tvstarinski.details.TvDetailsActivity;
import at.rallevex.android.multiscreen.tvstarinski.home.TvHomeActivityTest;
import at.rallevex.android.multiscreen.tvstarinski.live.TvLiveTVActivity;
import at.rallevex.android.multiscreen.tvstarinski.vod.TvVodPlayer;

import backend.BackendServer;

import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.tv.grid.TvEpgGuideView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class TvEpgGridActivityTest {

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
        Start.notStarted = null;
    }

    /** A class run earlier in this JVM may have fetched days of its own sign-in's guide. */
    @Before
    public void freshGuide() {
        ChannelGuide.getInstance().clearFetchedDates();
    }

    /** The programme item of the first channel's row showing this programme (titles repeat, as World Report's at midnight). */
    private static View item(TvEpgGuideView guide, Emission emission) {
        ViewGroup row = (ViewGroup) guide.binding.channelGrid.getChildAt(0).findViewById(R.id.epg_grid_epg_recycler_view);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (emission.equals(row.getChildAt(i).getTag())) return row.getChildAt(i);
        }
        return null;
    }

    /** A key pressed on the programme item, which has the focus then. */
    private static void key(View item, int code) {
        item.requestFocus();
        item.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** The guide key of the TV home opens the grid; focus, play, record and the next day work on its programmes. */
    @Test
    public void theGuideKeyOpensTheGridOfTodaysProgrammes() throws Exception {
        Activity home = TvHomeActivityTest.home();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_GUIDE));
        TvEpgGridActivity grid = (TvEpgGridActivity) Start.settle(home);
        TvEpgGuideView guide = grid.binding.guideView;
        List<Emission> epg = ChannelGuide.getInstance().getActiveChannels().get(0).getEpgList();
        Emission now = ChannelGuide.getInstance().getCurrentEmission(epg);
        View details = grid.findViewById(R.id.epg_grid_details_container);

        // the focus on another programme of the row shows it in the side panel
        ViewGroup row = (ViewGroup) guide.binding.channelGrid.getChildAt(0).findViewById(R.id.epg_grid_epg_recycler_view);
        // the programme beside the one on now, so that both stay on screen whatever the hour
        Emission other = null;
        for (int i = 0; i < row.getChildCount(); i++) {
            if (!now.equals(row.getChildAt(i).getTag())) continue;
            for (int j : new int[] {i + 1, i - 1}) {
                Emission e = j >= 0 && j < row.getChildCount() ? (Emission) row.getChildAt(j).getTag() : null;
                if (other == null && e != null && e.getReferenceID() != null) other = e;
            }
        }
        item(guide, other).requestFocus();
        Start.settle(grid);
        assertEquals(other, grid.selectedEmission);
        assertNotNull(Start.find(details, other.getTitle()));

        // a click opens the programme's details
        Start.notStarted = TvDetailsActivity.class;
        item(guide, now).performClick();
        Start.settle(grid);
        assertEquals(now.getReferenceID(), Start.notStartedIntent.getStringExtra("referenceID"));

        // play: what is on now goes to live TV on its channel
        Start.notStarted = TvLiveTVActivity.class;
        key(item(guide, now), KeyEvent.KEYCODE_MEDIA_PLAY);
        Start.settle(grid);
        assertEquals(now.getChannelReferenceID(), Start.notStartedIntent.getStringExtra("channelReferenceId"));

        // play: a programme that has ended goes to the VOD player (catch-up)
        Start.notStarted = TvVodPlayer.class;
        grid.playEmission(ChannelGuide.getInstance().getEmissionAt(epg, new Date(System.currentTimeMillis() - 10_800_000L)));
        Start.settle(grid);
        assertEquals(TvVodPlayer.class.getName(), Start.notStartedIntent.getComponent().getClassName());
        assertNotNull(((XploreTVApplication) grid.getApplication()).playerItem);

        // record toggles on the backend
        key(item(guide, now), KeyEvent.KEYCODE_MEDIA_RECORD);
        Start.settle(grid);
        assertEquals(2, now.getNPVRIndicator());
        key(item(guide, now), KeyEvent.KEYCODE_MEDIA_RECORD);
        Start.settle(grid);
        assertEquals(0, now.getNPVRIndicator());

        // the next day loads from the backend and the row shows its programme at this time (the header shows the day of
        // the latest hour on screen, which near midnight is the day after)
        Date day = guide.selectedDay.plusDays(1).withTime(new org.joda.time.LocalTime()).toDate();
        guide.binding.dateHeader.nextButton.performClick();
        Start.settle(grid);
        String header = guide.binding.dateHeader.dateText.getText().toString();
        assertTrue(header, header.endsWith(new SimpleDateFormat("dd.MM.yyyy").format(day))
                || header.endsWith(new SimpleDateFormat("dd.MM.yyyy").format(new Date(day.getTime() + 86_400_000L))));
        Emission tomorrow = ChannelGuide.getInstance().getEmissionAt(epg, day);
        assertNotNull(item(guide, tomorrow));

        // a day whose load fails while the backend is out of reach loads when the guide comes back to it
        String source = guide.epgSource;
        String service = app.locale.OperatorConfig.preferredName;
        guide.epgSource = "http://127.0.0.1:9/OTTService.svc";
        app.locale.OperatorConfig.preferredName = guide.epgSource;
        guide.binding.dateHeader.nextButton.performClick();
        Start.settle(grid);
        Date failed = guide.selectedDay.withTime(12, 0, 0, 0).toDate();
        guide.epgSource = source;
        app.locale.OperatorConfig.preferredName = service;
        guide.binding.dateHeader.previousButton.performClick();
        Start.settle(grid);
        guide.binding.dateHeader.nextButton.performClick();
        Start.settle(grid);
        assertNotNull(ChannelGuide.getInstance().getEmissionAt(epg, failed));
    }
}
