/*
 * Holds a UI skin's settings: values keyed by string as int colours, hex strings and gradient
 * arrays, images with their paths, a tile-corner flag and a change time, plus the Android
 * Resources and Context used to load drawables. Both constructors run init, so every map starts
 * empty and is non-null unless a caller replaces the public field. Getters return the live map
 * instances, so callers fill and read the same maps. getDrawable and getDefaultErrorImage both
 * load through the stored Context.
 */
package hr.cs.aviion.core.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.ContextCompat;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Skin {

    /**
     * Null until setChangeTime is called; nothing here updates it when the maps change.
     */
    public Date changeTime;
    public boolean tileCornerRadius;
    public Map<String, Integer> colors;
    public Map<String, String> colorsHex;
    public Map<String, String> imagePaths;
    public Map<String, Drawable> images;
    /**
     * Set only by the Context constructor; the Resources constructor leaves it null, and both
     * drawable getters read it.
     */
    public Context context;
    public Resources resources;
    public Map<String, Integer[]> colorsGradients;

    @Deprecated
    public Skin(Resources resources) {
        this.resources = resources;
        this.init();
    }

    public Skin(Context context) {
        this.context = context;
        this.resources = context.getResources();
        this.init();
    }

    private void init() {
        this.colors = new HashMap<>();
        this.colorsHex = new HashMap<>();
        this.images = new HashMap<>();
        this.imagePaths = new HashMap<>();
        this.colorsGradients = new HashMap<>();
    }

    public Date getChangeTime() {
        return changeTime;
    }

    /**
     * Returns the map the field holds, not a copy, so a caller's edits are seen by every holder of
     * this Skin.
     */
    public Map<String, Integer> getColors() {
        return colors;
    }

    public Map<String, Integer[]> getColorsGradients() {
        return this.colorsGradients;
    }

    public Map<String, String> getColorsHex() {
        return colorsHex;
    }

    public Context getContext() {
        return this.context;
    }

    public Drawable getDefaultErrorImage() {
        return ContextCompat.getDrawable(this.context, android.R.drawable.ic_dialog_alert);
    }

    /**
     * Below API 21 (LOLLIPOP) the drawable comes from AppCompat's drawable manager; from 21 on it
     * comes from ContextCompat.
     */
    public Drawable getDrawable(int drawableId) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            return AppCompatDrawableManager.get().getDrawable(this.context, drawableId);
        }
        return ContextCompat.getDrawable(this.context, drawableId);
    }

    public Map<String, String> getImagePaths() {
        return imagePaths;
    }

    public Map<String, Drawable> getImages() {
        return images;
    }

    public Resources getResources() {
        return resources;
    }

    public boolean isTileCornerRadius() {
        return tileCornerRadius;
    }

    public void setChangeTime(Date changeTime) {
        this.changeTime = changeTime;
    }

    public void setTileCornerRadius(boolean tileCornerRadius) {
        this.tileCornerRadius = tileCornerRadius;
    }
}
