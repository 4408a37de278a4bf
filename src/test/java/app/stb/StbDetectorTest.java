/*
 * Runs the splash screen twice on one Robolectric application and checks two results each time:
 * the stored "tv_gui" flag and the next started activity. With no HDMI feature the flag is false
 * and nothing is launched. After the HDMI-CEC system feature is added, the flag is true and the TV
 * splash screen is started. The static StbDetector._instance is set to null before each start and
 * after the test, so no value carries from one start or test to the next.
 */
package app.stb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.FeatureInfo;
import android.preference.PreferenceManager;

import at.rallevex.android.multiscreen.login.SplashScreenActivity;
import at.rallevex.android.multiscreen.tvstarinski.ropotarnica.TvSplashScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first start decides the interface: a device with HDMI and no sensors is a set-top box. */
@RunWith(RobolectricTestRunner.class)
public class StbDetectorTest {

    @After
    public void tearDown() {
        // Reset after every test so the value left by this test does not reach later tests in the
        // same run.
        StbDetector._instance = null;
    }

    @Test
    public void aBoxWithHdmiAndNoSensorsGetsTheTvInterfaceOnFirstStart() {
        Application app = RuntimeEnvironment.getApplication();
        StbDetector._instance = null;
        Robolectric.buildActivity(SplashScreenActivity.class).create();
        // The default here is true, so false can only come from a stored value, not from a missing
        // key.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("tv_gui", true));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Cleared so the false stored by the first start is gone and the second start also begins
        // with no flag.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        FeatureInfo hdmi = new FeatureInfo();
        hdmi.name = "android.hardware.hdmi.cec";
        shadowOf(app.getPackageManager()).addSystemAvailableFeature(hdmi);
        StbDetector._instance = null;
        Robolectric.buildActivity(SplashScreenActivity.class).create();
        // The default here is false, so true can only come from the stored value.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("tv_gui", false));
        assertEquals(TvSplashScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
