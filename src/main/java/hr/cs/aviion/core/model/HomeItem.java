/*
 * Describes one home-screen entry: its layout kind, size, tile type, position, refresh rate,
 * images and contents. The enums map JSON codes through Gson's SerializedName, while the Parcel
 * form stores their ordinal instead. writeToParcel and the Parcel constructor must keep the same
 * field order. compareTo sorts entries by orderNumber.
 */
package hr.cs.aviion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeItem implements Serializable, Parcelable, Comparable {

	/**
	 * The JSON codes skip 15 and 16, so codes and ordinals part ways from PROMO on. PROMO arrives
	 * as "17" but has ordinal 15, and OFFLINE_CATALOGUE arrives as "999" with ordinal 17.
	 */
	public enum TileType {
		@SerializedName("0")
		VIDEOSTORE,

		@SerializedName("1")
		RADIO,

		@SerializedName("2")
		EDITORS_CHOICE,

		@SerializedName("3")
		RECOMMENDATIONS,

		@SerializedName("4")
		FAVOURITES,

		@SerializedName("5")
		MARKETING,

		@SerializedName("6")
		WEATHER,

		@SerializedName("7")
		RECORDINGS,

		@SerializedName("8")
		NOW_ON_TV,

		@SerializedName("9")
		CUSTOM_CATALOGUE,

		@SerializedName("10")
		WATCH_LATER,

		@SerializedName("11")
		MESSAGES,

		@SerializedName("12")
		SETTINGS,

		@SerializedName("13")
		RECENTLY_WATCHED,

		@SerializedName("14")
		GUIDE,

		@SerializedName("17")
		PROMO,

		@SerializedName("998")
		NOTIFICATION,

		@SerializedName("999")
		OFFLINE_CATALOGUE
	}

	public enum DimensionType {
		@SerializedName("0")
		SMALL, 

		@SerializedName("1")
		MEDIUM, 

		@SerializedName("2")
		LARGE;

	}

	public enum HomepageType {

		@SerializedName("0")
		TILE, 

		@SerializedName("1")
		CAROUSEL, 

		@SerializedName("2")
		MENU;
	}

	public HomepageType homepageType;

	public DimensionType dimensionType;

	public TileType tileType;

	/**
	 * This is the sort key used by compareTo; equal values compare as 0.
	 */
	public int orderNumber;

	public int refreshRate;

	/**
	 * A single image reference kept alongside the tileImages list; both travel in the Parcel.
	 */
	public String tileImage;

	public ArrayList<TileImage> tileImages;

	public String contentIdentifier;

	public ArrayList<VideoStoreItem> contents;

	/**
	 * Leaves every field null or zero, to be filled through the setters.
	 */
	public HomeItem() {

	}

	public HomepageType getHomepageType() {
		return homepageType;
	}

	/**
	 * @return the tileType
	 */
	public TileType getTileType() {
		return tileType;
	}

	public DimensionType getDimensionType() {
		return dimensionType;
	}

	public int getRefreshRate() {
		return refreshRate;
	}

	public int getOrderNumber() {
		return orderNumber;
	}

	public String getTileImage() {
		return tileImage;
	}

	public String getContentIdentifier() {
		return contentIdentifier;
	}

	public ArrayList<TileImage> getTileImages() {
		return tileImages;
	}

	public void setHomepageType(HomepageType _homepageType) {
		this.homepageType = _homepageType;
	}

	public void setDimensionType(DimensionType _dimensiontype) {
		this.dimensionType = _dimensiontype;
	}

	/**
	 * @param tileType
	 *            the tileType to set
	 */
	public void setTileType(TileType tileType) {
		this.tileType = tileType;
	}

	public void setOrderNumber(int orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setRefreshRate(int refreshRate) {
		this.refreshRate = refreshRate;
	}

	public void setTileImage(String TileImage) {
		this.tileImage = TileImage;
	}

	public void setContentIdentifier(String _contentIdentifier) {
		this.contentIdentifier = _contentIdentifier;
	}

	public void setTileImages(ArrayList<TileImage> _tileImages) {
		this.tileImages = _tileImages;
	}

	public ArrayList<VideoStoreItem> getContents() {
		return contents;
	}

	public void setContents(ArrayList<VideoStoreItem> contents) {
		this.contents = contents;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each enum goes out as its ordinal, with -1 standing for null. The constructor reads them
		// back by index into values(), so adding or moving enum constants changes what a stored
		// ordinal means.
		dest.writeInt(tileType == null ? -1 : tileType.ordinal());
		dest.writeInt(dimensionType == null ? -1 : dimensionType.ordinal());
		dest.writeInt(homepageType == null ? -1 : homepageType.ordinal());
		dest.writeInt(orderNumber);
		dest.writeInt(refreshRate);
		dest.writeString(tileImage);
		// contents is written before tileImages, and the constructor reads them in the same order.
		// writeTypedList also accepts a null list, which createTypedArrayList returns as null.
		dest.writeTypedList(contents);
		dest.writeTypedList(tileImages);
		dest.writeString(contentIdentifier);

	}

	public HomeItem(Parcel in) {
		int tmpTileType = in.readInt();
		// Example: a stored 8 becomes TileType.values()[8], which is NOW_ON_TV.
		this.tileType = tmpTileType == -1 ? null : TileType.values()[tmpTileType];
		int tmpDimType = in.readInt();
		this.dimensionType = tmpDimType == -1 ? null : DimensionType.values()[tmpDimType];
		int tmpHomepageType = in.readInt();
		this.homepageType = tmpHomepageType == -1 ? null : HomepageType.values()[tmpHomepageType];
		this.orderNumber = in.readInt();
		this.refreshRate = in.readInt();
		this.tileImage = in.readString();
		this.contents = in.createTypedArrayList(VideoStoreItem.CREATOR);
		this.tileImages = in.createTypedArrayList(TileImage.CREATOR);
		this.contentIdentifier = in.readString();
	}

	public static final Parcelable.Creator<HomeItem> CREATOR = new Parcelable.Creator<HomeItem>() {

		@Override
		public HomeItem createFromParcel(Parcel source) {
			return new HomeItem(source);
		}

		@Override
		public HomeItem[] newArray(int size) {
			return new HomeItem[size];
		}
	};

	/**
	 * Orders ascending by orderNumber: 2 against 5 gives -1, and 5 against 5 gives 0. Any argument
	 * that is not a HomeItem gives -1.
	 */
	@Override
	public int compareTo(Object another) {
		if (another instanceof HomeItem) {
			HomeItem toCompare = (HomeItem) another;
			if (this.orderNumber < toCompare.getOrderNumber()) {
				return -1;
			} else if (this.orderNumber == toCompare.getOrderNumber()) {
				return 0;
			} else {
				return 1;
			}
		}
		return -1;
	}
}
