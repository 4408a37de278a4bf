/*
 * A menu entry with title, subtitle, icon, enabled flag and MenuItemType, made Parcelable. The
 * parcel order is title, subtitle, a Bitmap or null, the type ordinal with -100 meaning none, then
 * enabled as 1 or 0. Reader and writer must keep that order. Non-bitmap icons come back as null.
 * Neither public constructor sets type, so it stays null until assigned.
 */
package at.rallevex.android.multiscreen.ui.home;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class HomeMenuItem implements Parcelable, Serializable {
	public String title;
	public String subtitle;
	public Drawable icon;
	public boolean enabled;
	public MenuItemType type;

	public HomeMenuItem() {

	}

	public HomeMenuItem(String title, Drawable icon, String subtitle, int itemsTotal,
	                    boolean enabled){
		this.title = title;
		this.icon = icon;
		this.subtitle = subtitle;
		this.enabled = enabled;
	}

	public HomeMenuItem(String title, Drawable icon, String subtitle, boolean enabled){
		this.title = title;
		this.icon = icon;
		this.subtitle = subtitle;
		this.enabled = enabled;
	}

	@SuppressWarnings("unchecked")
	public HomeMenuItem(Parcel in) {
		title = in.readString();
		subtitle = in.readString();
		icon = null;
		// Reads the bitmap slot that writeToParcel always fills, even with null, so the fields
		// after it stay aligned.
		Bitmap tempBitmap = in.readParcelable(HomeMenuItem.class.getClassLoader());
		if (tempBitmap != null) {
			icon = new BitmapDrawable(tempBitmap);
		}
		// The ordinal indexes values() directly, and -100 leaves type null.
		int ordinal = in.readInt();
		if (ordinal != -100) {
			type = MenuItemType.values()[ordinal];
		}
		// Any non-zero int reads as enabled, matching the 1 or 0 written at the end of
		// writeToParcel.
		enabled = in.readInt() != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(subtitle);

		if (icon != null && icon instanceof BitmapDrawable) {
			BitmapDrawable bitmap = (BitmapDrawable) icon;
			dest.writeParcelable(bitmap.getBitmap(), flags);
		}
		else {
			dest.writeParcelable(null, flags);
		}

		if (type != null) {
			dest.writeInt(type.ordinal());
		}
		else {
			dest.writeInt(-100);
		}
		dest.writeInt(enabled ? 1 : 0);
	}

	public static final Creator<HomeMenuItem> CREATOR = new Creator<HomeMenuItem>() {
		@Override
		public HomeMenuItem createFromParcel(Parcel in) {
			return new HomeMenuItem(in);
		}

		@Override
		public HomeMenuItem[] newArray(int size) {
			return new HomeMenuItem[size];
		}
	};

	/**
	 * Ordinals are parceled by CatalogItem and HomeMenuItem. Inserting or reordering constants
	 * changes what any stored parcel decodes to.
	 */
	public enum MenuItemType {
		START, LIVE_TV, RADIO, EPG_GUIDE, FAVORITES, VIDEOSTORE, VIDEOSTORE_RECOMMENDATIONS_VOD,
		SETTINGS, XPLORE_VR, LOGIN, WISHLIST, PPV, RECOMMENDATIONS_EPG, RECOMMENDATIONS_VOD,
		CATCHUP, NEXT_ON_TV, RECORDINGS
	}
}
