/*
 * A subtitle track that the player screens list and pass along as a Parcelable; writeToParcel and
 * the Parcel constructor move all seven fields in one fixed order, and toString gives the label
 * name (language).
 */
package hr.cs.aviion.player.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A subtitle track: the player's (id, index, subtitleId) or a side-loaded one (src, mimeType). */
public class PlayerSubtitleTrack implements Serializable, Parcelable {
    public long id;
    public int index;
    public String subtitleId;
    public String name;
    public String language;
    public String src;
    public String mimeType;

    public PlayerSubtitleTrack() {}

    public PlayerSubtitleTrack(Parcel in) {
        // Fields are read in the order writeToParcel wrote them, a long, then an int, then five
        // strings; reordering one side only would shift every later value.
        id = in.readLong();
        index = in.readInt();
        subtitleId = in.readString();
        name = in.readString();
        language = in.readString();
        src = in.readString();
        mimeType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(index);
        dest.writeString(subtitleId);
        dest.writeString(name);
        dest.writeString(language);
        dest.writeString(src);
        dest.writeString(mimeType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return name + " (" + language + ")";
    }

    public static final Creator<PlayerSubtitleTrack> CREATOR = new Creator<PlayerSubtitleTrack>() {
        @Override
        public PlayerSubtitleTrack createFromParcel(Parcel in) {
            return new PlayerSubtitleTrack(in);
        }

        @Override
        public PlayerSubtitleTrack[] newArray(int size) {
            return new PlayerSubtitleTrack[size];
        }
    };
}
