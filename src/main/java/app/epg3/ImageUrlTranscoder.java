/*
 * Builds image addresses that send an original image address through a transcoder service. The
 * constructor reads the transcoder base address from operator settings and a MessageFormat pattern
 * from string resources, and each build method URL-encodes the image address and fills the
 * pattern: {0} is the base, {1} the encoded address, then {2} width and {3} height where given.
 * getInstance creates one shared instance on first call, and that instance keeps the values read
 * then.
 */
package app.epg3;

import android.content.Context;

import app.epg.binding.AppStrings;
import app.locale.OperatorConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;

public final class ImageUrlTranscoder {

    public static ImageUrlTranscoder instance;

    public final String transcoderUrl;
    public final String urlPattern;

    public ImageUrlTranscoder(Context context) {
        transcoderUrl = OperatorConfig.getStringSetting(context.getString(AppStrings.setting_image_transcoder_url), null);
        urlPattern = context.getString(AppStrings.urlTranscoderPattern);
    }

    /**
     * Only the first call's context is used; later calls return the stored instance and ignore
     * their argument.
     */
    public static ImageUrlTranscoder getInstance(Context context) {
        if (instance == null) {
            instance = new ImageUrlTranscoder(context);
        }

        return instance;
    }

    /**
     * URL encoding turns an address such as "a b/c.jpg" into "a+b%2Fc.jpg", so it can sit inside
     * the pattern as one query value.
     */
    public String buildUrl(String imageUrl) {
        try {
            return MessageFormat.format(
                    urlPattern, this.transcoderUrl, URLEncoder.encode(imageUrl, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        } catch (NullPointerException e) {
            // A null image address makes encode throw here and yields "", while the encoding
            // exception above falls through and returns the address unchanged.
            imageUrl = "";
        }

        return imageUrl;
    }

    /**
     * Width is passed as text so MessageFormat does not apply locale number grouping, which would
     * turn 1920 into "1,920".
     */
    public String buildUrlWithWidth(String imageUrl, int width) {
        try {
            return MessageFormat.format(
                    urlPattern,
                    this.transcoderUrl,
                    URLEncoder.encode(imageUrl, "UTF-8"),
                    Integer.toString(width));
        } catch (UnsupportedEncodingException e) {
        } catch (NullPointerException e) {
            imageUrl = "";
        }

        return imageUrl;
    }

    public String buildUrlWithSize(String imageUrl, int width, int height) {
        try {
            return MessageFormat.format(
                    urlPattern,
                    this.transcoderUrl,
                    URLEncoder.encode(imageUrl, "UTF-8"),
                    Integer.toString(width),
                    Integer.toString(height));
        } catch (UnsupportedEncodingException e) {
        } catch (NullPointerException e) {
            imageUrl = "";
        }

        return imageUrl;
    }
}
