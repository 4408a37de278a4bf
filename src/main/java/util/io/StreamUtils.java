package util.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Reads whole streams: the EPG day files, the search suggestions and answers from URLs.
 */
public final class StreamUtils {

    public static byte[] readBytes(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = input.read(buffer)) != -1) {
            output.write(buffer, 0, count);
        }
        return output.toByteArray();
    }

    public static String readText(URL url, String charset) throws IOException {
        try (InputStream input = url.openStream()) {
            return new String(readBytes(input), charset);
        }
    }

    /** The body at the URL as UTF-8 text. */
    public static String readUrl(URL url) throws IOException {
        return readText(url, "UTF-8");
    }
}
