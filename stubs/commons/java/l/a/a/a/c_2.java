package l.a.a.a;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * Stand-in under the obfuscated name of commons-io's IOUtils; hands on to
 * org.apache.commons.io.IOUtils.
 */
public class c_2 {

    public static String c(InputStream input, String encoding) throws IOException {
        return IOUtils.toString(input, encoding);
    }
}
