/*
 * Describes a marketing material: its URL and IDs, play duration, priority, availability window,
 * and a probability with a derived interval. setInterval uses the probability already stored, so
 * setProbability must come first.
 */
package hr.cs.aviion.core.model;

import java.io.Serializable;
import java.util.Date;

public class MarketingItem implements Serializable {

	public String materialReferenceID;
	public String materialURL;
	public int durationInSeconds;
	public int priority;
	public Date availabilityStartTime;
	public Date availabilityEndTime;
	public float probability;
	public float intervalBottom;
	public float intervalTop;
	public String zoneReferenceID;
	public String marketingContractReferenceID;

	public String getMaterialReferenceID() {
		return materialReferenceID;
	}

	public String getMaterialURL() {
		return materialURL;
	}

	public int getDurationInSeconds() {
		return durationInSeconds;
	}

	public int getPriority() {
		return priority;
	}

	public Date getAvailabilityStartTime() {
		return availabilityStartTime;
	}

	public Date getAvailabilityEndTime() {
		return availabilityEndTime;
	}

	public float getProbability() {
		return probability;
	}

	public float getIntervalBottom() {
		return intervalBottom;
	}

	public float getIntervalTop() {
		return intervalTop;
	}

	public String getZoneReferenceID() {
		return zoneReferenceID;
	}

	public String getMarketingContractReferenceID() {
		return marketingContractReferenceID;
	}

	/**
	 * The top is the bottom plus the probability: a bottom of 0.25 with probability 0.5 gives 0.25
	 * to 0.75. Passing one item's intervalTop as the next item's bottom lays the intervals end to
	 * end.
	 */
	public void setInterval(float bottom) {
		intervalBottom = bottom;
		intervalTop = bottom + probability;
	}

	public void setProbability(float prob) {
		probability = prob;
	}

	public void setZoneReferenceID(String id) {
		zoneReferenceID = id;
	}

}
