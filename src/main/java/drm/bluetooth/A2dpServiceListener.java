/*
 * Keeps the A2DP proxy passed in by the Bluetooth profile service and clears it on disconnect;
 * other profiles are ignored.
 */
package drm.bluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothProfile;

public final class A2dpServiceListener implements BluetoothProfile.ServiceListener {

	/**
	 * Null until the A2DP service connects, and null again after it disconnects.
	 */
	public BluetoothA2dp a2dp = null;

	// profile 2 is BluetoothProfile.A2DP
	@Override
	public final void onServiceConnected(int profile, BluetoothProfile proxy) {
		if (profile == 2) {
			a2dp = (BluetoothA2dp) proxy;
		}
	}

	@Override
	public final void onServiceDisconnected(int profile) {
		if (profile == 2) {
			a2dp = null;
		}
	}

}
