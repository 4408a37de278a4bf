package streaming.mode;

/** Stands in for the player SDK's DRM agent handle that VOPlayer.K() hands out. */
public interface b_2 {
}
