/*
 * Holds an episode's episode and season numbers, the id and name of its series, and its content
 * rating, and carries them through an Android Parcel or Java serialization. writeToParcel and the
 * Parcel constructor write and read the five fields in the same order, so the two must change
 * together.
 */
package hr.cs.aviion.core.model.generic;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EpisodeData implements Parcelable, Serializable {
    /**
     * The numbers are plain ints, so an unset number reads as 0. GenericItem also returns 0 for
     * these when it has no EpisodeData.
     */
    public int episodeNr;
    public int seasonNr;
    public String seriesReferenceID;
    public String seriesName;
    public String contentRating;

    public EpisodeData() {

    }

    /**
     * Reads the two ints first and then the three strings, mirroring writeToParcel. Strings
     * written as null come back as null.
     */
    public EpisodeData(Parcel in) {
        this.episodeNr = in.readInt();
        this.seasonNr = in.readInt();
        this.seriesReferenceID = in.readString();
        this.seriesName = in.readString();
        this.contentRating = in.readString();
    }

    /**
     * Android looks this field up by name when a Parcel holds an EpisodeData.
     */
    public static final Creator<EpisodeData> CREATOR = new Creator<EpisodeData>() {
        @Override
        public EpisodeData createFromParcel(Parcel in) {
            return new EpisodeData(in);
        }

        @Override
        public EpisodeData[] newArray(int size) {
            return new EpisodeData[size];
        }
    };

    public String getContentRating() {
        return contentRating;
    }

    public int getEpisodeNr() {
        return episodeNr;
    }

    public int getSeasonNr() {
        return seasonNr;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getSeriesReferenceID() {
        return seriesReferenceID;
    }

    public void setContentRating(String contentRating) {
        this.contentRating = contentRating;
    }

    public void setEpisodeNr(int episodeNr) {
        this.episodeNr = episodeNr;
    }

    public void setSeasonNr(int seasonNr) {
        this.seasonNr = seasonNr;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setSeriesReferenceID(String seriesReferenceID) {
        this.seriesReferenceID = seriesReferenceID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.episodeNr);
        dest.writeInt(this.seasonNr);
        dest.writeString(this.seriesReferenceID);
        dest.writeString(this.seriesName);
        dest.writeString(this.contentRating);
    }
}
