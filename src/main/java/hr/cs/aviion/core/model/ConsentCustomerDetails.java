/*
 * Holds one customer consent entry, with its id, version, title, legal text and whether it is
 * mandatory, and carries it by Java serialization or as a Parcel. The SerializedName annotations
 * tell Gson which JSON keys fill each field. writeToParcel and the Parcel constructor use the same
 * field order, with the mandatory flag stored as a single byte.
 */
package hr.cs.aviion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Object that contains data relating to Customer Consent, like title, version and consent text.
 */
public class ConsentCustomerDetails implements Serializable, Parcelable {

    // consent ID.
    @SerializedName("Id")
    public int id;
    // is the consent mandatory for the customer
    @SerializedName("IsMandatory")
    public boolean isMandatory;
    // version of the consent
    @SerializedName("Version")
    public String version;
    // Title of the customer consent object
    @SerializedName("Title")
    public String title;
    // textual legal content of the Customer consent page.
    @SerializedName("Text")
    public String text;

    public int getId() {
        return this.id;
    }

    public String getText() {
        return this.text;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * Reads the mandatory flag, which maps to the JSON key "IsMandatory" through its
     * SerializedName annotation.
     */
    public boolean isMandatory() {
        return this.isMandatory;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMandatory(boolean mandatory) {
        this.isMandatory = mandatory;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The write order (id, mandatory byte, version, title, text) must match
     * ConsentCustomerDetails(Parcel) exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // The boolean is stored as one byte: true becomes 1 and false becomes 0.
        dest.writeByte((byte) (isMandatory ? 1 : 0));
        dest.writeString(this.version);
        dest.writeString(this.title);
        dest.writeString(this.text);
    }

    /**
     * Reads fields back in write order; any non-zero mandatory byte is read as true.
     */
    public ConsentCustomerDetails(Parcel in) {
        this.id = in.readInt();
        this.isMandatory = in.readByte() != 0;
        this.version = in.readString();
        this.title = in.readString();
        this.text = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild consent details through the Parcel constructor.
     */
    public static final Parcelable.Creator<ConsentCustomerDetails> CREATOR = new Parcelable.Creator<ConsentCustomerDetails>() {
        @Override
        public ConsentCustomerDetails createFromParcel(Parcel source) {
            return new ConsentCustomerDetails(source);
        }

        @Override
        public ConsentCustomerDetails[] newArray(int size) {
            return new ConsentCustomerDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
