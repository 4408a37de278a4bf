/*
 * Static helpers for the DRM layer, built around one process-wide Context that setContext stores
 * in appContext; the path, cache and no-argument permission helpers read it, so setContext has to
 * run before them. Files for one piece of content live in a folder under the app's data directory
 * named by the hashCode of the content id's string form. generateFileName builds paths in that
 * folder, getLocalPath downloads a remote file there on first use and reuses it afterwards, and
 * deleteContentCache empties and removes the folder. Permission checks go through
 * JniDrmManager.checkSelfPermission, with AndroidX support detected at runtime.
 */
package com.telvanex.drm.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;

import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOMissingPermissionException;
import com.telvanex.exceptions.VOStatusCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DrmHelperUtils {

    static {
        sanityCheck();
    }

    /**
     * Maps a numeric subtitle type id to its name; for example 3 gives "WEBVTT", while 0, 7 or any
     * other id outside 1 to 6 gives "UNKNOWN".
     */
    public static String _subtitleTypeStringFromSqId(int sqId) {
        String t = "UNKNOWN";
        switch (sqId) {
            case 1:
                t = "EXTERNAL";
                break;
            case 2:
                t = "CEA608";
                break;
            case 3:
                t = "WEBVTT";
                break;
            case 4:
                t = "SMPTE";
                break;
            case 5:
                t = "DVB";
                break;
            case 6:
                t = "TTML";
                break;
        }
        return t;
    }

    public static void verifyPermissions(Context appContext) throws VOException, ClassNotFoundException {
        if (appContext == null)
            throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS, "Context is null");
        String foundPerms[] = new String[6];
        // Each of these four permissions is checked; denied ones are collected in list order into
        // foundPerms.
        String permissions[] = {"android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE",
                "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN"};
        int arrayFilled = 0;
        for (String p : permissions) {
            int permissionCheck = JniDrmManager.checkSelfPermission(useAndroidXDependencies(), appContext, p);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED)
                foundPerms[arrayFilled++] = p;
        }
        if (arrayFilled > 0) {

            // Trims the collected names to an exact-size array; for example, if only BLUETOOTH and
            // BLUETOOTH_ADMIN are denied, arrayFilled is 2 and the exception carries just those
            // two names.
            String missingPerms[] = new String[arrayFilled];
            int n = 0;
            while (n < arrayFilled) {
                missingPerms[n] = foundPerms[n];
                n++;
            }

            throw new VOMissingPermissionException(missingPerms);
        }
    }

    /**
     * Checks the permissions of the stored appContext only on API 23 and above; on older releases
     * it returns without checking.
     */
    public static void checkPermissions() throws VOException {
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                verifyPermissions(appContext);
            }

        } catch (ClassNotFoundException e) {
            // A missing PermissionChecker class is reported as ERROR_OPERATION_ABORTED, whether it
            // surfaces as a checked ClassNotFoundException or as a NoClassDefFoundError.
            throw new VOException(VOStatusCode.ERROR_OPERATION_ABORTED, "Failed resolution of: PermissionChecker with useAndroidX: " +  useAndroidXDependencies());
        } catch (NoClassDefFoundError e) {
            throw new VOException(VOStatusCode.ERROR_OPERATION_ABORTED, "Failed resolution of: PermissionChecker with useAndroidX: " +  useAndroidXDependencies());
        }
    }

    public static void checkPermissions(Context context, boolean useAndroidXDependencies) throws VOException {
        try {
            // Unlike the no-argument overload, a true useAndroidXDependencies flag forces the
            // check even below API 23.
            boolean m = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
            if (useAndroidXDependencies || m) {
                verifyPermissions(context);
            }

        } catch (ClassNotFoundException e) {
            throw new VOException(VOStatusCode.ERROR_OPERATION_ABORTED, "Failed resolution of: Landroid/support/v4/content/PermissionChecker;");
        } catch (NoClassDefFoundError e) {
            throw new VOException(VOStatusCode.ERROR_OPERATION_ABORTED, "Failed resolution of: Landroid/support/v4/content/PermissionChecker;");
        }
    }

    /**
     * Removes the files directly inside the content folder and then the folder itself; any failure
     * along the way is swallowed, so a cache that cannot be removed is left in place.
     */
    public static void deleteContentCache(Object contentId) {
        try {
            String folder = String.format("%s", contentId);
            String dirPath = appContext.getApplicationInfo().dataDir + "/" + folder.hashCode();
            File appDir = new File(dirPath);
            if (appDir.exists()) {
                File[] children = appDir.listFiles();
                for (File child : children)
                    child.delete();
                appDir.delete();
            }
        } catch (Exception e) {
        }
    }

    public static void downloadFile(String urlString, String localPath) throws IOException {

        if (urlString == null)
            throw new IOException("Url is null");
        // The suffix test is case-insensitive and looks at the whole URL; "seg.TS" fetches only
        // its first 1024 bytes, while "seg.ts?x=1" does not end in ".ts" and is downloaded in
        // full.
        if (!urlString.toLowerCase().endsWith(".ts") && !urlString.toLowerCase().endsWith(".eny"))
            downloadFile(urlString, localPath, -1); // full file copy
        else
            downloadFile(urlString, localPath, 1024); // will load only the first 1024 bytes
    }

    public static void downloadFile(String urlString, String localPath, int byteLimit) throws IOException {
        FileOutputStream out = null;
        InputStream input = null;
        try {
            // The output file is created before the connection opens, so a failed connection still
            // leaves an empty file; getLocalPath deletes it on IOException.
            out = new FileOutputStream(localPath);

            byte data[] = new byte[4096];
            int count;
            int total = 0;
            boolean entireFile = byteLimit == -1;

            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            input = connection.getInputStream();

            // Each read asks for the smaller of the bytes still allowed and the 4096-byte buffer;
            // with a limit of 1024, the first read asks for 1024, and if it returns 600 the next
            // asks for 424. The loop ends at the limit or at end of stream, and a limit of -1
            // reads to the end.
            while (((byteLimit == -1) || (total < byteLimit)) && (count = input.read(data, 0, entireFile ? data.length : (byteLimit - total < data.length) ? byteLimit - total : data.length)) != -1) {
                total += count;
                out.write(data, 0, count);
            }

        } finally {
            // The nested finally closes the output file even when closing the input stream throws.
            try {
                if (input != null) input.close();
            } finally {
                if (out != null) out.close();
            }
        }
    }

    public static String generateFileName(Object contentId, String filename) throws IOException {

        try {
            String folder = String.format("%s", contentId);
            String dirPath = appContext.getApplicationInfo().dataDir + "/" + folder.hashCode();
            // mkdirs returns false when the folder already exists, so only a false result combined
            // with a missing folder is an error.
            boolean created = (new File(dirPath)).mkdirs();

            if (!created && !(new File(dirPath)).exists())
                throw new IOException("Cannot create content directory on application folder");

            String name = filename.substring(filename.lastIndexOf('/') + 1);
            if (name.lastIndexOf('?') > 0) {
                name = name.substring(0, name.lastIndexOf('?'));
            }

            // A dot at position 0 does not count as an extension, so ".key" is kept whole as
            // "<hash>_.key", as is a name with no dot at all.
            if (name.lastIndexOf('.') > 0) {
                return String.format("%s/%08X%s", dirPath, filename.hashCode(), name.substring(name.lastIndexOf('.')));
            } else {
                return String.format("%s/%08X_%s", dirPath, filename.hashCode(), name);
            }

        } catch (Exception e) {
            // Every failure, including a null filename, leaves as an IOException that carries only
            // the original message.
            throw new IOException(e.getMessage());
        }
    }

    public static Context getContext() {
        return appContext;
    }

    public static int getHttpTimeoutInSec() {
        return httpTimeoutInSec;
    }

    public static String getLocalPath(Object contentId, String filename) throws VOException {

        if (filename == null) {
            throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS, "The filename is null");
        }

        // A path starting with "/" counts as already local and is returned unchanged; anything
        // else is treated as a URL and cached.
        if (!filename.startsWith("/")) {
            String localPathName = "";
            File downloadedFile = null;
            try {
                localPathName = generateFileName(contentId, filename);
                downloadedFile = new File(localPathName);

                // An existing cached file is reused without being downloaded again.
                if (!downloadedFile.exists())
                    downloadFile(filename, localPathName);
                filename = localPathName;
            } catch (IOException e) {

                // The partial or empty file is deleted so that the next call downloads again
                // instead of reusing it.
                if (downloadedFile != null && downloadedFile.exists())
                    downloadedFile.delete();

                // The message names the original filename, because filename is replaced only after
                // the download succeeds.
                throw new VOException(VOStatusCode.ERROR_FILE_ACCESS, "cannot get local path of " + filename);
            }
        }

        return filename;
    }

    public static Date getTimeFromString(String strTime) {
        try {
            // The pattern expects text such as year.month.day followed by hours:minutes:seconds;
            // only a ParseException is turned into null.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US);
            return formatter.parse(strTime);
        } catch (ParseException e) {
            return null;
        }
    }

    public static void moveAssetFileInApplicationFolder(Context context, String filename, String subFolder) throws VOException {
        try {
            // A null subFolder copies into the files directory; otherwise getDir with mode 0
            // (private) creates or opens the named directory.
            File folder = subFolder == null ? context.getFilesDir() : context.getDir(subFolder, 0);
            String fname = folder + "/" + filename;
            File f = new File(fname);

            // An asset already copied is kept as it is, so the copy happens once per destination.
            if (!f.exists()) {

                AssetManager assetManager = context.getAssets();
                InputStream in;

                in = assetManager.open(filename);

                FileOutputStream fos = null;
                try {
                    byte[] buffer = new byte[8000];
                    int size;

                    fos = new FileOutputStream(fname);
                    while ((size = in.read(buffer)) != -1)
                        fos.write(buffer, 0, size);
                } finally {
                    try {
                        in.close();
                    } finally {
                        if (fos != null) fos.close();
                    }
                }
            }

        } catch (IOException ex) {
            // Every I/O failure, including a missing asset, is reported as ERROR_BAD_ARGUMENTS
            // without the cause.
            throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
        }
    }


    public static void setContext(Context context) {
        appContext = context;
    }

    public static void setHttpTimeoutInSec(int timeoutInSec) {
        httpTimeoutInSec = timeoutInSec;
    }

    public static void throwVOException(VOStatusCode status) throws VOException {
        // ERROR_NO_ERROR returns normally, so callers can pass any status straight through; the
        // READ_PHONE_STATE status gets the permission-specific exception.
        switch (status) {
            case ERROR_NO_ERROR:
                return;
            case ERROR_MISSING_READ_PHONE_STATE_PERMISSION:
                throw new VOMissingPermissionException(android.Manifest.permission.READ_PHONE_STATE);
            default:
                throw new VOException(status);
        }
    }

    public static void sanityCheck() {
    }

    public static Context appContext;
    public static int httpTimeoutInSec = 60;
    /**
     * Probes with Class.forName on every call; the result is true only when the AndroidX
     * PermissionChecker class can be loaded.
     */
    public static boolean useAndroidXDependencies() {
        boolean doesExist = true;
        try {
            Class.forName("androidx.core.content.PermissionChecker");
        } catch (Exception e) {
            doesExist = false;
        }
        return doesExist;
    }
}
