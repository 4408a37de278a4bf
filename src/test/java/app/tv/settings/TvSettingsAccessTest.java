/*
 * Holds the helpers the other TV settings tests share. settings opens the settings from the TV
 * home. press clicks a button in the latest dialog, after typing a PIN when one is given. shown
 * finds a fragment of a given type in the content or menu container. The two tests combine these
 * with TvSettingsTest.choose, which picks menu positions, and then check the dialogs, fragments,
 * stored favourites and customer state that follow. Most steps end with Start.settle before the
 * next check.
 */
package app.tv.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import app.epg3.ChannelGuide;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.tvstarinski.home.TvHomeActivityTest;
import at.rallevex.android.multiscreen.tvstarinski.login.TvLoginActivity;
import at.rallevex.android.multiscreen.tvstarinski.settings.TvSettingsActivity;
import at.rallevex.android.multiscreen.ui.favorites.FavoriteChannelsActivityTest;

import backend.BackendServer;

import hr.cs.aviion.core.model.Customer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The TV settings from the TV home: the PIN gates of profiles and channel blocking, logout and the anonymous login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class TvSettingsAccessTest {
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

    static TvSettingsActivity settings() throws Exception {
        // Reuses the TV home from TvHomeActivityTest and clicks the view showing "Settings". The
        // activity that settling returns is cast, so the cast fails if any other screen comes up.
        Activity home = TvHomeActivityTest.home();
        Start.find(home.getWindow().getDecorView(), "Settings").performClick();
        return (TvSettingsActivity) Start.settle(home);
    }

    /** Presses the button showing the text in the dialog shown last; with a PIN, types it first. */
    static Dialog press(TvSettingsActivity tv, String pin, String button) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The PIN goes into the field that FavoriteChannelsActivityTest.editText finds under the
        // dialog; a null PIN skips typing, as for plain confirmation dialogs.
        if (pin != null) FavoriteChannelsActivityTest.editText(dialog.getWindow().getDecorView()).setText(pin);
        Start.find(dialog.getWindow().getDecorView(), button).performClick();
        Start.settle(tv);
        // The latest dialog is read again after settling, so the caller gets a dialog the click
        // opened, such as the wrong-PIN message, or the same one if none opened.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Looks in settings_content before settings_menu, so a type found in both is taken from the
     * content; returns null when neither holds it.
     */
    static <T> T shown(TvSettingsActivity tv, Class<T> type) {
        for (int id : new int[]{R.id.settings_content, R.id.settings_menu})
            if (type.isInstance(tv.getSupportFragmentManager().findFragmentById(id))) return type.cast(tv.getSupportFragmentManager().findFragmentById(id));
        return null;
    }

    @Test
    public void profilesAndChannelBlockingBehindThePin() throws Exception {
        TvSettingsActivity tv = settings();
        TvSettingsTest.choose(tv, 3);
        // Three PINs are tried against menu position 3: 9999 gets the wrong-PIN message; 0000 gets
        // the message that the profile may not do this, and no profile list appears; 1234 opens
        // the list.
        assertNotNull(Start.find(press(tv, "9999", "Next").getWindow().getDecorView(), "Wrong PIN."));
        TvSettingsTest.choose(tv, 3);
        assertNotNull(Start.find(press(tv, "0000", "Next").getWindow().getDecorView(), "This profile may not do this."));
        assertFalse(TvSettingsTest.shows(tv, ProfileListFragment.class));
        TvSettingsTest.choose(tv, 3);
        press(tv, "1234", "Next");
        assertTrue(TvSettingsTest.shows(tv, ProfileListFragment.class));
        tv.goBack();
        Start.settle(tv);

        // the PIN session is open: channel blocking opens without asking again
        TvSettingsTest.choose(tv, 4);
        ChannelSettingsFragment blocking = shown(tv, ChannelSettingsFragment.class);
        // The first entry of leftChannels is then clicked as row 0, so row 0 of the channel list
        // must show that entry.
        String channel = blocking.leftChannels.get(0).getReferenceID();
        app.epg3.ItemClickHelper.from(blocking.binding.channelList).itemClickListener.onItemClick(blocking.binding.channelList, 0, null);
        blocking.onSaveClickListener.onClick(null);
        Start.settle(tv);
        // Checked twice: in ChannelGuide's favouriteChannelIds right after the save, and in
        // selectedReferenceIds of the screen chosen again.
        assertTrue(ChannelGuide.getInstance().favouriteChannelIds.contains(channel));
        TvSettingsTest.choose(tv, 4);
        assertTrue(shown(tv, ChannelSettingsFragment.class).selectedReferenceIds.contains(channel));
    }

    @Test
    public void anonymousIsOfferedLoginAndLogoutReturnsToTheTvStart() throws Exception {
        Activity home = TvHomeActivityTest.home();
        // Set before Settings is clicked, so the menu is built for an anonymous customer, and its
        // entry at position 7 reads "Sign in".
        Customer.getInstance().setAnonymous(true);
        Start.find(home.getWindow().getDecorView(), "Settings").performClick();
        TvSettingsActivity tv = (TvSettingsActivity) Start.settle(home);
        assertEquals("Sign in", shown(tv, SettingsMenuFragment2.class).menuAdapter.items.get(7).title); // the last entry logs in
        TvSettingsTest.choose(tv, 7);
        Activity login = Start.settle(tv);
        assertTrue(login instanceof TvLoginActivity);
        // The login screen is finished and settled before the same settings screen in tv is used
        // again.
        login.finish();
        Start.settle(login);

        // With a signed-in customer the same entry asks for confirmation. After OK, the login
        // screen shows and the customer's reference ID is null.
        Customer.getInstance().setAnonymous(false);
        TvSettingsTest.choose(tv, 7);
        press(tv, null, "OK");
        assertTrue(Start.settle(tv) instanceof TvLoginActivity);
        assertTrue(Customer.getInstance().getReferenceID() == null);
    }
}
