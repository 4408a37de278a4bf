package app.tv.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.epg3.ItemClickHelper;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.tvstarinski.settings.TvSettingsActivity;

import backend.BackendServer;

import hr.cs.aviion.core.model.ChannelFavouriteList;
import hr.cs.aviion.core.model.Customer;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Changes made in the TV settings are stored by the backend and show again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class TvSettingsChangesTest {
    static BackendServer backend;

    @BeforeClass
    public static void setUp() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        app.cloud.ServiceFactory.retrofit = null;
    }

    @AfterClass
    public static void tearDown() {
        backend.stop();
    }

    /** A new favourite list gets a name and a channel in the editor; it is saved, activated and deleted, as the lists loaded from the backend show. */
    @Test
    public void favouriteListIsCreated() throws Exception {
        TvSettingsActivity tv = TvSettingsAccessTest.settings();
        TvSettingsTest.choose(tv, 0);
        TvSettingsAccessTest.shown(tv, FavouriteListsFragment.class).binding.actionButton.performClick();
        Start.settle(tv);
        FavouriteListFragment editor = TvSettingsAccessTest.shown(tv, FavouriteListFragment.class);
        editor.binding.searchInput.setText("Kids");
        String channel = editor.allChannels.get(0).getReferenceID();
        ItemClickHelper.from(editor.binding.favouriteChannelList).itemClickListener.onItemClick(editor.binding.favouriteChannelList, 0, null);
        editor.saveClickListener.onClick(null);
        Start.settle(tv);

        ChannelFavouriteList kids = kids(tv);
        assertTrue(Arrays.asList(channel).equals(kids.getChannelReferenceID()));

        // activated, then deleted: the lists loaded again from the backend show each
        FavouriteListFragment edited = open(tv, kids);
        edited.onResume(); // resumed again, as back from the home screen: the channel is listed once
        assertEquals(Arrays.asList(channel), edited.selectedChannelIds);
        edited.saveAndActivateClickListener.onClick(null);
        Start.settle(tv);
        assertTrue(kids(tv).getActive());
        open(tv, kids(tv)).deleteClickListener.onClick(null);
        TvSettingsAccessTest.press(tv, null, "OK");
        assertTrue(kids(tv) == null);
    }

    static ChannelFavouriteList kids(TvSettingsActivity tv) {
        for (ChannelFavouriteList list : TvSettingsAccessTest.shown(tv, FavouriteListsFragment.class).favouriteLists)
            if ("Kids".equals(list.getName())) return list;
        return null;
    }

    static FavouriteListFragment open(TvSettingsActivity tv, ChannelFavouriteList list) throws Exception {
        FavouriteListsFragment lists = TvSettingsAccessTest.shown(tv, FavouriteListsFragment.class);
        ItemClickHelper.from(lists.binding.listView).itemClickListener.onItemClick(lists.binding.listView, lists.favouriteLists.indexOf(list), null);
        Start.settle(tv);
        return TvSettingsAccessTest.shown(tv, FavouriteListFragment.class);
    }

    /** Security saves force login; Data privacy shows the consent the backend holds and saves it. */
    @Test
    public void forceLoginAndConsentAreStored() throws Exception {
        TvSettingsActivity tv = TvSettingsAccessTest.settings();
        TvSettingsTest.choose(tv, 5);
        SecuritySettingsFragment security = TvSettingsAccessTest.shown(tv, SecuritySettingsFragment.class);
        boolean force = !security.binding.checkBox.isChecked();
        security.binding.checkBox.setChecked(force);
        security.toggleListener.onClick(null);
        Start.settle(tv);
        assertEquals(force, Customer.getInstance().getForceLogin());

        TvSettingsTest.choose(tv, 6);
        DataPrivacyFragment privacy = TvSettingsAccessTest.shown(tv, DataPrivacyFragment.class);
        boolean consent = !privacy.binding.checkbox.isChecked();
        privacy.binding.checkbox.setChecked(consent);
        privacy.consentClickListener.onClick(null);
        Start.settle(tv);
        // reopening loads the customer from the backend
        Customer.getInstance().setConsent(!consent);
        TvSettingsTest.choose(tv, 6);
        assertEquals(consent, TvSettingsAccessTest.shown(tv, DataPrivacyFragment.class).binding.checkbox.isChecked());
    }
}
