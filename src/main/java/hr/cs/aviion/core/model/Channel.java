/*
 * Holds one channel's display, streaming and capability data and carries it between components
 * either by Java serialization or as an Android Parcel. The Boolean flags are stored raw and may
 * be null, but every Boolean getter passes its field through BooleanFlags.orFalse, so callers read
 * the filtered value while writeToParcel and the Parcel constructor carry the raw field. Identity
 * rests on referenceID alone: equals and hashCode use nothing else, so two channels with the same
 * id but different names compare equal and collapse into one entry in a hash set. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package hr.cs.aviion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import d.e.a.b.e.n.BooleanFlags;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Channel object that contains channel related information, like name, streaming URL, isAdult etc.
 */
public class Channel implements Serializable, Parcelable {

    // serial version id of the serializable class.
    public static final long serialVersionUID = -6051025447579814820L;

    // name of the channel
    public String name;
    // local or url on static content image of the channel
    public String icon;
    // url of the stream
    public String streamingURL;
    // flag is streaming is turned on and/or enabled.
    public Boolean enabledStreaming;
    // flag does channel contains adult content?
    public Boolean adultContent;
    // flag does customer has availability to perform recording of this channel?
    public Boolean NPVR;
    // flag on backlog functionality
    public Boolean historicEPG;
    // hours of the backlog functionality.
    public int historicEPGHours;
    // availability of pause live TV on this channel
    public Boolean pauseLiveTV;
    // availability of restart TV on this channel
    public Boolean restartTV;
    // reference id of the channel object
    public String referenceID;
    // flag does object contains data relevant to PPV services?
    public Boolean isPPVChannel;
    // flag does customer has in his list of favourites this channel instance?
    public Boolean favorite;

    // is streaming / blocked on Wi-Fi
    public Boolean disabledOnWifi;
    // is streaming / blocked on 3G
    public Boolean disabledOn3G;
    // is streaming / blocked by territory
    public Boolean Geoblocked;
    // is this channel for the radio services?
    public Boolean radio;
    // background image of the channel instance
    public String backgroundImage;
    // does this channel will showcase background image?
    public Boolean showBackgroundImage;
    // electronic program guide
    public ArrayList<Emission> epgList;
    // streaming technology url target for chromecast device
    public String streamingUrlChromecast;
    // content rating assigned to this channel instance.
    public String contentRating;
    // reference id of the category this channel belongs to
    public String categoryReferenceID;
    // banners advertising on this channel?
    public boolean advertisingEnabled;

    /**
     * Leaves every reference field null, historicEPGHours at 0 and advertisingEnabled false, so
     * the object is filled afterwards through the public fields or setters.
     */
    public Channel() {
        super();
    }

    /**
     * Equality is decided by referenceID only; the same-instance check returns early, and
     * instanceof rejects null and other types before the cast.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Channel)) {
            return false;
        }
        Channel channel = (Channel) o;
        // Calls equals on this channel's own referenceID, so that id must be set before a channel
        // is compared or placed in a collection that uses equals.
        return this.referenceID.equals(channel.referenceID);
    }

    /**
     * Unlike the setter, which stores null as given, this getter returns the field after
     * BooleanFlags.orFalse; the other Boolean getters below follow the same pattern.
     */
    public Boolean getAdultContent() {
        return BooleanFlags.orFalse(this.adultContent);
    }

    public String getBackgroundImage() {
        return this.backgroundImage;
    }

    public String getCategoryReferenceID() {
        return this.categoryReferenceID;
    }

    public String getContentRating() {
        return this.contentRating;
    }

    public Boolean getDisabledOn3G() {
        return BooleanFlags.orFalse(this.disabledOn3G);
    }

    public Boolean getDisabledOnWifi() {
        return BooleanFlags.orFalse(this.disabledOnWifi);
    }

    public Boolean getEnabledStreaming() {
        return BooleanFlags.orFalse(this.enabledStreaming);
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this channel and
     * by any copy that shares it.
     */
    public ArrayList<Emission> getEpgList() {
        return this.epgList;
    }

    public Boolean getFavorite() {
        return BooleanFlags.orFalse(favorite);
    }

    public Boolean getGeoblocked() {
        return BooleanFlags.orFalse(this.Geoblocked);
    }

    public Boolean getHistoricEPG() {
        return BooleanFlags.orFalse(this.historicEPG);
    }

    /**
     * A primitive int, so an unset value reads as 0 rather than null.
     */
    public int getHistoricEPGHours() {
        return this.historicEPGHours;
    }

    public String getIcon() {
        return this.icon;
    }

    public Boolean getIsPPVChannel() {
        return BooleanFlags.orFalse(this.isPPVChannel);
    }

    public Boolean getNPVR() {
        return BooleanFlags.orFalse(this.NPVR);
    }

    public String getName() {
        return this.name;
    }

    public Boolean getPauseLiveTV() { return BooleanFlags.orFalse(this.pauseLiveTV); }

    public Boolean getRadio() {
        return BooleanFlags.orFalse(this.radio);
    }

    public String getReferenceID() {
        return this.referenceID;
    }

    public Boolean getRestartTV() {
        return BooleanFlags.orFalse(this.restartTV);
    }

    public Boolean getShowBackgroundImage() {
        return BooleanFlags.orFalse(this.showBackgroundImage);
    }

    public String getStreamingURL() {
        return this.streamingURL;
    }

    public String getStreamingUrlChromecast() {
        return this.streamingUrlChromecast;
    }

    /**
     * Matches equals by hashing only referenceID, which keeps equal channels in the same hash
     * bucket; like equals, it needs a non-null referenceID.
     */
    @Override
    public int hashCode() {
        return this.referenceID.hashCode();
    }

    /**
     * A primitive boolean, so it is returned directly without BooleanFlags filtering and defaults
     * to false.
     */
    public boolean isAdvertisingEnabled() {
        return this.advertisingEnabled;
    }

    /**
     * Setters store the argument as given, null included; the filtering happens only on the getter
     * side.
     */
    public void setAdultContent(Boolean adultContent) {
        this.adultContent = adultContent;
    }

    public void setAdvertisingEnabled(boolean advertisingEnabled) {
        this.advertisingEnabled = advertisingEnabled;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setCategoryReferenceID(String referenceID) {
        this.categoryReferenceID = referenceID;
    }

    public void setContentRating(String contentRating) {
        this.contentRating = contentRating;
    }

    public void setDisabledOn3G(Boolean disabled) {
        this.disabledOn3G = disabled;
    }

    public void setDisabledOnWifi(Boolean disabled) {
        this.disabledOnWifi = disabled;
    }

    public void setEnabledStreaming(Boolean enabledStreaming) {
        this.enabledStreaming = enabledStreaming;
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void setEpgList(ArrayList<Emission> epgList) {
        this.epgList = epgList;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public void setGeoblocked(Boolean geoblocked) {
        this.Geoblocked = geoblocked;
    }
    public void setHistoricEPG(Boolean historicEPG) {
        this.historicEPG = historicEPG;
    }

    public void setHistoricEPGHours(int historicEPGHours) {
        this.historicEPGHours = historicEPGHours;
    }

    public void setIcon(String logo) {
        this.icon = logo;
    }

    public void setIsPPVChannel(Boolean channel) {
        this.isPPVChannel = channel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPauseLiveTV(Boolean pauseLiveTV) { this.pauseLiveTV = pauseLiveTV; }

    public void setRadio(Boolean radio) {
        this.radio = radio;
    }

    public void setReferenceID(String referenceID) {
        this.referenceID = referenceID;
    }

    public void setRestartTV(Boolean restartTV) {
        this.restartTV = restartTV;
    }

    public void setShowBackgroundImage(Boolean showBackgroundImage) {
        this.showBackgroundImage = showBackgroundImage;
    }

    public void setStreamingURL(String streamingURL) {
        this.streamingURL = streamingURL;
    }

    public void setStreamingUrlChromecast(String streamingUrlChromecast) {
        this.streamingUrlChromecast = streamingUrlChromecast;
    }

    /**
     * Writes the NPVR field read by getNPVR; the differing capitalisation is the only link between
     * the two names.
     */
    public void setnPVR(Boolean nPVR) {
        this.NPVR = nPVR;
    }

    /**
     * Returns 0 because none of the written fields are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is a contract with Channel(Parcel): adding, removing or reordering a
     * field must be done in both places or later fields are read from the wrong positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.streamingURL);
        // writeValue records a type marker before the value, so a null Boolean survives the round
        // trip as null instead of becoming false.
        dest.writeValue(this.enabledStreaming);
        dest.writeValue(this.adultContent);
        dest.writeValue(this.NPVR);
        dest.writeValue(this.historicEPG);
        dest.writeInt(this.historicEPGHours);
        dest.writeValue(this.pauseLiveTV);
        dest.writeValue(this.restartTV);
        dest.writeString(this.referenceID);
        dest.writeValue(this.isPPVChannel);
        dest.writeValue(this.favorite);
        dest.writeValue(this.disabledOnWifi);
        dest.writeValue(this.disabledOn3G);
        dest.writeValue(this.Geoblocked);
        dest.writeValue(this.radio);
        dest.writeString(this.backgroundImage);
        dest.writeValue(this.showBackgroundImage);
        // Writes each Emission through its own Parcelable support; it pairs with
        // createTypedArrayList(Emission.CREATOR) in the Parcel constructor.
        dest.writeTypedList(this.epgList);
        dest.writeString(this.streamingUrlChromecast);
        dest.writeString(this.contentRating);
        dest.writeString(this.categoryReferenceID);
        // The primitive boolean is boxed to Boolean here so it can be read back with readValue and
        // unboxed in the Parcel constructor.
        dest.writeValue(this.advertisingEnabled);
    }

    /**
     * Copy constructor of the Channel object
     *
     * @param channel The Channel object that should be copied.
     */
    public Channel(Channel channel) {
        // Copies through the getters, so each Boolean flag receives the value BooleanFlags.orFalse
        // returns rather than the raw field, while strings, ints and references are copied as they
        // are.
        this.setName(channel.getName());
        this.setIcon(channel.getIcon());
        this.setStreamingURL(channel.getStreamingURL());
        this.setEnabledStreaming(channel.getEnabledStreaming());
        this.setAdultContent(channel.getAdultContent());
        this.setnPVR(channel.getNPVR());
        this.setHistoricEPG(channel.getHistoricEPG());
        this.setHistoricEPGHours(channel.getHistoricEPGHours());
        this.setPauseLiveTV(channel.getPauseLiveTV());
        this.setRestartTV(channel.getRestartTV());
        this.setReferenceID(channel.getReferenceID());
        this.setIsPPVChannel(channel.getIsPPVChannel());
        this.setFavorite(channel.getFavorite());
        this.setDisabledOnWifi(channel.getDisabledOnWifi());
        this.setDisabledOn3G(channel.getDisabledOn3G());
        this.setGeoblocked(channel.getGeoblocked());
        this.setRadio(channel.getRadio());
        this.setBackgroundImage(channel.getBackgroundImage());
        this.setShowBackgroundImage(channel.getShowBackgroundImage());
        // Only the reference is copied, so the original and the copy share one epgList and edits
        // to it show in both.
        this.setEpgList(channel.getEpgList());
        this.setStreamingUrlChromecast(channel.getStreamingUrlChromecast());
        this.setContentRating(channel.getContentRating());
        this.setCategoryReferenceID(channel.getCategoryReferenceID());
        this.setAdvertisingEnabled(channel.isAdvertisingEnabled());

    }

    /**
     * Rebuilds a channel from a Parcel by reading values in the same order writeToParcel wrote
     * them.
     */
    public Channel(Parcel in) {
        this.name = in.readString();
        this.icon = in.readString();
        this.streamingURL = in.readString();
        // readValue with the Boolean class loader returns the stored Boolean or null, matching the
        // writeValue call for the same field.
        this.enabledStreaming = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.adultContent = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.NPVR = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.historicEPG = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.historicEPGHours = in.readInt();
        this.pauseLiveTV = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.restartTV = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.referenceID = in.readString();
        this.isPPVChannel = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.favorite = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.disabledOnWifi = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.disabledOn3G = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.Geoblocked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.radio = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.backgroundImage = in.readString();
        this.showBackgroundImage = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Builds a new ArrayList of Emission objects using Emission.CREATOR, matching
        // writeTypedList in writeToParcel.
        this.epgList = in.createTypedArrayList(Emission.CREATOR);
        this.streamingUrlChromecast = in.readString();
        this.contentRating = in.readString();
        this.categoryReferenceID = in.readString();
        // The value read back is the Boolean boxed in writeToParcel; the cast and unboxing restore
        // the primitive field.
        this.advertisingEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());

    }

    /**
     * Android uses this CREATOR to turn parcel data back into Channel objects through the Parcel
     * constructor; newArray only allocates an empty array of the requested size.
     */
    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

}
