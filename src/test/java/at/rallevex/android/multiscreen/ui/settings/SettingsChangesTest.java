/*
 * Checks that settings changed on the phone are stored by the backend. It covers channel blocking
 * behind PIN 1234, its saved instance state surviving a parcel round trip, unblocking, a failed
 * load of the blocked list, and the force-login and consent choices. Each test signs in through
 * SettingsTest.settings. The @After hook restarts the backend on the same port, so each test gets
 * free device slots while the app keeps the same URL.
 */
package at.rallevex.android.multiscreen.ui.settings;

import static at.rallevex.android.multiscreen.ui.settings.SettingsTest.pin;
import static at.rallevex.android.multiscreen.ui.settings.SettingsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.dialog.BaseActivity;
import app.epg3.ChannelGuide;
import app.firstaccess.consent.ConsentFragment;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.Start;

import backend.BackendServer;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Customer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Changes made in the phone settings are stored by the backend and show again after reopening. */
@RunWith(RobolectricTestRunner.class)
public class SettingsChangesTest {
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

    /** Each sign-in takes one of anna's two free device slots, so each test gets a fresh backend at the same address. */
    @After
    public void freshBackend() throws Exception {
        // The port is read before stopping, so the new server takes the address already set in
        // service.url.
        int port = backend.port();
        backend.stop();
        backend = BackendServer.start(port);
    }

    @Test
    public void blockedChannelIsStoredBehindThePin() throws Exception {
        Activity home = SettingsTest.settings();
        row(home, "Channel blocking");
        SettingsBlockedChannelsActivity blocked = (SettingsBlockedChannelsActivity) pin(home, "1234");
        String channel = blocked.prunedChannels.get(0).getReferenceID();
        // the saved state, parcelled as the system does, gives back the channels
        android.os.Bundle state = new android.os.Bundle();
        // onSaveInstanceState is called directly, and the bundle is written to a Parcel and read
        // back, so the channels really pass through serialisation instead of staying the same
        // objects.
        blocked.onSaveInstanceState(state);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts at the beginning.
        parcel.setDataPosition(0);
        // The Channel class loader lets readBundle rebuild the Channel parcelables.
        android.os.Bundle restored = parcel.readBundle(Channel.class.getClassLoader());
        // The restored bundle has been read by now, so the parcel can go back to its pool.
        parcel.recycle();
        java.util.ArrayList<Channel> channels = restored.getParcelableArrayList("pruned_channel_list_key");
        assertEquals(blocked.prunedChannels.size(), channels.size());
        for (int i = 0; i < channels.size(); i++) {
            assertEquals(blocked.prunedChannels.get(i).getReferenceID(), channels.get(i).getReferenceID());
            // Besides the IDs, the historic EPG hours and the geoblocked flag must survive too,
            // which fails if either is left out of the parcel.
            assertEquals(blocked.prunedChannels.get(i).getHistoricEPGHours(), channels.get(i).getHistoricEPGHours());
            assertEquals(blocked.prunedChannels.get(i).getGeoblocked(), channels.get(i).getGeoblocked());
        }
        // Clicks the first row through the listener ItemClickHelper registered on the list, as a
        // tap would.
        app.epg3.ItemClickHelper.from(blocked.binding.list).itemClickListener.onItemClick(blocked.binding.list, 0, null);
        // Selects the save action by its ID through Robolectric's menu item, as the toolbar would.
        blocked.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_save));
        Start.settle(blocked);
        assertTrue(blocked.isFinishing());
        // After saving, the channel's ID is found in ChannelGuide's favouriteChannelIds.
        assertTrue(ChannelGuide.getInstance().favouriteChannelIds.contains(channel));

        // Reopening loads the stored list; this time the row opens the screen directly, with no
        // PIN dialog in between.
        blocked = (SettingsBlockedChannelsActivity) row(Start.settle(home), "Channel blocking");
        assertTrue(blocked.blockedReferenceIds.contains(channel));
    }

    @Test
    public void unblockingRemovesTheTappedChannelsId() throws Exception {
        Activity home = SettingsTest.settings();
        // the stored list also holds a channel that is not in the customer's list (another operator's)
        ((BaseActivity) home).getCloudService().setBlockedChannels(new java.util.ArrayList<>(java.util.Arrays.asList("CH-DOCS", "CH-SPORT")))
                .execute(new app.callback.AbstractCallback() {});
        // Settling first lets the stored list reach the backend before the screen loads it.
        row(Start.settle(home), "Channel blocking");
        SettingsBlockedChannelsActivity blocked = (SettingsBlockedChannelsActivity) pin(home, "1234");
        // The second tab lists the blocked channels; only CH-SPORT shows, because CH-DOCS is not
        // among the customer's channels.
        blocked.binding.tabLayout.getTabAt(1).select();
        assertEquals("CH-SPORT", blocked.blockedChannels.get(0).getReferenceID());
        app.epg3.ItemClickHelper.from(blocked.binding.list).itemClickListener.onItemClick(blocked.binding.list, 0, null);
        // Tapping CH-SPORT removes only its ID; CH-DOCS stays in the stored IDs even though it
        // never showed.
        assertEquals(java.util.Collections.singletonList("CH-DOCS"), blocked.blockedReferenceIds);
    }

    /** Blocked channels that fail to load show the error, and its OK leaves the screen rather than offer an empty list to save. */
    @Test
    public void blockedChannelsThatFailToLoadShowTheError() throws Exception {
        Activity home = SettingsTest.settings();
        row(home, "Channel blocking");
        // The backend stops after the row is tapped but before the PIN, so the screen the PIN
        // opens fails to load its channels.
        backend.stop();
        Activity blocked = pin(home, "1234");
        assertTrue(blocked instanceof SettingsBlockedChannelsActivity);
        // Taps OK on the error dialog.
        Start.tap(blocked, "OK");
        assertTrue(blocked.isFinishing());
    }

    @Test
    public void forceLoginAndConsentAreStored() throws Exception {
        Activity home = SettingsTest.settings();
        SettingsForceLoginActivity security = (SettingsForceLoginActivity) row(home, "Security settings");
        // The box is flipped from whatever it shows, so the test holds whichever value the backend
        // had.
        boolean force = !security.binding.checkBox.isChecked();
        security.binding.checkBox.setChecked(force);
        security.binding.button.performClick();
        Start.settle(security);
        assertTrue(security.isFinishing());

        Activity privacy = row(Start.settle(home), "Data privacy");
        ConsentFragment consent = (ConsentFragment) ((SettingsConsentActivity) privacy).getSupportFragmentManager().findFragmentByTag("ConsentFragment");
        boolean consented = !consent.binding.consentSwitch.isChecked();
        // Clicking the body text toggles the consent switch, so consented is the opposite of the
        // state shown before.
        consent.binding.bodyText.performClick();
        consent.binding.consentButton.performClick();
        Start.settle(privacy);
        assertTrue(privacy.isFinishing());

        // reopening asks the backend for the customer first
        Customer.getInstance().setConsent(!consented);
        // The local customer's consent was just set opposite to the saved value, so a switch
        // showing the saved value proves it was read from the backend.
        privacy = row(Start.settle(home), "Data privacy");
        consent = (ConsentFragment) ((SettingsConsentActivity) privacy).getSupportFragmentManager().findFragmentByTag("ConsentFragment");
        assertEquals(consented, consent.binding.consentSwitch.isChecked());
        // A one-element array lets the anonymous callback hand the customer back out.
        final Customer[] stored = new Customer[1];
        ((BaseActivity) privacy).getCloudService().getCustomerInfo().execute(new app.callback.AbstractCallback() {
            @Override public void onOkResult(Object result) { stored[0] = (Customer) result; }
        });
        // Settling lets the callback run before stored[0] is read.
        Start.settle(privacy);
        assertEquals(force, stored[0].getForceLogin());

        // stored on (a fresh backend's customer has it off): the next start asks for the login again
        assertTrue(force && Start.launch() instanceof at.rallevex.android.multiscreen.ui.login.LoginActivity);
    }
}
