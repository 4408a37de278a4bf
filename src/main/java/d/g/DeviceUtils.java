package d.g;

import app.locale.OperatorConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The app's device, network and hash helpers.
 */
public final class DeviceUtils {

    /**
     * Hex SHA-256 of the text.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The value hashed together with today's UTC date, so a hash holds for one day.
     */
    public static String hashWithSecret(String value) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        return hash(value + day.format(new Date()));
    }

    public static String getSecretHash() {
        return hashWithSecret(OperatorConfig.getOperatorReferenceId());
    }

    /**
     * Devices with little memory skip animations.
     */
    public static boolean isLowPerformance() {
        return Runtime.getRuntime().maxMemory() < 64L * 1024 * 1024;
    }

    /** Set while a DRM agent setup runs (DrmInitTask), so only one runs at a time. */
    public static volatile boolean inProgress;

    /**
     * Where an image subtitle goes in a view of the given size: the cue's region (percent of the
     * view) when it has one, the whole view otherwise.
     */
    public static app.drm.check.image.ImageBounds computeImageBounds(int width, int height, com.telvanex.voplayer.VOSubtitle subtitle) {
        app.drm.check.image.ImageBounds bounds = new app.drm.check.image.ImageBounds(new app.drm.check.image.ImageSpec());
        com.telvanex.voplayer.VOSubtitleSettingsAttributes region = subtitle.getSettingsAttributes();
        if (region == null) {
            bounds.width = width;
            bounds.height = height;
        } else {
            bounds.left = width * region.left / 100;
            bounds.top = height * region.top / 100;
            bounds.width = width * (region.right - region.left) / 100;
            bounds.height = height * (region.bottom - region.top) / 100;
        }
        return bounds;
    }
}
