/*
 * Callback with no arguments, passed to BasePlayerController's abstract initialize method.
 */
package app.player.core;

public interface PlayerReadyListener
{
    void playerReady();
}
