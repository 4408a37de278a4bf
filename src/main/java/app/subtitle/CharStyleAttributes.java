/*
 * Extends ByteIntValue's flag byte and int value with one extra style byte.
 */
package app.subtitle;

public final class CharStyleAttributes extends ByteIntValue {
    public byte style;//byte字段

    public CharStyleAttributes(byte flags, int value, byte style) {
        super(flags, value);
        this.style = style;
    }
}
