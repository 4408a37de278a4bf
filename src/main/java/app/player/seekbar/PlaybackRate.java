/*
 * Playback speeds from 16x rewind through NORMAL to 16x fast-forward.
 */
package app.player.seekbar;

public enum PlaybackRate {
    RW_16X,
    RW_8X,
    RW_4X,
    RW_2X,
    NORMAL,
    FF_2X,
    FF_4X,
    FF_8X,
    FF_16X;

    @Override
    public String toString() {
        String name = name();
        // Keeps the text after the first underscore, so RW_4X gives 4X; NORMAL has no underscore,
        // so indexOf gives -1, plus one is 0, and the whole name is kept.
        int underscore = name.indexOf("_") +1;
        return name.substring(underscore, name.length());
    }
}
