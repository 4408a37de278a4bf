/*
 * Receives either the boolean outcome or a diagnostic message text.
 */
package app.drm.check;

public interface ResultListener {
    void onResult(boolean result);
    void onError(String msg);
}
