/*
 * Holds one catalog entry's metadata as public mutable fields with getters and setters. This
 * includes titles, posters, credits, pricing and purchase policy, rental and viewing flags, series
 * and episode position, subtitles and ratings. An instance can start empty, be built from a
 * SearchResultItem or a GenericItem (each copies only a subset of fields), or be rebuilt from an
 * Android Parcel. writeToParcel and the Parcel constructor are a matched pair: they must handle
 * every field in the same order with matching Parcel calls, so any change to one needs the same
 * change to the other. Every boxed Boolean getter except getOfflineViewEnabled routes its field
 * through BooleanFlags.orFalse; all other getters return the stored value or reference unchanged.
 */
package hr.cs.aviion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import d.e.a.b.e.n.BooleanFlags;

import hr.cs.aviion.core.model.generic.GenericItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements both Serializable and Parcelable, so an Asset can travel by Java serialization or by
 * Android Parcel. The two routes are independent: Parcel uses the hand-written field order below,
 * while Serializable relies on the field set and serialVersionUID.
 */
public class Asset implements Serializable, Parcelable {

    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized Assets
     * fail to deserialize, so it should only change when the serialized form becomes incompatible.
     */
    public static final long serialVersionUID = -6878784519708500081L;

    /**
     * All fields are public and can be written directly, bypassing the setters; reference fields
     * start as null and numeric fields as 0 until assigned.
     */
    public String contentRating;
    public String fileName;

    public String streamingServer;
    public int durationInFrames;
    /**
     * Boolean flags are boxed so null can mean "not provided", distinct from false; the Parcel
     * code keeps that distinction by using writeValue/readValue.
     */
    public Boolean trailer;
    public Boolean active;
    public String referenceID;

    public String posterLandscape;
    public String posterPortrait;
    public String assetCategory;
    public String assetType;
    public String assetGenre;
    public String assetPublisher;
    public double price;
    /**
     * Parceled with writeList/readList rather than a typed list, so PurchasingPolicyOption must be
     * a type that Parcel.writeValue can handle.
     */
    public List<PurchasingPolicyOption> purchasingPolicyOptions;
    public String assetPurchasingPolicyReferenceID;
    public String assetPurchasingPolicy;
    public int assetPurchasingPolicyDuration;

    public String originalTitle;
    public String title;
    public String description;
    /**
     * Both dates are parceled as epoch milliseconds, with null sent as -1.
     */
    public Date purchaseDate;
    public Date availableTillDate;
    public Boolean operatorAvailability;
    public Boolean offlineViewEnabled;
    public List<String> assetPackageNames;
    public List<String> assetPackageReferenceIDs;
    public Boolean rented;
    public Boolean rentAllowed;
    public Boolean purchaseAllowed;
    public String actors;
    public String writers;
    public String directors;
    public int duration;
    public String producers;
    public String editors;
    public String projectEditors;
    public String productionCountryIsoCode;
    public String photoSources;
    public String producer;
    /**
     * Stored as text; the two converting constructors build it with String.valueOf from the source
     * item's year.
     */
    public String productionYear;
    public List<String> preCommercial;
    public List<String> postCommercial;
    public Boolean isCommercial;
    public Boolean scrubbingDisabled;
    /**
     * Parceled as a plain int; it is copied from a search result's bookmark in the
     * SearchResultItem constructor.
     */
    public int bookmark;
    public List<AssetSubtitle> subtitles;
    public List<AssetSubtitle> trailerSubtitles;
    public Boolean watchLater;
    public String trailerUrl;
    public String trailerReferenceID;
    public Boolean favorite;
    public Boolean liked;
    public Boolean disliked;
    public Boolean watched;
    public String type;
    public Boolean AOD;
    public Boolean isSVOD;
    public Boolean isSVODRented;
    public String assetPublisherLogo;
    public String RTCriticsRating;
    public int RTCriticsScore;
    public String RTAudienceRating;
    public int RTAudienceScore;
    public double assetRatingCustomer;
    public double assetRatingAverage;
    public String purchasingOptionReferenceID;
    public String filenameHD;
    public String filenameChromecast;
    public List<String> SVODVideostores;
    public Boolean Geoblocked;
    public String thumbnailsDefinitionURL;
    public String seriesName;
    public String seriesReferenceId;
    public String seasonReferenceId;
    public String episodeReferenceID;
    public String nextEpisodeReferenceID;
    public int seasonNr;
    public int episodeNr;
    public List<Country> productionCountries;
    public List<TimeLocators> timeLocators;
    public String authors;

    /**
     * Android looks up this public static field by the name CREATOR to rebuild Assets and Asset
     * arrays from a Parcel; renaming it or making it non-static breaks unparceling.
     */
    public static final Parcelable.Creator<Asset> CREATOR = new Parcelable.Creator<Asset>() {
        @Override
        public Asset createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which must read fields in exactly the order
            // writeToParcel wrote them.
            return new Asset(in);
        }

        @Override
        public Asset[] newArray(int size) {
            // Returns an array of the requested size filled with nulls; Parcel fills the slots
            // itself.
            return new Asset[size];
        }
    };

    /**
     * Leaves every reference field null and every numeric field 0; callers are expected to fill it
     * through setters or direct field access.
     */
    public Asset() {

    }

    /**
     * Copies 14 fields from a search result: bookmark, contentRating, episodeNr, fileName, liked,
     * posterPortrait, price, productionYear, referenceID, scrubbingDisabled, seasonNr, title, type
     * and watched. All other fields keep their defaults. The item is dereferenced immediately, so
     * it must not be null.
     */
    public Asset(SearchResultItem item) {
        this.bookmark = item.getBookmark();
        this.contentRating = item.getContentRating();
        this.episodeNr = item.getEpisodeNr();
        this.fileName = item.getFileName();
        this.liked = item.getLiked();
        // The search result's image path becomes the portrait poster; posterLandscape is not set
        // here.
        this.posterPortrait = item.getImagePath();
        this.price = item.getPrice();
        // String.valueOf turns the item's year into text, e.g. a year of 2019 becomes "2019".
        this.productionYear = String.valueOf(item.getProductionYear());
        this.referenceID = item.getReferenceID();
        this.scrubbingDisabled = item.getScrubbingDisabled();
        this.seasonNr = item.getSeasonNr();
        this.title = item.getTitle();
        this.type = item.getType();
        this.watched = item.getWatched();
    }

    /**
     * Only the first matching kind is applied, checked in the order VOD, series, EPG. An item for
     * which all three checks are false leaves type null and gets only the shared fields set after
     * the branch.
     */
    public Asset(GenericItem item) {
        if (item.isVod()) {
            // VOD-only details come from getVodData(), which is read only on this branch.
            this.duration = item.getVodData().getDuration();
            this.productionYear = String.valueOf(item.getVodData().getProductionYear());
            this.originalTitle = item.getVodData().getOriginalTitle();
            // The type strings set here are the literals "vod", "series" and "epg"; code comparing
            // Asset.type must use the same spellings.
            this.type = "vod";
        } else if (item.isSeries()) {
            // Series name and reference come from getSeriesData(), read only when isSeries() is
            // true and isVod() is false.
            this.seriesName = item.getSeriesData().getSeriesName();
            this.seriesReferenceId = item.getSeriesData().getSeriesReferenceId();
            this.type = "series";
        } else if (item.isEpg()) {
            // EPG items get only their type from this branch; no EPG-specific fields are copied.
            this.type = "epg";
        }
        // These shared fields are set for every kind, including when no branch matched.
        this.contentRating = item.getContentRating();
        this.referenceID = item.getReferenceId();
        this.posterPortrait = item.getPosterPortrait();
        this.posterLandscape = item.getPosterLandscape();
        // The long description is the one stored; any shorter description on the item is not used.
        this.description = item.getDescriptionLong();
        this.watched = item.isWatched();
        this.title = item.getTitle();
    }

    /**
     * Reads fields in exactly the sequence writeToParcel writes them. A single mismatch in order
     * or method shifts every later read and corrupts the rest of the object, so the two methods
     * must be edited together.
     */
    public Asset(Parcel in) {
        contentRating = in.readString();
        fileName = in.readString();
        streamingServer = in.readString();
        durationInFrames = in.readInt();
        // readValue with the Boolean class loader returns whatever writeValue stored, so null,
        // true and false all come back as written; the cast is needed because readValue returns
        // Object.
        trailer = (Boolean) in.readValue(Boolean.class.getClassLoader());
        active = (Boolean) in.readValue(Boolean.class.getClassLoader());
        referenceID = in.readString();
        posterLandscape = in.readString();
        posterPortrait = in.readString();
        assetCategory = in.readString();
        assetType = in.readString();
        assetGenre = in.readString();
        assetPublisher = in.readString();
        price = in.readDouble();
        // A fresh list is created and filled by readList, so after unparceling
        // purchasingPolicyOptions is never null; a null written on the other side comes back as an
        // empty list.
        purchasingPolicyOptions = new ArrayList<>();
        in.readList(purchasingPolicyOptions, PurchasingPolicyOption.class.getClassLoader());
        assetPurchasingPolicyReferenceID = in.readString();
        assetPurchasingPolicy = in.readString();
        assetPurchasingPolicyDuration = in.readInt();
        originalTitle = in.readString();
        title = in.readString();
        description = in.readString();
        // -1 marks a missing date
        long tmpPurchaseDate = in.readLong();
        // Restores the purchase date from epoch milliseconds, turning the -1 marker back into
        // null.
        purchaseDate = tmpPurchaseDate == -1 ? null : new Date(tmpPurchaseDate);
        long tmpAvailableTillDate = in.readLong();
        // Same millisecond and -1 handling as purchaseDate, applied to availableTillDate.
        availableTillDate = tmpAvailableTillDate == -1 ? null : new Date(tmpAvailableTillDate);
        operatorAvailability = (Boolean) in.readValue(Boolean.class.getClassLoader());
        offlineViewEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // createStringArrayList builds a new ArrayList matching what writeStringList stored.
        assetPackageNames = in.createStringArrayList();
        assetPackageReferenceIDs = in.createStringArrayList();
        rented = (Boolean) in.readValue(Boolean.class.getClassLoader());
        rentAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        purchaseAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        actors = in.readString();
        writers = in.readString();
        directors = in.readString();
        duration = in.readInt();
        producers = in.readString();
        editors = in.readString();
        projectEditors = in.readString();
        productionCountryIsoCode = in.readString();
        photoSources = in.readString();
        producer = in.readString();
        productionYear = in.readString();
        preCommercial = in.createStringArrayList();
        postCommercial = in.createStringArrayList();
        isCommercial = (Boolean) in.readValue(Boolean.class.getClassLoader());
        scrubbingDisabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        bookmark = in.readInt();
        // createTypedArrayList uses AssetSubtitle.CREATOR to rebuild each element, pairing with
        // writeTypedList on the write side.
        subtitles = in.createTypedArrayList(AssetSubtitle.CREATOR);
        trailerSubtitles = in.createTypedArrayList(AssetSubtitle.CREATOR);
        watchLater = (Boolean) in.readValue(Boolean.class.getClassLoader());
        trailerUrl = in.readString();
        trailerReferenceID = in.readString();
        favorite = (Boolean) in.readValue(Boolean.class.getClassLoader());
        liked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        disliked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        watched = (Boolean) in.readValue(Boolean.class.getClassLoader());
        type = in.readString();
        AOD = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isSVOD = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isSVODRented = (Boolean) in.readValue(Boolean.class.getClassLoader());
        assetPublisherLogo = in.readString();
        RTCriticsRating = in.readString();
        RTCriticsScore = in.readInt();
        RTAudienceRating = in.readString();
        RTAudienceScore = in.readInt();
        assetRatingCustomer = in.readDouble();
        assetRatingAverage = in.readDouble();
        purchasingOptionReferenceID = in.readString();
        filenameHD = in.readString();
        filenameChromecast = in.readString();
        SVODVideostores = in.createStringArrayList();
        Geoblocked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        thumbnailsDefinitionURL = in.readString();
        seriesName = in.readString();
        seriesReferenceId = in.readString();
        seasonReferenceId = in.readString();
        episodeReferenceID = in.readString();
        nextEpisodeReferenceID = in.readString();
        seasonNr = in.readInt();
        episodeNr = in.readInt();
        // Country and TimeLocators lists are rebuilt through their own CREATORs, so those classes
        // must stay Parcelable.
        productionCountries = in.createTypedArrayList(Country.CREATOR);
        timeLocators = in.createTypedArrayList(TimeLocators.CREATOR);
        // authors is the last field read; new fields must be appended after it here and after the
        // matching write in writeToParcel.
        authors = in.readString();
    }

    /**
     * The boxed Boolean getters below pass the field through BooleanFlags.orFalse before returning it.
     */
    public Boolean getAOD() {
        // Returns the flag through BooleanFlags.orFalse rather than the raw field, so callers see
        // that helper's result for a null flag instead of the field itself.
        return BooleanFlags.orFalse(AOD);
    }

    public Boolean getActive() {
        return BooleanFlags.orFalse(active);
    }

    public String getActors() {
        return actors;
    }

    public String getAssetCategory() {
        return assetCategory;
    }

    public String getAssetGenre() {
        return assetGenre;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it change this
     * Asset.
     */
    public List<String> getAssetPackageNames() {
        return assetPackageNames;
    }

    public List<String> getAssetPackageReferenceIDs() {
        return assetPackageReferenceIDs;
    }

    public String getAssetPublisher() {
        return assetPublisher;
    }

    public String getAssetPublisherLogo() {
        return assetPublisherLogo;
    }

    public String getAssetPurchasingPolicy() {
        return assetPurchasingPolicy;
    }

    public int getAssetPurchasingPolicyDuration() {
        return assetPurchasingPolicyDuration;
    }

    public String getAssetPurchasingPolicyReferenceID() {
        return assetPurchasingPolicyReferenceID;
    }

    public double getAssetRatingAverage() {
        return assetRatingAverage;
    }

    public double getAssetRatingCustomer() {
        return assetRatingCustomer;
    }

    public String getAssetType() {
        return assetType;
    }

    public String getAuthors() {
        return authors;
    }

    /**
     * Returns the stored Date object; since Date is mutable, a caller calling setTime on it alters
     * this Asset.
     */
    public Date getAvailableTillDate() {
        return availableTillDate;
    }

    public int getBookmark() {
        return bookmark;
    }

    public String getContentRating() {
        return contentRating;
    }

    public String getDescription() {
        return description;
    }

    public String getDirectors() {
        return directors;
    }

    public Boolean getDisliked() {
        return BooleanFlags.orFalse(disliked);
    }

    public int getDuration() {
        return duration;
    }

    public int getDurationInFrames() {
        return durationInFrames;
    }

    public String getEditors() {
        return editors;
    }

    public int getEpisodeNr() {
        return episodeNr;
    }

    public String getEpisodeReferenceID() {
        return episodeReferenceID;
    }

    public Boolean getFavorite() {
        return BooleanFlags.orFalse(favorite);
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilenameChromecast() {
        return filenameChromecast;
    }

    public String getFilenameHD() {
        return filenameHD;
    }

    public Boolean getGeoblocked() {
        return BooleanFlags.orFalse(Geoblocked);
    }

    public Boolean getIsCommercial() {
        return BooleanFlags.orFalse(isCommercial);
    }

    public Boolean getIsSVOD() {
        return BooleanFlags.orFalse(isSVOD);
    }

    public Boolean getIsSVODRented() {
        return BooleanFlags.orFalse(isSVODRented);
    }

    public Boolean getLiked() {
        return BooleanFlags.orFalse(liked);
    }

    public String getNextEpisodeReferenceID() {
        return nextEpisodeReferenceID;
    }

    /**
     * Unlike the other Boolean getters, this returns the raw field, so it yields null when the
     * flag was never set; unboxing the result directly can throw NullPointerException.
     */
    public Boolean getOfflineViewEnabled() {
        return offlineViewEnabled;
    }

    public Boolean getOperatorAvailability() {
        return BooleanFlags.orFalse(operatorAvailability);
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public String getPhotoSources() {
        return photoSources;
    }

    /**
     * Exposes the postCommercial field under a "List" name; the setter setPostCommercialList
     * writes the same field.
     */
    public List<String> getPostCommercialList() {
        return postCommercial;
    }

    public String getPosterLandscape() {
        return posterLandscape;
    }

    public String getPosterPortrait() {
        return posterPortrait;
    }

    /**
     * Exposes the preCommercial field; paired with setPreCommercialList.
     */
    public List<String> getPreCommercialList() {
        return preCommercial;
    }

    public double getPrice() {
        return price;
    }

    public String getProducer() {
        return producer;
    }

    public String getProducers() {
        return producers;
    }

    public List<Country> getProductionCountries() {
        return productionCountries;
    }

    public String getProductionCountryIsoCode() {
        return productionCountryIsoCode;
    }

    public String getProductionYear() {
        return productionYear;
    }

    public String getProjectEditors() {
        return projectEditors;
    }

    public Boolean getPurchaseAllowed() {
        return BooleanFlags.orFalse(purchaseAllowed);
    }

    public Date getPurchaseDate() {
        return purchaseDate;
    }

    public String getPurchasingOptionReferenceID() {
        return purchasingOptionReferenceID;
    }

    /**
     * Returns the list read from the Parcel or set by the setter; after unparceling it is
     * non-null, but on a freshly constructed Asset it may still be null.
     */
    public List<PurchasingPolicyOption> getPurchasingPolicyOptions() {
        return purchasingPolicyOptions;
    }

    public String getRTAudienceRating() {
        return RTAudienceRating;
    }

    public int getRTAudienceScore() {
        return RTAudienceScore;
    }

    public String getRTCriticsRating() {
        return RTCriticsRating;
    }

    public int getRTCriticsScore() {
        return RTCriticsScore;
    }

    /**
     * referenceID is set by both converting constructors and is the identifier copied from the
     * source item.
     */
    public String getReferenceID() {
        return referenceID;
    }

    public Boolean getRentAllowed() {
        return BooleanFlags.orFalse(rentAllowed);
    }

    public Boolean getRented() {
        return BooleanFlags.orFalse(rented);
    }

    public List<String> getSVODVideostores() {
        return SVODVideostores;
    }

    public Boolean getScrubbingDisabled() {
        return BooleanFlags.orFalse(scrubbingDisabled);
    }

    public int getSeasonNr() {
        return seasonNr;
    }

    public String getSeasonReferenceId() {
        return seasonReferenceId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getSeriesReferenceId() {
        return seriesReferenceId;
    }

    public String getStreamingServer() {
        return streamingServer;
    }

    public List<AssetSubtitle> getSubtitles() {
        return subtitles;
    }

    public String getThumbnailsDefinitionURL() {
        return thumbnailsDefinitionURL;
    }

    public List<TimeLocators> getTimeLocators() {
        return timeLocators;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getTrailer() {
        return BooleanFlags.orFalse(trailer);
    }

    public String getTrailerReferenceID() {
        return trailerReferenceID;
    }

    public List<AssetSubtitle> getTrailerSubtitles() {
        return trailerSubtitles;
    }

    public String getTrailerUrl() {
        return trailerUrl;
    }

    /**
     * Holds "vod", "series" or "epg" when built from a GenericItem, and whatever getType returned
     * when built from a SearchResultItem.
     */
    public String getType() {
        return type;
    }

    public Boolean getWatchLater() {
        return BooleanFlags.orFalse(watchLater);
    }

    public Boolean getWatched() {
        return BooleanFlags.orFalse(watched);
    }

    public String getWriters() {
        return writers;
    }

    public void setAOD(Boolean AOD) {
        this.AOD = AOD;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public void setAssetCategory(String assetCategory) {
        this.assetCategory = assetCategory;
    }

    public void setAssetGenre(String assetGenre) {
        this.assetGenre = assetGenre;
    }

    /**
     * Stores the caller's list reference as-is, so later changes to that list by the caller show
     * through this Asset.
     */
    public void setAssetPackageNames(List<String> assetPackageNames) {
        this.assetPackageNames = assetPackageNames;
    }

    public void setAssetPackageReferenceIDs(List<String> assetPackageReferenceIDs) {
        this.assetPackageReferenceIDs = assetPackageReferenceIDs;
    }

    public void setAssetPublisher(String assetPublisher) {
        this.assetPublisher = assetPublisher;
    }

    public void setAssetPublisherLogo(String assetPublisherLogo) {
        this.assetPublisherLogo = assetPublisherLogo;
    }

    public void setAssetPurchasingPolicy(String assetPurchasingPolicy) {
        this.assetPurchasingPolicy = assetPurchasingPolicy;
    }

    public void setAssetPurchasingPolicyDuration(int assetPurchasingPolicyDuration) {
        this.assetPurchasingPolicyDuration = assetPurchasingPolicyDuration;
    }

    public void setAssetPurchasingPolicyReferenceID(String assetPurchasingPolicyReferenceID) {
        this.assetPurchasingPolicyReferenceID = assetPurchasingPolicyReferenceID;
    }

    public void setAssetRatingAverage(double assetRatingAverage) {
        this.assetRatingAverage = assetRatingAverage;
    }

    public void setAssetRatingCustomer(double assetRatingCustomer) {
        this.assetRatingCustomer = assetRatingCustomer;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public void setAuthors(String authors) {
        this.authors = authors;
    }

    /**
     * Stores the given Date reference; null is allowed and parcels as the -1 marker.
     */
    public void setAvailableTillDate(Date availableTillDate) {
        this.availableTillDate = availableTillDate;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }

    public void setContentRating(String contentRating) {
        this.contentRating = contentRating;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirectors(String directors) {
        this.directors = directors;
    }

    public void setDisliked(Boolean disliked) {
        this.disliked = disliked;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDurationInFrames(int durationInFrames) {
        this.durationInFrames = durationInFrames;
    }

    public void setEditors(String editors) {
        this.editors = editors;
    }

    public void setEpisodeNr(int episodeNr) {
        this.episodeNr = episodeNr;
    }

    public void setEpisodeReferenceID(String episodeReferenceID) {
        this.episodeReferenceID = episodeReferenceID;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilenameChromecast(String filenameChromecast) {
        this.filenameChromecast = filenameChromecast;
    }

    public void setFilenameHD(String filenameHD) {
        this.filenameHD = filenameHD;
    }

    /**
     * Writes the capitalized Geoblocked field; the parameter name differs only in case, so no
     * this. prefix is needed.
     */
    public void setGeoblocked(Boolean geoblocked) {
        Geoblocked = geoblocked;
    }

    public void setIsCommercial(Boolean isCommercial) {
        this.isCommercial = isCommercial;
    }

    public void setIsSVOD(Boolean isSVOD) {
        this.isSVOD = isSVOD;
    }

    public void setIsSVODRented(Boolean isSVODRented) {
        this.isSVODRented = isSVODRented;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public void setNextEpisodeReferenceID(String nextEpisodeReferenceID) {
        this.nextEpisodeReferenceID = nextEpisodeReferenceID;
    }

    /**
     * Accepts null, and getOfflineViewEnabled will hand that null back unchanged.
     */
    public void setOfflineViewEnabled(Boolean offlineViewEnabled) {
        this.offlineViewEnabled = offlineViewEnabled;
    }

    public void setOperatorAvailability(Boolean operatorAvailability) {
        this.operatorAvailability = operatorAvailability;
    }

    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public void setPhotoSources(String photoSources) {
        this.photoSources = photoSources;
    }

    /**
     * Assigns the postCommercial field, which writeToParcel sends with writeStringList.
     */
    public void setPostCommercialList(List<String> postCommercialList) {
        this.postCommercial = postCommercialList;
    }

    public void setPosterLandscape(String posterLandscape) {
        this.posterLandscape = posterLandscape;
    }

    public void setPosterPortrait(String posterPortrait) {
        this.posterPortrait = posterPortrait;
    }

    /**
     * Assigns the preCommercial field, parceled just before postCommercial.
     */
    public void setPreCommercialList(List<String> preCommercialList) {
        this.preCommercial = preCommercialList;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public void setProducers(String producers) {
        this.producers = producers;
    }

    public void setProductionCountries(List<Country> productionCountries) {
        this.productionCountries = productionCountries;
    }

    public void setProductionCountryIsoCode(String productionCountryIsoCode) {
        this.productionCountryIsoCode = productionCountryIsoCode;
    }

    public void setProductionYear(String productionYear) {
        this.productionYear = productionYear;
    }

    public void setProjectEditors(String projectEditors) {
        this.projectEditors = projectEditors;
    }

    public void setPurchaseAllowed(Boolean purchaseAllowed) {
        this.purchaseAllowed = purchaseAllowed;
    }

    public void setPurchaseDate(Date purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public void setPurchasingOptionReferenceID(String purchasingOptionReferenceID) {
        this.purchasingOptionReferenceID = purchasingOptionReferenceID;
    }

    /**
     * Stored list elements must remain writable by Parcel.writeList, since writeToParcel sends
     * this list that way.
     */
    public void setPurchasingPolicyOptions(List<PurchasingPolicyOption> purchasingPolicyOptions) {
        this.purchasingPolicyOptions = purchasingPolicyOptions;
    }

    public void setRTAudienceRating(String RTAudienceRating) {
        this.RTAudienceRating = RTAudienceRating;
    }

    public void setRTAudienceScore(int RTAudienceScore) {
        this.RTAudienceScore = RTAudienceScore;
    }

    public void setRTCriticsRating(String RTCriticsRating) {
        this.RTCriticsRating = RTCriticsRating;
    }

    public void setRTCriticsScore(int RTCriticsScore) {
        this.RTCriticsScore = RTCriticsScore;
    }

    public void setReferenceID(String referenceID) {
        this.referenceID = referenceID;
    }

    public void setRentAllowed(Boolean rentAllowed) {
        this.rentAllowed = rentAllowed;
    }

    public void setRented(Boolean rented) {
        this.rented = rented;
    }

    public void setSVODVideostores(List<String> SVODVideostores) {
        this.SVODVideostores = SVODVideostores;
    }

    public void setScrubbingDisabled(Boolean scrubbingDisabled) {
        this.scrubbingDisabled = scrubbingDisabled;
    }

    public void setSeasonNr(int seasonNr) {
        this.seasonNr = seasonNr;
    }

    public void setSeasonReferenceId(String seasonReferenceId) {
        this.seasonReferenceId = seasonReferenceId;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setSeriesReferenceId(String seriesReferenceId) {
        this.seriesReferenceId = seriesReferenceId;
    }

    public void setStreamingServer(String streamingServer) {
        this.streamingServer = streamingServer;
    }

    public void setSubtitles(List<AssetSubtitle> subtitles) {
        this.subtitles = subtitles;
    }

    public void setThumbnailsDefinitionURL(String thumbnailsDefinitionURL) {
        this.thumbnailsDefinitionURL = thumbnailsDefinitionURL;
    }

    public void setTimeLocators(List<TimeLocators> timeLocators) {
        this.timeLocators = timeLocators;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrailer(Boolean trailer) {
        this.trailer = trailer;
    }

    public void setTrailerReferenceID(String trailerReferenceID) {
        this.trailerReferenceID = trailerReferenceID;
    }

    public void setTrailerSubtitles(List<AssetSubtitle> trailerSubtitles) {
        this.trailerSubtitles = trailerSubtitles;
    }

    public void setTrailerUrl(String trailerUrl) {
        this.trailerUrl = trailerUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWatchLater(Boolean watchLater) {
        this.watchLater = watchLater;
    }

    public void setWatched(Boolean watched) {
        this.watched = watched;
    }

    public void setWriters(String writers) {
        this.writers = writers;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor that would need the
        // CONTENTS_FILE_DESCRIPTOR flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in the fixed order the Parcel constructor reads them; the flags argument
        // is not used.
        dest.writeString(contentRating);
        dest.writeString(fileName);
        dest.writeString(streamingServer);
        dest.writeInt(durationInFrames);
        // writeValue is used for every boxed Boolean so that null survives the trip; writeInt or
        // writeByte would need a separate null marker.
        dest.writeValue(trailer);
        dest.writeValue(active);
        dest.writeString(referenceID);
        dest.writeString(posterLandscape);
        dest.writeString(posterPortrait);
        dest.writeString(assetCategory);
        dest.writeString(assetType);
        dest.writeString(assetGenre);
        dest.writeString(assetPublisher);
        // Primitive fields such as price are written directly and always come back as a value,
        // with 0 when never set.
        dest.writeDouble(price);
        // writeList tags each element's type, pairing with readList into the list pre-created in
        // the Parcel constructor.
        dest.writeList(purchasingPolicyOptions);
        dest.writeString(assetPurchasingPolicyReferenceID);
        dest.writeString(assetPurchasingPolicy);
        dest.writeInt(assetPurchasingPolicyDuration);
        dest.writeString(originalTitle);
        dest.writeString(title);
        dest.writeString(description);
        // Dates go out as epoch milliseconds, with -1 standing for a null date, matching the
        // Parcel constructor's check.
        dest.writeLong(purchaseDate != null ? purchaseDate.getTime() : -1L);
        dest.writeLong(availableTillDate != null ? availableTillDate.getTime() : -1L);
        dest.writeValue(operatorAvailability);
        dest.writeValue(offlineViewEnabled);
        // writeStringList pairs with createStringArrayList on the read side.
        dest.writeStringList(assetPackageNames);
        dest.writeStringList(assetPackageReferenceIDs);
        dest.writeValue(rented);
        dest.writeValue(rentAllowed);
        dest.writeValue(purchaseAllowed);
        dest.writeString(actors);
        dest.writeString(writers);
        dest.writeString(directors);
        dest.writeInt(duration);
        dest.writeString(producers);
        dest.writeString(editors);
        dest.writeString(projectEditors);
        dest.writeString(productionCountryIsoCode);
        dest.writeString(photoSources);
        dest.writeString(producer);
        dest.writeString(productionYear);
        dest.writeStringList(preCommercial);
        dest.writeStringList(postCommercial);
        dest.writeValue(isCommercial);
        dest.writeValue(scrubbingDisabled);
        dest.writeInt(bookmark);
        // writeTypedList writes each AssetSubtitle through its own writeToParcel, pairing with
        // createTypedArrayList and AssetSubtitle.CREATOR.
        dest.writeTypedList(subtitles);
        dest.writeTypedList(trailerSubtitles);
        dest.writeValue(watchLater);
        dest.writeString(trailerUrl);
        dest.writeString(trailerReferenceID);
        dest.writeValue(favorite);
        dest.writeValue(liked);
        dest.writeValue(disliked);
        dest.writeValue(watched);
        dest.writeString(type);
        dest.writeValue(AOD);
        dest.writeValue(isSVOD);
        dest.writeValue(isSVODRented);
        dest.writeString(assetPublisherLogo);
        dest.writeString(RTCriticsRating);
        dest.writeInt(RTCriticsScore);
        dest.writeString(RTAudienceRating);
        dest.writeInt(RTAudienceScore);
        dest.writeDouble(assetRatingCustomer);
        dest.writeDouble(assetRatingAverage);
        dest.writeString(purchasingOptionReferenceID);
        dest.writeString(filenameHD);
        dest.writeString(filenameChromecast);
        dest.writeStringList(SVODVideostores);
        dest.writeValue(Geoblocked);
        dest.writeString(thumbnailsDefinitionURL);
        dest.writeString(seriesName);
        dest.writeString(seriesReferenceId);
        dest.writeString(seasonReferenceId);
        dest.writeString(episodeReferenceID);
        dest.writeString(nextEpisodeReferenceID);
        dest.writeInt(seasonNr);
        dest.writeInt(episodeNr);
        // Country and TimeLocators elements are written through their own writeToParcel methods.
        dest.writeTypedList(productionCountries);
        dest.writeTypedList(timeLocators);
        // Final write; any new field must be added after this line and after the matching read at
        // the end of the Parcel constructor.
        dest.writeString(authors);
    }
}
