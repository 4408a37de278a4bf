package at.rallevex.android.multiscreen;

import android.content.pm.FeatureInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * The host's package manager: a device lists its system features, an empty list when it has none
 * (Robolectric answers null).
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class HostPackageManager extends ShadowApplicationPackageManager {

    @Implementation
    protected FeatureInfo[] getSystemAvailableFeatures() {
        FeatureInfo[] features = super.getSystemAvailableFeatures();
        return features == null ? new FeatureInfo[0] : features;
    }
}
