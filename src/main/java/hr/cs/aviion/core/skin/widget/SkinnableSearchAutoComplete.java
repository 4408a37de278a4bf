/*
 * Colors a search view's text field with one given color, used both as the background tint and,
 * through a helper, as the accent.
 */
package hr.cs.aviion.core.skin.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;

import d.g.DeviceUtils;

/**
 * Skinnable search auto complete
 */

public class SkinnableSearchAutoComplete extends SearchView.SearchAutoComplete {

    public SkinnableSearchAutoComplete(Context context, AttributeSet attrs, int textColor) {
        super(context, attrs);

        setSupportBackgroundTintList(ColorStateList.valueOf(textColor));
        DeviceUtils.applyAccentColor(this, textColor);
    }
}
