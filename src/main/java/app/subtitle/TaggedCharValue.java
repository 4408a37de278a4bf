/*
 * Extends the flags-and-value pair with one extra char marker.
 */
package app.subtitle;

public final class TaggedCharValue extends ByteIntValue {
    public char marker;

    public TaggedCharValue(byte flags, int value, char marker) {
        super(flags, value);
        this.marker = marker;
    }
}
