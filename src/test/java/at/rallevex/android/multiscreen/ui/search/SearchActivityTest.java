package at.rallevex.android.multiscreen.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.ui.guide.EpgGuideActivityTest;

import backend.BackendServer;

import hr.cs.aviion.core.model.generic.GenericItem;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        app.cloud.ServiceFactory.retrofit = null;
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void signOut() {
        at.rallevex.android.multiscreen.ui.login.LoginActivityTest.resetApp();
        app.epg3.ChannelGuide.getInstance().clearFetchedDates();
    }

    @Test
    public void typingATitleShowsProgrammesAndAssetsAndOneOpens() throws Exception {
        Activity login = EpgGuideActivityTest.signIn();
        login.startActivity(new Intent(login, SearchActivity.class));
        SearchActivity search = (SearchActivity) Start.settle(login);
        assertNotNull(search.searchView);

        search.searchView.setQuery("zzzz", false);
        Start.settle(search);
        assertEquals(0, search.adapter.items.size());

        search.searchView.setQuery("light", false);
        Start.settle(search);
        boolean programme = false, asset = false;
        for (Object item : search.adapter.items) {
            programme |= ((GenericItem) item).isEpg();
            asset |= ((GenericItem) item).isVod();
        }
        assertTrue(programme && asset);
        search.binding.list.getChildAt(0).performClick();
        Activity details = Start.settle(search);
        assertTrue(details != search);
    }
}
