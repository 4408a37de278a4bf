/*
 * Holds a description, a reference ID and a nullable enabled flag, and can be passed both by Java
 * serialization and as an Android Parcelable. writeToParcel and the Parcel constructor must handle
 * the same three values in the same order. Android uses CREATOR to rebuild single objects and
 * arrays.
 */
package hr.cs.aviion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CustomerWcag implements Serializable, Parcelable {

    public String description, referenceId;
    /**
     * This is a Boolean rather than a boolean, so null is kept separate from false.
     */
    public Boolean enabled;

    public CustomerWcag(){

    }

    public String getDescription() {
        return description;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        // The Boolean is encoded as a single byte: null becomes 0, true becomes 1, and false
        // becomes 2.
        dest.writeByte((byte) (enabled == null ? 0 : enabled ? 1 : 2));
        dest.writeString(referenceId);
    }

    public CustomerWcag(Parcel parcel) {
        description = parcel.readString();

        byte enabledValue = parcel.readByte();
        // Reading reverses that encoding. 0 gives null, 1 gives true, and any other byte,
        // including 2, gives false.
        enabled = enabledValue == 0 ? null : enabledValue == 1;

        referenceId = parcel.readString();
    }

    public static final Parcelable.Creator<CustomerWcag> CREATOR = new Parcelable.Creator<CustomerWcag>() {

        @Override
        public CustomerWcag createFromParcel(Parcel source) {
            return new CustomerWcag(source);
        }

        @Override
        public CustomerWcag[] newArray(int size) {
            return new CustomerWcag[size];
        }
    };
}
