package app.stb;

public class SupportedDevice {
	public String vendor;
	public String modelName;
	public String macAddress; // MAC address is also available as Serial Number
	public String id;
	public String modelCode;

	public SupportedDevice(String id) {
		this.id = id;
	}

	/**
	 * Null fields print as "null"; with all fields set this gives e.g. "ZTE B860H (357)".
	 */
	public String getDisplayName() {
		return String.format("%s %s (%s)", vendor, modelName, modelCode);
	}

	@Override
	public String toString() {
		return String.format("SupportedDevice: %s %s (model ID: %s)", vendor, modelName, modelCode)
				+ String.format("\n   MAC address: %s ; ID: %s ", macAddress, id);
	}

	/**
	 * Called when the TV interface starts on a recognised set-top box: records the box in the log.
	 */
	public void init() {
		android.util.Log.i("SupportedDevice", "TV interface on " + this);
	}
}
