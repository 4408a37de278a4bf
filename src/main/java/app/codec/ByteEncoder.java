package app.codec;

/**
 * Text form of binary values, such as the signature of the migration link: lower-case hex, two
 * digits per byte, like the request hashes (DeviceUtils.hash).
 */
public final class ByteEncoder {

    public static String encode(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
