package sdk.session.player;

/**
 * When no implementation is set, PlayerStateManager returns -1 for every value.
 */
public interface PlayerMetrics {

    int getBufferLength();

    long getPlayheadTime();

    /**
     * Get the number of frames dropped by the player.
     *
     * @return Total number of dropped frames
     */
    int h();
}
