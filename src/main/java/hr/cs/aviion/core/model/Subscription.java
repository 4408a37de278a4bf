/*
 * Serializable record of one subscription: identifiers, name, start and end dates, payment
 * details, purchasing policy options, feature flags with hour allowances, slot, session and
 * payment counters, and lists of channel, video-store and network reference IDs. Each field has a
 * getter and a setter, and no method checks values or links one field to another. Flags are
 * Boolean objects, counters are primitive ints starting at 0, and the three ID lists start as
 * empty ArrayLists. Getters return the field objects themselves, so changes to a returned list
 * show up in the subscription.
 */
package hr.cs.aviion.core.model;

import d.e.a.b.e.n.BooleanFlags;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Subscription implements Serializable {

	/**
	 * Both referenceID and subscriptionReferenceID have no default and stay null until set.
	 */
	public String referenceID;
	public String subscriptionReferenceID;
	public String name;
	/**
	 * dateStart and dateEnd are null until set, and nothing here checks that the start comes
	 * before the end.
	 */
	public Date dateStart;
	public Date dateEnd;
        /**
         * Starts null, unlike the ID lists, so readers must handle a missing value.
         */
        public PaymentDetails paymentDetails;
	/**
	 * Declared as ArrayList rather than List, so its setter accepts only an ArrayList; it starts
	 * null.
	 */
	public ArrayList<PurchasingPolicyOption> purchasingPolicyOptions;

    /**
     * The Boolean fields start false but their setters accept null. The getters route each value
     * through BooleanFlags.orFalse rather than returning the field directly.
     */
    public Boolean npvr = false;
    /**
     * Each hour and count field is a primitive int, so it can never be null and reads 0 until set;
     * no range is enforced, so a negative value is stored as given.
     */
    public int npvrHours = 0;
    public Boolean lpvr = false;
    public int lpvrHours = 0;
    public Boolean historicEpg = false;
    public int historicEpgHours = 0;
    public Boolean pauseLiveTv = false;
    public Boolean localPauseLiveTv = false;
    public Boolean restartTv = false;
    public Boolean hdAvailable = false;
    public int additionalAvailableSlots = 0;
    public int additionalConcurentSessions = 0;
    public Boolean recurringPayment = false;
    public Boolean ongoing = false;
    public int recurringPaymentCounter = 0;

	/**
	 * These lists start empty so a fresh object can be iterated without a null check, but their
	 * setters store whatever list is passed, null included.
	 */
	public List<String> channelReferenceIDs = new ArrayList<>();
	public List<String> videostoreReferenceIDs = new ArrayList<>();
	public List<String> networkReferenceIDsAvailable = new ArrayList<>();


    public int getAdditionalAvailableSlots() {
        return this.additionalAvailableSlots;
    }

    public int getAdditionalConcurentSessions() {
        return this.additionalConcurentSessions;
    }

    /**
     * Returns the list instance itself; adding to it changes this subscription's list.
     */
    public List<String> getChannelReferenceIDs() {
		return channelReferenceIDs;
	}

	public Date getDateEnd() {
		return dateEnd;
	}

	public Date getDateStart() {
		return dateStart;
	}

    public Boolean getHdAvailable() {
        return BooleanFlags.orFalse(this.hdAvailable);
    }

    public Boolean getHistoricEpg() {
        return BooleanFlags.orFalse(this.historicEpg);
    }

    public int getHistoricEpgHours() {
        return this.historicEpgHours;
    }

    public Boolean getLocalPauseLiveTv() {
        return BooleanFlags.orFalse(this.localPauseLiveTv);
    }

    public Boolean getLpvr() {
        return BooleanFlags.orFalse(this.lpvr);
    }

    public int getLpvrHours() {
        return this.lpvrHours;
    }

    public String getName() {
		return name;
	}

	public List<String> getNetworkReferenceIDsAvailable() {
		return networkReferenceIDsAvailable;
	}

    public Boolean getNpvr() {
        return BooleanFlags.orFalse(this.npvr);
    }

    public int getNpvrHours() {
        return this.npvrHours;
    }

    public Boolean getOngoing() {
        return BooleanFlags.orFalse(this.ongoing);
    }

    public Boolean getPauseLiveTv() {
        return BooleanFlags.orFalse(this.pauseLiveTv);
    }

	/**
	 * Returns null if setPaymentDetails was never called.
	 */
	public PaymentDetails getPaymentDetails(){ return paymentDetails; }

	public ArrayList<PurchasingPolicyOption> getPurchasingPolicyOptions() {
		return purchasingPolicyOptions;
	}

    public Boolean getRecurringPayment() {
        return BooleanFlags.orFalse(this.recurringPayment);
    }

    public int getRecurringPaymentCounter() {
        return this.recurringPaymentCounter;
    }

	public String getReferenceID() {
		return referenceID;
	}

    public Boolean getRestartTv() {
        return BooleanFlags.orFalse(this.restartTv);
    }

	public String getSubscriptionReferenceID() {
		return subscriptionReferenceID;
	}

	public List<String> getVideostoreReferenceIDs() {
		return videostoreReferenceIDs;
	}

    public void setAdditionalAvailableSlots(int additionalAvailableSlots) {
        this.additionalAvailableSlots = additionalAvailableSlots;
    }

    public void setAdditionalConcurentSessions(int additionalConcurentSessions) {
        this.additionalConcurentSessions = additionalConcurentSessions;
    }

    public void setChannelReferenceIDs(List<String> channelReferenceIDs) {
		this.channelReferenceIDs = channelReferenceIDs;
	}

	public void setDateEnd(Date dateEnd) {
		this.dateEnd = dateEnd;
	}

	public void setDateStart(Date dateStart) {
		this.dateStart = dateStart;
	}

    /**
     * Stores the argument as is, null included; the stored null is what getHdAvailable later
     * passes to BooleanFlags.orFalse.
     */
    public void setHdAvailable(Boolean hdAvailable) {
        this.hdAvailable = hdAvailable;
    }

    public void setHistoricEpg(Boolean historicEpg) {
        this.historicEpg = historicEpg;
    }

    public void setHistoricEpgHours(int historicEpgHours) {
        this.historicEpgHours = historicEpgHours;
    }

    public void setLocalPauseLiveTv(Boolean localPauseLiveTv) {
        this.localPauseLiveTv = localPauseLiveTv;
    }

    public void setLpvr(Boolean lpvr) {
        this.lpvr = lpvr;
    }

    public void setLpvrHours(int lpvrHours) {
        this.lpvrHours = lpvrHours;
    }

    public void setName(String name) {
		this.name = name;
	}

	public void setNetworkReferenceIDsAvailable(List<String> networkReferenceIDsAvailable) {
		this.networkReferenceIDsAvailable = networkReferenceIDsAvailable;
	}

    public void setNpvr(Boolean npvr) {
        this.npvr = npvr;
    }

    public void setNpvrHours(int npvrHours) {
        this.npvrHours = npvrHours;
    }

    public void setOngoing(Boolean ongoing) {
        this.ongoing = ongoing;
    }

    public void setPauseLiveTv(Boolean pauseLiveTv) {
        this.pauseLiveTv = pauseLiveTv;
    }

	public void setPaymentDetails(PaymentDetails paymentDetails) { this.paymentDetails = paymentDetails; }

	public void setPurchasingPolicyOptions(ArrayList<PurchasingPolicyOption> purchasingPolicyOptions) {
		this.purchasingPolicyOptions = purchasingPolicyOptions;
	}

    public void setRecurringPayment(Boolean recurringPayment) {
        this.recurringPayment = recurringPayment;
    }

    /**
     * Sets the counter directly; nothing here increments it when recurringPayment is true.
     */
    public void setRecurringPaymentCounter(int recurringPaymentCounter) {
        this.recurringPaymentCounter = recurringPaymentCounter;
    }

	public void setReferenceID(String referenceID) {
		this.referenceID = referenceID;
	}

    public void setRestartTv(Boolean restartTv) {
        this.restartTv = restartTv;
    }

	public void setSubscriptionReferenceID(String subscriptionReferenceID) {
		this.subscriptionReferenceID = subscriptionReferenceID;
	}

	public void setVideostoreReferenceIDs(List<String> videostoreReferenceIDs) {
		this.videostoreReferenceIDs = videostoreReferenceIDs;
	}
}
