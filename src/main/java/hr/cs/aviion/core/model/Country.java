/*
 * A production country that can cross process boundaries as a Parcelable, carrying only its name;
 * the CREATOR rebuilds it through the Parcel constructor.
 */
package hr.cs.aviion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A production country of an asset or programme.
 */
public class Country implements Serializable, Parcelable {

    public String name;

    public Country(Parcel in) {
        // Reads back the one string that writeToParcel writes.
        name = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel source) {
            return new Country(source);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };
}
