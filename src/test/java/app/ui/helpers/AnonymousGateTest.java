/*
 * Checks AppUiUtils.showAnonymousDialog for two customers set through Customer.setInstance. For a
 * signed-in customer it returns false and no dialog appears; for one marked anonymous it returns
 * true and a dialog appears. The customer is cleared after the test.
 */
package app.ui.helpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.locale.OperatorConfig;
import app.ui.skin.SkinnedActivityTest;

import hr.cs.aviion.core.model.Customer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AnonymousGateTest {

    @After
    public void tearDown() {
        Customer.clear();
    }

    @Test
    public void refusesAnAnonymousCustomerAndLetsOthersThrough() {
        OperatorConfig.deviceType = "11";
        SkinnedActivityTest.PaletteActivity activity =
                Robolectric.buildActivity(SkinnedActivityTest.PaletteActivity.class).setup().get();

        Customer signedIn = new Customer();
        Customer.setInstance(signedIn);
        assertFalse(AppUiUtils.showAnonymousDialog(activity, true));
        // Checked before the anonymous case, so no dialog exists yet in this test when the second
        // call runs.
        assertNull(ShadowDialog.getLatestDialog());

        Customer anonymous = new Customer();
        anonymous.setAnonymous(true);
        Customer.setInstance(anonymous);
        assertTrue(AppUiUtils.showAnonymousDialog(activity, true));
        // Only the latest dialog is read, so this finds the one opened by the anonymous call.
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
