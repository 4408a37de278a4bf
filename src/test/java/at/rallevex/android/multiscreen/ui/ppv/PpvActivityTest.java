/*
 * Checks pay-per-view behaviour against a local backend seeded with one purchase for anna on
 * CH-EVENT. The PPV screen must fill its list, one row per day, from the purchases and the channel
 * guide. The details screen of the bought emission must offer cancel, buy and play according to
 * its start and end times, which the test shifts relative to the app's adjusted clock. Both tests
 * sign in first and read the purchases from the ChannelGuide singleton, which stays shared between
 * them.
 */
package at.rallevex.android.multiscreen.ui.ppv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.catchup.details.CatchupDetailsFragment;
import app.cloud.ServiceFactory;
import app.epg3.ChannelGuide;
import app.pin.AccessControl;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.ui.details.DetailsActivity;
import at.rallevex.android.multiscreen.ui.settings.SettingsTest;

import backend.BackendServer;
import backend.Billing;

import hr.cs.aviion.core.model.Emission;

import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PpvActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        // anna has bought a pay-per-view programme of today on CH-EVENT, the fourth or the next: the billing takes her payment here, in the test
        Billing.paid(backend, "anna", "CH-EVENT", 0, 3);
        System.setProperty("service.url", backend.serviceUrl());
        // Drops the cached REST client so the next one is built for this backend's URL.
        ServiceFactory.retrofit = null;
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The screen loads the purchases, then the PPV channel's guide, and shows one row per day. */
    @Test
    public void showsOneRowPerDay() throws Exception {
        SettingsTest.signIn();
        PpvActivity ppv = Robolectric.buildActivity(PpvActivity.class).setup().get();
        // Polls at most 50 times at 100 ms until the list has an adapter, settling the activity
        // each round so the loads can finish.
        for (int i = 0; i < 50 && ppv.binding.list.getAdapter() == null; i++) { Thread.sleep(100); Start.settle(ppv); }
        // More than one item means rows for several days.
        assertTrue(ppv.binding.list.getAdapter().getItemCount() > 1);
        assertFalse(ChannelGuide.getInstance().purchasedEmissions.isEmpty());
        ppv.finish();
    }

    /** Cancel (through the operator's redirect URL) until start minus the setting's 5 minutes, never a subscription PPV; unbought events don't play and are bought through that URL, ended ones can't be bought. */
    @Test
    public void ppvRules() throws Exception {
        SettingsTest.signIn();
        Emission bought = ChannelGuide.getInstance().purchasedEmissions.get(0);
        // The emission goes in as a Parcelable extra on the open-emission action, the intent the
        // details screen is built from.
        Intent open = new Intent("com.tv.za.van.ACTION_OPEN_EMISSION").putExtra("emission", (android.os.Parcelable) bought);
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, open).setup().get();
        Start.settle(details);
        CatchupDetailsFragment<?> f = (CatchupDetailsFragment<?>) details.getSupportFragmentManager().findFragmentByTag(CatchupDetailsFragment.TAG);
        Emission e = f.binding.emission;
        assertTrue(e.getIsBought());
        // All times below are offsets from the app's adjusted date, not the device clock.
        long now = AccessControl.getInstance().getAdjustedDate().getTime();

        // Ten minutes ahead is before the five-minute limit, so the purchase can still be
        // cancelled.
        e.setTimeStart(new Date(now + 10 * 60000));
        assertTrue(f.canCancelPurchase());
        f.binding.epgToolbar.ppvInfoIcon.performClick();
        String cancel = shadowOf(details).getNextStartedActivity().getDataString();
        // The URL itself is the assert message, so a failure shows what was opened.
        assertTrue(cancel, cancel.endsWith("/ppv/purchase?channel=" + e.getChannelReferenceID() + "&event=" + e.getReferenceID() + "&buy=false"));
        // Three minutes ahead is inside the five-minute limit, so cancelling is refused.
        e.setTimeStart(new Date(now + 3 * 60000));
        assertFalse(f.canCancelPurchase());
        e.setTimeStart(new Date(now + 10 * 60000));
        java.util.List<Emission> purchases = ChannelGuide.getInstance().purchasedEmissions;
        // The flag is set on the list entry equal to e, found through indexOf, and reset
        // afterwards so the later steps do not see a subscription PPV.
        purchases.get(purchases.indexOf(e)).setPPVFromSubscription(true);
        assertFalse(f.canCancelPurchase());
        purchases.get(purchases.indexOf(e)).setPPVFromSubscription(false);

        // A changed reference ID no longer matches the purchase, so the rebound emission counts as
        // unbought.
        e.setReferenceID(e.getReferenceID() + "-unbought");
        // An end an hour ahead keeps the event not yet ended, so buying stays offered.
        e.setTimeEnd(new Date(now + 60 * 60000));
        f.bindEmission(e);
        assertFalse(f.binding.epgToolbar.playIcon.isEnabled());
        assertFalse(f.binding.epgToolbar.startOverIcon.isEnabled());
        assertTrue(f.binding.epgToolbar.ppvInfoIcon.isEnabled());
        f.binding.epgToolbar.ppvInfoIcon.performClick();
        assertTrue(shadowOf(details).getNextStartedActivity().getDataString().endsWith("&event=" + e.getReferenceID() + "&buy=true"));
        // Starting an hour ago and ending a minute ago makes the event ended, so the buy icon must
        // be disabled.
        e.setTimeStart(new Date(now - 60 * 60000));
        e.setTimeEnd(new Date(now - 60000));
        f.bindEmission(e);
        assertFalse(f.binding.epgToolbar.ppvInfoIcon.isEnabled());
    }
}
