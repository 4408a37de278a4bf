/*
 * A catalog entry: title, subtitle, description, an image, a MenuItemType and three optional lists
 * (generic items, emissions, video store items), made Parcelable so it can travel in bundles and
 * intents. writeToParcel and the Parcel constructor must keep the same order: three strings, three
 * typed lists, a Bitmap or null, then the type ordinal. The value -100 in the ordinal slot means
 * no type.
 */
package at.rallevex.android.multiscreen.ui.home;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.model.generic.GenericItem;

import java.io.Serializable;
import java.util.ArrayList;

public class CatalogItem implements Parcelable, Serializable {
	public HomeMenuItem.MenuItemType itemType;
	public String title;
	public String description;
	public Drawable image;
	public ArrayList<GenericItem> genericItems;
	public ArrayList<Emission> emissions;
	public ArrayList<VideoStoreItem> videoStoreItems;
	public String subtitle;

	public CatalogItem() {

	}

	public CatalogItem(String title, HomeMenuItem.MenuItemType itemType, String subtitle, String description, Drawable image, ArrayList<GenericItem> genericItems, ArrayList<VideoStoreItem> videoStoreItems)
	{
		this.title = title;
		this.itemType = itemType;
		this.subtitle = subtitle;
		this.description = description;
		this.image = image;
		this.genericItems = genericItems;
		this.videoStoreItems = videoStoreItems;
	}

	/**
	 * Leaves title, description, image, genericItems and videoStoreItems null. Only the type,
	 * subtitle and emission list are set.
	 */
	public CatalogItem(HomeMenuItem.MenuItemType replayMachine, String subtitle, ArrayList<Emission> emissions)
	{
		this.itemType = replayMachine;
		this.subtitle = subtitle;
		this.emissions = emissions;
	}

	@SuppressWarnings("unchecked")
	public CatalogItem(Parcel in) {
		title = in.readString();
		subtitle = in.readString();
		description = in.readString();
		genericItems = in.createTypedArrayList(GenericItem.CREATOR);
		videoStoreItems = in.createTypedArrayList(VideoStoreItem.CREATOR);
		emissions = in.createTypedArrayList(Emission.CREATOR);
		image = null;
		// Reads the Bitmap or null that writeToParcel wrote. A null leaves image null, so
		// non-bitmap drawables do not survive a round trip.
		Bitmap tempBitmap = in.readParcelable(CatalogItem.class.getClassLoader());
		if (tempBitmap != null) {
			image = new BitmapDrawable(tempBitmap);
		}
		// The ordinal indexes values() directly. Reordering MenuItemType therefore changes how
		// existing parcels decode, and -100 restores a null itemType.
		int ordinal = in.readInt();
		if (ordinal != -100) {
			itemType = HomeMenuItem.MenuItemType.values()[ordinal];
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(subtitle);
		dest.writeString(description);
		dest.writeTypedList(genericItems);
		dest.writeTypedList(videoStoreItems);
		dest.writeTypedList(emissions);

		// Only a BitmapDrawable can be flattened. Any other Drawable is written as null so the
		// reader's slot count stays aligned.
		if (image != null && image instanceof BitmapDrawable) {
			BitmapDrawable bitmap = (BitmapDrawable) image;
			dest.writeParcelable(bitmap.getBitmap(), flags);
		}
		else {
			dest.writeParcelable(null, flags);
		}

		// -100 stands for a null itemType and is never a valid ordinal.
		if (itemType != null) {
			dest.writeInt(itemType.ordinal());
		}
		else {
			dest.writeInt(-100);
		}
	}

	 public static final Creator<CatalogItem> CREATOR = new Creator<CatalogItem>() {
		@Override
		public CatalogItem createFromParcel(Parcel in) {
			return new CatalogItem(in);
		}

		@Override
		public CatalogItem[] newArray(int size) {
			return new CatalogItem[size];
		}
	};
}
