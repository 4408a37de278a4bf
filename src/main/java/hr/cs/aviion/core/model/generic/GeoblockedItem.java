/*
 * Pairs a channel's reference id with the list of event reference ids blocked on it, and carries
 * both through an Android Parcel or Java serialization.
 */
package hr.cs.aviion.core.model.generic;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GeoblockedItem implements Serializable, Parcelable {

    /**
     * The getter returns this same list typed as List, not a copy, so a caller that changes it
     * changes this item's list.
     */
    public ArrayList<String> blockedEventReferenceIds;
    public String channelReferenceId;

    public GeoblockedItem() {

    }

    public List<String> getBlockedEventReferenceIds() {
        return blockedEventReferenceIds;
    }

    public String getChannelReferenceId() {
        return channelReferenceId;
    }

    public void setBlockedEventReferenceIds(ArrayList<String> blockedEventReferenceIds) {
        this.blockedEventReferenceIds = blockedEventReferenceIds;
    }

    public void setChannelReferenceId(String channelReferenceId) {
        this.channelReferenceId = channelReferenceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringList writes the size and then each string. A null list is written as a marker
        // that createStringArrayList reads back as null, and an empty list comes back empty.
        dest.writeStringList(this.blockedEventReferenceIds);
        dest.writeString(this.channelReferenceId);
    }

    public GeoblockedItem(Parcel in) {
        // read in the same order as writeToParcel writes
        this.blockedEventReferenceIds = in.createStringArrayList();
        this.channelReferenceId = in.readString();
    }

    public static final Parcelable.Creator<GeoblockedItem> CREATOR = new Parcelable.Creator<GeoblockedItem>() {
        @Override
        public GeoblockedItem createFromParcel(Parcel source) {
            return new GeoblockedItem(source);
        }

        @Override
        public GeoblockedItem[] newArray(int size) {
            return new GeoblockedItem[size];
        }
    };
}
