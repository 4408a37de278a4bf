/*
 * Drives the PIN dialog through AccessControl.showPinDialog inside a skinned test activity. The
 * operator's profiles are set directly on OperatorConfig.profiles, and service.url points at port
 * 9 on the local address. The listener records each result in outcome: "ok" for a valid PIN, the
 * reason's view id for a failure, and "dismissed" only when nothing was recorded before. The tests
 * then check which strategies accept which profile, when a PIN session opens and when it expires.
 */
package app.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.ui.skin.SkinnedActivityTest;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.Start;

import hr.cs.aviion.core.model.Profile;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The PIN dialog's strategies and the 10-minute PIN session. */
@RunWith(RobolectricTestRunner.class)
public class PinSubmitListenerTest {

    /**
     * Reset by show before each dialog. A dismissal that follows a failure keeps the failure id,
     * because the dismissed case writes only when outcome is still null.
     */
    Object outcome;

    static Profile profile(String pin, boolean master, boolean changes) {
        Profile p = new Profile();
        p.setPIN(pin);
        p.setMasterProfile(master);
        p.setChangesAllowed(changes);
        return p;
    }

    /** Shows the PIN dialog as the settings do. */
    PinDialogFragment show(int strategy) {
        // A new activity for each dialog gives every call a fresh fragment manager.
        SkinnedActivityTest.PaletteActivity activity = Robolectric.buildActivity(SkinnedActivityTest.PaletteActivity.class).setup().get();
        outcome = null;
        PinDialogFragment.PinListener listener = new PinDialogFragment.PinListener() {
            public void userEnteredValidPIN(Map<String, Object> data) { outcome = "ok"; }
            public void userFailedValidPIN(Map<String, Object> data, int id) { if (id != R.id.profilePinDismissed) outcome = id; else if (outcome == null) outcome = "dismissed"; }
        };
        AccessControl.showPinDialog(activity, listener, 0, new HashMap<String, Object>(), strategy);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets the fragment transaction commit, so the tag lookup finds the dialog.
        return (PinDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(PinDialogFragment.TAG);
    }

    /** Shows the PIN dialog, types the PIN and presses Next. */
    Object submit(String pin, int strategy) {
        PinDialogFragment dialog = show(strategy);
        dialog.pinInput.setText(pin);
        dialog.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Maps a plain dismissal to null, so callers see either "ok" or a failure id.
        return "dismissed".equals(outcome) ? null : outcome;
    }

    /** The button reading Next submits the PIN; the one reading Cancel closes the dialog without it. */
    @Test
    public void buttonsDoWhatTheyRead() {
        System.setProperty("service.url", "http://127.0.0.1:9/OTTService.svc");
        OperatorConfig.profiles = Arrays.asList(profile("1234", true, true));
        AccessControl.clearPinSession();
        PinDialogFragment dialog = show(0);
        View window = dialog.getDialog().getWindow().getDecorView();
        dialog.pinInput.setText("1234");
        // The Cancel label comes from ConfigProperties, so the button is found by its configured
        // text.
        Start.find(window, ConfigProperties.getProperty("common.button.cancel")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("dismissed", outcome);

        dialog = show(0);
        window = dialog.getDialog().getWindow().getDecorView();
        dialog.pinInput.setText("1234");
        // The same PIN submitted with Next reaches "ok", which shows that the Cancel press above
        // did not submit it.
        Start.find(window, ConfigProperties.getProperty("pin.button.next")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ok", outcome);
    }

    @Test
    public void pinRulesAndSession() {
        System.setProperty("service.url", "http://127.0.0.1:9/OTTService.svc");
        OperatorConfig.profiles = Arrays.asList(profile("1234", true, true), profile("0000", false, false));
        AccessControl.clearPinSession();

        // 9999 matches no profile. 0000 belongs to a profile that is neither master nor allowed
        // changes, so it gets NoRights.
        assertEquals(R.id.profilePinNotFound, submit("9999", 0));
        assertEquals(R.id.profilePinNoRights, submit("0000", 0));
        // master only: the sub profile is refused, the master passes without opening a session
        assertEquals(R.id.profilePinNoRights, submit("0000", 6));
        // Strategy 6 accepts the master PIN yet opens no session, unlike strategy 0 below.
        assertEquals("ok", submit("1234", 6));
        assertFalse(AccessControl.hasValidPinSession());

        assertEquals("ok", submit("1234", 0));
        assertTrue(AccessControl.hasValidPinSession());
        // The active profile of the new session is the one whose PIN was entered.
        assertEquals("1234", AccessControl.getActiveProfile().getPIN());

        // a session older than 10 minutes has expired
        AccessControl.getInstance().pinSession.verifiedAt = new Date(System.currentTimeMillis() - 10 * 60 * 1000 - 1000);
        // verifiedAt is moved back 10 minutes and 1 second, just past the 10-minute limit, so the
        // session no longer counts as valid.
        assertFalse(AccessControl.hasValidPinSession());
    }
}
