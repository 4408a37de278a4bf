/*
 * Carries one ad offset as a long, and can be passed either as Serializable or through a Parcel,
 * where it is written and read as a single long.
 */
package hr.cs.aviion.player.advertising;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Advertise implements Serializable, Parcelable {

    public long offset;

    /**
     * Reads back the only value that writeToParcel writes, so the two must change together.
     */
    public Advertise(Parcel in) {
        offset = in.readLong();
    }

    public static final Creator<Advertise> CREATOR = new Creator<Advertise>() {
        @Override
        public Advertise createFromParcel(Parcel in) {
            return new Advertise(in);
        }

        @Override
        public Advertise[] newArray(int size) {
            return new Advertise[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(offset);
    }
}
