/*
 * Callback that hands a single string result to its implementer.
 */
package app.tv.settings;

public interface TextResultListener {
    void onResult(String text);
}
