/*
 * Holds a list of devices together with two integer counts, monthlyDeletesLeft and
 * deleteFreezePeriod, which are exposed both as public fields and through plain getters and
 * setters.
 */
package hr.cs.aviion.core.model;

import java.util.ArrayList;

public class DeviceListResult {

    public int monthlyDeletesLeft;
    public int deleteFreezePeriod;
    /**
     * Stays null until it is set, and neither the getter nor the setter copies the list.
     */
    public ArrayList<Device> devices;

    public int getDeleteFreezePeriod() {
        return deleteFreezePeriod;
    }

    public ArrayList<Device> getDevices() {
        return devices;
    }

    public int getMonthlyDeletesLeft() {
        return monthlyDeletesLeft;
    }

    public void setDeleteFreezePeriod(int deleteFreezePeriod) {
        this.deleteFreezePeriod = deleteFreezePeriod;
    }

    public void setDevices(ArrayList<Device> devices) {
        this.devices = devices;
    }

    public void setMonthlyDeletesLeft(int monthlyDeletesLeft) {
        this.monthlyDeletesLeft = monthlyDeletesLeft;
    }
}
