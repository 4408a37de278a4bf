/*
 * Carries a list of video store items together with the catalogue and package they belong to, a
 * content rating, a name and an item count, and passes them between Android components as a
 * Parcelable. It can only be built from a Parcel; the setters fill in or change fields afterwards.
 */
package hr.cs.aviion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoStoreItemMessage implements Serializable, Parcelable {

    public ArrayList<VideoStoreItem> videostoreItemList;
    public String assetCatalogueParentReferenceID;
    public String AssetPackageParentReferenceID;
    public String contentRating;
    public String name;
    /**
     * Stored as given rather than derived from videostoreItemList, so it may differ from the size
     * of that list.
     */
    public int numberOfItems;

    /**
     * Reads fields in the same order writeToParcel writes them, with the item list last; each item
     * is rebuilt through VideoStoreItem.CREATOR, and a list written as null comes back as null.
     */
    public VideoStoreItemMessage(Parcel parcel){
        assetCatalogueParentReferenceID = parcel.readString();
        AssetPackageParentReferenceID = parcel.readString();
        contentRating = parcel.readString();
        name = parcel.readString();
        numberOfItems = parcel.readInt();
        videostoreItemList = parcel.createTypedArrayList(VideoStoreItem.CREATOR);
    }

    public String getAssetCatalogueParentReferenceID() {
        return assetCatalogueParentReferenceID;
    }

    public String getAssetPackageParentReferenceID() {
        return AssetPackageParentReferenceID;
    }

    public String getContentRating() {
        return contentRating;
    }

    public String getName() {
        return name;
    }

    public int getNumberOfItems() {
        return numberOfItems;
    }

    public ArrayList<VideoStoreItem> getVideostoreItemList() {
        return videostoreItemList;
    }

    public void setAssetCatalogueParentReferenceID(String assetCatalogueParentReferenceID) {
        this.assetCatalogueParentReferenceID = assetCatalogueParentReferenceID;
    }

    /**
     * The field's name starts with a capital letter, so the assignment needs no this to tell it
     * apart from the parameter.
     */
    public void setAssetPackageParentReferenceID(String assetPackageParentReferenceID) {
        AssetPackageParentReferenceID = assetPackageParentReferenceID;
    }

    public void setContentRating(String contentRating) {
        this.contentRating = contentRating;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberOfItems(int numberOfItems) {
        this.numberOfItems = numberOfItems;
    }

    public void setVideostoreItemList(ArrayList<VideoStoreItem> videostoreItemList) {
        this.videostoreItemList = videostoreItemList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must mirror the Parcel constructor: four strings, then the count, then the
     * typed list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(assetCatalogueParentReferenceID);
        dest.writeString(AssetPackageParentReferenceID);
        dest.writeString(contentRating);
        dest.writeString(name);
        dest.writeInt(numberOfItems);
        dest.writeTypedList(videostoreItemList);
    }

    public static final Parcelable.Creator<VideoStoreItemMessage> CREATOR = new Parcelable.Creator<VideoStoreItemMessage>(){

        @Override
        public VideoStoreItemMessage createFromParcel(Parcel source) {
            return new VideoStoreItemMessage(source);
        }

        @Override
        public VideoStoreItemMessage[] newArray(int size) {
            return new VideoStoreItemMessage[size];
        }
    };
}
