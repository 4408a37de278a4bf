/*
 * Models one device with a name, reference ID, serial, raw type code, serial change date and a
 * selection flag. The raw type code is a string that the two type methods match exactly:
 * getDeviceTypeInt folds it into one of the TYPE_ constants, and getDeviceTypeName turns it into a
 * display label read from ConfigProperties. The object can move between Android components through
 * a Parcel, where writeToParcel and the Parcel constructor must handle the fields in the same
 * order, or through Java serialization.
 */
package hr.cs.aviion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.locale.ConfigProperties;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class Device implements Serializable, Parcelable {

    /**
     * Fixed so that Java serialization treats instances as compatible while the field layout stays
     * the same.
     */
    public static final long serialVersionUID = -1993727826989375308L;

    public String name;
    public String referenceID;
    public String serial;
    public String deviceType;
    public Date serialChangeDate;

    /**
     * Not derived from deviceType; it is carried through the parcel as a single byte.
     */
    public boolean selected;

    //region Device types
    public static final int TYPE_SMARTPHONE = 0;
    public static final int TYPE_TABLET = 1;
    public static final int TYPE_COMPUTER = 2;
    public static final int TYPE_STB = 3;
    public static final int TYPE_SMART_TV = 4;
    public static final int TYPE_CHROMECAST = 5;
    public static final int TYPE_APPLE_TV = 6;
    public static final int TYPE_ANDROID_TV = 7;

    /**
     * Neither value belongs to a listed code. UNKNOWN covers null, non-numeric codes and unlisted
     * numbers below 100, while GENERIC_BROWSER covers any unlisted all-digit code of 100 or more,
     * e.g. "150".
     */
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_GENERIC_BROWSER = 100;
    //endregion

    //region Getters / setters
    public String getDeviceType() { return deviceType; }

    /**
     * Listed codes are matched before the numeric fallback, so "200" gives TYPE_APPLE_TV even
     * though it is above 100.
     */
    public int getDeviceTypeInt()
    {
        if (deviceType == null)
            return TYPE_UNKNOWN;

        switch (deviceType)
        {
            case "1":
            case "2":
            case "3":
            case "5":
            case "11":
                return TYPE_SMARTPHONE;
            case "10":
            case "12":
                return TYPE_TABLET;
            case "6":
            case "7":
                return TYPE_COMPUTER;
            case "hd_stb_art":
            case "13":
            case "14":
            case "15":
            case "16":
            case "17":
            case "19":
            case "50":
            case "60":
                return TYPE_STB;
            case "8":
            case "18":
            case "tizentv":
            case "webostv":
            case "hbbtv":
                return TYPE_SMART_TV;
            case "20":
                return TYPE_CHROMECAST;
            case "200":
                return TYPE_APPLE_TV;
            case "201":
                return TYPE_ANDROID_TV;
            // For example, "150" passes isNumeric and parses to 150, which gives
            // TYPE_GENERIC_BROWSER, and "99" gives TYPE_UNKNOWN. Strings such as "abc", "" or "-5"
            // fail isNumeric, so they are never parsed.
            default:
                // Numeric types from 100 upward are generic browsers
                if (!StringUtils.isNumeric(deviceType) || Integer.parseInt(deviceType) < 100)
                    return TYPE_UNKNOWN;
                else
                    return TYPE_GENERIC_BROWSER;
        }
    }

    /**
     * The grouping here is finer than in getDeviceTypeInt: "6" and "7" are both TYPE_COMPUTER but
     * get separate pc and mac labels. The method returns an empty string for a null code instead
     * of looking anything up.
     */
    public String getDeviceTypeName()
    {
        if (deviceType == null)
            return "";

        switch (deviceType)
        {
            case "2":
                return ConfigProperties.getProperty("deviceDetails.type.phone.ios");
            case "11":
            case "21":
                return ConfigProperties.getProperty("deviceDetails.type.phone.android");
            case "10":
                return ConfigProperties.getProperty("deviceDetails.type.tablet.ios");
            case "12":
            case "22":
                return ConfigProperties.getProperty("deviceDetails.type.tablet.android");
            case "6":
                return ConfigProperties.getProperty("deviceDetails.type.computer.pc");
            case "7":
                return ConfigProperties.getProperty("deviceDetails.type.computer.mac");
            case "8":
            case "tizentv":
                return ConfigProperties.getProperty("deviceDetails.type.tv.samsung");
            case "18":
            case "webostv":
                return ConfigProperties.getProperty("deviceDetails.type.tv.lg");
            case "20":
                return ConfigProperties.getProperty("deviceDetails.type.chromecast");
            case "hd_stb_art":
            case "13":
            case "14":
            case "15":
            case "16":
            case "17":
            case "19":
            case "50":
            case "60":
                return ConfigProperties.getProperty("deviceDetails.type.stb.stb");
            case "200":
                return ConfigProperties.getProperty("deviceDetails.type.appletv");
            case "201":
                return ConfigProperties.getProperty("deviceDetails.type.androidtv");
            case "hbbtv":
                return ConfigProperties.getProperty("deviceDetails.type.hbbtv");
            // This is the same fallback as getDeviceTypeInt: an all-digit code of 100 or more gets
            // the browser label, and anything else gets the empty string.
            default:
                // Numeric types from 100 upward are generic browsers
                if (!StringUtils.isNumeric(deviceType) || Integer.parseInt(deviceType) < 100)
                    return "";
                else
                    return ConfigProperties.getProperty("deviceDetails.type.browser");
        }
    }

    public String getName() {
        return name;
    }

    public String getReferenceID() { return referenceID; }

    public String getSerial() {
        return serial;
    }

    public Date getSerialChangeDate() {
        return serialChangeDate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReferenceID(String referenceID) { this.referenceID = referenceID; }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setSerialChangeDate(Date serialChangeDate) {
        this.serialChangeDate = serialChangeDate;
    }
    //endregion

    //region Parcelling part
    public Device() {}

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing the order on one
     * side without the other shifts every value that follows.
     */
    public Device(Parcel in) {
        name = in.readString();
        referenceID = in.readString();
        serial = in.readString();
        deviceType = in.readString();
        // -1 is the marker that writeToParcel uses for a null date, so it is turned back into null
        // here.
        long tmpSerialChangeDate = in.readLong();
        serialChangeDate = tmpSerialChangeDate == -1 ? null : new Date(tmpSerialChangeDate);
        // Any non-zero byte reads as true.
        selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(referenceID);
        dest.writeString(serial);
        dest.writeString(deviceType);
        // A long cannot be null, so a missing date is written as -1 milliseconds.
        dest.writeLong(serialChangeDate != null ? serialChangeDate.getTime() : -1L);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    /**
     * Android looks up this static field by name to rebuild Device objects from a parcel; newArray
     * supports unparcelling typed arrays.
     */
    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
    //endregion
}
