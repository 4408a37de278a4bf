package hr.cs.aviion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Represents access token object class.
 */
public class AccessToken implements Serializable, Parcelable {

    /**
     * Parcelable Creator field.
     */
    public static final Creator<AccessToken> CREATOR = new Creator<AccessToken>() {
        @Override
        public AccessToken createFromParcel(Parcel source) {
            return new AccessToken(source);
        }

        @Override
        public AccessToken[] newArray(int size) {
            return new AccessToken[size];
        }
    };

    /**
     * Gson reads and writes these four fields under the JSON keys given in SerializedName, so
     * renaming a field leaves its key unchanged.
     */
    @SerializedName("IpAddressIssuedTo")
    public String ipAddressIssuedTo;

    @SerializedName("Token")
    public String token;

    @SerializedName("ValidFrom")
    public Date validFrom;

    @SerializedName("ValidTo")
    public Date validTo;

    /**
     * Returns IP address to which token should be applied.
     *
     * @return  IP address to which token should be applied
     */
    public String getIpAddressIssuedTo() {
        return ipAddressIssuedTo;
    }

    /**
     * Returns token string.
     *
     * @return  Token string
     */
    public String getToken() {
        return token;
    }

    /**
     * Returns a date when token becomes valid.
     *
     * @return  Date when token becomes valid.
     */
    public Date getValidFrom() {
        return validFrom;
    }

    /**
     * Returns a date when token expires.
     *
     * @return  Date when token expires.
     */
    public Date getValidTo() {
        return validTo;
    }

    /**
     * Sets IP address to which token should be applied.
     *
     * @param   ipAddressIssuedTo  IP address to which token should be applied.
     */
    public void setIpAddressIssuedTo(String ipAddressIssuedTo) {
        this.ipAddressIssuedTo = ipAddressIssuedTo;
    }

    /**
     * Sets token string.
     *
     * @param   token   New token string value.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Sets date when token becomes valid.
     *
     * @param   validFrom  Date when token becomes valid.
     */
    public void setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
    }

    /**
     * Sets date when token becomes expired.
     *
     * @param   validTo  Date when token becomes expired.
     */
    public void setValidTo(Date validTo) {
        this.validTo = validTo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is token, IP address, validFrom, validTo, and it must match the reads in
        // the Parcel constructor.
        dest.writeString(this.token);
        dest.writeString(this.ipAddressIssuedTo);
        // A null date is written as -1, so a date exactly one millisecond before the epoch comes
        // back as null.
        dest.writeLong(this.validFrom == null ? -1 : this.validFrom.getTime());
        dest.writeLong(this.validTo == null ? -1 : this.validTo.getTime());
    }

    /**
     * Parcelable constructor.
     * @param in    Parcel to read from
     */
    public AccessToken(Parcel in) {
        // Reads in writeToParcel order; a mismatch shifts every later value.
        this.token = in.readString();
        this.ipAddressIssuedTo = in.readString();
        long tmpValidFrom = in.readLong();
        this.validFrom = tmpValidFrom == -1 ? null : new Date(tmpValidFrom);
        long tmpValidTo = in.readLong();
        this.validTo = tmpValidTo == -1 ? null : new Date(tmpValidTo);
    }
}
