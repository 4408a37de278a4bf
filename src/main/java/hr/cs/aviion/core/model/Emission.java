/*
 * Holds one programme-guide event as a mutable bean that other code reads through AssetInterface,
 * and moves it between components either by Java serialization or as an Android Parcel. Instances
 * come from five constructors: empty, from a bare reference id, from a VideoStoreItem (ids only),
 * from a GenericItem (guide fields and one poster), or rebuilt from a Parcel. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order, because a Parcel
 * carries no field names. Equality and hashing rest on referenceID alone, and each getter for a
 * stored Boolean field passes its value through BooleanFlags.orDefaultFalse.
 */
package hr.cs.aviion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import d.e.a.b.e.n.BooleanFlags;

import hr.cs.aviion.core.model.generic.AssetType;
import hr.cs.aviion.core.model.generic.GenericItem;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import app.text.TextChecks;

public class Emission implements Serializable, Parcelable, AssetInterface {

    /**
     * Pinned so Java serialization uses this id instead of one computed from the class structure,
     * so adding a method or a field does not by itself make previously written streams unreadable.
     */
    public static final long serialVersionUID = 6224274813198186266L;
    /**
     * Intended values for NPVRIndicator; setNPVRIndicator stores any int without checking it
     * against these four.
     */
    public static final int NPVR_POSSIBLE = 0;
    public static final int NPVR_NOT_POSSIBLE = 1;
    public static final int NPVR_RECORDED = 2;
    public static final int NPVR_SCHEDULED = 3;

    /**
     * Lets Android rebuild instances from a Parcel: createFromParcel hands the Parcel to the
     * Parcel constructor, and newArray only allocates an array whose slots are all null.
     */
    public static final Parcelable.Creator<Emission> CREATOR = new Parcelable.Creator<Emission>()
    {
        @Override
        public Emission createFromParcel(Parcel source)
        {
            return new Emission(source);
        }

        @Override
        public Emission[] newArray(int size)
        {
            return new Emission[size];
        }
    };

    /**
     * Sole key for equals and hashCode, so two instances with the same non-null id compare equal
     * whatever their other fields hold.
     */
    public String referenceID;
    /**
     * Either date may be null; in a Parcel a null date travels as the long -1.
     */
    public Date timeStart;
    public Date timeEnd;
    public String fileName;
    public String fileNameStartOver;
    public String title;
    public String originalTitle;
    public String descriptionShort;
    public String descriptionLong;
    public String channelName;
    public String contentRating;
    public String category;
    public int NPVRIndicator;
    public int duration;
    public String imagePath;
    /**
     * Boxed flags may be null, meaning unset; writeValue and readValue keep that null across a
     * Parcel, and only the getters turn it into a primitive-like answer.
     */
    public Boolean lpvr;
    public Boolean historicEPG;
    public Boolean Geoblocked;
    public Boolean npvr;
    public Boolean pauseLiveTV;
    public Boolean localPauseLiveTV;
    public Boolean startOver;
    public int historicEPGHours;
    public String channelReferenceID;
    public String thumbnailsDefinitionURL;
    public Boolean adultContent;
    public Boolean enabledStreaming;
    public double price;
    public Boolean isBought;
    public Boolean isPPVEvent;
    /**
     * Unlike the neighbouring flags this one is a primitive, so it starts as false and can never
     * be null; writeToParcel still sends it through writeValue, which boxes it.
     */
    public boolean isPPVFromSubscription;
    public String channelAspectRatio;
    public String categoryReferenceID;
    public Boolean liked;
    public Boolean reminder;
    public int likeCounter;
    public Boolean isRecommended;
    public int bookmark;
    public String channelIcon;
    public int seasonNr;
    public int episodeNr;
    public List<String> additionalCategories;
    public List<String> additionalCategoriesReferenceID;
    public int productionYear;
    public String filenameChromecast;
    public String filenameStartOverChromecast;
    /**
     * Third Date field, parcelled with the same -1 marker for null as timeStart and timeEnd.
     */
    public Date modificationDate;
    public List<Credit> credits;
    public List<Country> productionCountries;
    /**
     * Parcelled with the rest, but getActors and getDirectors build their text from credits and
     * never read these two fields.
     */
    public String actors;
    public String directors;
    public double epgRatingCustomer;
    public double epgRatingAverage;
    public String seriesReferenceId;
    /**
     * Second category id alongside categoryReferenceID; getCategoryReferenceID returns this one
     * only when the other has no text, and the two are parcelled separately.
     */
    public String categoryReferenceId;

    /**
     * Copies only ids, the title, channel data, NPVR flags, times and one image from the generic
     * item. Descriptions, credits and the remaining fields stay at their defaults. Every
     * getEpgData() call assumes the item carries EPG data; a null result throws
     * NullPointerException here.
     */
    public Emission(GenericItem source) {
        referenceID = source.getReferenceId();
        title = source.getTitle();
        categoryReferenceID = source.getEpgData().getCategoryReferenceId();
        channelIcon = source.getEpgData().getChannelIcon();
        channelName = source.getEpgData().getChannelName();
        channelReferenceID = source.getEpgData().getChannelReferenceId();
        contentRating = source.getEpgData().getContentRating();
        duration = source.getEpgData().getDuration();
        historicEPG = source.getEpgData().isHistoricEPG();
        npvr = source.getEpgData().isNpvr();
        setNPVRIndicator(source.getEpgData().getNPVRIndicator());
        timeStart = source.getEpgData().getTimeStart();
        timeEnd = source.getEpgData().getTimeEnd();
        // Example: landscape "a.jpg" with portrait "b.jpg" gives "a.jpg"; a null landscape, or one
        // TextChecks.isEmptyString reports as empty, gives "b.jpg", which may itself be null.
        imagePath = TextChecks.isEmptyString(source.getPosterLandscape()) ? source.getPosterPortrait() : source.getPosterLandscape();
    }

    /**
     * Leaves every field at its Java default: null references, zero numbers and false for
     * isPPVFromSubscription.
     */
    public Emission() {
    }

    /**
     * Carries only the key, which is enough for equals and hashCode to match it against a fully
     * loaded instance with the same id.
     */
    public Emission(String epgItemReferenceID) {
        referenceID = epgItemReferenceID;
    }

    /**
     * Copies just the reference id and the channel id from the store item; times, title and every
     * flag stay unset.
     */
    public Emission(VideoStoreItem source)
    {
        referenceID = source.getReferenceID();
        channelReferenceID = source.getChannelReferenceId();
    }

    /**
     * Must read in exactly the order writeToParcel writes; inserting or moving one field shifts
     * every later read and yields wrong values or a failed read.
     */
    public Emission(Parcel source) {
        referenceID = source.readString();
        long mLong = source.readLong();
        // -1 is the marker writeToParcel uses for a null date, so a date set to exactly one
        // millisecond before the epoch also reads back as null.
        timeStart = mLong == -1 ? null : new Date(mLong);
        mLong = source.readLong();
        timeEnd = mLong == -1 ? null : new Date(mLong);
        fileName = source.readString();
        fileNameStartOver = source.readString();
        title = source.readString();
        originalTitle = source.readString();
        descriptionShort = source.readString();
        descriptionLong = source.readString();
        channelName = source.readString();
        contentRating = source.readString();
        category = source.readString();
        NPVRIndicator = source.readInt();
        duration = source.readInt();
        imagePath = source.readString();
        // readValue returns the boxed value or null exactly as writeValue stored it, so an unset
        // flag stays null here rather than becoming false.
        lpvr = (Boolean) source.readValue(Boolean.class.getClassLoader());
        historicEPG = (Boolean) source.readValue(Boolean.class.getClassLoader());
        Geoblocked = (Boolean) source.readValue(Boolean.class.getClassLoader());
        npvr = (Boolean) source.readValue(Boolean.class.getClassLoader());
        pauseLiveTV=(Boolean)source.readValue(Boolean.class.getClassLoader());
        localPauseLiveTV=(Boolean)source.readValue(Boolean.class.getClassLoader());
        startOver=(Boolean)source.readValue(Boolean.class.getClassLoader());
        historicEPGHours = source.readInt();
        channelReferenceID = source.readString();
        thumbnailsDefinitionURL = source.readString();
        adultContent = (Boolean) source.readValue(Boolean.class.getClassLoader());
        enabledStreaming = (Boolean) source.readValue(Boolean.class.getClassLoader());
        price = source.readDouble();
        isBought = (Boolean) source.readValue(Boolean.class.getClassLoader());
        isPPVEvent = (Boolean) source.readValue(Boolean.class.getClassLoader());
        // The Boolean read here is unboxed into the primitive field; it is never null because
        // writeToParcel boxed a primitive.
        isPPVFromSubscription = (Boolean) source.readValue(Boolean.class.getClassLoader());
        channelAspectRatio = source.readString();
        categoryReferenceID = source.readString();
        liked = (Boolean) source.readValue(Boolean.class.getClassLoader());
        reminder = (Boolean) source.readValue(Boolean.class.getClassLoader());
        likeCounter = source.readInt();
        isRecommended = (Boolean) source.readValue(Boolean.class.getClassLoader());
        bookmark = source.readInt();
        channelIcon = source.readString();
        seasonNr = source.readInt();
        episodeNr = source.readInt();
        // createStringArrayList returns null when writeStringList was given null, so a null list
        // round-trips as null rather than as an empty list.
        additionalCategories = source.createStringArrayList();
        additionalCategoriesReferenceID = source.createStringArrayList();
        productionYear = source.readInt();
        filenameChromecast = source.readString();
        filenameStartOverChromecast = source.readString();
        mLong = source.readLong();
        modificationDate = mLong == -1 ? null : new Date(mLong);
        // Credit and Country are rebuilt through their own CREATORs, so their layouts must match
        // what writeTypedList wrote on the sending side.
        credits = source.createTypedArrayList(Credit.CREATOR);
        productionCountries = source.createTypedArrayList(Country.CREATOR);
        actors = source.readString();
        directors = source.readString();
        epgRatingCustomer = source.readDouble();
        epgRatingAverage = source.readDouble();
        seriesReferenceId = source.readString();
        categoryReferenceId = source.readString();
    }

    /**
     * The same object is always equal to itself; otherwise only another Emission with an equal
     * non-null referenceID matches, compared with String.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Emission)) {
            return false;
        }
        Emission emission = (Emission) o;
        if (emission == null) {
            return false;
        }
        // A null id on this side makes every other object unequal, even another instance whose id
        // is also null.
        if (referenceID == null) {
            return false;
        }
        return referenceID.equals(emission.referenceID);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal non-null ids give equal hashes, and a null id hashes to 0.
        return referenceID != null ? referenceID.hashCode() : 0;
    }

    /**
     * Returns the value of the first credit whose role is exactly "actor", with a space inserted
     * after every comma, or null when credits is null or holds no actor; "A,B" becomes "A, B",
     * while "A, B" becomes "A,  B" with two spaces.
     */
    public String getActors() {
        if (credits != null) {
            for (Credit credit : credits) {
                if ("actor".equals(credit.getRole())) {
                    return credit.getValue().replace(",", ", ");
                }
            }
        }
        return null;
    }

    public List<String> getAdditionalCategories() {
        return additionalCategories;
    }

    public List<String> getAdditionalCategoriesReferenceID() {
        return additionalCategoriesReferenceID;
    }

    public Boolean getAdultContent() {
        return BooleanFlags.orDefaultFalse(adultContent);
    }

    /**
     * Unboxes the Boolean from getAdultContent into the primitive the interface requires;
     * isHistoricEPG and isNpvr do the same with their own getters.
     */
    @Override
    public boolean isAdultContent() {
        return getAdultContent();
    }

    /**
     * Both poster getters return the single imagePath, so landscape and portrait callers receive
     * the same image.
     */
    @Override
    public String getAssetPosterLandscape() {
        return getImagePath();
    }

    @Override
    public String getAssetPosterPortrait() {
        return getImagePath();
    }

    /**
     * Reports EPG whichever constructor built the instance.
     */
    @Override
    public AssetType getAssetType() {
        return AssetType.EPG;
    }

    public int getBookmark() {
        return bookmark;
    }

    public String getCategory() {
        return category;
    }

    // Prefers categoryReferenceID and falls back to categoryReferenceId
    public String getCategoryReferenceID() {
        return TextChecks.hasText(categoryReferenceID) ? categoryReferenceID : categoryReferenceId;
    }

    /**
     * Interface spelling of getCategoryReferenceID, so interface callers get the same fallback
     * between the two category id fields.
     */
    @Override
    public String getCategoryReferenceId() {
        return getCategoryReferenceID();
    }

    public String getChannelAspectRatio() {
        return channelAspectRatio;
    }

    @Override
    public String getChannelIcon() {
        return channelIcon;
    }

    @Override
    public String getChannelName() {
        return channelName;
    }

    public String getChannelReferenceID() {
        return channelReferenceID;
    }

    @Override
    public String getChannelReferenceId() {
        return getChannelReferenceID();
    }

    @Override
    public String getContentRating() {
        return contentRating;
    }

    public List<Credit> getCredits() {
        return credits;
    }

    public String getDescriptionLong() {
        return descriptionLong;
    }

    @Override
    public String getDescriptionShort() {
        return descriptionShort;
    }

    /**
     * Same scan as getActors but for the role "director"; only the first matching credit
     * contributes, so a second director credit is ignored.
     */
    public String getDirectors() {
        if (credits != null) {
            for (Credit credit : credits) {
                if ("director".equals(credit.getRole())) {
                    return credit.getValue().replace(",", ", ");
                }
            }
        }
        return null;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    public Boolean getEnabledStreaming() {
        return BooleanFlags.orDefaultFalse(enabledStreaming);
    }
    public double getEpgRatingAverage() {
        return epgRatingAverage;
    }

    public double getEpgRatingCustomer() {
        return epgRatingCustomer;
    }

    @Override
    public int getEpisodeNr() {
        return episodeNr;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileNameStartOver() {
        return fileNameStartOver;
    }

    public String getFilenameChromecast() {
        return filenameChromecast;
    }

    public String getFilenameStartOverChromecast() {
        return filenameStartOverChromecast;
    }

    public Boolean getGeoblocked() {
        return BooleanFlags.orDefaultFalse(Geoblocked);
    }

    public Boolean getHistoricEPG() {
        return BooleanFlags.orDefaultFalse(historicEPG);
    }

    @Override
    public boolean isHistoricEPG() {
        return getHistoricEPG();
    }

    @Override
    public int getHistoricEPGHours() {
        return historicEPGHours;
    }

    /**
     * AssetInterface members with no backing field here answer with fixed values: getIcon,
     * getLastWatched, getParentReferenceId, getSeriesName and getWatchLater return null, and
     * isWatched returns false.
     */
    @Override
    public String getIcon() {
        return null;
    }

    public String getImagePath() {
        return imagePath;
    }

    public Boolean getIsBought() {
        return BooleanFlags.orDefaultFalse(isBought);
    }

    public Boolean getIsPPVEvent() {
        return BooleanFlags.orDefaultFalse(isPPVEvent);
    }

    public Boolean getIsRecommended() {
        return BooleanFlags.orDefaultFalse(isRecommended);
    }

    @Override
    public LastWatched getLastWatched() {
        return null;
    }

    public int getLikeCounter() {
        return likeCounter;
    }

    public Boolean getLiked() {
        return BooleanFlags.orDefaultFalse(liked);
    }

    public Boolean getLocalPauseLiveTV() {
        return BooleanFlags.orDefaultFalse(localPauseLiveTV);
    }

    public Boolean getLpvr() {
        return BooleanFlags.orDefaultFalse(lpvr);
    }

    public Date getModificationDate() {
        return modificationDate;
    }

    @Override
    public int getNPVRIndicator() {
        return NPVRIndicator;
    }

    public Boolean getNpvr() {
        return BooleanFlags.orDefaultFalse(npvr);
    }

    @Override
    public boolean isNpvr() {
        return getNpvr();
    }

    @Override
    public String getParentReferenceId() {
        return null;
    }

    @Override
    public String getOriginalTitle() {
        return originalTitle;
    }

    /**
     * Reads the primitive field directly, so unlike the boxed flag getters it involves no null
     * handling.
     */
    public boolean getPPVFromSubscription() {
        return isPPVFromSubscription;
    }

    public Boolean getPauseLiveTV() {
        return BooleanFlags.orDefaultFalse(pauseLiveTV);
    }

    public double getPrice() {
        return price;
    }

    public List<Country> getProductionCountries() {
        return productionCountries;
    }

    @Override
    public int getProductionYear() {
        return productionYear;
    }

    public String getReferenceID() {
        return referenceID;
    }

    /**
     * Interface spelling of getReferenceID; both return the key that equals and hashCode use.
     */
    @Override
    public String getReferenceId() {
        return getReferenceID();
    }

    public Boolean getReminder() {
        return BooleanFlags.orDefaultFalse(reminder);
    }

    @Override
    public int getSeasonNr() {
        return seasonNr;
    }

    @Override
    public String getSeriesName() {
        return null;
    }

    /**
     * Interface spelling that delegates to getSeriesReferenceId, so both names return
     * seriesReferenceId.
     */
    @Override
    public String getSeriesReferenceID() {
        return getSeriesReferenceId();
    }

    public String getSeriesReferenceId() {
        return seriesReferenceId;
    }

    @Override
    public Boolean getStartOver() {
        return BooleanFlags.orDefaultFalse(startOver);
    }

    public String getThumbnailsDefinitionURL() {
        return thumbnailsDefinitionURL;
    }

    @Override
    public Date getTimeEnd() {
        return timeEnd;
    }

    @Override
    public Date getTimeStart() {
        return timeStart;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Boolean getWatchLater() {
        return null;
    }

    @Override
    public boolean isWatched() {
        return false;
    }

    public void setAdditionalCategories(List<String> additionalCategories) {
        this.additionalCategories = additionalCategories;
    }

    public void setAdditionalCategoriesReferenceID(List<String> additionalCategoriesReferenceID) {
        this.additionalCategoriesReferenceID = additionalCategoriesReferenceID;
    }

    public void setAdultContent(Boolean adultContent) {
        this.adultContent = adultContent;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryReferenceID(String categoryReferenceID) {
        this.categoryReferenceID = categoryReferenceID;
    }

    /**
     * Sets the secondary category id, which getCategoryReferenceID consults only when
     * categoryReferenceID lacks text.
     */
    public void setCategoryReferenceId(String cateogryReferenceId) {
        this.categoryReferenceId = cateogryReferenceId;
    }

    public void setChannelAspectRatio(String channelAspectRatio) {
        this.channelAspectRatio = channelAspectRatio;
    }

    public void setChannelIcon(String channelIcon) {
        this.channelIcon = channelIcon;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelReferenceID(String channelReferenceID) {
        this.channelReferenceID = channelReferenceID;
    }

    public void setContentRating(String contentRating) {
        this.contentRating = contentRating;
    }

    public void setCredits(List<Credit> credits) {
        this.credits = credits;
    }

    public void setDescriptionLong(String descriptionLong) {
        this.descriptionLong = descriptionLong;
    }

    public void setDescriptionShort(String descriptionShort) {
        this.descriptionShort = descriptionShort;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnabledStreaming(Boolean enabledStreaming) {
        this.enabledStreaming = enabledStreaming;
    }

    public void setEpgRatingAverage(double epgRatingAverage) {
        this.epgRatingAverage = epgRatingAverage;
    }

    public void setEpgRatingCustomer(double epgRatingCustomer) {
        this.epgRatingCustomer = epgRatingCustomer;
    }

    public void setEpisodeNr(int episodeNr) {
        this.episodeNr = episodeNr;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileNameStartOver(String fileNameStartOver) {
        this.fileNameStartOver = fileNameStartOver;
    }

    public void setFilenameChromecast(String filenameChromecast) {
        this.filenameChromecast = filenameChromecast;
    }

    public void setFilenameStartOverChromecast(String filenameStartOverChromecast) {
        this.filenameStartOverChromecast = filenameStartOverChromecast;
    }

    public void setGeoblocked(Boolean geoblocked) {
        Geoblocked = geoblocked;
    }

    public void setHistoricEPG(Boolean historicEPG) {
        this.historicEPG = historicEPG;
    }

    public void setHistoricEPGHours(int historicEPGHours) {
        this.historicEPGHours = historicEPGHours;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setIsBought(Boolean isBought) {
        this.isBought = isBought;
    }

    public void setIsPPVEvent(Boolean isPPVEvent) {
        this.isPPVEvent = isPPVEvent;
    }

    public void setIsRecommended(Boolean isRecommended) {
        this.isRecommended = isRecommended;
    }

    /**
     * Discards its argument, so getWatchLater still returns null afterwards.
     */
    @Override
    public void setWatchLater(Boolean watchLater) {}

    public void setLikeCounter(int likeCounter) {
        this.likeCounter = likeCounter;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public void setLocalPauseLiveTV(Boolean localPauseLiveTV) {
        this.localPauseLiveTV = localPauseLiveTV;
    }

    public void setLpvr(Boolean lpvr) {
        this.lpvr = lpvr;
    }

    public void setModificationDate(Date modificationDate) {
        this.modificationDate = modificationDate;
    }

    /**
     * Accepts any int, including values outside the four NPVR_ constants.
     */
    public void setNPVRIndicator(int NPVRIndicator) {
        this.NPVRIndicator = NPVRIndicator;
    }

    public void setNpvr(Boolean npvr) {
        this.npvr = npvr;
    }

    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public void setPPVFromSubscription(boolean isPPVFromSubscription) {
        this.isPPVFromSubscription = isPPVFromSubscription;
    }

    public void setPauseLiveTV(Boolean pauseLiveTV) {
        this.pauseLiveTV = pauseLiveTV;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductionCountries(List<Country> productionCountries) {
        this.productionCountries = productionCountries;
    }

    public void setProductionYear(int productionYear) {
        this.productionYear = productionYear;
    }

    public void setReferenceID(String referenceID) {
        this.referenceID = referenceID;
    }

    public void setReminder(Boolean reminder) {
        this.reminder = reminder;
    }

    public void setSeasonNr(int seasonNr) {
        this.seasonNr = seasonNr;
    }

    public void setSeriesReferenceId(String seriesReferenceId) {
        this.seriesReferenceId = seriesReferenceId;
    }

    public void setStartOver(Boolean startOver) {
        this.startOver = startOver;
    }

    public void setThumbnailsDefinitionURL(String thumbnailsDefinitionURL) {
        this.thumbnailsDefinitionURL = thumbnailsDefinitionURL;
    }

    public void setTimeEnd(Date timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeStart(Date timeStart) {
        this.timeStart = timeStart;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Joins the title with the time range formatted by BooleanFlags.formatTimeRange; a null title
     * appears as the text "null".
     */
    @Override
    public String toString() {
        return title + " - " + BooleanFlags.formatTimeRange(timeStart, timeEnd);
    }

    /**
     * 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the Parcel layout that the Parcel constructor reads back, so
     * any change here needs the same change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(referenceID);
        // Dates travel as epoch milliseconds, with -1 standing for null.
        dest.writeLong(timeStart != null ? timeStart.getTime() : -1);
        dest.writeLong(timeEnd != null ? timeEnd.getTime() : -1);
        dest.writeString(fileName);
        dest.writeString(fileNameStartOver);
        dest.writeString(title);
        dest.writeString(originalTitle);
        dest.writeString(descriptionShort);
        dest.writeString(descriptionLong);
        dest.writeString(channelName);
        dest.writeString(contentRating);
        dest.writeString(category);
        dest.writeInt(NPVRIndicator);
        dest.writeInt(duration);
        dest.writeString(imagePath);
        dest.writeValue(lpvr);
        dest.writeValue(historicEPG);
        dest.writeValue(Geoblocked);
        dest.writeValue(npvr);
        dest.writeValue(pauseLiveTV);
        dest.writeValue(localPauseLiveTV);
        dest.writeValue(startOver);
        dest.writeInt(historicEPGHours);
        dest.writeString(channelReferenceID);
        dest.writeString(thumbnailsDefinitionURL);
        dest.writeValue(adultContent);
        dest.writeValue(enabledStreaming);
        dest.writeDouble(price);
        dest.writeValue(isBought);
        dest.writeValue(isPPVEvent);
        // Autoboxes the primitive flag so it uses the same Boolean encoding that the reading side
        // expects.
        dest.writeValue(isPPVFromSubscription);
        dest.writeString(channelAspectRatio);
        dest.writeString(categoryReferenceID);
        dest.writeValue(liked);
        dest.writeValue(reminder);
        dest.writeInt(likeCounter);
        dest.writeValue(isRecommended);
        dest.writeInt(bookmark);
        dest.writeString(channelIcon);
        dest.writeInt(seasonNr);
        dest.writeInt(episodeNr);
        // A null list is written as a null marker and comes back as null, not as an empty list.
        dest.writeStringList(additionalCategories);
        dest.writeStringList(additionalCategoriesReferenceID);
        dest.writeInt(productionYear);
        dest.writeString(filenameChromecast);
        dest.writeString(filenameStartOverChromecast);
        dest.writeLong(modificationDate != null ? modificationDate.getTime() : -1);
        // writeTypedList sends each Credit and Country through its own writeToParcel, so a null
        // list or its elements follow those types' rules.
        dest.writeTypedList(credits);
        dest.writeTypedList(productionCountries);
        // These two strings are carried along even though getActors and getDirectors derive their
        // text from credits.
        dest.writeString(actors);
        dest.writeString(directors);
        dest.writeDouble(epgRatingCustomer);
        dest.writeDouble(epgRatingAverage);
        dest.writeString(seriesReferenceId);
        dest.writeString(categoryReferenceId);
    }
}
