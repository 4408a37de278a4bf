package at.rallevex.android.multiscreen.tvstarinski.epggrid;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import app.cloud.ServiceFactory;
import app.epg3.ChannelGuide;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.tvstarinski.home.TvHomeActivityTest;

import backend.BackendServer;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;

import org.junit.AfterClass;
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
    }

    @Test
    public void theGuideKeyOpensTheGridWithTodaysProgrammes() throws Exception {
        Activity home = TvHomeActivityTest.home();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_GUIDE));
        Activity grid = Start.settle(home);
        assertTrue(grid instanceof TvEpgGridActivity);
        Channel first = ChannelGuide.getInstance().getActiveChannels().get(0);
        Emission now = ChannelGuide.getInstance().getCurrentEmission(first.getEpgList());
        assertNotNull(now);
        Start.print(grid.getWindow().getDecorView());
        hr.cs.aviion.core.tv.grid.TvEpgGuideView g = ((TvEpgGridActivity) grid).binding.guideView;
        System.out.println("DBG guide " + g.getWidth() + "x" + g.getHeight() + " rows " + g.binding.channelGrid.getChildCount() + " adapter " + g.binding.channelGrid.getAdapter().getItemCount() + " channels " + ChannelGuide.getInstance().getActiveChannels().size() + " grid " + g.binding.channelGrid.getWidth() + "x" + g.binding.channelGrid.getHeight());
        for (int i = 0; i < g.binding.channelGrid.getChildCount(); i++) {
            android.view.View row = g.binding.channelGrid.getChildAt(i);
            androidx.recyclerview.widget.RecyclerView r = row.findViewById(at.rallevex.android.multiscreen.R.id.epg_grid_epg_recycler_view);
            System.out.println("DBG row " + i + " " + row.getWidth() + "x" + row.getHeight() + " r " + r.getWidth() + "x" + r.getHeight() + " items " + r.getAdapter().getItemCount() + " children " + r.getChildCount() + " epg " + ChannelGuide.getInstance().getActiveChannels().get(i).getEpgList().size());
            for (int j = 0; j < r.getChildCount(); j++) System.out.println("DBG   " + r.getChildAt(j).getLeft() + " w" + r.getChildAt(j).getWidth() + " vis " + r.getChildAt(j).getVisibility() + " tag " + r.getChildAt(j).getTag());
        }
        assertNotNull(Start.find(grid.getWindow().getDecorView(), now.getTitle()));
    }
}
