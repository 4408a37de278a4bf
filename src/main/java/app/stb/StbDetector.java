/*
 * Guesses whether the device is a set-top box from a score built out of system features and the
 * sensor count, and separately tries to identify a known box model. The constructor does all the
 * work. Each feature name containing hdmi adds 0.5 and each containing ethernet adds 0.2. Having
 * no sensors adds 0.2, while each sensor subtracts 0.01, and isStbDevice compares the total with
 * 0.55. StbSource implementations are then asked in order, and the first that reports itself
 * supported fills supportedDevice. getInstance keeps the first instance built.
 */
package app.stb;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;

public class StbDetector {
	public boolean hdmiPresent = false;
	public boolean ethernetPresent = false;
	public boolean sensorsPresent = false;
	public int sensorsCount = 0;
	public SupportedDevice supportedDevice = null;
	public ArrayList<StbSource> sources = new ArrayList <>();

	public double accuracy = 0;

	public static StbDetector _instance;

	public StbDetector(Context ctx) {

		PackageManager pm = ctx.getPackageManager();
		FeatureInfo[] fis = pm.getSystemAvailableFeatures();
		for (FeatureInfo fi: fis) {
			if (fi.name != null) {
				// Both checks run for every feature and are not exclusive, so two matching
				// features add twice; two hdmi features give 1.0.
				if (fi.name.contains("hdmi")) {
					hdmiPresent = true;
					accuracy += 0.5;
				}

				if (fi.name.contains("ethernet")) {
					ethernetPresent = true;
					accuracy += 0.2;
				}
			}
		}

		sensorsCount = ((SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE)).getSensorList(Sensor.TYPE_ALL).size();
		// Example: hdmi and ethernet with no sensors give 0.9, a box; hdmi with three sensors
		// gives 0.47, not a box.
		if (sensorsCount == 0) {
			accuracy += 0.2;
		}
		else {
			sensorsPresent = true;
			accuracy -= (double)sensorsCount * 0.01; // the more sensors, the less probable that it's a STB
		}

		// built but not used
		String sensorsLog = "sensorsPresent= " + sensorsPresent;

		sources.add(new ZteStbInfo());

		for (StbSource s: sources) {
			if (s.isSupported()) {
				supportedDevice = new SupportedDevice(s.getStbId());
				supportedDevice.vendor = s.getVendor();
				supportedDevice.modelName = s.getModelName();
				// The source's serial number is stored as the MAC address.
				supportedDevice.macAddress = s.getSerialNumber();
				supportedDevice.modelCode = s.getModelCode();
				break;
			}
		}
	}

	public static StbDetector getInstance(Context context) {
		// Only the context passed on the first call is used; later contexts are ignored.
		if (_instance == null) {
			_instance = new StbDetector(context);
		}
		return _instance;
	}

	public boolean isStbDevice() {
		// Strictly greater: hdmi alone with no sensors scores 0.7 and qualifies, while ethernet
		// with no sensors scores 0.4 and does not.
		return accuracy > 0.55;
	}

	public String describe() {
		String desc = "isStbDevice= " + isStbDevice();
		if (isStbDevice()) {
			desc += " (accuracy= " + accuracy + ")";
		}

		return desc;
	}

	@Override
	public String toString() {
		String result = "StbDetection: " + describe()
				+ "\n    hdmiPresent= " + hdmiPresent
				+ "\n    ethernetPresent= " + ethernetPresent
				+ "\n    sensorsPresent= " + sensorsPresent;

		if (sensorsPresent) {
			result += " (sensorsCount= " + sensorsCount + ")";
		}

		if (supportedDevice != null) {
			result += "\n    STB Device= " + supportedDevice.getDisplayName()
					+ "\n    MAC Address= " + supportedDevice.macAddress
					+ "\n    STB ID= " + supportedDevice.id;
		}

		return result;
	}

	public interface StbSource {
		String getStbId();
	    String getVendor();
	    String getModelName();
	    String getModelCode();
	    String getSerialNumber();

	    boolean isSupported();
    }
}
