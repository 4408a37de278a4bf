/*
 * Holds a list of GeoblockedItem entries and carries it between Android components as a Parcel or
 * through Java serialization. The list starts empty. writeToParcel stores it as a typed list, and
 * the Parcel constructor rebuilds it with GeoblockedItem.CREATOR.
 */
package hr.cs.aviion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import hr.cs.aviion.core.model.generic.GeoblockedItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GeoblockedContent implements Serializable, Parcelable {

	/**
	 * setResults replaces this list outright and can set it to null.
	 */
	public List<GeoblockedItem> result;

	public GeoblockedContent() {
		result = new ArrayList<GeoblockedItem>();
	}

	public List<GeoblockedItem> getResults() {
		return result;
	}

	public void setResults(List<GeoblockedItem> result) {
		this.result = result;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(result);
	}

	public GeoblockedContent(Parcel in) {
		result = in.createTypedArrayList(GeoblockedItem.CREATOR);
	}

	public static final Parcelable.Creator<GeoblockedContent> CREATOR = new Parcelable.Creator<GeoblockedContent>() {

		public GeoblockedContent createFromParcel(Parcel source) {
			return new GeoblockedContent(source);
		}

		public GeoblockedContent[] newArray(int size) {
			return new GeoblockedContent[size];
		}

	};

}
