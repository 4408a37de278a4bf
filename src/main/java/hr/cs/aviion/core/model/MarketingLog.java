/*
 * Records one showing of a MarketingItem in a zone. The constructor stamps the start time, and
 * endSuccessfully or endUnsuccessfuly stamps the end and sets the result. toJSONObject and the
 * JSONObject constructor use the same keys, so a log can be stored as JSON and rebuilt.
 */
package hr.cs.aviion.core.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketingLog {

	public String materialReferenceID;
	public String startTime;
	public String endTime;
	public String zoneReferenceID;
	public boolean successful;
	public String marketingContractReferenceID;

	public MarketingLog(MarketingItem item, String zoneReferenceID) {
		this.materialReferenceID = item.getMaterialReferenceID();
		// Times are strings of the form "/Date(<millis>)/"; a clock at 1500 ms gives
		// "/Date(1500)/".
		this.startTime = "/Date(" + java.util.Calendar.getInstance().getTime().getTime() + ")/";
		this.zoneReferenceID = zoneReferenceID;
		// A new log counts as unsuccessful until endSuccessfully runs.
		this.successful = false;
		this.marketingContractReferenceID = item.getMarketingContractReferenceID();
	}

	public void endSuccessfully() {
		this.endTime = "/Date(" + java.util.Calendar.getInstance().getTime().getTime() + ")/";
		this.successful = true;
	}

	public void endUnsuccessfuly() {
		this.endTime = "/Date(" + java.util.Calendar.getInstance().getTime().getTime() + ")/";
		this.successful = false;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getMaterialReferenceID() {
		return materialReferenceID;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getZoneReferenceID() {
		return zoneReferenceID;
	}

	public JSONObject toJSONObject() {
		JSONObject log = new JSONObject();
		try {
			log.put("MaterialReferenceID", this.materialReferenceID);
			log.put("StartTime", this.startTime);
			// For an unfinished log endTime is null, and org.json's put with a null value leaves
			// the key out, which the JSON constructor expects.
			log.put("EndTime", this.endTime);
			log.put("ZoneReferenceID", this.zoneReferenceID);
			log.put("Successful", this.successful);
			log.put("MarketingContractReferenceID", this.marketingContractReferenceID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return log;
	}

	/**
	 * Every key except EndTime is required; getString and getBoolean throw JSONException when one
	 * is missing. EndTime is absent for a log that has not ended yet, and then stays null.
	 */
	public MarketingLog(JSONObject log) throws JSONException {
		this.materialReferenceID = log.getString("MaterialReferenceID");
		this.startTime = log.getString("StartTime");
		this.endTime = log.optString("EndTime", null);
		this.zoneReferenceID = log.getString("ZoneReferenceID");
		this.successful = log.getBoolean("Successful");
		this.marketingContractReferenceID = log.getString("MarketingContractReferenceID");
	}

}
