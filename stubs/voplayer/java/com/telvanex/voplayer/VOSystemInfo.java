/*
 * Only the Build, core-count and os.arch fields start set; the rest stay zero, false or empty.
 */
package com.telvanex.voplayer;

/** Stands in for the player SDK's device description (the fields the code reads). */
public class VOSystemInfo {
    public int androidVersion = android.os.Build.VERSION.SDK_INT;
    public int codecColorFormat;
    public String codecName = "";
    public int codecTypeException;
    public int copyBenchmarkScore;
    public int cpuBenchmarkScore;
    public int cpuCount = Runtime.getRuntime().availableProcessors();
    public int cpuMaxFrequency;
    public String deviceBrand = android.os.Build.BRAND;
    public String deviceModel = android.os.Build.MODEL;
    public String devicePlatform = android.os.Build.HARDWARE;
    public int gpuTextureUpScore;
    public boolean isTV;
    public String osArch = System.getProperty("os.arch");
    public int screenHeight;
    public int screenWidth;
}
