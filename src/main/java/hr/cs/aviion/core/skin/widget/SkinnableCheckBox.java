/*
 * Builds a checkbox whose button image is recolored with one color. Two drawables are tinted and
 * combined into a state list; if either resource comes back null, the default button is tinted
 * instead. It also reduces the suggested minimum width to the left and right compound padding
 * alone.
 */
package hr.cs.aviion.core.skin.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import d.g.DeviceUtils;

import app.epg.binding.DrawableIds;

/**
 * Skinnable implementation of CheckBox.
 */

public class SkinnableCheckBox extends AppCompatCheckBox {
    /**
     * Constructor.
     *
     * @param context activity
     * @param attrs attributes.
     * @param checkBoxColor color.
     */
    public SkinnableCheckBox(Context context, AttributeSet attrs, int checkBoxColor) {
        super(context, attrs);

        Drawable checked = getResources().getDrawable(DrawableIds.skinnable_checkbox_checked);
        Drawable unchecked = getResources().getDrawable(DrawableIds.skinnable_checkbox_unchecked);

        if (checked != null && unchecked != null) {
            // draw new images
            checked.setColorFilter(checkBoxColor, PorterDuff.Mode.SRC_ATOP);
            unchecked.setColorFilter(checkBoxColor, PorterDuff.Mode.SRC_ATOP);

            StateListDrawable sld = new StateListDrawable();
            // The order of states matters. A StateListDrawable picks the first entry that matches,
            // and the empty state set matches everything, so that entry must come last or the
            // checked image would never show.
            sld.addState(new int[]{android.R.attr.state_checked}, checked);
            sld.addState(new int[]{}, unchecked);

            setButtonDrawable(sld);
        } else {
            // fail safe version
            setSupportButtonTintList(DeviceUtils.singleColorStateList(checkBoxColor));
        }
    }

    @Override
    public int getSuggestedMinimumWidth() {
        return (getCompoundPaddingLeft() + getCompoundPaddingRight());
    }
}
