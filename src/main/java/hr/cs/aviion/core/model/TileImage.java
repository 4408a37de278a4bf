/*
 * Image entry for a tile: its own id, the owning tile id, an image type id, and two URLs. It can
 * be passed between Android components as a Parcel, where writeToParcel writes the three ints and
 * then the two strings, and the Parcel constructor, reached through CREATOR, reads them back in
 * that order; it is also Serializable.
 */
package hr.cs.aviion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TileImage implements Serializable,Parcelable, Comparable{

    public int id;
    public int tileId;
    public int imageTypeId;
    public String clickImageUrl;
    public String imageUrl;

    /**
     * Leaves the ints at 0 and the URLs null, for objects filled through setters rather than from
     * a Parcel.
     */
    public TileImage() {

    }

    public String getClickImageUrl() {
        return clickImageUrl;
    }

    public int getId() {
        return id;
    }

    public int getImageTypeId() {
        return imageTypeId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getTileId() {
        return tileId;
    }

    public void setClickImageUrl(String clickImageUrl) {
        this.clickImageUrl = clickImageUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageTypeId(int imageTypeId) {
        this.imageTypeId = imageTypeId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTileId(int tileId) {
        this.tileId = tileId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.tileId);
        dest.writeInt(this.imageTypeId);
        // Parcel.writeString accepts null, so a missing URL is written and read back as null.
        dest.writeString(this.clickImageUrl);
        dest.writeString(this.imageUrl);
    }
    public TileImage(Parcel in){
        // Must read in the same order as writeToParcel writes
        this.id = in.readInt();
        this.tileId = in.readInt();
        this.imageTypeId = in.readInt();
        this.clickImageUrl = in.readString();
        this.imageUrl = in.readString();
    }
    /**
     * Android finds this public static field by name to rebuild TileImage objects; newArray builds
     * typed arrays for parcelled lists.
     */
    public static final Parcelable.Creator<TileImage> CREATOR = new Parcelable.Creator<TileImage>() {
        public TileImage createFromParcel(Parcel in) {
            return new TileImage(in);
        }

        public TileImage[] newArray(int size) {
            return new TileImage[size];
        }
    };

    @Override
    public int compareTo(Object o) {
        return 0;
    }
}
