/*
 * Models one catalogue or guide entry of any kind: shared fields such as id, title, posters,
 * descriptions, dates and the watched flag, plus up to four optional detail objects for guide,
 * VOD, series and episode data. The type field names the kind, and the is-checks require both that
 * type and a matching detail object. The AssetInterface accessors read from the detail objects and
 * fall back to null, 0 or false when the needed one is absent, with a fixed precedence where
 * several could answer. Items round-trip through a Parcel in a fixed field order, with the detail
 * objects nested as Parcelables.
 */
package hr.cs.aviion.core.model.generic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import hr.cs.aviion.core.model.AssetInterface;
import hr.cs.aviion.core.model.LastWatched;

import java.io.Serializable;
import java.util.Date;

public class GenericItem implements Serializable, Parcelable, AssetInterface {
    /**
     * Gson maps the JSON values "0" to "5" onto these constants through SerializedName. The Parcel
     * form stores the ordinal instead, so reordering or inserting constants changes what
     * previously written Parcels read back as.
     */
    public enum GenericItemType {
        @SerializedName("0")
        UNKNOWN,
        @SerializedName("1")
        EPG,
        @SerializedName("2")
        VOD,
        @SerializedName("3")
        SERIES,
        @SerializedName("4")
        CATALOGUE,
        @SerializedName("5")
        EPISODE
    }

    public boolean watched;

    /**
     * May be null after deserialization. getType replaces null with UNKNOWN and stores it, but the
     * is-checks, equals and hashCode read this field directly.
     */
    public GenericItemType type;
    public String referenceId;
    public String parentReferenceId;
    public String title;
    public String posterLandscape;
    public String posterPortrait;
    public String descriptionLong;
    public String descriptionShort;
    public Date insertDate;
    public Date modificationDate;
    /**
     * Any of these four detail objects may be null. Which ones are set decides the results of the
     * is-checks and of the delegating accessors below.
     */
    public EpgData epgData;
    public VodData vodData;
    public SeriesData seriesData;
    public EpisodeData episodeData;

    public GenericItem() {

    }

    /**
     * Lazily normalises a null type to UNKNOWN, so after the first call the field itself is no
     * longer null.
     */
    public GenericItemType getType() {
        if (type == null) type = GenericItemType.UNKNOWN;
        return type;
    }

    @Override
    public String getReferenceId() {
        return referenceId;
    }

    @Override
    public String getParentReferenceId() {
        return parentReferenceId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getPosterLandscape() {
        return posterLandscape;
    }

    public String getPosterPortrait() {
        return posterPortrait;
    }

    public String getDescriptionLong() {
        return descriptionLong;
    }

    @Override
    public String getDescriptionShort() {
        return descriptionShort;
    }

    public Date getInsertDate() {
        return insertDate;
    }

    public Date getModificationDate() {
        return modificationDate;
    }

    public EpgData getEpgData() {
        return epgData;
    }

    public VodData getVodData() {
        return vodData;
    }

    public EpisodeData getEpisodeData() {
        return episodeData;
    }

    public SeriesData getSeriesData() {
        return seriesData;
    }

    public void setType(GenericItemType type) {
        this.type = type;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setParentReferenceId(String parentReferenceId) {
        this.parentReferenceId = parentReferenceId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosterLandscape(String posterLandscape) {
        this.posterLandscape = posterLandscape;
    }

    public void setPosterPortrait(String posterPortrait) {
        this.posterPortrait = posterPortrait;
    }

    public void setDescriptionLong(String descriptionLong) {
        this.descriptionLong = descriptionLong;
    }

    public void setDescriptionShort(String descriptionShort) {
        this.descriptionShort = descriptionShort;
    }

    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }

    public void setModificationDate(Date modificationDate) {
        this.modificationDate = modificationDate;
    }

    public void setEpgData(EpgData epgData) {
        this.epgData = epgData;
    }

    public void setVodData(VodData vodData) {
        this.vodData = vodData;
    }

    public void setEpisodeData(EpisodeData episodeData) {
        this.episodeData = episodeData;
    }

    public void setSeriesData(SeriesData seriesData) {
        this.seriesData = seriesData;
    }

    @Override
    public boolean isWatched() {
        return this.watched;
    }

    public void setWatched(boolean watch) {
        this.watched = watch;
    }

    public boolean isVod() {
        return type != null && type == GenericItemType.VOD && vodData != null;
    }

    /**
     * Type SERIES counts as a series when either vodData or seriesData is present. For example,
     * SERIES with only seriesData set returns true, while SERIES with only episodeData set returns
     * false.
     */
    public boolean isSeries() {
        return type != null && type == GenericItemType.SERIES && (vodData != null || seriesData != null);
    }

    /**
     * This is the loosest check: any one of the three non-guide detail objects is enough.
     */
    public boolean isEpisode() {
        return type != null && type == GenericItemType.EPISODE && (vodData != null || seriesData != null || episodeData != null);
    }

    public boolean isEpg() {
        return type != null && type == GenericItemType.EPG && epgData != null;
    }

    @Override
    public AssetType getAssetType() {
        // Reads the type through getType, so a null type maps to UNKNOWN. All current
        // GenericItemType names exist in AssetType; a new GenericItemType constant without a
        // matching AssetType name makes valueOf throw IllegalArgumentException.
        return AssetType.valueOf(getType().name());
    }

    @Override
    public String getIcon() {
        return null;
    }

    @Override
    public String getAssetPosterLandscape() {
        return getPosterLandscape();
    }

    @Override
    public String getAssetPosterPortrait() {
        return getPosterPortrait();
    }

    @Override
    public String getChannelName() {
        return epgData != null ? epgData.getChannelName() : null;
    }

    @Override
    public String getChannelReferenceId() {
        return epgData != null ? epgData.getChannelReferenceId() : null;
    }

    @Override
    public String getChannelIcon() {
        return epgData != null ? epgData.getChannelIcon() : null;
    }

    @Override
    public Date getTimeEnd() {
        return epgData != null ? epgData.getTimeEnd() : null;
    }

    @Override
    public Date getTimeStart() {
        return epgData != null ? epgData.getTimeStart() : null;
    }

    @Override
    public int getNPVRIndicator() {
        return epgData != null ? epgData.getNPVRIndicator() : 1;
    }

    @Override
    public Boolean getStartOver() {
        // Always returns false, whatever epgData holds; the getStartOver of EpgData is not
        // consulted.
        return false;
    }

    @Override
    public boolean isNpvr() {
        return epgData != null && epgData.isNpvr();
    }

    @Override
    public String getCategoryReferenceId() {
        return epgData != null ? epgData.getCategoryReferenceId() : null;
    }

    @Override
    public boolean isAdultContent() {
        return epgData != null && epgData.isAdultContent();
    }

    @Override
    public boolean isHistoricEPG() {
        return epgData != null && epgData.isHistoricEPG();
    }

    @Override
    public int getHistoricEPGHours() {
        return epgData != null ? epgData.getHistoricEPGHours() : 0;
    }

    @Override
    public int getDuration() {
        // Prefers vodData over epgData and falls back to 0. An item holding both, say a VOD
        // duration of 90 and a guide duration of 60, reports 90.
        return vodData != null ? vodData.getDuration() : epgData != null ? epgData.getDuration() : 0;
    }

    @Override
    public String getOriginalTitle() {
        // Precedence here is the reverse of getDuration: guide data is checked first, then
        // vodData, so when both are present the guide's original title wins.
        return epgData != null ? epgData.getOriginalTitle() : (vodData != null ? vodData.getOriginalTitle() : null);
    }

    @Override
    public int getProductionYear() {
        return vodData != null ? vodData.getProductionYear() : epgData != null ? epgData.getProductionYear() : 0;
    }

    @Override
    public String getSeriesReferenceID() {
        // seriesData wins over episodeData when both are present. For an episode with only
        // episodeData, the series id comes from episodeData.
        return seriesData != null ? seriesData.getSeriesReferenceId() : (episodeData != null ? episodeData.getSeriesReferenceID() : null);
    }

    @Override
    public String getSeriesName() {
        return seriesData != null ? seriesData.getSeriesName() : (episodeData != null ? episodeData.getSeriesName() : null);
    }

    @Override
    public int getSeasonNr() {
        return episodeData != null ? episodeData.getSeasonNr() : 0;
    }

    @Override
    public int getEpisodeNr() {
        return episodeData != null ? episodeData.getEpisodeNr() : 0;
    }

    /**
     * A guide item takes the guide rating. For VOD, series and episode items, each present detail
     * object overwrites the previous result in the order vod, series, episode, so the last one
     * present wins even if its rating is null. For example, an EPISODE item with vodData rated
     * "12" and episodeData rated null returns null. An item failing every is-check, such as type
     * VOD without vodData, returns null.
     */
    @Override
    public String getContentRating() {
        String contentRating = null;
        if (isEpg()) contentRating = epgData.getContentRating();
        else if (isVod() || isSeries() || isEpisode()) {
            if (vodData != null) contentRating = vodData.getContentRating();
            if (seriesData != null) contentRating = seriesData.getContentRating();
            if (episodeData != null) contentRating = episodeData.getContentRating();
        }
        return contentRating;
    }

    @Override
    public LastWatched getLastWatched() {
        return null;
    }

    @Override
    public Boolean getWatchLater() {
        // Returns null when there is no vodData, because this flag is read only from vodData.
        return vodData != null ? vodData.getWatchLater() : null;
    }

    @Override
    public void setWatchLater(Boolean watchLater) {
        // Does nothing when vodData is null, so a later getWatchLater still returns null.
        if (getVodData() != null)
            getVodData().setWatchLater(watchLater);
    }

    /**
     * Two items are equal when their type fields hold the same constant and their referenceIds are
     * equal. Other fields, such as title or watched, are ignored. referenceId must be non-null on
     * this item, or the comparison throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof GenericItem))
            return false;
        GenericItem other = (GenericItem) obj;
        return !(this.type != other.type || !this.referenceId.equals(other.referenceId));
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal items hash alike. Both type
        // and referenceId must be non-null here, since neither is checked.
        int result = type.hashCode();
        result = 31 * result + referenceId.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as -1 and any other type as its ordinal, which the Parcel
        // constructor indexes back into values().
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.referenceId);
        dest.writeString(this.parentReferenceId);
        dest.writeString(this.title);
        dest.writeString(this.posterLandscape);
        dest.writeString(this.posterPortrait);
        dest.writeString(this.descriptionLong);
        dest.writeString(this.descriptionShort);
        dest.writeLong(this.insertDate != null ? this.insertDate.getTime() : -1);
        dest.writeLong(this.modificationDate != null ? this.modificationDate.getTime() : -1);
        dest.writeByte((byte) (this.watched ? 1 : 0));
        // Each detail object is written with its class name, or as a null marker when absent. The
        // constructor reads each one back in the same order using that class's loader.
        dest.writeParcelable(this.epgData, flags);
        dest.writeParcelable(this.vodData, flags);
        dest.writeParcelable(this.seriesData, flags);
        dest.writeParcelable(this.episodeData, flags);
    }

    /**
     * Mirrors writeToParcel field for field. The two-step reads for the type and the dates undo
     * the -1 markers. The UNKNOWN default of getType is not applied here, so a null type stays
     * null.
     */
    public GenericItem(Parcel in) {
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : GenericItemType.values()[tmpType];
        this.referenceId = in.readString();
        this.parentReferenceId = in.readString();
        this.title = in.readString();
        this.posterLandscape = in.readString();
        this.posterPortrait = in.readString();
        this.descriptionLong = in.readString();
        this.descriptionShort = in.readString();
        long tmpInsertDate = in.readLong();
        this.insertDate = tmpInsertDate == -1 ? null : new Date(tmpInsertDate);
        long tmpModificationDate = in.readLong();
        this.modificationDate = tmpModificationDate == -1 ? null : new Date(tmpModificationDate);
        this.watched = in.readByte() == 1;
        this.epgData = in.readParcelable(EpgData.class.getClassLoader());
        this.vodData = in.readParcelable(VodData.class.getClassLoader());
        this.seriesData = in.readParcelable(SeriesData.class.getClassLoader());
        this.episodeData = in.readParcelable(EpisodeData.class.getClassLoader());
    }

    public static final Creator<GenericItem> CREATOR = new Creator<GenericItem>() {
        @Override
        public GenericItem createFromParcel(Parcel source) {
            return new GenericItem(source);
        }

        @Override
        public GenericItem[] newArray(int size) {
            return new GenericItem[size];
        }
    };
}
