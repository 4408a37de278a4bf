package at.rallevex.android.multiscreen.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.ui.details.DetailsActivity;
import at.rallevex.android.multiscreen.ui.login.LoginActivityTest;

import app.cloud.ServiceFactory;

import backend.BackendServer;

import java.time.LocalDate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void setUp() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        // the Retrofit instance an earlier test built points at that test's stopped backend
        ServiceFactory.retrofit = null;
    }

    @AfterClass
    public static void tearDown() {
        backend.stop();
    }

    /** Signs anna in from the start, confirms the consent and returns the home screen. */
    public static Activity home() throws Exception {
        LoginActivityTest.resetApp();
        Activity splash = LoginActivityTest.signIn("anna", "anna123");
        Start.tap(splash, "I accept the terms of use");
        return Start.tap(splash, "Confirm");
    }

    @Test
    public void showsTheBackendsRowsInTheSkinsColours() throws Exception {
        Activity home = home();
        assertTrue(home instanceof HomeActivity);
        // the header takes the operator skin's background_primary, not the default_ fallback
        assertEquals(Color.parseColor("#14171F"),
                ((ColorDrawable) home.findViewById(R.id.logoWrapper).getBackground()).getColor());
    }

    /** A home tile (the pay-per-view promotion, rated 12+, which anna's master profile may see) opens the programme's details. */
    @Test
    public void tileOpensItsDetails() throws Exception {
        Activity home = home();
        View tile = Start.find(home.getWindow().getDecorView(), "Title Fight Night");
        while (!tile.hasOnClickListeners()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        Activity details = Start.settle(home);
        assertTrue(details instanceof DetailsActivity);
        assertNotNull(Start.find(details.getWindow().getDecorView(), "The championship boxing event. Event Box, " + LocalDate.now() + "."));
    }
}
