/*
 * Holds a viewing profile's permissions, PIN and content rating as a serializable record. The
 * boolean flags are stored boxed, so setters keep null as given, while getters return the result
 * of BooleanFlags.orFalse. isAdultContentRating is the one derived value, and it reads only
 * contentRatingRaw, never the contentRating string or its reference ID.
 */
package hr.cs.aviion.core.model;

import d.e.a.b.e.n.BooleanFlags;

import java.io.Serializable;

public class Profile implements Serializable {
	/**
	 * Declared explicitly, so editing fields does not by itself change the serialized identity;
	 * old data stays loadable only as far as Java's serialization compatibility rules allow.
	 */
	public static final long serialVersionUID = 1L;
	
	public Boolean blockedChannelsAllowed;
	public Boolean changesAllowed;
	/**
	 * contentRating and contentRatingRaw are set separately, and nothing here keeps them in
	 * agreement.
	 */
	public String contentRating;
	public ContentRating contentRatingRaw;
	public String contentRatingReferenceID;
	public Boolean masterProfile;
	public String name;
	public String PIN;
	public Boolean purchasingAllowed;
	public String referenceID;
	public Boolean viewAdultContent;
	public Boolean viewPinContent;
	
	/**
	 * Boolean getters return the result of BooleanFlags.orFalse, not the raw field. Read the field itself when
	 * null must be told apart from a set value.
	 */
	public Boolean getBlockedChannelsAllowed() {
		return BooleanFlags.orFalse(blockedChannelsAllowed);
	}
	public Boolean getChangesAllowed() {
		return BooleanFlags.orFalse(changesAllowed);
	}
	public String getContentRating() {
		return contentRating;
	}
	public ContentRating getContentRatingRaw() {
		return contentRatingRaw;
	}
	public String getContentRatingReferenceID() {
		return contentRatingReferenceID;
	}
	public Boolean getMasterProfile() {
		return BooleanFlags.orFalse(masterProfile);
	}
	public String getName() {
		return name;
	}
	public String getPIN() {
		return PIN;
	}
	public Boolean getPurchasingAllowed() {
		return BooleanFlags.orFalse(purchasingAllowed);
	}
	public String getReferenceID() {
		return referenceID;
	}
	public Boolean getViewAdultContent() {
		return BooleanFlags.orFalse(viewAdultContent);
	}
	public Boolean getViewPinContent() {
		return BooleanFlags.orFalse(viewPinContent);
	}
	
	/**
	 * True only when a raw rating is present and its value is at least 19. A value of 18 gives
	 * false and 19 gives true, and a null contentRatingRaw gives false without calling getValue.
	 */
	public boolean isAdultContentRating() {
		return contentRatingRaw != null && contentRatingRaw.getValue() >= 19;
	}
	
	public void setBlockedChannelsAllowed(Boolean blockedChannelsAllowed) {
		this.blockedChannelsAllowed = blockedChannelsAllowed;
	}
	public void setChangesAllowed(Boolean changesAllowed) {
		this.changesAllowed = changesAllowed;
	}
	public void setContentRating(String contentRating) {
		this.contentRating = contentRating;
	}
	public void setContentRatingRaw(ContentRating contentRatingRaw) {
		this.contentRatingRaw = contentRatingRaw;
	}
	public void setContentRatingReferenceID(String contentRatingReferenceID) {
		this.contentRatingReferenceID = contentRatingReferenceID;
	}
	public void setMasterProfile(Boolean masterProfile) {
		this.masterProfile = masterProfile;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPIN(String PIN) {
		this.PIN = PIN;
	}
	public void setPurchasingAllowed(Boolean purchasingAllowed) {
		this.purchasingAllowed = purchasingAllowed;
	}
	public void setReferenceID(String referenceID) {
		this.referenceID = referenceID;
	}
	public void setViewAdultContent(Boolean viewAdultContent) {
		this.viewAdultContent = viewAdultContent;
	}
	public void setViewPinContent(Boolean viewPinContent) {
		this.viewPinContent = viewPinContent;
	}
}
