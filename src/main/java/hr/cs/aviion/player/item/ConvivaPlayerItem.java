/*
 * Extends PlayerItem with a Conviva ContentMetadata object and adds no parceling of its own.
 */
package hr.cs.aviion.player.item;

import com.conviva.api.ContentMetadata;

public class ConvivaPlayerItem extends PlayerItem {
    
    public ContentMetadata convivaTracker;
}
