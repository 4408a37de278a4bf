/*
 * Lazily created shared holder for a video store items result and the time it was stored, both
 * public fields that callers set and read.
 */
package app.epg3;

import hr.cs.aviion.core.model.VideoStoreItemsResult;

public final class VideoStoreCache {

    public static VideoStoreCache instance;

    public long lastUpdated;
    public VideoStoreItemsResult items;

    public static VideoStoreCache getInstance() {
        if (instance == null) {
            instance = new VideoStoreCache();
        }

        return instance;
    }
}
