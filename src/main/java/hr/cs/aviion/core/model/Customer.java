/*
 * Keeps one account's profile, entitlements, limits and settings as public mutable fields, with a
 * plain getter and setter for each. The static instance field serves as a process-wide current
 * customer. getInstance creates an empty one on first use, setInstance replaces it, and clear
 * drops it so the next getInstance builds a fresh default object. updateInfo refreshes an existing
 * object from another Customer by copying a fixed subset of fields, so anything outside that
 * subset keeps its old value. The class is Serializable, so a whole object, including its
 * CustomerWcag list, can be written and read back by Java serialization.
 */
package hr.cs.aviion.core.model;

import d.e.a.b.e.n.BooleanFlags;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Customer implements Serializable {

	/**
	 * Java serialization compares this value with the one stored in a stream. Changing it makes
	 * previously serialized Customer data fail to load with InvalidClassException.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Static fields are not part of the serialized form, so reading a Customer back from a stream
	 * does not change this reference; setInstance or a direct assignment is needed for that.
	 * Because the field is public, code can also assign it without going through setInstance.
	 */
	public static Customer instance;

	/**
	 * Every one of these flags starts as false, so a Customer created by getInstance reports each
	 * feature as disabled until a setter or updateInfo changes it.
	 */
	public boolean active, subscribed, purchasingPasswordEnabled, assetEnabled, deviceInstanceDisabledOn3g, emailVerified, myPurchasesEnabled,
			pauseLiveTVEnabled, restartTVEnabled, historicEPGEnabled, replayEnabled, bingeViewEnabled, customerSubscribedToPromoSVOD, enabledPlayByGeoblockingRule, PPVEnabled;
	/**
	 * These counts and limits default to 0 until set; the class itself never checks their range.
	 */
	public int id, availableSlots, numberOfChannelsAvailable, NPVRHours, historicEPGHours, deviceDeleteFreezePeriod, deviceDeleteMonthlyLimit,
			deviceInstanceLimit,numberOfAssets;
	public double prepaidAmount;

	/**
	 * All of these strings start as null; neither the getters nor the setters replace null with a
	 * default.
	 */
	public String operatorReferenceID, countryReferenceID, nationReferenceID, languageExternalID, subtitleLanguageExternalID, username,
			email, password, languageCode, subtitleLanguageCode, displayName, countryName, operatorName, firstName, lastName, phoneMobile, phoneHome, deviceInstanceName,
			referenceID, purchasingPassword, NPVRLeft, IPAddress, parentalPassword, promoSVODPackageExternalID, affiliateReferenceID;
	/**
	 * Getters and setters hand over the Date reference itself rather than a copy, and
	 * java.util.Date is mutable. A caller that changes a returned Date therefore changes this
	 * customer's stored value as well.
	 */
	public Date subscriptionExpirationDate, demoAccountExpirationDate, trialStart, trialEnd, replayServiceStart, skinLastChangeTime, localizationLastChangeTime;

	/**
	 * This stays null until setCustomerWcags is called. The getter returns the same list object,
	 * so adding or removing entries through it alters this customer's list.
	 */
	public ArrayList<CustomerWcag> customerWcags;

	/**
	 * forceLogin and anonymous are set to false explicitly, which matches the default every other
	 * boolean here already gets. GeoblockingEnabled is read through getGeoblockingEnabled, which
	 * does not return the raw field. Fields starting with "is" pair with isZeroUser/setZeroUser
	 * and isAnimationStopped/setAnimationStopped; Java allows a field and a method to share the
	 * name isZeroUser.
	 */
	public boolean GeoblockingEnabled, forceLogin = false, anonymous = false,demo,consent,isZeroUser,isAnimationStopped;

	/**
	 * Only the static reference is dropped. Objects that callers already obtained stay intact and
	 * keep their data, and the next getInstance call returns a new, empty Customer instead of the
	 * old one.
	 */
	public static void clear() {
		instance = null;
	}

	public static Customer getInstance() {

		// A new Customer is created only when no current one exists. After clear or
		// setInstance(null), the following call starts again from all default values.
		if (instance == null){
			instance = new Customer();
		}

		return instance;
	}

	/**
	 * A null argument has the same effect as clear. Otherwise the given object becomes the one
	 * that later getInstance calls return, and it is not copied.
	 */
	public static void setInstance(Customer customer) {

		instance = customer;
	}

	public boolean getActive() {

		return active;
	}

	public String getAffiliateReferenceID() {

        return affiliateReferenceID;
    }

	public boolean getAnonymous() {

		return anonymous;
	}

	public boolean getAssetEnabled() {

		return assetEnabled;
	}

	public int getAvailableSlots() {

		return availableSlots;
	}

	public boolean getBingeViewEnabled() {

		return bingeViewEnabled;
	}

	public boolean getConsent() {

		return consent;
	}

	public String getCountryName() {

		return countryName;
	}

	public String getCountryReferenceID() {

		return countryReferenceID;
	}

	public boolean getCustomerSubscribedToPromoSVOD() {

		return customerSubscribedToPromoSVOD;
	}

    public ArrayList<CustomerWcag> getCustomerWcags() {
        return customerWcags;
    }

	public boolean getDemo() {

		return demo;
	}

	public Date getDemoAccountExpirationDate() {

		return demoAccountExpirationDate;
	}

	public int getDeviceDeleteFreezePeriod() {

		return deviceDeleteFreezePeriod;
	}

	public int getDeviceDeleteMonthlyLimit() {

		return deviceDeleteMonthlyLimit;
	}

	public boolean getDeviceInstanceDisabledOn3g() {

		return deviceInstanceDisabledOn3g;
	}

	public int getDeviceInstanceLimit() {

		return deviceInstanceLimit;
	}

	public String getDeviceInstanceName() {

		return deviceInstanceName;
	}

	public String getDisplayName() {

		return displayName;
	}

	public String getEmail() {

		return email;
	}

	public boolean getEnabledPlayByGeoblockingRule() {

		return enabledPlayByGeoblockingRule;
	}

	public String getFirstName() {

		return firstName;
	}

	public boolean getForceLogin(){

		return forceLogin;
	}

	/**
	 * Unlike the other getters, this does not return the field directly. Callers get BooleanFlags.orFalse's
	 * result for the stored flag, which is not necessarily the value last passed to
	 * setGeoblockingEnabled.
	 */
	public boolean getGeoblockingEnabled() {

        return BooleanFlags.orFalse(GeoblockingEnabled);
    }

	public boolean getHistoricEPGEnabled() {

		return historicEPGEnabled;
	}

	public int getHistoricEPGHours() {

		return historicEPGHours;
	}

	public String getIPAddress() {

		return IPAddress;
	}

	public int getId() {

		return id;
	}

	public String getLanguageCode() {

		return languageCode;
	}

	public String getLanguageExternalID() {

		return languageExternalID;
	}

	public String getLastName() {

		return lastName;
	}

	public Date getLocalizationLastChangeTime() {

		return localizationLastChangeTime;
	}

	public boolean getMyPurchasesEnabled() {

		return myPurchasesEnabled;
	}

	public int getNPVRHours() {

		return NPVRHours;
	}

	/**
	 * NPVRLeft is kept as a String, while NPVRHours is an int; no parsing or conversion between
	 * the two happens here.
	 */
	public String getNPVRLeft() {

		return NPVRLeft;
	}

	public String getNationReferenceID() {

		return nationReferenceID;
	}

	public int getNumberOfAssets() {

		return numberOfAssets;
	}

	public int getNumberOfChannelsAvailable() {

		return numberOfChannelsAvailable;
	}

	public String getOperatorName() {

		return operatorName;
	}

	public String getOperatorReferenceID() {

		return operatorReferenceID;
	}

	public boolean getPPVEnabled() {

		return PPVEnabled;
	}

	public String getParentalPassword() {

		return parentalPassword;
	}

	public String getPassword() {

		return password;
	}

	public boolean getPauseLiveTVEnabled() {

		return pauseLiveTVEnabled;
	}

	public String getPhoneHome() {

		return phoneHome;
	}

	public String getPhoneMobile() {

		return phoneMobile;
	}

	/**
	 * The prepaid amount is stored as a double and passed through unchanged, with no rounding
	 * applied.
	 */
	public double getPrepaidAmount() {

		return prepaidAmount;
	}

	public String getPromoSVODPackageExternalID() {

        return promoSVODPackageExternalID;
    }

	public String getPurchasingPassword() {

		return purchasingPassword;
	}

	public boolean getPurchasingPasswordEnabled() {

		return purchasingPasswordEnabled;
	}

	public String getReferenceID() {

		return referenceID;
	}

	public boolean getReplayEnabled() {

		return replayEnabled;
	}

	public Date getReplayServiceStart() {

		return replayServiceStart;
	}

	public boolean getRestartTVEnabled() {

		return restartTVEnabled;
	}

	public Date getSkinLastChangeTime() {

		return skinLastChangeTime;
	}

	public boolean getSubscribed() {

		return subscribed;
	}

	public Date getSubscriptionExpirationDate() {

		return subscriptionExpirationDate;
	}

	public String getSubtitleLanguageCode() {

		return subtitleLanguageCode;
	}

	public String getSubtitleLanguageExternalID() {

		return subtitleLanguageExternalID;
	}

	public Date getTrialEnd() {

		return trialEnd;
	}

	public Date getTrialStart() {

		return trialStart;
	}

	public String getUsername() {

		return username;
	}

	/**
	 * The method reads the field with the same name; the setter for it is setAnimationStopped.
	 */
	public boolean isAnimationStopped() {

		return isAnimationStopped;
	}

	public boolean isEmailVerified() {

		return emailVerified;
	}

	public boolean isZeroUser() {

		return isZeroUser;
	}

	public void setActive(boolean active) {

		this.active = active;
	}

	public void setAffiliateReferenceID(String affiliateReferenceID) {

        this.affiliateReferenceID = affiliateReferenceID;
    }

	/**
	 * The parameter name differs from the field name, so no this-qualifier is needed here.
	 */
	public void setAnimationStopped(boolean animationStopped) {

		isAnimationStopped = animationStopped;
	}

	public void setAnonymous(boolean anonymous) {

		this.anonymous = anonymous;
	}

	public void setAssetEnabled(boolean assetEnabled) {

		this.assetEnabled = assetEnabled;
	}

	public void setAvailableSlots(int availableSlots) {

		this.availableSlots = availableSlots;
	}

	public void setBingeViewEnabled(boolean bingeViewEnabled) {

		this.bingeViewEnabled = bingeViewEnabled;
	}

	public void setConsent(boolean consent) {

		this.consent = consent;
	}

	public void setCountryName(String countryName) {

		this.countryName = countryName;
	}

	public void setCountryReferenceID(String countryReferenceID) {

		this.countryReferenceID = countryReferenceID;
	}

	public void setCustomerSubscribedToPromoSVOD(boolean customerSubscribedToPromoSVOD) {

		this.customerSubscribedToPromoSVOD = customerSubscribedToPromoSVOD;
	}

    public void setCustomerWcags(ArrayList<CustomerWcag> customerWcags) {

        this.customerWcags = customerWcags;
    }

	public void setDemo(boolean demo) {

		this.demo = demo;
	}

	public void setDemoAccountExpirationDate(Date demoAccountExpirationDate) {

		this.demoAccountExpirationDate = demoAccountExpirationDate;
	}

	public void setDeviceDeleteFreezePeriod(int deviceDeleteFreezePeriod) {

		this.deviceDeleteFreezePeriod = deviceDeleteFreezePeriod;
	}

	public void setDeviceDeleteMonthlyLimit(int deviceDeleteMonthlyLimit) {

		this.deviceDeleteMonthlyLimit = deviceDeleteMonthlyLimit;
	}

	public void setDeviceInstanceDisabledOn3g(boolean deviceInstanceDisabledOn3g) {

		this.deviceInstanceDisabledOn3g = deviceInstanceDisabledOn3g;
	}

	public void setDeviceInstanceLimit(int deviceInstanceLimit) {

		this.deviceInstanceLimit = deviceInstanceLimit;
	}

	public void setDeviceInstanceName(String deviceInstanceName) {

		this.deviceInstanceName = deviceInstanceName;
	}

	public void setDisplayName(String displayName) {

		this.displayName = displayName;
	}

	public void setEmail(String email) {

		this.email = email;
	}

	public void setEmailVerified(boolean emailVerified) {

		this.emailVerified = emailVerified;
	}

	public void setEnabledPlayByGeoblockingRule(boolean enabledPlayByGeoblockingRule) {

		this.enabledPlayByGeoblockingRule = enabledPlayByGeoblockingRule;
	}

	public void setFirstName(String firstName) {

		this.firstName = firstName;
	}

	public void setForceLogin(boolean forceLogin){

		this.forceLogin = forceLogin;
	}

	public void setGeoblockingEnabled(boolean geoblockingEnabled) {

        // This stores the raw flag. Reads come back through BooleanFlags.orFalse in
        // getGeoblockingEnabled, not straight from this field.
        GeoblockingEnabled = geoblockingEnabled;
    }

	public void setHistoricEPGEnabled(boolean historicEPGEnabled) {

		this.historicEPGEnabled = historicEPGEnabled;
	}

	public void setHistoricEPGHours(int historicEPGHours) {

		this.historicEPGHours = historicEPGHours;
	}

	public void setIPAddress(String IPAddress) {

		this.IPAddress = IPAddress;
	}

	public void setId(int id) {

		this.id = id;
	}

	public void setLanguageCode(String languageCode) {

		this.languageCode = languageCode;
	}

	public void setLanguageExternalID(String languageExternalID) {

		this.languageExternalID = languageExternalID;
	}

	public void setLastName(String lastName) {

		this.lastName = lastName;
	}

	public void setLocalizationLastChangeTime(Date localizationLastChangeTime) {

		this.localizationLastChangeTime = localizationLastChangeTime;
	}

	public void setMyPurchasesEnabled(boolean myPurchasesEnabled) {

		this.myPurchasesEnabled = myPurchasesEnabled;
	}

	public void setNPVRHours(int NPVRHours) {

		this.NPVRHours = NPVRHours;
	}

	public void setNPVRLeft(String NPVRLeft) {

		this.NPVRLeft = NPVRLeft;
	}

	public void setNationReferenceID(String nationReferenceID) {

		this.nationReferenceID = nationReferenceID;
	}

	public void setNumberOfAssets(int numberOfAssets) {

		this.numberOfAssets = numberOfAssets;
	}

	public void setNumberOfChannelsAvailable(int numberOfChannelsAvailable) {

		this.numberOfChannelsAvailable = numberOfChannelsAvailable;
	}

	public void setOperatorName(String operatorName) {

		this.operatorName = operatorName;
	}

	public void setOperatorReferenceID(String operatorReferenceID) {

		this.operatorReferenceID = operatorReferenceID;
	}

	public void setPPVEnabled(boolean PPVEnabled) {

		this.PPVEnabled = PPVEnabled;
	}

	public void setParentalPassword(String parentalPassword) {

		this.parentalPassword = parentalPassword;
	}

	public void setPassword(String password) {

		this.password = password;
	}

	public void setPauseLiveTVEnabled(boolean pauseLiveTVEnabled) {

		this.pauseLiveTVEnabled = pauseLiveTVEnabled;
	}

	public void setPhoneHome(String phoneHome) {

		this.phoneHome = phoneHome;
	}

	public void setPhoneMobile(String phoneMobile) {

		this.phoneMobile = phoneMobile;
	}

	public void setPrepaidAmount(double prepaidAmount) {

		this.prepaidAmount = prepaidAmount;
	}

	public void setPromoSVODPackageExternalID(String promoSVODPackageExternalID) {

        this.promoSVODPackageExternalID = promoSVODPackageExternalID;
    }

	public void setPurchasingPassword(String purchasingPassword) {

		this.purchasingPassword = purchasingPassword;
	}

	public void setPurchasingPasswordEnabled(boolean purchasingPasswordEnabled) {

		this.purchasingPasswordEnabled = purchasingPasswordEnabled;
	}

	public void setReferenceID(String referenceID) {

		this.referenceID = referenceID;
	}

	public void setReplayEnabled(boolean replayEnabled) {

		this.replayEnabled = replayEnabled;
	}

	public void setReplayServiceStart(Date replayServiceStart) {

		this.replayServiceStart = replayServiceStart;
	}

	public void setRestartTVEnabled(boolean restartTVEnabled) {

		this.restartTVEnabled = restartTVEnabled;
	}

	public void setSkinLastChangeTime(Date skinLastChangeTime) {

		this.skinLastChangeTime = skinLastChangeTime;
	}

	public void setSubscribed(boolean subscribed) {

		this.subscribed = subscribed;
	}

	public void setSubscriptionExpirationDate(Date subscriptionExpirationDate) {

		this.subscriptionExpirationDate = subscriptionExpirationDate;
	}

	public void setSubtitleLanguageCode(String subtitleLanguageCode) {

		this.subtitleLanguageCode = subtitleLanguageCode;
	}

	public void setSubtitleLanguageExternalID(String subtitleLanguageExternalID) {

		this.subtitleLanguageExternalID = subtitleLanguageExternalID;
	}

	public void setTrialEnd(Date trialEnd) {

		this.trialEnd = trialEnd;
	}

	public void setTrialStart(Date trialStart) {

		this.trialStart = trialStart;
	}

	public void setUsername(String username) {

		this.username = username;
	}

	public void setZeroUser(boolean zeroUser) {

		isZeroUser = zeroUser;
	}

	/**
	 * Copies twenty selected fields from customer onto this object, and all other fields keep
	 * their current values. For example, if this.id is 5 and customer.id is 0, id stays 5
	 * afterwards, but email takes customer.email even when that value is null. The fields not
	 * copied include id, username, password, referenceID, subscribed and customerWcags. A null
	 * argument throws NullPointerException at the first read.
	 */
	public void updateInfo(Customer customer){
		
		// No field is checked for null or zero before it is copied, so empty values in the source
		// overwrite values already present here.
		email = customer.email;
		emailVerified = customer.emailVerified;
		numberOfChannelsAvailable = customer.numberOfChannelsAvailable;
		historicEPGEnabled = customer.historicEPGEnabled;
		historicEPGHours = customer.historicEPGHours;
		NPVRHours = customer.NPVRHours;
		NPVRLeft = customer.NPVRLeft;
		assetEnabled = customer.assetEnabled;
		numberOfAssets = customer.numberOfAssets;
		prepaidAmount = customer.prepaidAmount;
		purchasingPasswordEnabled = customer.purchasingPasswordEnabled;
		// Only the end of the trial is copied; trialStart keeps this object's own value. The Date
		// object is shared with the source instead of being copied.
		trialEnd = customer.trialEnd;
		demoAccountExpirationDate = customer.demoAccountExpirationDate;
		firstName = customer.firstName;
		lastName = customer.lastName;
		IPAddress = customer.IPAddress;
		languageCode = customer.languageCode;
		demo = customer.demo;
		// getConsent returns the field directly, so this behaves the same as reading
		// customer.consent.
		consent = customer.getConsent();
		// parentalPassword is copied, but purchasingPassword is not, even though
		// purchasingPasswordEnabled is copied on an earlier line.
		parentalPassword = customer.parentalPassword;
	}
}
