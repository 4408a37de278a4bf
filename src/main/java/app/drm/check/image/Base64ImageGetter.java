/*
 * Turns an image source that embeds base64 data into a Drawable for Html rendering, positioned and
 * sized by the ImageBounds given at construction.
 */
package app.drm.check.image;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;

public class Base64ImageGetter implements Html.ImageGetter {
    public ImageBounds bounds = null;

    public Base64ImageGetter(ImageBounds bounds) {
        this.bounds = bounds;
    }

    @Override
    public Drawable getDrawable(String s) {
        Drawable drawable = null;
        try {
            // Keeps everything after the first "base64," marker. If the marker is absent, indexOf
            // gives -1 and the substring starts at index 6, so "abcdefgh" yields "gh".
            String base64image = s.substring( s.indexOf("base64,") + "base64,".length()) ;
            byte[] decodedImage = Base64.decode(base64image.getBytes(), Base64.DEFAULT);

            drawable = Drawable.createFromStream(new ByteArrayInputStream(decodedImage), null);
            drawable.setBounds(bounds.left, bounds.top, bounds.left + bounds.width, bounds.top + bounds.height);
        } catch (Exception e) {
            Log.e("Base64ImageGetter", "Could not create image drawable", e);
        }

        return drawable;
    }
}
