/*
 * Maps each rating label to a drawable icon ID and provides a lookup from label text to icon.
 */
package hr.cs.aviion.core.model;

import app.epg.binding.DrawableIds;

public enum  RottenTomatoesRatings {

    ROTTEN("Rotten", DrawableIds.ic_tomato_rotten),
    FRESH("Fresh", DrawableIds.ic_tomato_fresh),
    CERTIFIED_FRESH("Certified Fresh", DrawableIds.ic_tomato_certified),
    UPRIGHT("Upright", DrawableIds.ic_tomato_upright),
    SPILLED("Spilled", DrawableIds.ic_tomato_spilled);

    /**
     * Holds the display label, which differs from the enum's own name(): CERTIFIED_FRESH has the
     * label Certified Fresh.
     */
    public final String name;
    public int icon;

    RottenTomatoesRatings(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    /**
     * Compares the argument case-insensitively against each label in turn, so certified fresh
     * returns the CERTIFIED_FRESH icon. An unknown label or null matches nothing and returns 0.
     */
    public static int getIconByName(String name){
        if(ROTTEN.name.equalsIgnoreCase(name)) return ROTTEN.icon;
        if(FRESH.name.equalsIgnoreCase(name)) return FRESH.icon;
        if(CERTIFIED_FRESH.name.equalsIgnoreCase(name)) return CERTIFIED_FRESH.icon;
        if(UPRIGHT.name.equalsIgnoreCase(name)) return UPRIGHT.icon;
        if(SPILLED.name.equalsIgnoreCase(name)) return SPILLED.icon;
        return 0;
    }



}
