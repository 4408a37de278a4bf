/*
 * Lists three modes, streaming, offline and unknown, with no fields or methods.
 */
package streaming.mode;

public enum StreamMode {
	STREAMING, OFFLINE, UNKNOWN;
}
