package com.telvanex.drm.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import drm.bluetooth.A2dpServiceListener;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class DrmBroadcastReceiver extends BroadcastReceiver {
    public static DrmBroadcastReceiver  instance = null;
	public int nextFilterKey = 0;
    public A2dpServiceListener profileListener = null;
    public BluetoothAdapter bluetoothAdapter = null;
    public boolean proxyReady = false;
	public Hashtable filters;

    public void shutDownReceiver()
    {
        if (bluetoothAdapter != null && profileListener.a2dp != null)
        {
            bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, profileListener.a2dp);
        }

        Context appCtx = DrmHelperUtils.getContext();
        try
        {
            appCtx.unregisterReceiver(this);
        }
        catch(IllegalArgumentException e)
        {
            //will get this exception if you try to unregister a non-registered receiver.
            //catch it just in case.
        }
    }

	public DrmBroadcastReceiver()
	{
        filters = new Hashtable();

		IntentFilter f = new IntentFilter();
		f.addAction("android.intent.action.UMS_CONNECTED");
		f.addAction("android.intent.action.UMS_DISCONNECTED");
		f.addAction(android.content.Intent.ACTION_HEADSET_PLUG);

		f.addAction("android.intent.action.HDMI_PLUGGED");
		f.addAction("com.motorola.intent.action.externaldisplaystate");	// MOTO API
		f.addAction("com.sonyericsson.intent.action.HDMI_EVENT");		// SONY API
		f.addAction("android.intent.action.HDMI_AUDIO_PLUG");

		f.addAction("android.intent.action.ACTION_UMS_CONNECTED");
		f.addAction("android.intent.action.ACTION_HEADSET_PLUG");

        f.addAction("android.intent.action.TVOUT_PLUG");
        f.addAction("android.intent.action.ACTION_USB_DEVICE_DETACHED");

        f.addAction("android.intent.action.ACTION_USB_ACCESSORY_ATTACHED");

		// **** FOR TEST ****
		f.addAction("andorid.intent.action.BATTERY_LOW");
		// **** FOR TEST ****

        // Power stuff
        f.addAction(android.content.Intent.ACTION_POWER_CONNECTED);
        f.addAction(android.content.Intent.ACTION_POWER_DISCONNECTED);

        // Network changes
        f.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);

		filters.put(++nextFilterKey, f);
	}

	public static void SendTestEvent(int dxNum)
	{
		Context context = DrmHelperUtils.getContext();
		if(context == null)
			return;
		
		Intent localIntent = new Intent("andorid.intent.action.BATTERY_LOW");
		localIntent.putExtra("DxNum", dxNum);
		context.sendBroadcast(localIntent);
	}

    static public DrmBroadcastReceiver getInstance() {
         if (instance == null)
         {
             instance = new DrmBroadcastReceiver();
             instance.Register();
         }
         return instance;
    }

    public static String  getSettingString(String settingName){
		String  res = null;
		try {
			res = Settings.System.getString(DrmHelperUtils.getContext().getContentResolver(), settingName);

		} catch (Exception e) {
		}
		return res;
    }

    /**
    * Reset this for opposite of shutdownReceiver().
    */
    public static void reset() {
        if (instance != null)
        {
            Context appCtx = DrmHelperUtils.getContext();
            try
            {
                appCtx.unregisterReceiver(instance);
            }
            catch(IllegalArgumentException e)
            {
                //will get this exception if you try to unregister a non-registered receiver.
                //catch it just in case.
            }
        }
        instance = getInstance();
        instance.Register();
    }

	public static String setSettingString(String settingName, String value)
    {
		try {
            Settings.System.putString(DrmHelperUtils.getContext().getContentResolver(), settingName, value);
            return "success";

        }
		catch (Exception ex)
		{

		}
        return "fail";
    }

	  /**
     * Start bluetooth device, if not already in operation.
     *
	  * @return              True - bluetooth is already on or started successfully,
     *                      or the request was refused with a SecurityException.
     *                      False - otherwise
	  */
	static public boolean startBluetooth() {
        boolean success = false;
        DrmBroadcastReceiver p = DrmBroadcastReceiver.getInstance();
        boolean bReadyToPlay = p.initBluetoothProxy();
        if (bReadyToPlay) {
            success = true;
            try {
                success = p.bluetoothAdapter.enable();
            } catch (SecurityException se) {
                // Likely was unable to get the BLUETOOTH_ADMIN android permission.
            }
        }
        return success;
    }

    /**
     * Stop bluetooth device, if it's on.
     *
     * @return              True - bluetooth was stopped successfully,
     *                      or the request was refused with a SecurityException.
     *                      False - otherwise
     */
    static public boolean stopBluetooth()
    {
        boolean success = false;
        boolean bReadyToPlay = getInstance().initBluetoothProxy();
        if (bReadyToPlay) {
            success = true;
            try {
                success = instance.bluetoothAdapter.disable();
            } catch (SecurityException se) {
                // Likely was unable to get the BLUETOOTH_ADMIN android permission.
            }
        }
        return success;
    }

    /**
     * Is any connected A2DP device currently playing?
     *
     * @return True if a connected A2DP device is playing, or if the check was refused with a SecurityException
     * False otherwise
     */
    static public boolean isBluetoothStreaming()
    {
        boolean isBluetoothPlaying = false;
        DrmBroadcastReceiver p = DrmBroadcastReceiver.getInstance();
        boolean bReadyToPlay = p.initBluetoothProxy();
        if (bReadyToPlay) {
            try {
                if(p.profileListener.a2dp != null) {
                    List<BluetoothDevice> devices = p.profileListener.a2dp.getConnectedDevices();
                    for (BluetoothDevice device : devices)
                        if (p.profileListener.a2dp.isA2dpPlaying(device)) {
                            isBluetoothPlaying = true;
                            break;
                        }
                }
            } catch (SecurityException se) {
                // Assume streaming when the check is not permitted
                isBluetoothPlaying = true;
            }
        }
        return isBluetoothPlaying;
    }

	public void Register() {
		Context appCtx = DrmHelperUtils.getContext();
		if(appCtx != null)
		{
			Enumeration filtersEnum = filters.keys();
            while(filtersEnum.hasMoreElements()) {
                Integer key = (Integer) filtersEnum.nextElement();
                // Not exported: only the platform and this app (SendTestEvent) may deliver.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    appCtx.registerReceiver(this, (IntentFilter)filters.get(key), Context.RECEIVER_NOT_EXPORTED);
                else
                    appCtx.registerReceiver(this, (IntentFilter)filters.get(key));
            }
		}
        //prepare for bluetooth stuff
        initBluetoothProxy();
   	}

    /**
     * If the looper has been established, the bluetooth proxy is fired up AND is reused if in proper state.
     * @return True if the bluetooth proxy was requested or is already in place, false otherwise
     */
    public final boolean initBluetoothProxy()
    {
        // Check to see we are on a thread with looper - otherwise we will fatal exception
        if (Looper.myLooper() == null)
            return false;

        if (proxyReady)  //iff we have a working valid proxy, reuse it.
            return true;

        if (bluetoothAdapter == null)
        {
            try {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
            catch (SecurityException e) {
                //likely the app does not have sec in its manifest file for BLUETOOTH.
                return false;
            }
        }

        if (bluetoothAdapter == null) {
            //assume we can't support bluetooth, perhaps running on emulator
            return false;
        }

        // Establish the bluetooth proxy
        try {
            profileListener = new A2dpServiceListener();
            Context ctx = DrmHelperUtils.getContext();
            bluetoothAdapter.getProfileProxy(ctx, profileListener, BluetoothProfile.A2DP);
        } catch(SecurityException ex) {
            return false;
        }

        return true;
    }

	@Override
	public void onReceive( final Context context, final Intent intent )
    {
		if (intent == null) return;

		String event = intent.getAction();
		String intentDesc = "";


        // Special case for power connect, disconnect
        if (event.equals(android.content.Intent.ACTION_POWER_CONNECTED) ||
                event.equals(android.content.Intent.ACTION_POWER_DISCONNECTED)) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Report the power change after a short delay.
                        Thread.sleep(1000);
                    }
                    catch(InterruptedException e)
                    {

                    }
                    try
                    {
                        // This event has no data payload.
                        JniDrmManager.SetEventKey("dx.action.POWER_CHANGE", "");
                    }
                    catch(UnsatisfiedLinkError err)
                    {
                    }
            }
            });
            t.start();
            return;
        }

        // Special case for network connect, disconnect
        if (event.equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Pass on whether a network connection is now available.
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();

            try
            {
                JniDrmManager.NetworkConnectionChanged(isConnected);
            }
            catch(UnsatisfiedLinkError err)
            {
            }
            return;
        }

		Bundle extras = intent.getExtras();
		if (extras != null)
		{
			for(Iterator iter = extras.keySet().iterator(); iter.hasNext(); )
			{
				String key = (String) iter.next();
				if (key == null)
					break;
				intentDesc += ";" + key + "=" + extras.get(key);
			}
		}

        try
        {
            JniDrmManager.SetEventKey(event, intentDesc);
        }
        catch(UnsatisfiedLinkError err)
        {
        }
    }
}
