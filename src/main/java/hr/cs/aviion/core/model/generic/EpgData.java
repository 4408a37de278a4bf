/*
 * Holds the broadcast details of one guide entry: channel identity and icon, start and end times,
 * duration, rating, production year, and the recording and catch-up flags and counts. An instance
 * is built empty and filled through setters, copied from an Emission, or rebuilt from a Parcel.
 * writeToParcel and the Parcel constructor share one fixed field order, so any field that is
 * added, removed or moved must change in both together. The class is also Serializable, so its
 * fields can also travel through Java serialization alongside the Parcel path.
 */
package hr.cs.aviion.core.model.generic;

import android.os.Parcel;
import android.os.Parcelable;

import d.e.a.b.e.n.BooleanFlags;

import hr.cs.aviion.core.model.Emission;

import java.io.Serializable;
import java.util.Date;

public class EpgData implements Serializable, Parcelable {

    public boolean adultContent;
    public String channelIcon;
    public String channelName;
    public String channelReferenceId;
    public String contentRating;
    public int duration;
    public boolean historicEPG;
    public int historicEPGHours;
    public boolean npvr;
    public int NPVRIndicator;
    public int productionYear;
    public Date timeEnd;
    public Date timeStart;
    public String categoryReferenceId;
    public String originalTitle;
    /**
     * Boxed rather than primitive so that an absent value stays null. It is the only field written
     * with writeValue, which keeps that null across a Parcel.
     */
    public Boolean startOver;

    /**
     * Leaves every field at its Java default: false, 0 or null.
     */
    public EpgData() {
    }

    public boolean isAdultContent() {
        return adultContent;
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelReferenceId() {
        return channelReferenceId;
    }

    public String getContentRating() {
        return contentRating;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isHistoricEPG() {
        return historicEPG;
    }

    public int getHistoricEPGHours() {
        return historicEPGHours;
    }

    public boolean isNpvr() {
        return npvr;
    }

    public int getNPVRIndicator() {
        return NPVRIndicator;
    }

    public int getProductionYear() {
        return productionYear;
    }

    public Date getTimeEnd() {
        return timeEnd;
    }

    public Date getTimeStart() {
        return timeStart;
    }

    public String getCategoryReferenceId() {
        return categoryReferenceId;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    /**
     * Unlike the other getters, this does not return the field directly but passes it through
     * BooleanFlags.orFalse.
     */
    public Boolean getStartOver() {
        return BooleanFlags.orFalse(startOver);
    }

    public void setAdultContent(boolean adultContent) {
        this.adultContent = adultContent;
    }

    public void setCategoryReferenceId(String categoryReferenceId) {
        this.categoryReferenceId = categoryReferenceId;
    }

    public void setChannelIcon(String channelIcon) {
        this.channelIcon = channelIcon;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelReferenceId(String channelReferenceId) {
        this.channelReferenceId = channelReferenceId;
    }

    public void setContentRating(String contentRating) {
        this.contentRating = contentRating;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHistoricEPG(boolean historicEPG) {
        this.historicEPG = historicEPG;
    }

    public void setHistoricEPGHours(int historicEPGHours) {
        this.historicEPGHours = historicEPGHours;
    }

    public void setNPVRIndicator(int NPVRIndicator) {
        this.NPVRIndicator = NPVRIndicator;
    }

    public void setNpvr(boolean npvr) {
        this.npvr = npvr;
    }

    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public void setProductionYear(int productionYear) {
        this.productionYear = productionYear;
    }

    public void setStartOver(Boolean startOver) {
        this.startOver = startOver;
    }

    public void setTimeEnd(Date timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeStart(Date timeStart) {
        this.timeStart = timeStart;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean travels as one byte, 1 for true and 0 for false. The Parcel constructor
        // turns any non-zero byte back into true.
        dest.writeByte(this.adultContent ? (byte) 1 : (byte) 0);
        dest.writeString(this.channelIcon);
        dest.writeString(this.channelName);
        dest.writeString(this.channelReferenceId);
        dest.writeString(this.contentRating);
        dest.writeInt(this.duration);
        dest.writeByte(this.historicEPG ? (byte) 1 : (byte) 0);
        dest.writeInt(this.historicEPGHours);
        dest.writeByte(this.npvr ? (byte) 1 : (byte) 0);
        dest.writeInt(this.NPVRIndicator);
        dest.writeInt(this.productionYear);
        // Dates are written as epoch milliseconds, with -1 standing for a null Date, and the
        // reader maps -1 back to null. For example, an end time of 1000 ms writes 1000 and reads
        // back as new Date(1000).
        dest.writeLong(this.timeEnd != null ? this.timeEnd.getTime() : -1);
        dest.writeLong(this.timeStart != null ? this.timeStart.getTime() : -1);
        dest.writeString(this.categoryReferenceId);
        dest.writeString(this.originalTitle);
        // writeValue writes a type tag before the value, so both null and a Boolean round-trip.
        // readValue in the constructor is the matching call and must stay paired with this one.
        dest.writeValue(this.startOver);
    }

    /**
     * Copies each value from the emission one at a time, so the emission must not be null. Unlike
     * the Parcel constructor, the order of these assignments carries no meaning.
     */
    public EpgData(Emission emission) {
        this.adultContent = emission.getAdultContent();
        this.channelIcon = emission.getChannelIcon();
        this.channelName = emission.getChannelName();
        this.channelReferenceId = emission.getChannelReferenceID();
        this.contentRating = emission.getContentRating();
        this.duration = emission.getDuration();
        this.historicEPG = emission.getHistoricEPG();
        this.historicEPGHours = emission.getHistoricEPGHours();
        this.npvr = emission.getNpvr();
        this.NPVRIndicator = emission.getNPVRIndicator();
        this.timeEnd = emission.getTimeEnd();
        this.timeStart = emission.getTimeStart();
        this.productionYear = emission.getProductionYear();
        this.categoryReferenceId = emission.getCategoryReferenceID();
        this.originalTitle = emission.getOriginalTitle();
        this.startOver = emission.getStartOver();
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A mismatch would shift every
     * later value into the wrong field.
     */
    public EpgData(Parcel in) {
        this.adultContent = in.readByte() != 0;
        this.channelIcon = in.readString();
        this.channelName = in.readString();
        this.channelReferenceId = in.readString();
        this.contentRating = in.readString();
        this.duration = in.readInt();
        this.historicEPG = in.readByte() != 0;
        this.historicEPGHours = in.readInt();
        this.npvr = in.readByte() != 0;
        this.NPVRIndicator = in.readInt();
        this.productionYear = in.readInt();
        // A stored -1 means the Date was null when it was written; any other value is epoch
        // milliseconds.
        long tmpTimeEnd = in.readLong();
        this.timeEnd = tmpTimeEnd == -1 ? null : new Date(tmpTimeEnd);
        long tmpTimeStart = in.readLong();
        this.timeStart = tmpTimeStart == -1 ? null : new Date(tmpTimeStart);
        this.categoryReferenceId = in.readString();
        this.originalTitle = in.readString();
        // Boolean's class loader resolves the value written by writeValue, and a written null
        // comes back as null.
        this.startOver = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android finds this public static CREATOR field by name when it unmarshals an EpgData. This
     * includes nested reads such as the readParcelable call in the GenericItem Parcel constructor.
     * newArray supplies typed arrays.
     */
    public static final Creator<EpgData> CREATOR = new Creator<EpgData>() {
        @Override
        public EpgData createFromParcel(Parcel source) {
            return new EpgData(source);
        }

        @Override
        public EpgData[] newArray(int size) {
            return new EpgData[size];
        }
    };
}
