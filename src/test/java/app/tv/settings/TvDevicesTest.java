/*
 * Drives the TV settings against a local BackendServer. It lists the devices and renames one found
 * by its serial. It then goes back and chooses Devices again to read the stored name from the
 * reloaded list. Finally it deletes the device whose serial equals OperatorConfig.authToken and
 * checks that the app leaves the settings for a TV start screen. The open helper finds a device's
 * position by serial and clicks that row through the list's ItemClickHelper.
 */
package app.tv.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.epg3.ItemClickHelper;
import app.locale.OperatorConfig;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.tvstarinski.settings.TvSettingsActivity;

import backend.BackendServer;

import hr.cs.aviion.core.model.Device;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class TvDevicesTest {
    static BackendServer backend;

    @BeforeClass
    public static void setUp() throws Exception {
        // Port 0 lets the server take any free port; its URL goes into the service.url property,
        // and ServiceFactory.retrofit is set to null afterwards, before any screen starts.
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        app.cloud.ServiceFactory.retrofit = null;
    }

    @AfterClass
    public static void tearDown() {
        backend.stop();
    }

    /**
     * Precondition: a device with this serial is in tv.devices, or the loop runs past the end and
     * get throws. The index found in tv.devices is used as the row position in the list view, so
     * both must be in the same order.
     */
    static DeviceDetailsFragment open(TvSettingsActivity tv, String serial) throws Exception {
        DeviceListFragment list = TvSettingsAccessTest.shown(tv, DeviceListFragment.class);
        int position = 0;
        while (!tv.devices.get(position).getSerial().equals(serial)) position++;
        // The listener is called directly with a null view, so only the position matters to the
        // click.
        ItemClickHelper.from(list.binding.deviceList).itemClickListener.onItemClick(list.binding.deviceList, position, null);
        Start.settle(tv);
        return TvSettingsAccessTest.shown(tv, DeviceDetailsFragment.class);
    }

    /** From the TV home: the devices show their types; a device is renamed (the backend keeps the name); deleting this device returns to the TV start. */
    @Test
    public void deviceIsRenamedAndDeletingThisOneLogsOut() throws Exception {
        TvSettingsActivity tv = TvSettingsAccessTest.settings();
        TvSettingsTest.choose(tv, 1);
        assertNotNull(Start.find(tv.getWindow().getDecorView(), "SET-TOP BOX")); // each type by its localized name
        DeviceDetailsFragment details = open(tv, "DEV-ANNA-OLD");
        details.binding.nameInput.setText("Kitchen");
        details.saveClickListener.onClick(null);
        Start.settle(tv);
        tv.goBack();
        Start.settle(tv);
        TvSettingsTest.choose(tv, 1);
        String name = null;
        // Read from tv.devices after going back and choosing Devices again, so the name is the one
        // listed after the save; it stays null if no device has that serial.
        for (Device d : tv.devices) if (d.getSerial().equals("DEV-ANNA-OLD")) name = d.getName();
        assertEquals("Kitchen", name);

        // OperatorConfig.authToken is used as the serial of this device, so this opens the details
        // of the device the app runs on.
        open(tv, OperatorConfig.authToken).deleteClickListener.onClick(null);
        TvSettingsAccessTest.press(tv, null, "Delete");
        Activity start = Start.settle(tv);
        // The class name is the assertion message, so a failure shows which screen came up
        // instead.
        assertTrue(start.getClass().getName(), start.getClass().getName().contains("tvstarinski"));
        assertTrue(!(start instanceof TvSettingsActivity));
    }
}
