/*
 * Holds a named screen and its instance number as a mutable pair with pass-through accessors.
 */
package hr.cs.aviion.core.model;

public class Screen {

	public int instanceNumber;
	public String name;

	public int getInstanceNumber() {
		return instanceNumber;
	}

	public String getName() {
		return name;
	}

	public void setInstanceNumber(int instanceNumber) {
		this.instanceNumber = instanceNumber;
	}

	public void setName(String name) {
		this.name = name;
	}

}
