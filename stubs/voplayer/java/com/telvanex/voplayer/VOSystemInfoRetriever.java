/*
 * A null context leaves the screen size at zero and isTV false; isReady always answers true.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

/** Stands in for the player SDK's device probe: reads what Android reports, benchmarks nothing. */
public final class VOSystemInfoRetriever {
    public static boolean isReady() {
        return true;
    }

    public static VOSystemInfo getSystemInfo(Context context) {
        VOSystemInfo info = new VOSystemInfo();
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            info.screenWidth = metrics.widthPixels;
            info.screenHeight = metrics.heightPixels;
            info.isTV = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
        }
        return info;
    }
}
