/*
 * Holds a named purchasing policy and its list of options as a serializable record, with
 * capitalized field names and accessors that pass values straight through.
 */
package hr.cs.aviion.core.model;

import java.io.Serializable;
import java.util.List;

public class PurchasingPolicy implements Serializable {

	public String Description;
	public String Name;
	/**
	 * The getter returns this list itself, so adding or removing options through it changes the
	 * policy; it stays null until set.
	 */
	public List<PurchasingPolicyOption> PurchasingPolicyOptions;
	public String ReferenceID;
	
	public String getDescription() {
		return Description;
	}
	public String getName() {
		return Name;
	}
	public List<PurchasingPolicyOption> getPurchasingPolicyOptions() {
		return PurchasingPolicyOptions;
	}
	public String getReferenceID() {
		return ReferenceID;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setPurchasingPolicyOptions(
			List<PurchasingPolicyOption> purchasingPolicyOptions) {
		PurchasingPolicyOptions = purchasingPolicyOptions;
	}
	public void setReferenceID(String referenceID) {
		ReferenceID = referenceID;
	}
	
	
}
