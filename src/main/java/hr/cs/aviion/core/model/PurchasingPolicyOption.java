/*
 * Describes one purchasable option of a policy, with its price, duration, quality and the package
 * or service it refers to; accessors pass values through unchanged.
 */
package hr.cs.aviion.core.model;

import java.io.Serializable;

public class PurchasingPolicyOption implements Serializable {

	public static final long serialVersionUID = 1369882763448316470L;
	
	public Boolean HDQuality;
	public String assetPackage;
	public String channelPackage;
	public int duration;
	public String name;
	public double price;
	public String referenceID;
	public String subscriptionService;
	
	/**
	 * Gives every field a non-null starting value. Strings start empty rather than null, HDQuality
	 * starts false rather than null, and duration and price start at -1 rather than 0, so a new
	 * option reports getPrice() as -1.0 until setPrice is called.
	 */
	public PurchasingPolicyOption() {
		referenceID = "";
		name = "";
		HDQuality = false;
		duration = -1;
		price = -1;
		subscriptionService = "";
		assetPackage = "";
		channelPackage = "";
	}

	public String getAssetPackage() {
		return assetPackage;
	}

	public String getChannelPackage() {
		return channelPackage;
	}

	public int getDuration() {
		return duration;
	}

	public Boolean getHDQuality() {
		return HDQuality;
	}

	public String getName() {
		return name;
	}

	public double getPrice() {
		return price;
	}

	public String getReferenceID() {
		return referenceID;
	}

	public String getSubscriptionService() {
		return subscriptionService;
	}

	public void setAssetPackage(String assetPackage) {
		this.assetPackage = assetPackage;
	}

	public void setChannelPackage(String channelPackage) {
		this.channelPackage = channelPackage;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * Accepts null, so getHDQuality can return null after this call even though the constructor
	 * started it at false.
	 */
	public void setHDQuality(Boolean hDQuality) {
		HDQuality = hDQuality;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setReferenceID(String referenceID) {
		this.referenceID = referenceID;
	}

	public void setSubscriptionService(String subscriptionService) {
		this.subscriptionService = subscriptionService;
	}
	
	
}
