/*
 * Callback with one method, receiving true or false in its visible parameter.
 */
package app.tv.epg.listener;

public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
