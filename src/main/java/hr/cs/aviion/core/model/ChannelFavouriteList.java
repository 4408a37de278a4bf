/*
 * Holds a named favourite list as a list of channel reference ids with flags for visibility,
 * deletion by the customer and active state, and carries it by Java serialization or as a Parcel.
 * Entries are added one at a time or in bulk and removed one at a time. equals and hashCode use
 * only referenceID, with null handled. When parcelled, each flag is reduced to a byte through
 * BooleanFlags.orFalse, so every flag read back from a Parcel is a non-null Boolean.
 */
package hr.cs.aviion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import d.e.a.b.e.n.BooleanFlags;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Channel Favourite List, object that contains references to channel objects.
 * Object contains metadata, state and visibility data.
 */
public class ChannelFavouriteList implements Serializable, Parcelable {

    // name of the favourite list
    public String name;
    // reference id of the favourite list
    public String referenceID;
    // flag describing is favourite list available in all devices on one platform.
    public Boolean visibleOnAllDevices;
    // flag describing could the object be deleted by the customer.
    public Boolean deleteEnabledByCustomer;
    // flag is favourite list active
    public Boolean active;
    // list of Reference ID to channel objects, marked as favourites before hand.
    public ArrayList<String> channelReferenceID = new ArrayList<>();

    /**
     * Keeps the empty id list created by the field initializer, so entries can be added straight
     * away.
     */
    public ChannelFavouriteList() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChannelFavouriteList)) return false;

        ChannelFavouriteList favouriteList = (ChannelFavouriteList) o;

        // Same null-safe comparison as in ChannelCategory: two lists with null ids are equal, and
        // a null id never equals a set one.
        return !(referenceID != null ? !referenceID.equals(favouriteList.referenceID) : favouriteList.referenceID != null);

    }

    public Boolean getActive() {
        return BooleanFlags.orFalse(active);
    }

    /**
     * Returns the live list, so callers that modify it change this object directly.
     */
    public ArrayList<String> getChannelReferenceID() {
        return channelReferenceID;
    }

    /**
     * Unlike getActive, this returns the raw field and can therefore return null.
     */
    public Boolean getDeleteEnabledByCustomer() {
        return deleteEnabledByCustomer;
    }

    public String getName() {
        return name;
    }

    public String getReferenceID() {
        return referenceID;
    }

    public Boolean getVisibleOnAllDevices() {
        return visibleOnAllDevices;
    }

    @Override
    public int hashCode() {
        return referenceID != null ? referenceID.hashCode() : 0;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    /**
     * Replaces the list reference with the caller's list, which may be null; the add and remove
     * methods check for a null list before touching it.
     */
    public void setChannelReferenceID(ArrayList<String> channelIDs) {
        this.channelReferenceID = channelIDs;
    }

    public void setDeleteEnabledByCustomer(Boolean deleteEnabledByCustomer) {
        this.deleteEnabledByCustomer = deleteEnabledByCustomer;
    }

    public void setName(String name) {
        this.name = name;

    }

    public void setReferenceID(String referenceID) {
        this.referenceID = referenceID;
    }

    public void setVisibleOnAllDevices(Boolean visibleOnAllDevices) {
        this.visibleOnAllDevices = visibleOnAllDevices;
    }

    /**
     * Each Boolean flag is written as one byte, 1 or 0, based on the value BooleanFlags.orFalse
     * returns; the id list is written last, after the three flag bytes, and readFromParcel relies
     * on this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.referenceID);
        dest.writeByte((byte) (BooleanFlags.orFalse(visibleOnAllDevices) ? 1 : 0));
        dest.writeByte((byte) (BooleanFlags.orFalse(deleteEnabledByCustomer) ? 1 : 0));
        dest.writeByte((byte) (BooleanFlags.orFalse(active) ? 1 : 0));
        dest.writeStringList(this.channelReferenceID);
    }

    /**
     * Appends without checking for an existing entry, so the same channel id can appear more than
     * once; nothing is done when the list is null.
     */
    public void addChannelReferenceID(String channelRefID) {
        if (channelReferenceID != null) {
            channelReferenceID.add(channelRefID);
        }

    }

    /**
     * ArrayList.remove(Object) removes only the first matching entry, so one call leaves any other
     * copies of a duplicated id in the list.
     */
    public void removeChannelReferenceID(String channelRefID) {
        if (channelReferenceID != null && channelReferenceID.contains(channelRefID)) {
            channelReferenceID.remove(channelRefID);
        }
    }

    /**
     * Appends every given id in order after the current entries, keeping duplicates.
     */
    public void addChannelReferenceIds(ArrayList<String> idsToAdd) {
        channelReferenceID.addAll(idsToAdd);
    }

    /**
     * Bytes are turned back into Boolean by comparing them with 0, so a flag that was null before
     * parcelling comes back as a non-null value.
     */
    private void readFromParcel(Parcel in) {
        this.name = in.readString();
        this.referenceID = in.readString();
        this.visibleOnAllDevices = in.readByte() != 0;
        this.deleteEnabledByCustomer = in.readByte() != 0;
        this.active = in.readByte() != 0;
        // Fills the list already created by the field initializer, which runs before the
        // constructor body calls this method.
        in.readStringList(this.channelReferenceID);
    }

    public ChannelFavouriteList(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android uses this CREATOR to rebuild favourite lists through the Parcel constructor.
     */
    public static final Parcelable.Creator<ChannelFavouriteList> CREATOR = new Parcelable.Creator<ChannelFavouriteList>() {
        public ChannelFavouriteList createFromParcel(Parcel in) {
            return new ChannelFavouriteList(in);
        }

        public ChannelFavouriteList[] newArray(int size) {
            return new ChannelFavouriteList[size];
        }
    };
}
