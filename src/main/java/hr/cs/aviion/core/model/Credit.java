package hr.cs.aviion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Credits object, is a comma separated list of credits content.
 */
public class Credit implements Serializable, Parcelable {

    /**
     * serial version id of the serializable class.
     */
    public static final long serialVersionUID = -7968871119826786449L;

    /**
     * role name of this credit container.
     */
    public String role;

    /**
     * value of this credit container, can be comma separated.
     */
    public String value;

    public Credit() {
    }

    public String getRole() {
        return this.role;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Formats only the given string and leaves the value field unchanged. Example: "a,b," becomes
     * "a, b". Only one trailing comma is dropped, so "a,," becomes "a, ". Existing spaces are
     * kept, so "a, b" becomes "a,  b". A null argument throws NullPointerException.
     */
    public String prepareValue(String val) {
        // removing trailing comma
        if (val.endsWith(",")) {
            val = val.substring(0, val.length() - 1);
        }
        // replacing comma separated value with a spaced comma
        val = val.replace(",", ", ");
        return val;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setValue(String values) {
        this.value = values;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.role);
        dest.writeString(this.value);
    }

    public Credit(Parcel in) {
        this.role = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<Credit> CREATOR = new Parcelable.Creator<Credit>() {
        public Credit createFromParcel(Parcel in) {
            return new Credit(in);
        }

        public Credit[] newArray(int size) {
            return new Credit[size];
        }
    };
}
