/*
 * Only holds a nested Position enum of four constants and has no behaviour.
 */
package app.epg3;

public abstract class Layouts {
	public enum Position {
		NONE,
		FULL,
		BOTTOM,
		TOP
	}
}
