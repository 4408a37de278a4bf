package hr.cs.aviion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Represents asset subtitle.
 */
public class AssetSubtitle implements Serializable, Parcelable {

    /**
     * Parcelable Creator field.
     */
    public static final Creator<AssetSubtitle> CREATOR = new Creator<AssetSubtitle>() {
        @Override
        public AssetSubtitle createFromParcel(Parcel source) {
            return new AssetSubtitle(source);
        }

        @Override
        public AssetSubtitle[] newArray(int size) {
            return new AssetSubtitle[size];
        }
    };

    /**
     * Fixed so that Java serialization still accepts data written before a field change; changing
     * it makes older streams unreadable.
     */
    public static final long serialVersionUID = 1999854008403957883L;

    public String language = "";

    /**
     * Unlike the other three strings, languageCode starts as null.
     */
    public String languageCode;

    public String languageReferenceID = "";

    public String subtitleURL = "";

    /**
     * Returns subtitle language.
     *
     * @return  Subtitle language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Returns subtitle language code.
     *
     * @return  Subtitle language code.
     */
    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * Returns subtitle language reference ID.
     *
     * @return  Subtitle language reference ID.
     */
    public String getLanguageReferenceID() {
        return languageReferenceID;
    }

    /**
     * Returns URL to subtitle.
     *
     * @return  URL to subtitle.
     */
    public String getSubtitleURL() {
        return subtitleURL;
    }

    /**
     * Sets subtitle language.
     *
     * @param   language    Subtitle langauge.
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Sets subtitle language code.
     *
     * @param   languageCode    Subtitle language code.
     */
    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * Sets subtitle reference ID.
     *
     * @param   languageReferenceID   Subtitle reference ID.
     */
    public void setLanguageReferenceID(String languageReferenceID) {
        this.languageReferenceID = languageReferenceID;
    }

    /**
     * Sets subtitle url.
     *
     * @param   subtitleURL   Subtitle URL.
     */
    public void setSubtitleURL(String subtitleURL) {
        this.subtitleURL = subtitleURL;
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
        dest.writeString(this.languageReferenceID);
        dest.writeString(this.language);
        dest.writeString(this.subtitleURL);
        dest.writeString(this.languageCode);
    }

    /**
     * Parcelable constructor.
     * @param in    Parcel to read from
     */
    public AssetSubtitle(Parcel in) {
        // Reads in writeToParcel order. These values replace the empty-string defaults, so a null
        // written for any field comes back as null.
        this.languageReferenceID = in.readString();
        this.language = in.readString();
        this.subtitleURL = in.readString();
        this.languageCode = in.readString();
    }
}
