/*
 * Picks a bitrate limit for this device from the deviceAdaptationDb.xml asset, parsed by
 * ConfigParser. The lookup goes from most to least specific: a per-id entry for the chosen
 * decoding mode, a per-id entry for any mode, the global hardware limit, a CPU-tier entry from the
 * score map, then the fallback bitrate. computeCpuTier supplies the tier. lookupDeviceValue
 * matches keys built with the same ; separator.
 */
package app.subtitle;

import android.content.Context;
import android.os.Build;

import com.telvanex.voplayer.VOPlatformAnalyzer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class DeviceAdaptation {
	/**
	 * Indexed by core count; counts above 8 use the last entry.
	 */
	public static final double[] cpuScaleFactors = { 1, 1, 1.5, 1.8, 2., 2.3, 2.6, 2.8, 3. };
	/**
	 * Ascending thresholds: a score above entry i gives tier i+1, so tiers run from 0 to 7.
	 */
	public static final double[] scoreThresholds = { 11, 14, 22, 26, 32, 48, 60 };

	public static int resolveBitrateLimit(Context context, boolean useHardwareDecoding) {
		ConfigParser configParser = new ConfigParser();
		ConfigParser.BitrateTable table = null;
		try {
			InputStream inputStream = context.getAssets().open("deviceAdaptationDb.xml");
			InputSource inputSource = new InputSource(inputStream);
			try {
				SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
				XMLReader xmlReader = saxParserFactory.newSAXParser().getXMLReader();
				ConfigParser.ConfigHandler configHandler = configParser.new ConfigHandler();
				xmlReader.setContentHandler(configHandler);
				xmlReader.parse(inputSource);
				// A handler that saw any bad value gives no table, and the method returns -1
				// instead of partial limits.
				if (!configHandler.failed) {
					table = configHandler.table;
				}
			} catch (ParserConfigurationException | SAXException e) {
			} finally {
				inputStream.close();
			}
		} catch (IOException e) {
		}
		if (table == null) {
			return -1;
		}
		final int cpuTier = computeCpuTier();
		int limit = lookupDeviceValue(useHardwareDecoding ? table.hwBitrateById : table.swBitrateById, ";");
		if (limit <= 0) {
			limit = lookupDeviceValue(table.bitrateById, ";");
		}
		if (limit <= 0) {
			if (useHardwareDecoding && table.hwBitrate > 0) {
				limit = table.hwBitrate;
			}
			if (limit <= 0) {
				// scores must run from 0 without gaps to be usable as tier indexes
				boolean contiguous = true;
				// Example: keys {0,1,3} have size 3 and key 2 is missing, so the score map is
				// skipped and the fallback is used.
				for (int i = 0; i < table.bitratesByScore.size(); i++) {
					if (!table.bitratesByScore.containsKey(i)) {
						contiguous = false;
					}
				}
				if (contiguous && !table.bitratesByScore.isEmpty()) {
					if (cpuTier < 0) {
						limit = -2;
					} else if (cpuTier >= table.bitratesByScore.size()) {
						limit = table.bitratesByScore.get(table.bitratesByScore.size() - 1);
					} else {
						limit = table.bitratesByScore.get(cpuTier);
					}
				}
			}
		}
        // Any non-positive result, -2 included, gives fallbackBitrate, which is -1 when the XML
        // has no fallback.
        return limit > 0 ? limit : table.fallbackBitrate;
    }

    // Rates the CPU from its frequency, core count and NEON support and maps the score to a tier
    public static int computeCpuTier() {
		int averageMax = VOPlatformAnalyzer.getAverageCpuMaxFreq();
		if (-1 == averageMax) {
			averageMax = 800000;
		}
		int cores = -1;
		File presentFile = new File("/sys/devices/system/cpu/present");
		try {
			FileReader fileReader = new FileReader(presentFile);
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			String line = bufferedReader.readLine();
			if (line != null) {
				String[] parts = line.split("-");
				if (parts != null) {
					// A range such as 0-3 gives the last number plus one, here 4 cores; a single 0
					// gives 1.
					cores = Integer.parseInt(parts[parts.length - 1].replaceAll("[^\\d.]", "")) + 1;
				}
			}
			bufferedReader.close();
			fileReader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (-1 == cores) {
			cores = 1;
		}
		boolean isNeon = VOPlatformAnalyzer.isNeonCpu();
		double score = averageMax;
        // Example: 800000 with 4 cores gives 8 × 2.0 = 16, NEON raises it to 19.2, and adding 3
        // gives 22.2. That beats 22 at index 2, so the tier is 3.
        double score2 = ((score / 1000.0) / 100.0) * (cores <= 8 ? cpuScaleFactors[cores] : cpuScaleFactors[8]);
        double score3 = (isNeon ? score2 * 1.2d : score2) * 1.0 + 3.0;
		for (int i = scoreThresholds.length - 1; i >= 0; i--) {
			if (score3 > scoreThresholds[i]) {
				return i + 1;
			}
		}
		return 0;
	}

	// Tries the device name, device name with SDK level, model, then model with SDK level
	public static int lookupDeviceValue(Map<String, Integer> map, String separator) {
		// Keys must use the separator of ConfigParser's add methods. A stored 0 is returned as is,
		// and the caller treats it as unset.
		String key;
		if (map.containsKey(Build.DEVICE)) {
			key = Build.DEVICE;
		} else if (map.containsKey(Build.DEVICE + separator + (Build.VERSION.SDK_INT))) {
			key = Build.DEVICE + separator + (Build.VERSION.SDK_INT);
		} else if (map.containsKey(Build.MODEL)) {
			key = Build.MODEL;
		} else if (map.containsKey(Build.MODEL + separator + (Build.VERSION.SDK_INT))) {
			key = Build.MODEL + separator + (Build.VERSION.SDK_INT);
		} else {
			return -1;
		}
		return map.get(key);
	}
}
