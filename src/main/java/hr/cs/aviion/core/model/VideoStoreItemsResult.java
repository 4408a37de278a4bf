/*
 * Holds a list of assets, an optional list of catalogues, an asset count and a name, and parcels
 * them for Android components. The convenience constructors all funnel into the three-argument
 * list/list/count constructor, leaving catalogueList null.
 */
package hr.cs.aviion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoStoreItemsResult implements Serializable, Parcelable {

    public ArrayList<VideoStoreItem> assetList;
    public ArrayList<VideoStoreItem> catalogueList;
    public int numberOfAssets;

    public String name;

    public VideoStoreItemsResult() {
    }

    /**
     * Takes the count from assetList.size(), so a null list throws NullPointerException; for
     * example, a list of 3 items gives numberOfAssets 3.
     */
    public VideoStoreItemsResult(final ArrayList<VideoStoreItem> assetList) {
        this(assetList, assetList.size());
    }

    public VideoStoreItemsResult(final ArrayList<VideoStoreItem> assetList, final int numberOfAssets) {
        this(assetList, null, numberOfAssets);
    }

    /**
     * Delegates with a null catalogue list and then sets name, which the other non-Parcel
     * constructors leave null.
     */
    public VideoStoreItemsResult(final ArrayList<VideoStoreItem> assetList, final int numberOfAssets, final String name) {
        this(assetList, null, numberOfAssets);
        this.name = name;
    }

    public VideoStoreItemsResult(final ArrayList<VideoStoreItem> assetList, final ArrayList<VideoStoreItem> catalogueList, final int numberOfAssets) {
        this.assetList = assetList;
        this.catalogueList = catalogueList;
        this.numberOfAssets = numberOfAssets;
    }

    /**
     * Returns assetList under a different name.
     */
    public ArrayList<VideoStoreItem> getVideoStoreItems() {
        return this.assetList;
    }

    public ArrayList<VideoStoreItem> getCatalogueList() {
        return this.catalogueList;
    }

    public int getNumberOfAssets() {
        return numberOfAssets;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name first, then both lists and then the count; the Parcel constructor reads back in
     * this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(assetList);
        dest.writeTypedList(catalogueList);
        dest.writeInt(numberOfAssets);
    }

    public VideoStoreItemsResult(Parcel parcel){
        name = parcel.readString();
        assetList = parcel.createTypedArrayList(VideoStoreItem.CREATOR);
        catalogueList = parcel.createTypedArrayList(VideoStoreItem.CREATOR);
        numberOfAssets = parcel.readInt();
    }

    public static final Creator<VideoStoreItemsResult> CREATOR = new Creator<VideoStoreItemsResult>() {
        @Override
        public VideoStoreItemsResult createFromParcel(Parcel source) {
            return new VideoStoreItemsResult(source);
        }

        @Override
        public VideoStoreItemsResult[] newArray(int size) {
            return new VideoStoreItemsResult[size];
        }
    };
}
