package app.catchup.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.cloud.ServiceFactory;
import app.videostore.ui.VideoStoreNavigator;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.ui.details.DetailsActivity;
import at.rallevex.android.multiscreen.ui.settings.SettingsTest;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimilarItemsFragmentTest {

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

    /** A movie opens with its title and similar items, and its wishlist button adds it on the backend. */
    @Test
    public void movieShowsSimilarItemsAndGoesOnTheWishlist() throws Exception {
        SettingsTest.signIn();
        DetailsActivity host = Robolectric.buildActivity(DetailsActivity.class).setup().get();
        VideoStoreNavigator.openMovieDetails(host, "VOD-1002", null, null, "home");
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, next).setup().get();
        Start.settle(details);
        SimilarItemsFragment f = (SimilarItemsFragment) details.getSupportFragmentManager().findFragmentById(R.id.framelayout_details_main_content);
        assertNotNull(Start.find(details.getWindow().getDecorView(), "Steel Harbor"));
        assertTrue(f.binding.recyclerView.getAdapter().getItemCount() > 0);

        f.binding.header.wishlistButton.performClick();
        Start.settle(details);
        assertEquals("VOD-1002", shadowOf(details).getResultIntent().getStringExtra("resultReferenceIdValue"));
    }
}
