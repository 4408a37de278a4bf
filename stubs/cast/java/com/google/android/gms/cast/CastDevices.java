package com.google.android.gms.cast;

/**
 * Part of the stand-in for the Cast device and Google Play services (stubs/cast): builds the
 * library's own CastDevice for the receiver devices that the stand-in offers. It sits in the
 * library's package because CastDevice's constructor is package-private.
 */
public final class CastDevices {
    private CastDevices() {
    }

    public static CastDevice create(String deviceId, String friendlyName, String modelName) {
        return new CastDevice(deviceId, "127.0.0.1", friendlyName, modelName, "1.0", 8009, null,
                CastDevice.CAPABILITY_VIDEO_OUT | CastDevice.CAPABILITY_AUDIO_OUT, -1, null, null, -1, null, null, null);
    }
}
