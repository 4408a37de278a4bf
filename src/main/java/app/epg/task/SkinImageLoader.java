/*
 * Downloads skin images, scales them down to fit the screen, caches them as PNG files in a
 * per-operator folder under the app's files directory, and hands them back as drawables.
 * SkinImageTask loads one image for one key of a Skin and puts the result into that Skin's image
 * map. Its empty-URL, cached, downloaded and failed paths all end in storeDrawable, which counts
 * results under the loader's lock and calls the listener once batchSize results have been stored.
 * loadDrawable runs the same cache-or-download steps synchronously and returns the drawable or
 * null. Two helpers turn a wrapped millisecond date string and hex colour strings into values.
 */
package app.epg.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.cloud.CloudService;
import app.epg3.ImageUrlTranscoder;
import app.locale.OperatorConfig;
import app.login2.SkinLoadCallback;
import app.text.StringUtils;

import com.google.gson.JsonPrimitive;

import hr.cs.aviion.core.model.Skin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;

public class SkinImageLoader {
    public Context context;
    public SkinLoadListener listener;
    public CloudService cloudService;
    public ArrayList<String> urls;
    /**
     * Number of storeDrawable calls that make up one listener notification. It is 0 unless
     * assigned from outside, and with 0 every call notifies.
     */
    public int batchSize;
    /**
     * Results stored since the last notification; read and written only inside storeDrawable's
     * synchronized block.
     */
    public int pendingCount = 0;

    public SkinImageLoader(Context context, CloudService cloudService, ArrayList<String> urls) {
        this.context = context;
        this.cloudService = cloudService;
        this.urls = urls;
    }

    public SkinImageLoader(Context context, CloudService cloudService, ArrayList<String> urls, SkinLoadListener listener) {
        this.context = context;
        this.cloudService = cloudService;
        this.urls = urls;
        this.listener = listener;
    }

    /**
     * Inner class, so it uses the loader's context and storeDrawable; being a Runnable, it may run
     * on worker threads, which is why storeDrawable locks the loader.
     */
    public class SkinImageTask implements Runnable {
        public Skin skin;
        public String key;
        public String url;
        public boolean force;

        public SkinImageTask(
                final Skin skin,
                final String key,
                final String url,
                final Boolean force
        ) {
            this.skin = skin;
            this.key = key;
            this.url = url;
            // The Boolean argument is unboxed here, so a null force throws NullPointerException
            // during construction.
            this.force = force;
        }

        @Override
        public void run() {
            Drawable drawable = null;

            // The URL is recorded before any loading, so the paths map gets the entry even when
            // the image later fails or the URL is empty.
            skin.getImagePaths().put(key, url);

            if (StringUtils.isNotEmpty(url)) {
                try {
                    final String transcodedUrl = ImageUrlTranscoder.getInstance(context).buildUrl(url);
                    final URL remoteUrl = new URL(transcodedUrl);
                    // The folder name joins the operator and suboperator reference ids, so each
                    // operator keeps its own cache; mkdirs does nothing when the folder already
                    // exists, and its result is ignored.
                    final File outputDirectory = new File(context.getFilesDir().getPath() + "/" + OperatorConfig.getOperatorReferenceId() + OperatorConfig.suboperatorReferenceId);

                    outputDirectory.mkdirs();

                    // The cache file is named by the text after the last slash of getFile(), which
                    // is the URL's path plus any query string.
                    final File targetFile = new File(outputDirectory, StringUtils.substringAfterLast(remoteUrl.getFile(), "/"));

                    // Unless force is set, an existing file is reused without touching the
                    // network; createFromPath gives null if the file cannot be decoded, and that
                    // null is stored as is.
                    if (!force && targetFile.exists()) {
                        drawable = Drawable.createFromPath(targetFile.getPath());

                        storeDrawable(key, drawable, skin);
                        return;
                    }

                    final URLConnection connection = remoteUrl.openConnection();

                    // Five-second connect and read limits; a timeout throws, lands in the catch
                    // below and stores a null drawable.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);

                    final InputStream inputStream = connection.getInputStream();
                    final Bitmap bitmap;

                    try {
                        // decodeStream returns null for data that is not an image; the size reads
                        // below then throw and the catch stores null.
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    } finally {
                        inputStream.close();
                    }
                    // Each side is clamped to the screen size independently; both ratios below are
                    // therefore at most 1.
                    final int dstHeight = bitmap.getHeight() > OperatorConfig.screenHeight ?
                            OperatorConfig.screenHeight : bitmap.getHeight();
                    final int dstWidth = bitmap.getWidth() > OperatorConfig.screenWidth ?
                            OperatorConfig.screenWidth : bitmap.getWidth();

                    final double heightRatio = ((double) dstHeight) / ((double) bitmap.getHeight());
                    final double widthRatio = ((double) dstWidth) / ((double) bitmap.getWidth());

                    final FileOutputStream fileOutputStream = new FileOutputStream(targetFile);

                    try {
                        // An image that already fits is written unscaled.
                        if (dstWidth == bitmap.getWidth() && dstHeight == bitmap.getHeight()) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            drawable = new BitmapDrawable(context.getResources(), bitmap);
                        } else {
                            int targetWidth;
                            int targetHeight;

                            // The smaller ratio wins so the aspect ratio is kept: a 3840x1080
                            // image on a 1920x1080 screen gives heightRatio 1.0 and widthRatio
                            // 0.5, so the else branch yields 1920x540.
                            if (heightRatio < widthRatio) {
                                targetWidth = (int) (((double) bitmap.getWidth()) * heightRatio);
                                targetHeight = dstHeight;
                            } else {
                                targetWidth = dstWidth;
                                targetHeight = (int) (((double) bitmap.getHeight()) * widthRatio);
                            }

                            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);

                            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            drawable = new BitmapDrawable(context.getResources(), scaledBitmap);
                        }
                    } finally {
                        fileOutputStream.close();
                    }

                    storeDrawable(key, drawable, skin);
                } catch (Exception ex) {
                    // Whatever drawable was built before the failure, usually null, is still
                    // stored so the batch count keeps advancing.
                    storeDrawable(key, drawable, skin);
                }
            } else {
                storeDrawable(key, drawable, skin);
            }
        }
    }

    /**
     * Puts the drawable in the Skin's image map and counts it; when the count reaches batchSize it
     * resets to 0 and notifies, so with batchSize 3 the third, sixth and later multiples notify.
     */
    public final void storeDrawable(final String key, final Drawable drawable, final Skin skin) {
        synchronized (SkinImageLoader.this) {
            skin.getImages().put(key, drawable);

            pendingCount++;

            if (batchSize <= pendingCount) {
                pendingCount = 0;
                ((SkinLoadCallback) listener).onSkinLoaded(skin);
            }
        }
    }

    /**
     * Strips the "/Date(" and ")/" wrapper and the last five characters, then reads the rest as
     * epoch milliseconds: "/Date(1000+0100)/" becomes "1000+0100", then "1000", giving Date(1000).
     */
    public final Date parseDate(final JsonPrimitive primitive) {
        String dateString = primitive.getAsString();

        dateString = dateString.replace("/Date(", "").replace(")/", "");
        dateString = dateString.substring(0, dateString.length() - 5);

        return new Date(Long.parseLong(dateString));
    }

    /**
     * Same cache, download and scaling steps as SkinImageTask, but returns the result and leaves
     * Skin and the batch count alone; an empty URL or any exception gives null.
     */
    public final Drawable loadDrawable(String url, boolean force) {
        if (StringUtils.isNotEmpty(url)) {
            try {
                final String transcodedUrl = ImageUrlTranscoder.getInstance(context).buildUrl(url);
                final URL remoteUrl = new URL(transcodedUrl);
                final File outputDirectory = new File(context.getFilesDir().getPath() + "/" + OperatorConfig.getOperatorReferenceId() + OperatorConfig.suboperatorReferenceId);

                outputDirectory.mkdirs();

                final File targetFile = new File(outputDirectory, StringUtils.substringAfterLast(remoteUrl.getFile(), "/"));

                if (!force && targetFile.exists()) {
                    Drawable drawable = Drawable.createFromPath(targetFile.getPath());
                    return drawable;
                }

                final URLConnection connection = remoteUrl.openConnection();

                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);

                final InputStream inputStream = connection.getInputStream();
                final Bitmap bitmap;

                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                }
                final int dstHeight = bitmap.getHeight() > OperatorConfig.screenHeight ?
                        OperatorConfig.screenHeight : bitmap.getHeight();
                final int dstWidth = bitmap.getWidth() > OperatorConfig.screenWidth ?
                        OperatorConfig.screenWidth : bitmap.getWidth();

                final double heightRatio = ((double) dstHeight) / ((double) bitmap.getHeight());
                final double widthRatio = ((double) dstWidth) / ((double) bitmap.getWidth());

                // The file is opened before compressing; the return statements inside the try
                // still close it through the finally.
                final FileOutputStream fileOutputStream = new FileOutputStream(targetFile);

                try {
                    if (dstWidth == bitmap.getWidth() && dstHeight == bitmap.getHeight()) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        return new BitmapDrawable(context.getResources(), bitmap);
                    } else {
                        int targetWidth;
                        int targetHeight;

                        if (heightRatio < widthRatio) {
                            targetWidth = (int) (((double) bitmap.getWidth()) * heightRatio);
                            targetHeight = dstHeight;
                        } else {
                            targetWidth = dstWidth;
                            targetHeight = (int) (((double) bitmap.getHeight()) * widthRatio);
                        }

                        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);

                        scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        return new BitmapDrawable(context.getResources(), scaledBitmap);
                    }
                } finally {
                    fileOutputStream.close();
                }
            } catch (Exception ex) {
                // Any failure leaves the image unloaded
            }
        }

        return null;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unknown colour, which is not caught
     * here, so one bad entry fails the whole array.
     */
    public final Integer[] parseColors(final String[] colorArray) {
        final Integer[] integerColors = new Integer[colorArray.length];

        for (int index = 0; index < colorArray.length; index++) {
            integerColors[index] = Color.parseColor(expandShortHex(colorArray[index]));
        }

        return integerColors;
    }

    /**
     * Only the length is checked: a four-character value such as "#abc" becomes "#aabbcc", and any
     * other length passes through unchanged.
     */
    public final String expandShortHex(final String colorHex) {
        if (colorHex.length() == 4) {
            final String r = colorHex.substring(1, 2);
            final String g = colorHex.substring(2, 3);
            final String b = colorHex.substring(3);

            return "#" + r + r + g + g + b + b;
        }

        return colorHex;
    }

    /**
     * Receives the Skin after each completed batch of stored images.
     */
    public interface SkinLoadListener {
        void onSkinLoaded(Skin skin);
    }
}
