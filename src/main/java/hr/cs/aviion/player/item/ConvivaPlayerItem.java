package hr.cs.aviion.player.item;

import tv.analytics.conviva.ConvivaTracker;

public class ConvivaPlayerItem extends PlayerItem {
    
    /**
     * Not parceled; the inherited CREATOR rebuilds a plain PlayerItem without it.
     */
    public ConvivaTracker convivaTracker;
}
