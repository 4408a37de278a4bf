package at.rallevex.android.multiscreen;

import android.content.pm.FeatureInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * The host's package manager: a device lists its system features, an empty list when it has none
 * (Robolectric answers null). README's TV start (-Dtv=true) runs on a box from before the app starts:
 * it lists the HDMI and Ethernet features, and has no sensors (Robolectric's sensor manager lists none).
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class HostPackageManager extends ShadowApplicationPackageManager {

    @Implementation
    protected FeatureInfo[] getSystemAvailableFeatures() {
        FeatureInfo[] features = super.getSystemAvailableFeatures();
        if (Boolean.getBoolean("tv")) {
            java.util.List<FeatureInfo> box = new java.util.ArrayList<>(features == null ? java.util.List.of() : java.util.Arrays.asList(features));
            for (String name : new String[] {android.content.pm.PackageManager.FEATURE_HDMI_CEC, android.content.pm.PackageManager.FEATURE_ETHERNET}) {
                FeatureInfo feature = new FeatureInfo();
                feature.name = name;
                box.add(feature);
            }
            features = box.toArray(new FeatureInfo[0]);
        }
        return features == null ? new FeatureInfo[0] : features;
    }
}
