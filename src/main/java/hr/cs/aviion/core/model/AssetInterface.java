package hr.cs.aviion.core.model;

import hr.cs.aviion.core.model.generic.AssetType;

import java.util.Date;

/**
 * What lists and tiles read of an item, whether it is an EPG programme (Emission), a video store
 * item (VideoStoreItem) or a mixed list's item (GenericItem).
 */
public interface AssetInterface {
    AssetType getAssetType();
    Boolean getStartOver();
    Boolean getWatchLater();
    void setWatchLater(Boolean watchLater);
    Date getTimeEnd();
    Date getTimeStart();
    LastWatched getLastWatched();
    String getAssetPosterLandscape();
    String getAssetPosterPortrait();
    String getCategoryReferenceId();
    String getChannelIcon();
    String getChannelName();
    String getChannelReferenceId();
    String getContentRating();
    String getDescriptionShort();
    String getIcon();
    String getOriginalTitle();
    String getParentReferenceId();
    String getReferenceId();
    String getSeriesName();
    String getSeriesReferenceID();
    String getTitle();
    boolean isAdultContent();
    boolean isHistoricEPG();
    boolean isNpvr();
    boolean isWatched();
    int getDuration();
    int getEpisodeNr();
    int getHistoricEPGHours();
    int getNPVRIndicator();
    int getProductionYear();
    int getSeasonNr();
}
