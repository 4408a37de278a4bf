package app.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import app.locale.OperatorConfig;
import app.ui.skin.SkinnedActivityTest;

import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Delete only with a serial, for a customer who is not a demo one, while deletes are left this month; demo customers cannot rename. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailsSheetTest {

    @After
    public void tearDown() {
        Customer.clear();
    }

    static DeviceDetailsSheet show(String serial, boolean demo, int deletesLeft) {
        OperatorConfig.deviceType = "11";
        Customer customer = new Customer();
        customer.setDemo(demo);
        Customer.setInstance(customer);
        Device device = new Device();
        device.setReferenceID("D-2");
        device.setDeviceType("11");
        device.setName("Living room");
        device.setSerial(serial);
        DeviceDetailsSheet sheet = new DeviceDetailsSheet();
        Bundle args = new Bundle();
        args.putParcelable("device_args", device);
        args.putInt("monthly_delete_left_args", deletesLeft);
        sheet.setArguments(args);
        SkinnedActivityTest.PaletteActivity activity = Robolectric.buildActivity(SkinnedActivityTest.PaletteActivity.class).setup().get();
        sheet.show(activity.getSupportFragmentManager(), "sheet");
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    @Test
    public void deleteAndRenameRules() {
        DeviceDetailsSheet sheet = show("SER-2", false, 1);
        assertEquals(View.VISIBLE, sheet.binding.deleteText.getVisibility());
        assertEquals(View.VISIBLE, sheet.binding.renameText.getVisibility());

        assertEquals(View.GONE, show("SER-2", false, 0).binding.deleteText.getVisibility());
        assertEquals(View.GONE, show("", false, 1).binding.deleteText.getVisibility());

        sheet = show("SER-2", true, 1);
        assertEquals(View.GONE, sheet.binding.deleteText.getVisibility());
        assertEquals(View.GONE, sheet.binding.renameText.getVisibility());
    }
}
