/*
 * Holds five string fields that describe a series and carries them between Android components as a
 * Parcelable, or through Java serialization. writeToParcel and the Parcel constructor work as a
 * pair: both handle the fields as strings in one fixed sequence, and CREATOR sends unparceling
 * through that constructor. The fields are public and also reachable through getters and setters.
 * Nothing checks or converts their values, so any of them may be null.
 */
package hr.cs.aviion.core.model.generic;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SeriesData implements Parcelable, Serializable {

    public String contentRating;
    public String lastEpisodeNumber;
    public String lastSeasonNumber;
    public String seriesName;
    public String seriesReferenceId;

    public SeriesData() {}

    public String getContentRating() {
        return contentRating;
    }

    public String getLastEpisodeNumber() {
        return lastEpisodeNumber;
    }

    public String getLastSeasonNumber() {
        return lastSeasonNumber;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getSeriesReferenceId() {
        return seriesReferenceId;
    }

    public void setContentRating(String contentRating) {
        this.contentRating = contentRating;
    }

    public void setLastEpisodeNumber(String lastEpisodeNumber) {
        this.lastEpisodeNumber = lastEpisodeNumber;
    }

    public void setLastSeasonNumber(String lastSeasonNumber) {
        this.lastSeasonNumber = lastSeasonNumber;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setSeriesReferenceId(String seriesReferenceId) {
        this.seriesReferenceId = seriesReferenceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is episode, season, name, reference id, then rating, which differs from
        // declaration order. It must stay in step with the Parcel constructor, because a Parcel
        // carries no field names and a swapped pair would land in the wrong fields without any
        // error.
        dest.writeString(lastEpisodeNumber);
        dest.writeString(lastSeasonNumber);
        dest.writeString(seriesName);
        dest.writeString(seriesReferenceId);
        dest.writeString(contentRating);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them, and a null string
     * written there comes back as null.
     */
    public SeriesData(Parcel in) {
        lastEpisodeNumber = in.readString();
        lastSeasonNumber = in.readString();
        seriesName = in.readString();
        seriesReferenceId = in.readString();
        contentRating = in.readString();
    }

    public static final Creator<SeriesData> CREATOR = new Creator<SeriesData>() {
        @Override
        public SeriesData createFromParcel(Parcel in) {
            return new SeriesData(in);
        }

        @Override
        public SeriesData[] newArray(int size) {
            return new SeriesData[size];
        }
    };

}
