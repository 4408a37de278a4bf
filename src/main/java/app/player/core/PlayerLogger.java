/*
 * Receives one preformatted log line per call from BasePlayerController.
 */
package app.player.core;

public interface PlayerLogger
{
    void log(final String p0);
}
