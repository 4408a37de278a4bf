package hr.cs.aviion.core.model.generic;

/**
 * GenericItem.getAssetType looks up these constants by the name of a GenericItemType, so every
 * GenericItemType name must also exist here.
 */
public enum AssetType {
    VODPACKAGE,
    ASSET,
    VOD,
    SVOD,
    CATALOGUE,
    SEASON,
    /**
     * Represents series item
     */
    SERIES,
    /**
     * Represents episode item
     */
    EPISODE,
    /**
     * Represents epg item.
     */
    EPG,
    WISHLIST,
    UNKNOWN
}
