package app.drm.check;

/**
 * Told when the player (and its DRM client) is ready. VOPlayerAdapter.initPlayerAsync calls it at
 * once when the DRM client is already provisioned; otherwise PlayerCheckTask runs the check and
 * does not act on the outcome.
 */
public interface PlayerInitCallback {
    default void onInitialized() {
    }
}
