/*
 * Tints an edit text's background from a skin palette, using the inactive and accent colors, and
 * applies the accent color through a helper.
 */
package hr.cs.aviion.core.skin.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.ui.base.ColorPalette;

import d.g.DeviceUtils;

import app.ui.skin.SkinColors;

/**
 * Skinnable implementation of EditText.
 */

public class SkinnableEditText extends AppCompatEditText {

    public SkinnableEditText(Context context, AttributeSet attrs, SkinColors skinColors) {
        super(context, attrs);

        // The cast requires the SkinColors argument to be a ColorPalette; other implementations
        // throw ClassCastException.
        ColorPalette palette = (ColorPalette) skinColors;

        setSupportBackgroundTintList(DeviceUtils.createColorStateList(palette.getInactiveColor(), palette.getAccentColor()));

        DeviceUtils.applyAccentColor(this, palette.getAccentColor());
    }

}
