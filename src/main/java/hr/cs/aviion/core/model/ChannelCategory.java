/*
 * Describes a category used to group channels, with a reference id, a plain and a localised name,
 * an image path and a colour, and carries it by Java serialization or as a Parcel. equals and
 * hashCode use only referenceID and handle null, so two categories that both lack an id are equal
 * and both hash to 0. The Parcel constructor reads the five strings in the order writeToParcel
 * writes them.
 */
package hr.cs.aviion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * ChannelCategory object, used for grouping channels.
 */
public class ChannelCategory implements Serializable, Parcelable {

    /**
     * serial version id of the serializable class.
     */
    public static final long serialVersionUID = -2969053807431396777L;

    /**
     * local or url to static content, containing image for this instance object,
     */
    public String imagePath;
    /**
     * localised name of the channel category object
     */
    public String localizedName;
    /**
     * name of the channel category object
     */
    public String name;
    /**
     * unique reference id of the object.
     */
    public String referenceID;
    /**
     * Not set by either field-taking constructor; it is filled only through setColor or when the
     * object is read from a Parcel.
     */
    public String color;

    public ChannelCategory() {
        super();
    }

    /**
     * Sets four of the five fields and leaves color null.
     */
    public ChannelCategory(String referenceID, String name, String localizedName, String imagePath) {
        super();
        this.referenceID = referenceID;
        this.name = name;
        this.localizedName = localizedName;
        this.imagePath = imagePath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChannelCategory)) return false;

        ChannelCategory category = (ChannelCategory) o;

        // Null-safe id comparison: with ids "5" and "5" the result is true, with "5" and null it
        // is false, and with null and null it is true.
        return !(referenceID != null ? !referenceID.equals(category.referenceID) : category.referenceID != null);

    }

    public String getColor() {
        return this.color;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public String getLocalizedName() {
        return this.localizedName;
    }

    public String getName() {
        return this.name;
    }

    public String getReferenceID() {
        return this.referenceID;
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id so that it stays consistent with equals, which treats two null
        // ids as equal.
        return referenceID != null ? referenceID.hashCode() : 0;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public String toString() {
        // Joins the id and the localised name, so id "7" with localised name "Sport" gives "7 -
        // Sport"; a null part is printed as "null" by string concatenation.
        return referenceID + " - " + localizedName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The five strings are written in a fixed order that ChannelCategory(Parcel) reads back in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imagePath);
        dest.writeString(this.localizedName);
        dest.writeString(this.name);
        dest.writeString(this.referenceID);
        dest.writeString(this.color);
    }

    public ChannelCategory(Parcel in) {
        this.imagePath = in.readString();
        this.localizedName = in.readString();
        this.name = in.readString();
        this.referenceID = in.readString();
        this.color = in.readString();
    }

    public static final Parcelable.Creator<ChannelCategory> CREATOR = new Parcelable.Creator<ChannelCategory>() {
        public ChannelCategory createFromParcel(Parcel in) {
            return new ChannelCategory(in);
        }

        public ChannelCategory[] newArray(int size) {
            return new ChannelCategory[size];
        }
    };
}
