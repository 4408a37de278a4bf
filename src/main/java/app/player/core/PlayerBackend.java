package app.player.core;

/**
 * The view side of a player controller (the VO player's fragment). Controllers cast it to the
 * backend they build.
 */
public interface PlayerBackend {
}
