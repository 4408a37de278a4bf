/*
 * Holds descriptive data for an on-demand video item, such as rating, duration, year, texts,
 * category and counters, and moves it between components as a Parcelable or through Java
 * serialization. It can be filled field by field, or copied from an Asset through the Asset
 * constructor, which sets only some of the fields. writeToParcel and the Parcel constructor must
 * handle the fields in the same sequence, and CREATOR sends unparceling through that constructor.
 */
package hr.cs.aviion.core.model.generic;

import android.os.Parcel;
import android.os.Parcelable;

import hr.cs.aviion.core.model.Asset;

import java.io.Serializable;

public class VodData implements Serializable, Parcelable {

    public String contentRating;
    public int duration;
    public String editorsChoice;
    public int hits;
    public int productionYear;
    public String description;
    public String originalTitle;
    public String assetCategory;
    public Boolean watchLater;

    public VodData() {

    }

    public VodData(Asset asset) {
        contentRating = asset.getContentRating();
        // The value from getDurationInFrames is stored as is, with no unit conversion.
        duration = asset.getDurationInFrames();
        // A null year leaves productionYear at 0. A non-numeric string such as "n/a" makes
        // Integer.parseInt throw NumberFormatException out of the constructor. editorsChoice, hits
        // and watchLater are not copied, so they stay null, 0 and null.
        if (asset.getProductionYear() != null)
            productionYear = Integer.parseInt(asset.getProductionYear());
        description = asset.getDescription();
        assetCategory = asset.getAssetCategory();
        originalTitle = asset.getOriginalTitle();
    }

    public String getAssetCategory() {
        return assetCategory;
    }

    public String getContentRating() {
        return contentRating;
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public String getEditorsChoice() {
        return editorsChoice;
    }

    public int getHits() {
        return hits;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public int getProductionYear() {
        return productionYear;
    }

    public Boolean getWatchLater() {
        return watchLater;
    }

    public void setAssetCategory(String assetCategory) {
        this.assetCategory = assetCategory;
    }

    public void setContentRating(String contentRating) {
        this.contentRating = contentRating;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEditorsChoice(String editorsChoice) {
        this.editorsChoice = editorsChoice;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public void setProductionYear(int productionYear) {
        this.productionYear = productionYear;
    }

    public void setWatchLater(Boolean watchLater) {
        this.watchLater = watchLater;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and ints are interleaved in a fixed order, and the Parcel constructor mirrors it
        // read for read. Reordering either side shifts every later field.
        dest.writeString(contentRating);
        dest.writeInt(duration);
        dest.writeString(editorsChoice);
        dest.writeInt(hits);
        dest.writeInt(productionYear);
        dest.writeString(originalTitle);
        dest.writeString(assetCategory);
        dest.writeString(description);
        // watchLater is a Boolean object, so writeValue is used instead of a primitive write. It
        // tags the value's type and keeps null distinct from false.
        dest.writeValue(watchLater);
    }

    public VodData(Parcel in) {
        contentRating = in.readString();
        duration = in.readInt();
        editorsChoice = in.readString();
        hits = in.readInt();
        productionYear = in.readInt();
        originalTitle = in.readString();
        assetCategory = in.readString();
        description = in.readString();
        // readValue returns Object, which is why the cast is needed; a null written by
        // writeToParcel comes back as null.
        watchLater = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<VodData> CREATOR = new Creator<VodData>() {
        @Override
        public VodData createFromParcel(Parcel in) {
            return new VodData(in);
        }

        @Override
        public VodData[] newArray(int size) {
            return new VodData[size];
        }
    };

}
