/*
 * Builds the record a player works from, taking its data from an Asset, a Channel, an Emission or
 * a Parcel. The Asset constructor copies most fields and derives concurrencyType. The Channel and
 * Emission constructors fill a smaller set and fix concurrencyType and assetType to literals, and
 * the remaining fields keep Java defaults. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order, and CREATOR links the two when Android unparcels an instance.
 */
package hr.cs.aviion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class PlayItem implements Serializable, Parcelable{
	
	public String referenceId;
	public String title;
	public int bookmark;
	public String concurrencyType;
	public String assetType;
	public String fileName;
	public boolean scrubbingDisabled;
	public String posterPortlet;
	public String posterLandscape;
	public boolean watchLater;
	public boolean commercial;
	public boolean trailer;
	public List<AssetSubtitle> subtitles;
	
	public String getAssetType() {
		return assetType;
	}
	public int getBookmark() {
		return bookmark;
	}
	public String getConcurrencyType() {
		return concurrencyType;
	}
	public String getFileName() {
		return fileName;
	}
	public String getPosterLandscape() {
		return posterLandscape;
	}
	public String getPosterPortlet() {
		return posterPortlet;
	}
	public String getReferenceId() {
		return referenceId;
	}
	
	public List<AssetSubtitle> getSubtitles() {
		return subtitles;
	}
	public String getTitle() {
		return title;
	}
	public boolean isCommercial() {
		return commercial;
	}
	public boolean isScrubbingDisabled() {
		return scrubbingDisabled;
	}
	public boolean isTrailer() {
		return trailer;
	}
	public boolean isWatchLater() {
		return watchLater;
	}
	public void setAssetType(String assetType) {
		this.assetType = assetType;
	}
	public void setBookmark(int bookmark) {
		this.bookmark = bookmark;
	}
	public void setCommercial(boolean commercial) {
		this.commercial = commercial;
	}
	public void setConcurrencyType(String concurrencyType) {
		this.concurrencyType = concurrencyType;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setPosterLandscape(String posterLandscape) {
		this.posterLandscape = posterLandscape;
	}
	public void setPosterPortlet(String posterPortlet) {
		this.posterPortlet = posterPortlet;
	}
	public void setReferenceId(String referenceId) {
		this.referenceId = referenceId;
	}
	public void setScrubbingDisabled(boolean scrubbingDisabled) {
		this.scrubbingDisabled = scrubbingDisabled;
	}
	
	public void setSubtitles(List<AssetSubtitle> subtitles) {
		this.subtitles = subtitles;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTrailer(boolean trailer) {
		this.trailer = trailer;
	}
	public void setWatchLater(boolean watchLater) {
		this.watchLater = watchLater;
	}

	/**
	 * Leaves every field at its Java default: null strings and list, bookmark 0, and all flags
	 * false.
	 */
	public PlayItem() {
		
	}
	
	public PlayItem(Asset asset) {
		
		this.referenceId = asset.getReferenceID();
		this.title = asset.getTitle();
		this.bookmark = asset.getBookmark();
		
		// Starts at TVOD and switches to SVOD when the asset is flagged SVOD or lists at least one
		// SVOD videostore. For example, a flag of false with a one-entry store list still gives
		// SVOD, while a flag of false with a null or empty list keeps TVOD.
		this.concurrencyType = "TVOD";
		 if(asset.getIsSVOD() || (asset.getSVODVideostores() != null && !asset.getSVODVideostores().isEmpty())){
			 this.concurrencyType = "SVOD";
		 }
		 
		 this.fileName = asset.getFileName();
		 this.scrubbingDisabled = asset.getScrubbingDisabled();
		 this.posterLandscape = asset.getPosterLandscape();
		 this.posterPortlet = asset.getPosterPortrait();
		 this.watchLater = asset.getWatchLater();
		 this.commercial = asset.getIsCommercial();
		 this.trailer = asset.getTrailer(); 
		 this.assetType = asset.getType();
		 this.subtitles = asset.getSubtitles();
	}
	
	/**
	 * A channel supplies no bookmark or landscape poster, so bookmark stays 0 and posterLandscape
	 * stays null; its icon goes into posterPortlet and its streaming URL into fileName.
	 */
	public PlayItem(Channel channel) {
		this.referenceId = channel.getReferenceID();
		this.title = channel.getName();
		
		this.concurrencyType = "live";
		this.fileName = channel.getStreamingURL();
		
		this.posterPortlet = channel.getIcon();
		this.assetType = "live";
	}
	
	/**
	 * Unlike the Channel path, concurrencyType is live but assetType is epg, so code that checks
	 * assetType can tell the two apart; the channel icon goes to posterPortlet and the emission
	 * image to posterLandscape.
	 */
	public PlayItem(Emission emission) {
		this.referenceId = emission.getReferenceID();
		this.title = emission.getTitle();
		this.bookmark = emission.getBookmark();
		
		this.concurrencyType = "live";
		this.fileName = emission.getFileName();
		this.posterPortlet = emission.getChannelIcon();
		
		this.posterLandscape = emission.getImagePath();
		this.assetType = "epg";
		
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, and any byte other than 0 reads
	 * as true. Changing one method without the other shifts every later read.
	 */
	public PlayItem(Parcel in) {
		referenceId = in.readString();
		title = in.readString();
		bookmark = in.readInt();
		concurrencyType = in.readString();
		assetType = in.readString();
		fileName = in.readString();
		scrubbingDisabled = in.readByte() != 0;
		posterPortlet = in.readString();
		posterLandscape = in.readString();
		watchLater = in.readByte() != 0;
		commercial = in.readByte() != 0;
		trailer = in.readByte() != 0;
		// Paired with writeTypedList, a null subtitle list is written as a marker and read back as
		// null rather than as an empty list.
		subtitles = in.createTypedArrayList(AssetSubtitle.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(referenceId);
		dest.writeString(title);
		dest.writeInt(bookmark);
		dest.writeString(concurrencyType);
		dest.writeString(assetType);
		dest.writeString(fileName);
		dest.writeByte((byte) (scrubbingDisabled ? 1 : 0));
		dest.writeString(posterPortlet);
		dest.writeString(posterLandscape);
		dest.writeByte((byte) (watchLater ? 1 : 0));
		dest.writeByte((byte) (commercial ? 1 : 0));
		dest.writeByte((byte) (trailer ? 1 : 0));
		dest.writeTypedList(subtitles);
	}

	@SuppressWarnings("unused")
	public static final Parcelable.Creator<PlayItem> CREATOR = new Parcelable.Creator<PlayItem>() {
		@Override
		public PlayItem createFromParcel(Parcel in) {
			return new PlayItem(in);
		}

		@Override
		public PlayItem[] newArray(int size) {
			return new PlayItem[size];
		}
	};
	
	
	
}
