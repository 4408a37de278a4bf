/*
 * A geoblocked entry of a PlayerItem, kept as its reference id and passed along either serialized
 * or parcelled; writeToParcel and the Parcel constructor carry that one string.
 */
package hr.cs.aviion.player.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A geoblocked entry carried on a PlayerItem (its reference id). */
public class PlayerGeoblockedItems implements Serializable, Parcelable {
    public String referenceId;

    /**
     * Lets code build an entry and set referenceId afterwards, beside the Parcel constructor that
     * the CREATOR uses.
     */
    public PlayerGeoblockedItems() {}

    public PlayerGeoblockedItems(Parcel in) {
        referenceId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(referenceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlayerGeoblockedItems> CREATOR = new Creator<PlayerGeoblockedItems>() {
        @Override
        public PlayerGeoblockedItems createFromParcel(Parcel in) {
            return new PlayerGeoblockedItems(in);
        }

        @Override
        public PlayerGeoblockedItems[] newArray(int size) {
            return new PlayerGeoblockedItems[size];
        }
    };
}
