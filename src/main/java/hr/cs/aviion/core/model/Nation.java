package hr.cs.aviion.core.model;

import java.io.Serializable;

/**
 * A nation name with its reference ID.
 */
public class Nation implements Serializable {

	public String name;
	public String nationReferenceID;

	/**
	 * Creates a new instance of <b>Nation</b>.
	 */
	public Nation() {

	}

	/**
	 * Creates a new instance of <b>Nation</b>.
	 * 
	 * @param name
	 *            the name of the nation
	 * @param id
	 *            the reference id of the nation
	 */
	public Nation(String name, String id) {
		this.name = name;
		this.nationReferenceID = id;
	}

	public String getName() {
		return name;
	}

	public String getNationReferenceID() {
		return nationReferenceID;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNationReferenceID(String nationReferenceID) {
		this.nationReferenceID = nationReferenceID;
	}

	/**
	 * Lists and adapters that call toString show the name alone. It is null when the name is
	 * unset.
	 */
	@Override
	public String toString() {
		return name;
	}

}
