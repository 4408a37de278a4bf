/*
 * Colors a bottom navigation bar from a skin palette when it is built. The background takes the
 * palette's background color, and item text and icons use state lists built from the foreground
 * and accent colors.
 */
package hr.cs.aviion.core.skin.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.base.ColorPalette;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import d.g.DeviceUtils;

import app.ui.skin.SkinColors;

/**
 * Skinnable implementation of BottomNavigationView
 */

public class SkinnableBottomNavigationView extends BottomNavigationView {
    /**
     * Constructor
     *
     * @param context context
     * @param attrs   attribute set
     * @param colors  skin colors
     */
    public SkinnableBottomNavigationView(Context context, AttributeSet attrs, SkinColors colors) {
        super(context, attrs);

        // The cast requires the SkinColors argument to be a ColorPalette; any other implementation
        // throws ClassCastException here.
        ColorPalette palette = (ColorPalette) colors;

        this.setBackgroundColor(palette.getBackgroundColor());
        this.setItemTextColor(DeviceUtils.createColorStateList(palette.getForegroundColor(), palette.getAccentColor()));
        this.setItemIconTintList(DeviceUtils.createColorStateList(palette.getForegroundColor(), palette.getAccentColor()));
    }
}
