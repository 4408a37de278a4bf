/*
 * Keeps only the third constructor argument, as index; the other arguments are ignored.
 */
package com.telvanex.voplayer;

public class VOAlternateInfo {
	public int index = 0;
	public VOAlternateInfo(int i, int b, int e, double s, boolean selected) {
        index = e;
	}
}
