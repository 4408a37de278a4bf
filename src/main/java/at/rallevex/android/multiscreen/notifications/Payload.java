/*
 * Holds one notification action and the reference ids it needs: an asset id for asset details, or
 * a channel id and a programme id for EPG details. Instances come from the typed constructors,
 * from a push's JSON extras or from a Parcel. They can be passed between components as a
 * Parcelable or a Serializable. Fields the action does not use stay null.
 */
package at.rallevex.android.multiscreen.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as a payload provider for notifications
 */

public class Payload implements Parcelable, Serializable {
    public String action = null;
    public String assetReferenceId = null;
    public String epgReferenceId = null;
    public String channelReferenceId = null;

    public Payload() {}

    public Payload(String assetReferenceId) {
        action = "actionOpenAssetDetails";
        this.assetReferenceId = assetReferenceId;
    }

    public Payload(String channelReferenceId, String programReferenceId) {
        action = "actionOpenEPGDetails";
        this.channelReferenceId = channelReferenceId;
        this.epgReferenceId = programReferenceId;
    }

    public Payload(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            // The asset key is checked first, so when both keys are present the EPG value is
            // ignored.
            if (jsonObject.has("actionOpenAssetDetails")) {
                action = "actionOpenAssetDetails";
                assetReferenceId = jsonObject.getString("actionOpenAssetDetails");
            } else if (jsonObject.has("actionOpenEPGDetails")) {
                action = "actionOpenEPGDetails";
                // The EPG value is "channel,programme". For example, "ch1, ep42" gives channel
                // "ch1" and epg "ep42" after trimming. Any other number of parts leaves both ids
                // null while the action is still set.
                String[] split = jsonObject.getString("actionOpenEPGDetails").split(",");
                if (split.length == 2) {
                    this.channelReferenceId = split[0].trim();
                    this.epgReferenceId = split[1].trim();
                }
            }
        }
    }

    public Payload(Parcel in) {
        // Reads the fields in the same order that writeToParcel writes them; changing one order
        // without the other mixes up the ids.
        action = in.readString();
        assetReferenceId = in.readString();
        epgReferenceId = in.readString();
        channelReferenceId = in.readString();
    }

    public static final Creator<Payload> CREATOR = new Creator<Payload>() {
        @Override
        public Payload createFromParcel(Parcel in) {
            return new Payload(in);
        }

        @Override
        public Payload[] newArray(int size) {
            return new Payload[size];
        }
    };

    @Override
    public String toString() {
        return "Payload {" +
                " action=" + action +
                ", assetReferenceId='"  + assetReferenceId + '\'' +
                ", epgReferenceId='"    + epgReferenceId + '\'' +
                ", channelReferenceId='"+ channelReferenceId + '\'' +
                " }";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.action);
        dest.writeString(this.assetReferenceId);
        dest.writeString(this.epgReferenceId);
        dest.writeString(this.channelReferenceId);
    }
}
