package app.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.home.HomeActivity;
import at.rallevex.android.multiscreen.ui.home.HomeActivityTest;

import app.cloud.ServiceFactory;
import app.epg3.ChannelGuide;

import backend.BackendServer;

import hr.cs.aviion.core.model.Channel;

import java.util.Date;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The checks a channel tapped in the channel list passes before it plays (AccessControl.checkChannelAccess). */
@RunWith(RobolectricTestRunner.class)
public class ChannelAccessTest {

    private static BackendServer backend;

    @BeforeClass
    public static void setUp() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        ServiceFactory.retrofit = null;
    }

    @AfterClass
    public static void tearDown() {
        backend.stop();
        ChannelGuide.getInstance().clearFetchedDates();
    }

    private static boolean access(HomeActivity home, Channel channel) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("channel", channel);
        args.put(home.getString(R.string.came_from), R.id.pinCheckOpenChannel);
        return AccessControl.checkChannelAccess(channel, home, home, args);
    }

    private static int pinPrompts(HomeActivity home) {
        home.getSupportFragmentManager().executePendingTransactions();
        PinDialogFragment pin = (PinDialogFragment) home.getSupportFragmentManager().findFragmentByTag(PinDialogFragment.TAG);
        if (pin == null) return 0;
        pin.dismissAllowingStateLoss();
        home.getSupportFragmentManager().executePendingTransactions();
        return 1;
    }

    @Test
    public void subscriptionBlockedAndRatedChannels() throws Exception {
        HomeActivity home = (HomeActivity) HomeActivityTest.home();
        ChannelGuide guide = ChannelGuide.getInstance();

        // CH-DOCS is the other operator's channel, in none of anna's subscriptions
        Channel docs = new Channel();
        docs.setReferenceID("CH-DOCS");
        assertFalse(access(home, docs));
        Dialog noSubscription = ShadowDialog.getLatestDialog();
        assertTrue(noSubscription.isShowing());
        noSubscription.dismiss();
        assertEquals(0, pinPrompts(home));

        // PPV channels skip the subscription check; 12+ is within anna's master rating
        assertTrue(access(home, guide.getChannelById("CH-EVENT")));

        // CH-SPORT is on anna's blocked list: the PIN is asked for
        assertFalse(access(home, guide.getChannelById("CH-SPORT")));
        assertEquals(1, pinPrompts(home));

        // CH-NIGHT (XXX) is above the master profile's 18+: the PIN is asked for, unless a PIN session is open
        Channel night = guide.getChannelById("CH-NIGHT");
        assertNotNull(night);
        assertFalse(access(home, night));
        assertEquals(1, pinPrompts(home));
        AccessControl.getInstance().pinSession = new PinSession("1234", new Date(), AccessControl.getProfileRating("1234"));
        assertTrue(access(home, night));
        assertEquals(0, pinPrompts(home));
        // with anna's session the blocked channel opens as well
        assertTrue(access(home, guide.getChannelById("CH-SPORT")));
        AccessControl.getInstance().pinSession = null;
    }
}
