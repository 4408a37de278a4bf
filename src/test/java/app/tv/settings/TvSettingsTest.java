/*
 * Checks that the TV settings menu opens its screens when the settings activity is started after a
 * phone sign-in. It also holds choose and shows, which the other TV settings tests use. choose
 * clicks a menu position through the list listener of SettingsMenuFragment2 and then settles.
 * shows tells whether the content or menu container holds a fragment of a given type.
 */
package app.tv.settings;

import android.app.Activity;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.tvstarinski.settings.TvSettingsActivity;
import at.rallevex.android.multiscreen.ui.settings.SettingsTest;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TvSettingsTest {
    static BackendServer backend;

    @BeforeClass
    public static void setUp() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
    }

    @AfterClass
    public static void tearDown() {
        backend.stop();
    }

    static boolean shows(TvSettingsActivity tv, Class<?> type) {
        for (int id : new int[]{at.rallevex.android.multiscreen.R.id.settings_content, at.rallevex.android.multiscreen.R.id.settings_menu})
            if (type.isInstance(tv.getSupportFragmentManager().findFragmentById(id))) return true;
        return false;
    }

    static void choose(TvSettingsActivity tv, int position) throws Exception {
        // The menu fragment must already be in settings_menu; if it is of another type the cast
        // fails, and if it is null the next line throws.
        SettingsMenuFragment2 menu = (SettingsMenuFragment2) tv.getSupportFragmentManager().findFragmentById(at.rallevex.android.multiscreen.R.id.settings_menu);
        app.epg3.ItemClickHelper.from(menu.binding.menuList).itemClickListener.onItemClick(menu.binding.menuList, position, null);
        Start.settle(tv);
    }

    /** Devices, Info, Security and Data privacy open their screens. */
    @Test
    public void menuEntriesOpenTheirScreens() throws Exception {
        Activity a = SettingsTest.signIn();
        // signed in through the phone login: the fonts the TV splash sets up
        app.home.actions.SessionData.initFonts(a);
        a.startActivity(new android.content.Intent(a, TvSettingsActivity.class));
        TvSettingsActivity tv = (TvSettingsActivity) Start.settle(a);
        // Indexed by menu position. A null entry marks a position this loop skips: Favourites at 0
        // is checked below, and 3 and 4 ask for a PIN in the other tests.
        Class<?>[] screens = {null, DeviceListFragment.class, CustomerInfoFragment.class, null, null, SecuritySettingsFragment.class, DataPrivacyFragment.class};
        for (int position = 1; position < screens.length; position++) {
            if (screens[position] == null) continue;
            choose(tv, position);
            org.junit.Assert.assertTrue(screens[position].getSimpleName(), shows(tv, screens[position]));
            // Going back and settling after each screen means each choose starts from the menu
            // again.
            tv.goBack();
            Start.settle(tv);
        }

        // Favourites lists anna's favourite lists as rows
        choose(tv, 0);
        FavouriteListsFragment lists = null;
        // Searched among all fragments rather than through shows, and the last match wins. If none
        // matches, lists stays null and the next line throws.
        for (androidx.fragment.app.Fragment f : tv.getSupportFragmentManager().getFragments()) if (f instanceof FavouriteListsFragment) lists = (FavouriteListsFragment) f;
        org.junit.Assert.assertTrue(lists.binding.listView.getChildCount() > 0);
    }
}
