package com.telvanex.drm.impl;

import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;

import java.io.File;
import java.io.FileInputStream;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Static helpers that read device identifiers and app storage paths through the context held by
 * DrmHelperUtils.
 */
public class PlatformUtils
{
	private static final String DRM_FOLDER = "DxDrm";
	
	/**
	 * Tries three sources in turn: connection info, the wlan0 network interface, then the sysfs
	 * file. Never returns null, because "02:00:00:00:00:00" is returned when all of them fail.
	 */
	public static String getWifiMAC() {
		Context appContext = DrmHelperUtils.getContext();
		
		String wifiWlan0MAC = null;
		WifiManager wifiManager = null;
		 
		if (appContext != null) {
			 try {
				 
				 wifiManager = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				 
				 if (wifiManager != null) {
					 
					 // Read the MAC address from the current connection info.
					 WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					 
					 if (wifiInfo != null) {
						 wifiWlan0MAC = wifiInfo.getMacAddress();
					 }
				 }
			 }
			 catch (Exception e) {}
		}
		 
		// If the previous call doesn't find any valid MAC address, try method 1 to gather it.
		if (wifiWlan0MAC == null || wifiWlan0MAC.equals("02:00:00:00:00:00")) {
			
			// The placeholder is cleared so the fallbacks below start from null and can tell
			// whether they found anything.
			wifiWlan0MAC = null;
		    try {
		    	java.util.List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
		    	
				for (NetworkInterface intf : interfaces) {
					
					if (intf.getName().equalsIgnoreCase("wlan0")) {
					
						byte[] mac = intf.getHardwareAddress();
		
						if (mac != null) {
					
							StringBuilder buf = new StringBuilder();
							
							// Each byte becomes two uppercase hex digits and a colon. For example,
							// bytes 0x0A 0x1B give "0A:1B:" and then "0A:1B" once the last colon
							// is removed.
							for (byte aMac : mac)
								buf.append(String.format("%02X:", aMac));	
							
							if (buf.length() > 0)
								buf.deleteCharAt(buf.length() - 1);
							
							wifiWlan0MAC = buf.toString();
							break;
						}
						else {
							// Only the first interface named wlan0 is examined. If it has no
							// hardware address, the search ends there.
							wifiWlan0MAC = null;
							break;
						}
					}
				}
		    } 
		    catch (Exception e) {
		    	wifiWlan0MAC = null;
		    }
		    
		    // If the previous call doesn't find any valid MAC address, try method 2 to gather it.
		    if (wifiWlan0MAC == null && wifiManager != null) {
		    	
		    	String newWifiWlan0MAC = null;
		    	try {
			    	/*
			    	 * Save the Wi-Fi state, enable Wi-Fi and read the MAC address from sysfs
			    	 */
			    	int wifiState = wifiManager.getWifiState();
			    	
					// Wi-Fi is switched on before the sysfs file is read. The saved wifiState is
					// used afterwards to put it back.
					wifiManager.setWifiEnabled(true);
					try {
					
					// Read MAC address
					File fl = new File("/sys/class/net/wlan0/address");
					FileInputStream fin = new FileInputStream(fl);
					
					StringBuilder sb = new StringBuilder();
					int ch;
					
					while ((ch = fin.read()) != -1)
						sb.append((char) ch);
					
					newWifiWlan0MAC = sb.toString();		
					fin.close();					
					
					}
					finally {
						// Recover the previous state
						wifiManager.setWifiEnabled((WifiManager.WIFI_STATE_ENABLED == wifiState));
					}
		    	}
		    	catch (Exception e) {}
		    	
		    	// Any exception above leaves null here, which the default below then replaces.
		    	wifiWlan0MAC = newWifiWlan0MAC != null ? newWifiWlan0MAC.trim() : null;
		    }
		}
		 
		// If none of the previous call allowed to get the Wifi MAC Address, use a default value.
		if (wifiWlan0MAC == null) {
			wifiWlan0MAC = "02:00:00:00:00:00";
		}
		 
		return wifiWlan0MAC;
	}
	
	/**
	 * Returns null if the lookup throws, including when DrmHelperUtils has no context.
	 */
	public static String getAndroidID()
	{
		String androidID = null;

		try {
			ContentResolver cr = DrmHelperUtils.getContext().getContentResolver();
			androidID = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
		} 
		catch (Exception e) {}	

		return androidID;
	}
	
	public static String getDrmPath()
	{	
		// getDir creates the private directory when it does not exist yet, so callers can use the
		// path directly.
		return DrmHelperUtils.getContext().getDir(DRM_FOLDER, Context.MODE_PRIVATE).getPath();
	}
	
	/**
	 * Throws ERROR_GENERAL_FAILURE when there is no context, when there is no telephony service,
	 * or when getDeviceId throws. Otherwise it returns whatever the service reports, which may be
	 * null.
	 */
	public static String getIMEI() throws VOException
	{
		 String imeiDeviceId = null;
		 Context applicationContext = DrmHelperUtils.getContext();
		 
		 if (applicationContext != null) {
		 
			 TelephonyManager telephonyManager = (TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE);	
			 
			 if (telephonyManager != null) {
				 
				try {
					imeiDeviceId = telephonyManager.getDeviceId();
				} 
				catch (Exception e) {
					
					throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
				}
			}
			else 
				throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
		}
		else 
			throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
		 
		return imeiDeviceId;
	}
	
	//
	// This function gives device root path which is link to application path with '/' character 
	//
	public static String getRootPath()
	{
		return DrmHelperUtils.getContext().getFilesDir().getPath() + "/";
	}
}
