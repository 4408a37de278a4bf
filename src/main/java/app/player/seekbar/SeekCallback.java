/*
 * Declares no members; SeekBarController casts it to PlayerMiniControlsFragment.
 */
package app.player.seekbar;

public interface SeekCallback {
}
