/*
 * Plain holder pairing a byte of flags with an int value.
 */
package app.subtitle;

public class ByteIntValue {
    public byte flags;
    public int value;

    public ByteIntValue(byte flags, int value) {
        this.flags = flags;
        this.value = value;
    }
}
