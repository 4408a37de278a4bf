package app.ads;

/**
 * Represents listener for callbacks about ad playback
 */
public interface AdListener {
    /**
     * Called when an ad starts playback
     */
    void adStarted();

    /**
     * Called when an ad ends playback
     */
    void adEnded();
}
