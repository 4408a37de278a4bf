package util.io;

import java.io.FileOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves what a URL serves into a file, replacing the file.
 */
public final class FileDownloader {

    public static void download(URL url, File destination) throws IOException {
        try (InputStream input = url.openStream(); OutputStream output = new FileOutputStream(destination)) {
            output.write(StreamUtils.readBytes(input));
        }
    }
}
