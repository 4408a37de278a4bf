/*
 * Models one entry of a video store catalogue, such as a package, catalogue, series, season,
 * episode or asset (the kinds named by the nested Type), and carries it between Android components
 * as a Parcelable. The kind is kept as a raw string and is turned into an enum only on demand, by
 * getType and getAssetType. Children sit in the items list as further VideoStoreItem objects, so
 * writeToParcel and the Parcel constructor recurse through the whole tree. The AssetInterface
 * methods let an item be handled like other assets, and several of them return fixed values
 * because the item holds no such data. Identity rests on referenceID alone, while natural ordering
 * uses the hit count.
 */
package hr.cs.aviion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import d.e.a.b.e.n.BooleanFlags;

import hr.cs.aviion.core.model.generic.AssetType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoStoreItem implements Parcelable, Serializable, Comparable<VideoStoreItem>, AssetInterface {
	/**
	 * Names the kinds an item can be; getType maps the stored type string onto these constants by
	 * their upper-case names.
	 */
	public enum Type {
		VODPACKAGE, ASSET, VOD, SVOD, CATALOGUE, SEASON, SERIES, EPISODE, EPG, WISHLIST;
	}

	public String referenceID;
	/**
	 * Raw kind string; once upper-cased it must match a Type constant name, or getType throws
	 * IllegalArgumentException, and a null value throws NullPointerException.
	 */
	public String type;
	public String name;
	public String icon;
	public String parentReferenceID;
	/**
	 * The flags are boxed so that an unset value can be stored as null, and writeValue/readValue
	 * carry that null through a parcel; their getters pass the field through BooleanFlags.orFalse.
	 */
	public Boolean rented;
	public String contentRating;
	public Boolean scrubbingDisabled;
	public String fileName;
	public List<String> preCommercial;
	public List<String> postCommercial;
	public int bookmark;
	public Boolean editorsChoice;
	public int editorsChoiceOrder;
	public int seasonNr;
	public int episodeNr;
	public Boolean containsMovies;
	public Boolean containsSeries;
	public int hits;
	public Boolean watched;
	public Date insertDate;
	public List<Asset> covers;
	public Date availabilityStartDate;
	public Date availabilityEndDate;
	public Boolean watchLater;
	public int packageId;
	public String videostoreReferenceID;
	public Boolean svod;
	public String seriesReferenceID;
	public String seriesName;
	public String originalTitle;
	public String descriptionShort;
	/**
	 * Child items of this entry; a null list is written as null and read back as null, so callers
	 * must handle both null and empty.
	 */
	public ArrayList<VideoStoreItem> items;
	public int productionYear;
	public int duration;
	public String channelReferenceId;
	public Boolean includeCatchup;
	public LastWatched lastWatched;
	public String posterPortrait;
	public String posterLandscape;

	/**
	 * Leaves all fields at their defaults, null or 0, to be filled through setters or direct field
	 * access.
	 */
	public VideoStoreItem() {
	}

	public String getReferenceID() {
		return this.referenceID;
	}

	public void setReferenceID(final String referenceID) {
		this.referenceID = referenceID;
	}

	public String getVideostoreReferenceID() {
		return this.videostoreReferenceID;
	}

	public void setVideostoreReferenceID(final String videostoreReferenceID) {
		this.videostoreReferenceID = videostoreReferenceID;
	}

	public String getParentReferenceID() {
		return parentReferenceID;
	}

	public void setParentReferenceID(String parentReferenceID) {
		this.parentReferenceID = parentReferenceID;
	}

	/**
	 * Upper-cases the stored string and looks up the enum by name, so "season" becomes SEASON; a
	 * string matching no constant throws IllegalArgumentException, and a null type throws
	 * NullPointerException before the lookup.
	 */
	public Type getType() {
		return Type.valueOf(this.type.toUpperCase());
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Returns the flag through BooleanFlags.orFalse rather than the raw field; every other boxed
	 * flag getter except getIncludeCatchup does the same.
	 */
	public Boolean getRented() {
		return BooleanFlags.orFalse(rented);
	}

	public void setRented(Boolean rented) {
		this.rented = rented;
	}

	@Override
	public String getContentRating() {
		return this.contentRating;
	}

	public void setContentRating(final String contentRating) {
		this.contentRating = contentRating;
	}

	public Boolean getScrubbingDisabled() {
		return BooleanFlags.orFalse(scrubbingDisabled);
	}

	public void setScrubbingDisabled(Boolean scrubbingDisabled) {
		this.scrubbingDisabled = scrubbingDisabled;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public List<String> getPreCommercial() {
		return preCommercial;
	}

	public void setPreCommercial(List<String> preCommercial) {
		this.preCommercial = preCommercial;
	}

	public List<String> getPostCommercial() {
		return postCommercial;
	}

	public void setPostCommercial(List<String> postCommercial) {
		this.postCommercial = postCommercial;
	}

	public int getBookmark() {
		return bookmark;
	}

	public void setBookmark(int bookmark) {
		this.bookmark = bookmark;
	}

	public Boolean getEditorsChoice() {
		return BooleanFlags.orFalse(editorsChoice);
	}

	public void setEditorsChoice(Boolean editorsChoice) {
		this.editorsChoice = editorsChoice;
	}

	public int getEditorsChoiceOrder() {
		return editorsChoiceOrder;
	}

	public void setEditorsChoiceOrder(int editorsChoiceOrder) {
		this.editorsChoiceOrder = editorsChoiceOrder;
	}

	@Override
	public int getSeasonNr() {
		return seasonNr;
	}

	public void setSeasonNr(final int seasonNr) {
		this.seasonNr = seasonNr;
	}

	@Override
	public int getEpisodeNr() {
		return episodeNr;
	}

	public void setEpisodeNr(final int episodeNr) {
		this.episodeNr = episodeNr;
	}

	public Boolean getContainsMovies() {
		return BooleanFlags.orFalse(containsMovies);
	}

	public void setContainsMovies(final Boolean containsMovies) {
		this.containsMovies = containsMovies;
	}

	public Boolean getContainsSeries() {
		return BooleanFlags.orFalse(containsSeries);
	}

	public void setContainsSeries(final Boolean containsSeries) {
		this.containsSeries = containsSeries;
	}

	public int getHits() {
		return hits;
	}

	public void setHits(final int hits) {
		this.hits = hits;
	}

	public Boolean getWatched() {
		return BooleanFlags.orFalse(watched);
	}

	public void setWatched(final Boolean watched) {
		this.watched = watched;
	}

	public Date getInsertDate() {
		return this.insertDate;
	}

	public void setInsertDate(final Date insertDate) {
		this.insertDate = insertDate;
	}

	public List<Asset> getCovers() {
		return this.covers;
	}

	public void setCovers(final List<Asset> covers) {
		this.covers = covers;
	}

	public Date getAvailabilityStartDate() {
		return this.availabilityStartDate;
	}

	public void setAvailabilityStartDate(final Date availabilityStartDate) {
		this.availabilityStartDate = availabilityStartDate;
	}

	public Date getAvailabilityEndDate() {
		return this.availabilityEndDate;
	}

	public void setAvailabilityEndDate(final Date availabilityEndDate) {
		this.availabilityEndDate = availabilityEndDate;
	}

	@Override
	public Boolean getWatchLater() {
		return BooleanFlags.orFalse(watchLater);
	}

	@Override
	public void setWatchLater(final Boolean watchLater) {
		this.watchLater = watchLater;
	}

	public int getPackageId() {
		return this.packageId;
	}

	public void setPackageId(final int packageId) {
		this.packageId = packageId;
	}

	public Boolean getSvod() {
		return BooleanFlags.orFalse(this.svod);
	}

	public void setSvod(final Boolean svod) {
		this.svod = svod;
	}

	/**
	 * Returns false whatever the item holds; no field backs it.
	 */
	@Override
	public Boolean getStartOver() {
		return false;
	}

	@Override
	public String getSeriesReferenceID() {
		return this.seriesReferenceID;
	}

	public void setSeriesReferenceID(final String seriesReferenceID) {
		this.seriesReferenceID = seriesReferenceID;
	}

	@Override
	public String getSeriesName() {
		return this.seriesName;
	}

	public void setSeriesName(final String seriesName) {
		this.seriesName = seriesName;
	}

	@Override
	public String getOriginalTitle() {
		return this.originalTitle;
	}

	public void setOriginalTitle(final String originalTitle) {
		this.originalTitle = originalTitle;
	}

	@Override
	public String getDescriptionShort() {
		return this.descriptionShort;
	}

	public void setDescriptionShort(final String descriptionShort) {
		this.descriptionShort = descriptionShort;
	}

	public ArrayList<VideoStoreItem> getItems() {
		return this.items;
	}

	public void setItems(final ArrayList<VideoStoreItem> items) {
		this.items = items;
	}

	@Override
	public int getProductionYear() {
		return this.productionYear;
	}

	public void setProductionYear(final int productionYear) {
		this.productionYear = productionYear;
	}

	@Override
	public int getDuration() {
		return this.duration;
	}

	public void setDuration(final int duration) {
		this.duration = duration;
	}

	@Override
	public String getChannelReferenceId() {
		return this.channelReferenceId;
	}

	public void setChannelReferenceId(final String channelReferenceId) {
		this.channelReferenceId = channelReferenceId;
	}

	/**
	 * Unlike the other Boolean getters, this returns the raw field, so callers see null when
	 * includeCatchup was never set.
	 */
	public Boolean getIncludeCatchup() {
		return this.includeCatchup;
	}

	public void setIncludeCatchup(final Boolean includeCatchup) {
		this.includeCatchup = includeCatchup;
	}

	/**
	 * Unboxes the Boolean from getWatched to satisfy the primitive return type of the interface
	 * method.
	 */
	@Override
	public boolean isWatched() {
		return this.getWatched();
	}

	@Override
	public LastWatched getLastWatched() {
		return this.lastWatched;
	}

	public void setLastWatched(final LastWatched lastWatched) {
		this.lastWatched = lastWatched;
	}

	public String getPosterPortrait() {
		return posterPortrait;
	}

	public void setPosterPortrait(String posterPortrait) {
		this.posterPortrait = posterPortrait;
	}

	public String getPosterLandscape() {
		return posterLandscape;
	}

	public void setPosterLandscape(String posterLandscape) {
		this.posterLandscape = posterLandscape;
	}

	/**
	 * Two items are equal when their referenceIDs are equal or both null; every other field is
	 * ignored, so items that differ only in parentReferenceID, type or name still compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof VideoStoreItem)) return false;

		VideoStoreItem that = (VideoStoreItem) o;

		return referenceID != null ? referenceID.equals(that.referenceID) : that.referenceID == null;
	}

	/**
	 * Hashes referenceID alone to stay consistent with equals, using 0 for a null ID so that all
	 * ID-less items share one hash.
	 */
	@Override
	public int hashCode() {
		return referenceID != null ? referenceID.hashCode() : 0;
	}

	@Override
	public String getTitle() {
		return this.getName();
	}

	@Override
	public String getReferenceId() {
		return this.getReferenceID();
	}

	@Override
	public String getParentReferenceId() {
		return this.getParentReferenceID();
	}

	/**
	 * Resolves the same upper-cased type string through AssetType.valueOf instead of Type; a null
	 * type throws NullPointerException.
	 */
	@Override
	public AssetType getAssetType() {
		return AssetType.valueOf(this.type.toUpperCase());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes every field in a fixed order that the Parcel constructor reads back one for one;
	 * adding, removing or reordering a field here without the same change there shifts every later
	 * read. Boxed Booleans go through writeValue so that null survives. Dates are written as epoch
	 * milliseconds, and covers and items are written as typed lists, the latter recursing into
	 * each child's writeToParcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.referenceID);
		dest.writeString(this.type);
		dest.writeString(this.name);
		dest.writeString(this.icon);
		dest.writeString(this.parentReferenceID);
		dest.writeValue(this.rented);
		dest.writeString(this.contentRating);
		dest.writeValue(this.scrubbingDisabled);
		dest.writeString(this.fileName);
		dest.writeStringList(this.preCommercial);
		dest.writeStringList(this.postCommercial);
		dest.writeInt(this.bookmark);
		dest.writeValue(this.editorsChoice);
		dest.writeInt(this.editorsChoiceOrder);
		dest.writeInt(this.seasonNr);
		dest.writeInt(this.episodeNr);
		dest.writeValue(this.containsMovies);
		dest.writeValue(this.containsSeries);
		dest.writeInt(this.hits);
		dest.writeValue(this.watched);
		// -1 stands for a null date; for example, a date at 1000 ms writes 1000 and reads back as
		// new Date(1000), while null writes -1 and the constructor reads it back as null.
		dest.writeLong(this.insertDate != null ? this.insertDate.getTime() : -1);
		dest.writeTypedList(this.covers);
		dest.writeLong(this.availabilityStartDate != null ? this.availabilityStartDate.getTime() : -1);
		dest.writeLong(this.availabilityEndDate != null ? this.availabilityEndDate.getTime() : -1);
		dest.writeValue(this.watchLater);
		dest.writeInt(this.packageId);
		dest.writeString(this.videostoreReferenceID);
		dest.writeValue(this.svod);
		dest.writeString(this.seriesReferenceID);
		dest.writeString(this.seriesName);
		dest.writeString(this.originalTitle);
		dest.writeString(this.descriptionShort);
		dest.writeTypedList(this.items);
		dest.writeInt(this.productionYear);
		dest.writeInt(this.duration);
		dest.writeString(this.channelReferenceId);
		dest.writeValue(this.includeCatchup);
		// Written together with its class name so that readParcelable can rebuild it; a null
		// lastWatched is allowed.
		dest.writeParcelable(this.lastWatched, flags);
		dest.writeString(this.posterPortrait);
		dest.writeString(this.posterLandscape);
	}

	/**
	 * Rebuilds an item by reading fields in exactly the order writeToParcel wrote them; a single
	 * mismatch misreads every field after it.
	 */
	public VideoStoreItem(Parcel in) {
		this.referenceID = in.readString();
		this.type = in.readString();
		this.name = in.readString();
		this.icon = in.readString();
		this.parentReferenceID = in.readString();
		// readValue returns null where null was written, which restores an unset flag.
		this.rented = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.contentRating = in.readString();
		this.scrubbingDisabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.fileName = in.readString();
		this.preCommercial = in.createStringArrayList();
		this.postCommercial = in.createStringArrayList();
		this.bookmark = in.readInt();
		this.editorsChoice = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.editorsChoiceOrder = in.readInt();
		this.seasonNr = in.readInt();
		this.episodeNr = in.readInt();
		this.containsMovies = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.containsSeries = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.hits = in.readInt();
		this.watched = (Boolean) in.readValue(Boolean.class.getClassLoader());
		long tmpInsertDate = in.readLong();
		this.insertDate = tmpInsertDate == -1 ? null : new Date(tmpInsertDate);
		this.covers = in.createTypedArrayList(Asset.CREATOR);
		long tmpAvailabilityStartDate = in.readLong();
		this.availabilityStartDate = tmpAvailabilityStartDate == -1 ? null : new Date(tmpAvailabilityStartDate);
		long tmpAvailabilityEndDate = in.readLong();
		this.availabilityEndDate = tmpAvailabilityEndDate == -1 ? null : new Date(tmpAvailabilityEndDate);
		this.watchLater = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.packageId = in.readInt();
		this.videostoreReferenceID = in.readString();
		this.svod = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.seriesReferenceID = in.readString();
		this.seriesName = in.readString();
		this.originalTitle = in.readString();
		this.descriptionShort = in.readString();
		// Goes through CREATOR for each child, so nested catalogues and seasons are rebuilt as
		// deep as they were written.
		this.items = in.createTypedArrayList(VideoStoreItem.CREATOR);
		this.productionYear = in.readInt();
		this.duration = in.readInt();
		this.channelReferenceId = in.readString();
		this.includeCatchup = (Boolean) in.readValue(Boolean.class.getClassLoader());
		// Uses the class loader of LastWatched so that the class named in the stream can be
		// resolved.
		this.lastWatched = in.readParcelable(LastWatched.class.getClassLoader());
		this.posterPortrait = in.readString();
		this.posterLandscape = in.readString();
	}

	/**
	 * Android looks up this static field by name when unparceling; the same CREATOR is passed to
	 * createTypedArrayList for child items and in the other result classes.
	 */
	public static final Creator<VideoStoreItem> CREATOR = new Creator<VideoStoreItem>() {
		@Override
		public VideoStoreItem createFromParcel(Parcel source) {
			return new VideoStoreItem(source);
		}

		@Override
		public VideoStoreItem[] newArray(int size) {
			return new VideoStoreItem[size];
		}
	};

	/**
	 * Orders items by ascending hit count: 5 against 12 gives -7, so the 5-hit item sorts first.
	 * Equal counts return 0 even when the referenceIDs differ, so this ordering does not agree
	 * with equals.
	 */
	@Override
	public int compareTo(final VideoStoreItem another) {
		return this.hits - another.getHits();
	}

	/**
	 * The EPG, recording, channel and adult-content methods of the interface below return fixed
	 * values, since none of them reads a field; getNPVRIndicator is the only one that returns a
	 * non-default constant, 1.
	 */
	@Override
	public int getHistoricEPGHours() {
		return 0;
	}

	@Override
	public boolean isHistoricEPG() {
		return false;
	}

	@Override
	public String getCategoryReferenceId() {
		return null;
	}

	@Override
	public Date getTimeStart() {
		return null;
	}

	@Override
	public Date getTimeEnd() {
		return null;
	}

	@Override
	public int getNPVRIndicator() {
		return 1;
	}

	@Override
	public String getChannelIcon() {
		return null;
	}

	@Override
	public String getChannelName() {
		return null;
	}

	@Override
	public boolean isNpvr() {
		return false;
	}

	@Override
	public boolean isAdultContent() {
		return false;
	}

	/**
	 * The interface's poster getters delegate to the stored landscape and portrait poster strings.
	 */
	@Override
	public String getAssetPosterLandscape() {
		return this.getPosterLandscape();
	}

	@Override
	public String getAssetPosterPortrait() {
		return this.getPosterPortrait();
	}
}
