/*
 * Mutable record describing one piece of content, with a copying constructor.
 */
package sdk.session;

import java.util.HashMap;
import java.util.Map;

/**
 * Content metadata
 */
public class ContentMetadata {
    public enum StreamType {
        UNKNOWN,
        LIVE,
        VOD
    }

    /**
     * Asset name
     */
    public String assetName = null;
    /**
     * Bitrate - use PlayerStateManager to set bitrate for the player
     *
     * @deprecated
     */
    @Deprecated
    public int legacyBitrate = -1;
    /**
     * Stream URL
     */
    public String resource = null;
    /**
     * Stream duration
     */
    public int duration = 0;
    /**
     * Frame rate
     */
    public int frameRate = 0;
    /**
     * Stream type
     */
    public StreamType streamType = StreamType.UNKNOWN;
    /**
     * Player version
     */
    public String playerVersion = null;
    /**
     * Content title
     */
    public String contentTitle = null;
    /**
     * Player name
     */
    public String playerName = null;
    /**
     * Custom tags
     */
    public Map<String, String> customTags;

    /**
     * Fields keep their initial values: -1 for the deprecated bitrate, 0 for duration and frame
     * rate, UNKNOWN stream type, and null elsewhere.
     */
    public ContentMetadata() {
    }

    /**
     * A null source leaves the defaults. Scalars are copied directly. Custom tags go into a new
     * HashMap, so later edits to either map do not reach the other. An empty or null source map
     * leaves customTags null.
     */
    public ContentMetadata(ContentMetadata source) {
        if (source == null)
            return;

        assetName = source.assetName;
        legacyBitrate = source.legacyBitrate;
        resource = source.resource;
        duration = source.duration;
        frameRate = source.frameRate;
        streamType = source.streamType;
        playerVersion = source.playerVersion;
        contentTitle = source.contentTitle;
        playerName = source.playerName;
        if (source.customTags != null && !source.customTags.isEmpty()) {
            customTags = new HashMap<>(source.customTags);
        }
    }
}
