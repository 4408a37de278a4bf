/*
 * Tests the device details sheet in two settings. In the first it is shown alone on a palette
 * screen, with a built Device and a deletes-left count as its arguments. In the second it is
 * reached from the phone settings' device list against a local BackendServer. The show helper sets
 * the arguments and idles the main looper so the sheet's views exist before they are read. action
 * opens a row's sheet, clicks rename or delete, and returns the dialog that follows. The list test
 * renames one device, deletes another, reopens the list, and finally deletes this device.
 */
package app.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.ui.favorites.FavoriteChannelsActivityTest;
import at.rallevex.android.multiscreen.ui.login.OperatorSelectionActivity;
import at.rallevex.android.multiscreen.ui.settings.SettingsDevicesActivity;
import at.rallevex.android.multiscreen.ui.settings.SettingsTest;

import app.locale.OperatorConfig;
import app.ui.skin.SkinnedActivityTest;

import backend.BackendServer;

import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Device;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Delete shows only for a device with a serial, while deletes are left this month. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailsSheetTest {
    static BackendServer server;

    @BeforeClass
    public static void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("service.url", server.serviceUrl());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @After
    public void tearDown() {
        // Customer.clear resets the shared customer after each test, so one test's sign-in does
        // not reach the next.
        Customer.clear();
    }

    /**
     * The serial and deletesLeft are the two inputs under test; the other device fields are fixed.
     * A new PaletteActivity is built on every call, so sheets shown in one test do not share a
     * screen.
     */
    static DeviceDetailsSheet show(String serial, int deletesLeft) {
        OperatorConfig.deviceType = "11";
        Device device = new Device();
        device.setReferenceID("D-2");
        device.setDeviceType("11");
        device.setName("Living room");
        device.setSerial(serial);
        DeviceDetailsSheet sheet = new DeviceDetailsSheet();
        Bundle args = new Bundle();
        // These keys are the names the sheet reads its device and deletes-left count under.
        args.putParcelable("device_args", device);
        args.putInt("monthly_delete_left_args", deletesLeft);
        sheet.setArguments(args);
        SkinnedActivityTest.PaletteActivity activity = Robolectric.buildActivity(SkinnedActivityTest.PaletteActivity.class).setup().get();
        sheet.show(activity.getSupportFragmentManager(), "sheet");
        // Idling runs the pending fragment transaction, so binding is set when the caller reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    @Test
    public void deleteAndRenameRules() {
        DeviceDetailsSheet sheet = show("SER-2", 1);
        assertEquals(View.VISIBLE, sheet.binding.deleteText.getVisibility());
        assertEquals(View.VISIBLE, sheet.binding.renameText.getVisibility());

        // Each input is tried on its own: an empty serial with one delete left, then a real serial
        // with zero left; both hide delete.
        assertEquals(View.GONE, show("", 1).binding.deleteText.getVisibility());
        assertEquals(View.GONE, show("SER-2", 0).binding.deleteText.getVisibility());
    }

    static androidx.appcompat.app.AlertDialog action(at.rallevex.android.multiscreen.ui.settings.SettingsDevicesActivity devices, String name, boolean delete) throws Exception {
        SettingsTest.row(devices, name);
        // Assumes the sheet that the row click opened is the first fragment of the devices screen.
        DeviceDetailsSheet sheet = (DeviceDetailsSheet) devices.getSupportFragmentManager().getFragments().get(0);
        (delete ? sheet.binding.deleteText : sheet.binding.renameText).performClick();
        Start.settle(devices);
        // The cast fails if the latest dialog is not an androidx AlertDialog.
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** From the home's settings: a device is renamed and another deleted (the freeze period shown); deleting this device logs out. */
    @Test
    public void renameAndDeleteFromTheDeviceList() throws Exception {
        Activity home = SettingsTest.settings();
        SettingsDevicesActivity devices = (SettingsDevicesActivity) SettingsTest.row(home, "Devices");
        AlertDialog rename = action(devices, "Old phone", false);
        FavoriteChannelsActivityTest.editText(rename.getWindow().getDecorView()).setText("Kitchen");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog delete = action(devices, "Living room box", true);
        assertNotNull(Start.find(delete.getWindow().getDecorView(), "A new device can be added after 7 days."));
        // Read before confirming, so the check below can show that one delete lowers the count by
        // exactly one, for example from 3 to 2.
        int left = devices.monthlyDeletesLeft;
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.settle(devices);
        assertEquals(left - 1, devices.monthlyDeletesLeft);
        // The screen is finished and Devices is opened again from home, so the checks below read a
        // newly opened list.
        devices.finish();

        devices = (SettingsDevicesActivity) SettingsTest.row(Start.settle(home), "Devices");
        assertNotNull(Start.find(devices.getWindow().getDecorView(), "Kitchen"));
        assertNull(Start.find(devices.getWindow().getDecorView(), "Living room box"));
        String own = null;
        // Finds the name of this device, whose serial equals OperatorConfig.authToken; action then
        // opens its row by that name.
        for (Device d : devices.devices) if (d.getSerial().equals(OperatorConfig.authToken)) own = d.getName();
        action(devices, own, true).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting this device leads to the operator selection screen rather than back to the
        // list.
        assertTrue(Start.settle(devices) instanceof OperatorSelectionActivity);
    }
}
