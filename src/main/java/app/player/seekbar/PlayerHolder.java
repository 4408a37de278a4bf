/*
 * Declares no members; SeekBarController takes one as a constructor argument.
 */
package app.player.seekbar;

public interface PlayerHolder {
}
