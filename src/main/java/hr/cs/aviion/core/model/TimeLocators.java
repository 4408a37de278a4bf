/*
 * Pairs a type string with an int location, and can be passed as a Parcel or serialized.
 */
package hr.cs.aviion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TimeLocators implements Serializable, Parcelable {
    public String type;
    public int location;

    public TimeLocators() {
    }

    public int getLocation() {
        return location;
    }

    public String getType() {
        return type;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string is written before the int, and the Parcel constructor must read them in that
        // same order or the values shift.
        dest.writeString(this.type);
        dest.writeInt(this.location);
    }
    public TimeLocators(Parcel in) {
        this.type = in.readString();
        this.location = in.readInt();
    }
    /**
     * Android uses this CREATOR field to rebuild instances from a Parcel through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<TimeLocators> CREATOR = new Parcelable.Creator<TimeLocators>() {
        public TimeLocators createFromParcel(Parcel in) {
            return new TimeLocators(in);
        }

        public TimeLocators[] newArray(int size) {
            return new TimeLocators[size];
        }
    };
}
