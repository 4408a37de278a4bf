package app.subtitle;

import com.telvanex.voplayer.VOSurfaceViewVideo;

/**
 * Wraps the static VOSurfaceViewVideo.remeasureVideo call so it can be queued as a Runnable.
 */
public final class SurfaceRedrawTask implements Runnable {
    public final VOSurfaceViewVideo surfaceView;

    public SurfaceRedrawTask(VOSurfaceViewVideo sv) {
        surfaceView = sv;
    }

    @Override
    public final void run() {
        VOSurfaceViewVideo.remeasureVideo(surfaceView);
    }
}
