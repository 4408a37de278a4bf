/*
 * Works out a per-device codec exception type and reports device and evaluation data to remote
 * services. getCodecExceptionType checks whether a result cached in SharedPreferences is still
 * fresh. If it is not, it starts a type 1 BenchmarkTask and waits on a semaphore for at most five
 * seconds, then reads the cache again. The task asks a service through fetchCodecException, or,
 * when offlineDbSource is set, it stages and XOR-decodes a database, extracts CSV files and asks
 * CodecExceptionLookup in a fixed order. Task types 0 and 2 send PUT uploads that carry a
 * payload-hash header built by computePayloadHash.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.preference.PreferenceManager;

import app.subtitle.CodecExceptionLookup;
import player.core.util.HttpClient;
import player.core.util.HttpClient.HttpResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class VOFragmentationManager
{
    // Path or URL of an offline codec exception database; null to query the online service
    public static String offlineDbSource;

    /**
     * Implemented in native code; its int result for the running SDK level becomes one path
     * segment of the codec exception request.
     */
    public static final native int _getDefaultCodecMode(int sdkInt);

    // Hash over base, query and optional payload, each followed by the length information
    public static String computePayloadHash(final String base, final String query, final String payload) {
        // The lengths are appended as decimal text. For example, base "" and query "a/b" give
        // "a/b3"; with payload "x" the digested string is "a/b3x1".
        final String s = base + query + (query.length() + base.length()) + "";
        // The digest bytes are hex-encoded and lowercased, so the header value always arrives in
        // lower case.
        return HttpClient.toHex(HttpClient.digest(payload != null ? s + payload + payload.length() : s)).toLowerCase();
    }
    
    /**
     * Builds a device path, sends a GET carrying the path's hash, and accepts the body only if its
     * own hash of path plus body matches the server's Payload-Hash header. Returns the body's
     * codecException value, or -1 on a null response, a non-2xx status, a missing header, a hash
     * mismatch, a null body or a JSON error.
     */
    public static int fetchCodecException(final VOSystemInfo systemInfo, final String platform, final boolean secure) {
        // Spaces become underscores in model, brand and platform, but only the model is
        // URL-encoded below.
        String model = systemInfo.deviceModel.replace(" ", "_");
        final String brand = systemInfo.deviceBrand.replace(" ", "_");
        final String devicePlatform = systemInfo.devicePlatform.replace(" ", "_");
        final String isTv = String.valueOf(systemInfo.isTV);
        try {
            // If encoding fails, the underscored model is used unencoded.
            model = URLEncoder.encode(model, "UTF-8");
        }
        catch (UnsupportedEncodingException ex) {}
        // The server keys its answer on this segment order, and the same string is hashed in both
        // directions, so the order must match what the service expects.
        final String path = platform + "/" + Build.VERSION.SDK_INT + "/" + model + "/" + brand + "/" + systemInfo.codecName + "/" + systemInfo.codecColorFormat + "/" + systemInfo.osArch + "/" + _getDefaultCodecMode(Build.VERSION.SDK_INT) + "/" + devicePlatform + "/" + isTv;
        // The secure flag only picks which of the two hosts is queried; the path and the hash are
        // the same for both.
        final String url = (secure ? "https://faas-sec.backup-service.example/v1.3/" : "https://faas.service.example/v1.3/") + path;
        String receivedHash = null;
        // With an empty base this digests path followed by path.length().
        final String payloadHash = computePayloadHash("", path, null);
        final HashMap<String, String> headers = new HashMap<>(0);
        headers.put("Payload-Hash", payloadHash);
        final HttpResponse response = HttpClient.request(url, "GET", null, headers, true);
        int exceptionType = -1;
        if (response != null) {
            final int statusCode = response.statusCode;
            if (statusCode >= 200 && statusCode < 300) {
                // Prepending "" makes signedPath equal to path.
                final String signedPath = "" + path;
                if (response.headers.containsKey("Payload-Hash")) {
                    // Only the first value of the Payload-Hash header is compared.
                    receivedHash = (String)((List)response.headers.get("Payload-Hash")).get(0);
                }
                if (response.body != null) {
                    final String body = new String(response.body);
                    // For example, path "p" and body "{}" give "p{}3", since 2 + 1 = 3.
                    final String signed = signedPath + body + (body.length() + signedPath.length()) + "";
                    // The comparison ignores case because the local hex is lowercase and the
                    // server's may not be. When the header is absent, receivedHash stays null and
                    // the comparison is false, so -1 is returned.
                    if (HttpClient.toHex(HttpClient.digest(signed)).equalsIgnoreCase(receivedHash)) {
                        try {
                            exceptionType = new JSONObject(body).getInt("codecException");
                        }
                        catch (JSONException ex2) {
                            ex2.printStackTrace();
                        }
                    }
                }
            }
        }
        return exceptionType;
    }
    
    /**
     * With refresh false it only reads the cache. With refresh true it first decides whether the
     * cached value is stale and, if so, runs a lookup on a background thread. Every path returns
     * the stored lastCodecExceptionType, or -1 when none is stored.
     */
    public static int getCodecExceptionType(final Context context, final boolean refresh) {
        if (refresh) {
            final SharedPreferences sharedPreferences = context.getSharedPreferences("VOPlayerBenchmarkPrefs", Context.MODE_PRIVATE);
            boolean needsRequest;
            if (sharedPreferences.contains("lastCodecExceptionType")) {
                // A missing or zero timestamp forces a new request even when a cached type exists.
                final long lastRequestTime = sharedPreferences.getLong("lastFAAS_RequestTime", 0L);
                if (lastRequestTime > 0L) {
                    final String lastSdkVersion = sharedPreferences.getString("lastFAAS_SdkVersion", (String)null);
                    final String lastOsSignature = sharedPreferences.getString("lastFAAS_OSSignature", (String)null);
                    final String sdkVersion = VOPlayer.getSdkVersion(context);
                    // A stored result is reused for one day as long as OS and SDK version are unchanged
                    needsRequest = !(Build.VERSION.RELEASE.equals(lastOsSignature) && sdkVersion.equals(lastSdkVersion)
                            && (System.currentTimeMillis() - lastRequestTime) / 1000L <= 86400L);
                }
                else {
                    needsRequest = true;
                }
            }
            else {
                needsRequest = true;
            }
            if (needsRequest) {
                boolean connected;
                try {
                    // "connectivity" is the Context.CONNECTIVITY_SERVICE name.
                    final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
                    connected = connectivityManager.getActiveNetworkInfo() != null
                            && connectivityManager.getActiveNetworkInfo().isConnected();
                }
                catch (SecurityException ex) {
                    // If reading the network state is denied, the device is treated as online so
                    // the lookup is still tried.
                    connected = true;
                }
                // An offline source lets the lookup run with no network at all.
                if (connected || VOFragmentationManager.offlineDbSource != null) {
                    final String sdkVersion = VOPlayer.getSdkVersion(context).replace(".", "_");
                    final Semaphore doneSignal = new Semaphore(0);
                    new BenchmarkTask(context, sdkVersion, 1, doneSignal).start();
                    try {
                        // The wait is capped at five seconds, and whether the permit arrived is
                        // ignored. If the task is still running, the call returns the old stored
                        // value or -1, and the task may write its result later. An interrupt is
                        // swallowed the same way.
                        doneSignal.tryAcquire(5000L, TimeUnit.MILLISECONDS);
                    }
                    catch (InterruptedException ex2) {}
                    context.getSharedPreferences("VOPlayerBenchmarkPrefs", Context.MODE_PRIVATE);
                    // Read after the wait so that a result committed by the task within the time
                    // limit is returned.
                    return context.getSharedPreferences("VOPlayerBenchmarkPrefs", Context.MODE_PRIVATE).getInt("lastCodecExceptionType", -1);
                }
            }
            // Reached when the cache is fresh or when there is neither a network nor an offline
            // source.
            final SharedPreferences sharedPreferences2 = context.getSharedPreferences("VOPlayerBenchmarkPrefs", Context.MODE_PRIVATE);
            if (sharedPreferences2.contains("lastCodecExceptionType")) {
                return sharedPreferences2.getInt("lastCodecExceptionType", -1);
            }
            return -1;
        }
        // Without refresh no request is ever made.
        final SharedPreferences sharedPreferences3 = context.getSharedPreferences("VOPlayerBenchmarkPrefs", Context.MODE_PRIVATE);
        if (sharedPreferences3.contains("lastCodecExceptionType")) {
            return sharedPreferences3.getInt("lastCodecExceptionType", -1);
        }
        return -1;
    }
    
    /**
     * Sends device and benchmark data as newline-separated key=value text in a PUT request. On a
     * 2xx status it records the OS release and the SDK version in a separate preferences file; any
     * failure is silent.
     */
    public static void uploadMarketInfo(final Context context, final VOSystemInfo systemInfo, final String sdkVersion) {
        String model = systemInfo.deviceModel.replace(" ", "_");
        try {
            model = URLEncoder.encode(model, "UTF-8");
        }
        catch (UnsupportedEncodingException ex) {}
        // For example, SDK version "5_1", model "Pixel_7" and API 34 give "/5_1/Pixel_7/34/".
        final String path = "/" + sdkVersion + "/" + model + "/" + Build.VERSION.SDK_INT + "/";
        final String url = "https://cdc.service.example/v1/market_info" + path;
        // The color format is sent in hex, so 21 becomes "0x15". DeviceBrand comes from
        // Build.BRAND, not from systemInfo.
        final String payload = "ColorFormat=0x" + Integer.toHexString(systemInfo.codecColorFormat) + "\n"
                + "CodecName=" + systemInfo.codecName + "\n"
                + "ScreenWidth=" + systemInfo.screenWidth + "\n"
                + "ScreenHeight=" + systemInfo.screenHeight + "\n"
                + "CPUCount=" + systemInfo.cpuCount + "\n"
                + "CPUFrequency=" + systemInfo.cpuMaxFrequency + "\n"
                + "" + systemInfo.osArch + "\n"
                + "DevicePlatform=" + systemInfo.devicePlatform + "\n"
                + "DeviceBrand=" + Build.BRAND + "\n"
                + "GPUBenchmark=" + systemInfo.gpuTextureUpScore + "\n"
                + "CPUBenchmark=" + systemInfo.cpuBenchmarkScore + "\n"
                + "MemcopyBenchmark=" + systemInfo.copyBenchmarkScore;
        // The hash covers the endpoint base, the path and the exact payload text, so any change to
        // the payload format changes the header.
        final String payloadHash = computePayloadHash("/v1/market_info", path, payload);
        final HashMap<String, String> headers = new HashMap<>(0);
        headers.put("payload-hash", payloadHash);
        final HttpResponse response = HttpClient.request(url, "PUT", payload.getBytes(), headers, true);
        if (response != null) {
            final int statusCode = response.statusCode;
            if (statusCode >= 200 && statusCode < 300) {
                // Success is recorded in "quickplayerActivationPrefs", not in the benchmark
                // preferences that getCodecExceptionType reads.
                final SharedPreferences.Editor edit = context.getSharedPreferences("quickplayerActivationPrefs", Context.MODE_PRIVATE).edit();
                edit.putString("lastFrag_OSSignature", Build.VERSION.RELEASE);
                edit.putString("lastFrag_SdkVersion", sdkVersion);
                edit.commit();
            }
        }
    }
    
    /**
     * A worker thread whose type picks its job: 0 uploads market info, 1 finds and caches the
     * codec exception type, and 2 uploads experience-evaluation limits. Any other type does no
     * work, but it still releases the semaphore.
     */
    public static final class BenchmarkTask extends Thread
    {
        /**
         * The constructor does not set platformTag, failLimit or successLimit, so a caller of type
         * 2 must assign them before start().
         */
        public String platformTag = null;
        public int type = -1;
        public int failLimit = -1;
        public int successLimit = -1;
        public Context context;
        public String sdkVersion;
        /**
         * May be null when nobody waits for the task.
         */
        public Semaphore doneSignal;
        
        public BenchmarkTask(final Context context, final String sdkVersion, final int type, final Semaphore doneSignal) {
            this.context = context;
            this.sdkVersion = sdkVersion;
            this.type = type;
            this.doneSignal = doneSignal;
        }
        
        @Override
        public final void run() {
            final int type = this.type;
            if (type == 0) {
                // Market info is sent only once system info is ready; otherwise the task just
                // signals completion.
                if (VOSystemInfoRetriever.isReady()) {
                    final Context context = this.context;
                    VOFragmentationManager.uploadMarketInfo(context, VOSystemInfoRetriever.getSystemInfo(context), this.sdkVersion);
                }
            }
            else if (1 == type) {
                final Context context2 = this.context;
                final VOSystemInfo systemInfo = VOSystemInfoRetriever.getSystemInfo(context2);
                final String platform = VOPlayer.getPlatformName(context2);
                final String offlineSource = VOFragmentationManager.offlineDbSource;
                int exceptionType;
                // The plain endpoint is tried first, and the secure endpoint only when that yields
                // -1.
                if (offlineSource == null) {
                    exceptionType = fetchCodecException(systemInfo, platform, false);
                    if (-1 == exceptionType) {
                        exceptionType = fetchCodecException(systemInfo, platform, true);
                    }
                }
                else {
                    try {
                        final File filesDir = context2.getFilesDir();
                        final int androidVersion = systemInfo.androidVersion;
                        String model = systemInfo.deviceModel.replace(" ", "_");
                        try {
                            model = URLEncoder.encode(model, "UTF-8");
                        }
                        catch (UnsupportedEncodingException ex) {}
                        final String brand = systemInfo.deviceBrand.replace(" ", "_");
                        final String codecName = systemInfo.codecName;
                        final int codecColorFormat = systemInfo.codecColorFormat;
                        final String osArch = systemInfo.osArch;
                        final int codecTypeException = systemInfo.codecTypeException;
                        final String devicePlatform = systemInfo.devicePlatform;
                        // Leftover files from an earlier run are deleted before staging.
                        final File dbZipFile = new File(filesDir.getAbsolutePath() + "/dbFaasOffline.zip");
                        dbZipFile.delete();
                        final File dbZipFile_orig = new File(filesDir.getAbsolutePath() + "/dbFaasOffline_orig.zip");
                        dbZipFile_orig.delete();
                        // These assignments point CodecExceptionLookup's static file fields at the
                        // paths the lookups below will read.
                        final File file = CodecExceptionLookup.modelCsv = new File(filesDir.getAbsolutePath() + "/faas_v1-codecexceptionbybrandandcolorformat.csv");
                        file.delete();
                        final File file2 = CodecExceptionLookup.nameCsv = new File(filesDir.getAbsolutePath() + "/faas_v1-codecexceptionbymodelname.csv");
                        file2.delete();
                        final File file3 = CodecExceptionLookup.vendorCsv = new File(filesDir.getAbsolutePath() + "/faas_v1-exceptionsfordevicemodels_vsc_sdk.csv");
                        file3.delete();
                        // XOR key used to decrypt the offline database
                        final byte[] xorKey = { 0x00, 0x00, 0x00, 0x00 };
                        // The key is installed before any xorDecrypt call below uses it.
                        CodecExceptionLookup.xorKey = xorKey;
                        // Three source forms are handled. An http URL containing ".zip" is
                        // downloaded and then decoded. Any other http URL is treated as a base
                        // from which each CSV is fetched as is. A non-http value is a local file
                        // path that is decoded.
                        if (offlineSource.startsWith("http")) {
                            if (offlineSource.toLowerCase().contains(".zip")) {
                                final HttpResponse response = HttpClient.request(offlineSource, "GET", null, null, false);
                                if (response == null) {
                                    // Thrown so that the catch below turns a missing response into
                                    // -1.
                                    throw new IOException();
                                }
                                final int statusCode = response.statusCode;
                                // The body is saved to the _orig file, which the loop below then
                                // decodes into dbZipFile.
                                if (statusCode >= 200 && statusCode < 300) {
                                    final FileOutputStream fileOutputStream = new FileOutputStream(dbZipFile_orig);
                                    fileOutputStream.write(response.body);
                                    fileOutputStream.close();
                                }
                                // The file is read in 4-byte chunks, and each chunk is decoded in
                                // place for its actual read length before it is written.
                                final byte[] array = new byte[4];
                                final InputStream inputStream = new FileInputStream(dbZipFile_orig);
                                final FileOutputStream fileOutputStream2 = new FileOutputStream(dbZipFile);
                                int read;
                                while ((read = inputStream.read(array)) > 0) {
                                    CodecExceptionLookup.xorDecrypt(array, read);
                                    fileOutputStream2.write(array, 0, read);
                                }
                                fileOutputStream2.close();
                                inputStream.close();
                            }
                            else {
                                // Files from a base URL are not XOR-decoded, and a response with a
                                // null body leaves that CSV absent.
                                final String[] csvFileNames = CodecExceptionLookup.csvFileNames;
                                for (int length = csvFileNames.length, i = 0; i < length; ++i) {
                                    final String csvName = csvFileNames[i];
                                    final String csvPath = filesDir.getAbsolutePath() + "/" + csvName;
                                    final HttpResponse response2 = HttpClient.request(offlineSource + "/" + csvName, "GET", null, null, false);
                                    if (response2 == null) {
                                        throw new IOException();
                                    }
                                    if (response2.body != null) {
                                        final FileOutputStream fileOutputStream3 = new FileOutputStream(new File(csvPath));
                                        fileOutputStream3.write(response2.body);
                                        fileOutputStream3.close();
                                    }
                                }
                            }
                        }
                        else {
                            filesDir.getAbsolutePath();
                            final byte[] array2 = new byte[4];
                            final File file4 = new File(offlineSource);
                            final InputStream inputStream2 = new FileInputStream(file4);
                            final FileOutputStream fileOutputStream4 = new FileOutputStream(dbZipFile);
                            int read2;
                            while ((read2 = inputStream2.read(array2)) > 0) {
                                CodecExceptionLookup.xorDecrypt(array2, read2);
                                fileOutputStream4.write(array2, 0, read2);
                            }
                            fileOutputStream4.close();
                            inputStream2.close();
                        }
                        // Extraction is chosen by the source name, whether it is local or remote.
                        // The three CSV names are matched without case and written under the
                        // lowercased name, which are the same paths assigned to
                        // CodecExceptionLookup above. Other entries are skipped.
                        if (offlineSource.toLowerCase().contains(".zip")) {
                            new ZipFile(dbZipFile);
                            final ZipFile zipFile = new ZipFile(dbZipFile);
                            final Enumeration<? extends ZipEntry> entries = zipFile.entries();
                            while (entries.hasMoreElements()) {
                                final ZipEntry zipEntry = entries.nextElement();
                                if (!zipEntry.isDirectory()) {
                                    final String lowerCase = zipEntry.getName().toLowerCase();
                                    if (!lowerCase.contentEquals("faas_v1-codecexceptionbybrandandcolorformat.csv") && !lowerCase.contentEquals("faas_v1-codecexceptionbymodelname.csv") && !lowerCase.contentEquals("faas_v1-exceptionsfordevicemodels_vsc_sdk.csv")) {
                                        continue;
                                    }
                                    final byte[] array3 = new byte[1024];
                                    final File file5 = new File(filesDir.getAbsolutePath() + "/" + lowerCase);
                                    final InputStream inputStream3 = zipFile.getInputStream(zipEntry);
                                    final FileOutputStream fileOutputStream5 = new FileOutputStream(file5);
                                    int read3;
                                    while ((read3 = inputStream3.read(array3)) > 0) {
                                        fileOutputStream5.write(array3, 0, read3);
                                    }
                                    inputStream3.close();
                                    fileOutputStream5.close();
                                }
                            }
                            zipFile.close();
                        }
                        // Each lookup is tried in this order, and the first result other than -1
                        // wins.
                        int lookupResult = CodecExceptionLookup.lookupVendorException(platform, androidVersion, model, codecName);
                        if (lookupResult == -1) {
                            lookupResult = CodecExceptionLookup.lookupByName(androidVersion, model);
                        }
                        if (lookupResult == -1) {
                            lookupResult = CodecExceptionLookup.lookupByModel(brand, codecColorFormat);
                        }
                        if (lookupResult == -1) {
                            lookupResult = CodecExceptionLookup.lookupArchLevel(androidVersion, osArch);
                        }
                        if (lookupResult == -1) {
                            lookupResult = CodecExceptionLookup.lookupSofiaLevel(androidVersion, devicePlatform);
                        }
                        if (lookupResult == -1) {
                            lookupResult = CodecExceptionLookup.resolveVendorLevel(androidVersion, codecName, codecColorFormat, codecTypeException);
                        }
                        // If no table matches, the result is 0 rather than -1, so an offline run
                        // that completes always stores a value. For example, six -1 results give
                        // 0.
                        exceptionType = lookupResult == -1 ? 0 : lookupResult;
                        // The staged files are removed once the lookup is done.
                        new File(filesDir.getAbsolutePath() + "/dbFaasOffline.zip").delete();
                        new File(filesDir.getAbsolutePath() + "/dbFaasOffline_orig.zip").delete();
                        final File file6 = CodecExceptionLookup.modelCsv = new File(filesDir.getAbsolutePath() + "/faas_v1-codecexceptionbybrandandcolorformat.csv");
                        file6.delete();
                        final File file7 = CodecExceptionLookup.nameCsv = new File(filesDir.getAbsolutePath() + "/faas_v1-codecexceptionbymodelname.csv");
                        file7.delete();
                        final File file8 = CodecExceptionLookup.vendorCsv = new File(filesDir.getAbsolutePath() + "/faas_v1-exceptionsfordevicemodels_vsc_sdk.csv");
                        file8.delete();
                    }
                    catch (IOException ex2) {
                        // An I/O failure gives -1, which leaves any cached value untouched.
                        exceptionType = -1;
                    }
                    // The offline source is used for one attempt only, whether it worked or not,
                    // so the next lookup goes online.
                    VOFragmentationManager.offlineDbSource = null;
                }
                // Storing the timestamp with the type makes the cache fresh for one day in
                // getCodecExceptionType.
                if (-1 != exceptionType) {
                    final SharedPreferences.Editor edit = context2.getSharedPreferences("VOPlayerBenchmarkPrefs", Context.MODE_PRIVATE).edit();
                    edit.putString("lastFAAS_OSSignature", Build.VERSION.RELEASE);
                    edit.putString("lastFAAS_SdkVersion", VOPlayer.getSdkVersion(context2));
                    edit.putLong("lastFAAS_RequestTime", System.currentTimeMillis());
                    edit.putInt("lastCodecExceptionType", exceptionType);
                    edit.commit();
                }
            }
            else if (2 == type && VOSystemInfoRetriever.isReady()) {
                final Context context3 = this.context;
                final VOSystemInfo systemInfo2 = VOSystemInfoRetriever.getSystemInfo(context3);
                final String sdkVersion = this.sdkVersion;
                final int failLimit = this.failLimit;
                final int successLimit = this.successLimit;
                final String platformTag = this.platformTag;
                final SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(context3).edit();
                String model2 = systemInfo2.deviceModel.replace(" ", "_");
                try {
                    model2 = URLEncoder.encode(model2, "UTF-8");
                }
                catch (UnsupportedEncodingException ex3) {}
                // For example, "5_1", "Pixel_7", API 34 and tag "tv" give "/5_1/Pixel_7/34/tv/".
                final String path = "/" + sdkVersion + "/" + model2 + "/" + Build.VERSION.SDK_INT + "/" + platformTag + "/";
                final String url = "https://evalvexp.service.example/v1/ExperienceEvaluation" + path;
                final String failPart = "limit_fail=" + failLimit + "\n";
                // For example, failLimit 3 and successLimit 10 give
                // "limit_fail=3\nlimit_success=10".
                final String payload = failPart + "limit_success=" + successLimit;
                final String payloadHash = computePayloadHash("/v1/ExperienceEvaluation", path, payload);
                final HashMap<String, String> headers = new HashMap<>(0);
                headers.put("payload-hash", payloadHash);
                final HttpResponse response3 = HttpClient.request(url, "PUT", payload.getBytes(), headers, false);
                if (response3 != null) {
                    final int statusCode2 = response3.statusCode;
                    if (statusCode2 >= 200 && statusCode2 < 300) {
                        // The limits are kept in the default preferences only after the server
                        // accepts them.
                        edit2.putInt("SUCCESS_BUFFER", successLimit);
                        edit2.putInt("FAIL_BUFFER", failLimit);
                        edit2.commit();
                    }
                }
            }
            // The release comes after every branch, so a waiting getCodecExceptionType call wakes
            // as soon as the work ends, whether it worked or not.
            final Semaphore doneSignal2 = this.doneSignal;
            if (doneSignal2 != null) {
                doneSignal2.release();
            }
        }
    }
}
