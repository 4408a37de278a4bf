/*
 * Extends Emission with search-specific fields, namely the result type, the watched and rented
 * flags, posters and asset package lists, and makes the whole object Parcelable. Parceling is
 * layered: the parent writes and reads its part first, then this class handles its own fields in a
 * fixed order. Boolean getters return BooleanFlags.orFalse results, while the Parcel code works on
 * the raw fields, so null survives a round trip.
 */
package hr.cs.aviion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import d.e.a.b.e.n.BooleanFlags;

import java.util.List;

public class SearchResultItem extends Emission implements Parcelable {

    /**
     * These are candidate values for type; nothing in this class checks that type holds one of
     * them.
     */
    public static final String TYPE_SERIES = "series";
    public static final String TYPE_ASSET = "asset";
    public static final String TYPE_VOD = "vod";
    public static final String TYPE_EPG = "epg";

	public String type;
	public Boolean scrubbingDisabled;
	public Boolean watched;
	public Boolean rented;
	public String posterLandscape;
    public String posterPortrait;
    public List<String> assetPackageNames;
    public List<String> assetPackageReferenceIDs;

    public SearchResultItem() {
    }

    public List<String> getAssetPackageNames() {
        return assetPackageNames;
    }

    public List<String> getAssetPackageReferenceIDs() {
        return assetPackageReferenceIDs;
    }

    public String getPosterLandscape() {
        return posterLandscape;
    }

    public String getPosterPortrait() {
        return posterPortrait;
    }

    /**
     * Like the other Boolean getters here, this returns the result of BooleanFlags.orFalse, not the raw field.
     */
    public Boolean getRented() {
		return BooleanFlags.orFalse(rented);
	}

	public Boolean getScrubbingDisabled() {
		return BooleanFlags.orFalse(scrubbingDisabled);
	}

	public String getType() {
		return type;
	}

	public Boolean getWatched() {
		return BooleanFlags.orFalse(watched);
	}

    public void setAssetPackageNames(List<String> assetPackageNames) {
        this.assetPackageNames = assetPackageNames;
    }

    public void setAssetPackageReferenceIDs(List<String> assetPackageReferenceIDs) {
        this.assetPackageReferenceIDs = assetPackageReferenceIDs;
    }

    public void setPosterLandscape(String posterLandscape) {
        this.posterLandscape = posterLandscape;
    }

    public void setPosterPortrait(String posterPortrait) {
        this.posterPortrait = posterPortrait;
    }

    public void setRented(Boolean rented) {
		this.rented = rented;
	}
	public void setScrubbingDisabled(Boolean scrubbingDisabled) {
		this.scrubbingDisabled = scrubbingDisabled;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setWatched(Boolean watched) {
		this.watched = watched;
	}
	
	/*
	 * Parcel events
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must come first, because the Parcel constructor calls super(in) before reading this
		// class's fields; the two sequences have to line up field for field.
		super.writeToParcel(dest, flags);  
		dest.writeString(type);
		// writeValue stores a type marker with the value, so a null Boolean is written and later
		// read back as null, which a writeByte flag could not do.
		dest.writeValue(scrubbingDisabled);
		dest.writeValue(watched);
		dest.writeValue(rented);
		dest.writeString(posterLandscape);
        dest.writeString(posterPortrait);
        // A null list is written as a marker and comes back as null from createStringArrayList,
        // not as an empty list.
        dest.writeStringList(assetPackageNames);
        dest.writeStringList(assetPackageReferenceIDs);
	}

	/**
	 * Declared here so that unparceling this class builds a SearchResultItem through the Parcel
	 * constructor below.
	 */
	public static final Parcelable.Creator<SearchResultItem> CREATOR = new Parcelable.Creator<SearchResultItem>() {
		public SearchResultItem createFromParcel(Parcel source) {
			return new SearchResultItem(source);
		}

		public SearchResultItem[] newArray(int size) {
			return new SearchResultItem[size];
		}
	};

	public SearchResultItem(Parcel in) {
		super(in);
		this.type = in.readString();
		// Reads with Boolean's class loader and casts back; the cast holds because writeToParcel
		// wrote either a Boolean or null in this slot.
		this.scrubbingDisabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.watched = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.rented = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.posterLandscape = in.readString();
        this.posterPortrait = in.readString();
        this.assetPackageNames = in.createStringArrayList();
        this.assetPackageReferenceIDs = in.createStringArrayList();
	}
	
}
