/*
 * Holds a title, text, name, integer value and enabled flag as public mutable fields, all set at
 * once by the constructor.
 */
package app.home.actions;

public class RatingInfo {
	public String title, text, name;
	public int value;
	public boolean enabled;
	
	public RatingInfo(String title, String text, String name, int value,
			boolean enabled) {
		super();
		this.title = title;
		this.text = text;
		this.name = name;
		this.value = value;
		this.enabled = enabled;
	}

}
