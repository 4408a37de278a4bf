/*
 * Describes one playable item: display metadata, stream and DRM settings, ads, session data and
 * track lists. It can be parceled between Android components, and the constructor that takes a
 * Parcel must read fields in exactly the order writeToParcel writes them. Two items count as equal
 * whenever their contentCode matches, whatever their other fields hold.
 */
package hr.cs.aviion.player.item;

import android.os.Parcel;
import android.os.Parcelable;

import hr.cs.aviion.player.advertising.Advertise;
import hr.cs.aviion.player.model.PlayerGeoblockedItems;
import hr.cs.aviion.player.model.PlayerSubtitleTrack;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayerItem implements Serializable, Parcelable
{
    public String title;
    public String description;
    public String contentCode;
    public String imageUrl;
    public String thumbnailUrl;
    public int duration;
    public int startPosition;
    public int resumePosition;
    public int ageRating;
    public int episodeNumber;
    public boolean live;

    public String streamUrl;

    public String drmLicenseUrl;
    public boolean drmEnabled;

    public ArrayList<Advertise> advertisements;
    public boolean adsEnabled;

    public String mediaType;
    public String genre;
    public String language;
    public String channelName;
    public String category;

    public String session;
    public String sessionToken;

    // Not parceled: set by PlayerItemFactory for reporting, bookmarks and the VOD screen.
    public String referenceId;
    public int bookmark;
    public String assetId;
    public int hitThreshold;
    public String subtitle;
    public String backgroundImageUrl;

    public ArrayList<PlayerSubtitleTrack> subtitleTracks;
    public ArrayList<PlayerGeoblockedItems> geoblockedItems;

    /**
     * Leaves every field at its default value, for callers that fill the public fields directly.
     */
    public PlayerItem() {}
    
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof PlayerItem))
            return false;
        PlayerItem that = (PlayerItem)obj;
        // Two items are equal when both contentCode values are equal or both are null; titles,
        // URLs and positions are not compared.
        return (this.contentCode != null ? this.contentCode.equals(that.contentCode) : that.contentCode == null);
    }
    
    @Override
    public int hashCode()
    {
        // Matches equals by using only contentCode, with 0 for a null code.
        return this.contentCode != null ? this.contentCode.hashCode() : 0;
    }

    /**
     * Each read mirrors the write at the same position in writeToParcel; adding a field to one
     * side but not the other shifts every value read after it.
     */
    public PlayerItem(Parcel in) {
        title = in.readString();
        description = in.readString();
        contentCode = in.readString();
        imageUrl = in.readString();
        thumbnailUrl = in.readString();
        duration = in.readInt();
        startPosition = in.readInt();
        resumePosition = in.readInt();
        ageRating = in.readInt();
        episodeNumber = in.readInt();
        streamUrl = in.readString();
        drmLicenseUrl = in.readString();
        // Booleans travel as one byte each, and any nonzero byte reads as true.
        live = in.readByte() != 0;
        drmEnabled = in.readByte() != 0;
        adsEnabled = in.readByte() != 0;
        mediaType = in.readString();
        genre = in.readString();
        language = in.readString();
        channelName = in.readString();
        category = in.readString();
        // Each list is rebuilt with its element type's CREATOR, in the order the lists were
        // written; a list written as null comes back as null.
        subtitleTracks = in.createTypedArrayList(PlayerSubtitleTrack.CREATOR);
        geoblockedItems = in.createTypedArrayList(PlayerGeoblockedItems.CREATOR);
        advertisements = in.createTypedArrayList(Advertise.CREATOR);
        session = in.readString();
        sessionToken = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(contentCode);
        dest.writeString(imageUrl);
        dest.writeString(thumbnailUrl);
        dest.writeInt(duration);
        dest.writeInt(startPosition);
        dest.writeInt(resumePosition);
        dest.writeInt(ageRating);
        dest.writeInt(episodeNumber);
        dest.writeString(streamUrl);
        dest.writeString(drmLicenseUrl);
        // Written as 1 or 0 so that the constructor's nonzero test recovers them.
        dest.writeByte((byte) (live ? 1 : 0));
        dest.writeByte((byte) (drmEnabled ? 1 : 0));
        dest.writeByte((byte) (adsEnabled ? 1 : 0));
        dest.writeString(mediaType);
        dest.writeString(genre);
        dest.writeString(language);
        dest.writeString(channelName);
        dest.writeString(category);
        // These three lists must stay in the same order as the createTypedArrayList calls in the
        // constructor.
        dest.writeTypedList(subtitleTracks);
        dest.writeTypedList(geoblockedItems);
        dest.writeTypedList(advertisements);
        dest.writeString(session);
        dest.writeString(sessionToken);
    }

    /**
     * Rebuilds a plain PlayerItem through the Parcel constructor, so the fields that are not
     * written keep their default values.
     */
    public static final Creator<PlayerItem> CREATOR = new Creator<PlayerItem>() {
        @Override
        public PlayerItem createFromParcel(Parcel in) {
            return new PlayerItem(in);
        }

        @Override
        public PlayerItem[] newArray(int size) {
            return new PlayerItem[size];
        }
    };
}
