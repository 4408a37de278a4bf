package app.player.progress;

/**
 * What a seek bar reports watched progress to. SeekBarController takes one but calls nothing on
 * it; its only caller passes null.
 */
public interface ProgressTracker {
}
