package com.telvanex.drm.impl;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stands in for the DRM native manager: no licence service, so provisioning always refuses. */
public final class JniDrmManager {
    public static void SetEventKey(String key, String value) {
    }

    public static void NetworkConnectionChanged(boolean connected) {
    }

    public static int checkSelfPermission(boolean androidX, Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
                ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
    }

    /** The licence/provisioning call: refused. */
    public static void provision(String serverUrl, String customerId, String storagePath, String deviceId) {
        throw new IllegalStateException("DRM licence refused: no licence service");
    }
}
