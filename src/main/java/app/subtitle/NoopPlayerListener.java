/*
 * Implements VOPlayer.i_2 and adds no members of its own.
 */
package app.subtitle;

import com.telvanex.voplayer.VOPlayer;

public final class NoopPlayerListener implements VOPlayer.i_2 {}
