/*
 * Reports on the device platform for the player: several static calls go straight to native code
 * for the library architecture, NEON support, benchmarks and codec lookups, while two are done in
 * Java. One averages each CPU's maximum frequency read from the kernel's sysfs files, and the
 * other checks the device model against fixed lists of exact names and name prefixes. Both Java
 * methods keep no state between calls.
 */
package com.telvanex.voplayer;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.util.Locale;
import java.util.regex.Pattern;

public class VOPlatformAnalyzer {

	public static String cachedInfo;
	public static int cachedAverageFreq = -1;
	
	public static native String getLibraryArch();
	
	public static native boolean isNeonCpu();
	
	public static native int doCopyBenchmark();
	
	
	public static native int doCPUBenchmark();
	
	public static native int doGPUBenchmark();
	
	/* Returns the average of the max frequencies of all CPUs, or -1 if it cannot be read */
	public static int getAverageCpuMaxFreq()
	{
		int cpu = 0;
		int av_freq = 0;
		int nb_cpu = 0;
		
		try {
			// Accepts entries named cpu followed by exactly one digit, so only cpu0 to cpu9 are
			// counted.
			final class CpuFilter implements FileFilter {
				public boolean accept(File file) {
					if(Pattern.matches("cpu[0-9]", file.getName())) 
						return true;
					return false;
				}
			}
			
			CpuFilter cpuFilter = new CpuFilter();
			
			/* Count the number of CPUs */
			File dir = new File("/sys/devices/system/cpu/");
			// If the directory cannot be listed this is null, the length check below throws, and
			// the catch leaves nb_cpu at zero so the method returns -1.
			File[] files = dir.listFiles(cpuFilter);
			
			/* Read max cpu freq for each CPU */
			FileReader fr;
			BufferedReader br;
			File cpuInfoMaxFreq;
			String cpuMaxFreq;
			StringBuffer sb;
			// CPUs are read by index from 0 up to the number of matching entries, not by the
			// listed names.
			while (nb_cpu < files.length) {
				String path = "/sys/devices/system/cpu/cpu" + nb_cpu + "/cpufreq/cpuinfo_max_freq";
				cpuInfoMaxFreq = new File(path);
				fr = new FileReader(cpuInfoMaxFreq);
				br = new BufferedReader(fr);
				
				cpuMaxFreq = br.readLine();
				if(cpuMaxFreq != null) {
					sb = new StringBuffer(cpuMaxFreq.trim()); 
					// Everything but digits and dots is stripped before parsing; the kernel gives
					// this value in kHz.
					cpu = Integer.parseInt(sb.toString().replaceAll("[^\\d.]", ""));
					av_freq +=cpu;
				}
				
                br.close();
                fr.close();
				nb_cpu++;
			}
		}
		catch(Exception ex) { }
		
		// If a read throws part way, nb_cpu counts only the CPUs already read, so their sum is
		// averaged over that count; for example 1800000 and 2400000 average to 2100000.
		if(nb_cpu <= 0 || av_freq == 0)
			return -1;
		else
			return av_freq/nb_cpu;
	}

	/* isAllowedDevice
	 * 		Returns true unless the device model is blocked
	 */
		
	// Models blocked by exact name
    public static final String[] blockedModels = {"2710E", "X315", "Z710E"};

    // Models blocked by name prefix
    public static final String[] blockedModelPrefixes = {"HTC Sensation"};
	
	/**
	 * Matching ignores case: the exact list is checked first and the prefix list only when no
	 * exact name matched, with both sides lowercased in Locale.US so the result does not vary with
	 * the device's locale. For example a model htc sensation xe is blocked by prefix.
	 */
	public static boolean isAllowedDevice()
	{
		boolean blocked = false;

        for(String s: blockedModels) {
            if(Build.MODEL.equalsIgnoreCase(s)) {
                blocked = true;
                break;
            }
        }

        if (!blocked) {
	        for(String s: blockedModelPrefixes) {
	            if(Build.MODEL.toLowerCase(Locale.US).startsWith(s.toLowerCase(Locale.US))) {
	                blocked = true;
	                break;
	            }
	        }
        }

        /*  Allow device by default */
        return !blocked;
	}

    public static native int getCodecColorFormatFromNative(String numFormat);
    public static native String getCodecNameFromNative(String MIME_TYPE);

}
