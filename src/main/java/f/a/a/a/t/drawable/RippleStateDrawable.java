/*
 * Builds a view background that shows a shape in the tint colour while focused or selected (and
 * also while pressed, before Lollipop). In every other state it falls back to a catch-all entry: a
 * ripple in a blended tint on Lollipop and later, or nothing visible. The first matching entry is
 * drawn, so the empty-state entry must stay last.
 */
package f.a.a.a.t.drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

import app.epg3.Layouts;

import d.g.DeviceUtils;

public class RippleStateDrawable extends StateListDrawable {

    public RippleStateDrawable(Resources resources, int tintColor) {
        Layouts.Position pos = Layouts.Position.NONE;

        // Before Lollipop there is no RippleDrawable, so pressed feedback comes from the same
        // shape.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            addState(new int[]{android.R.attr.state_pressed}, DeviceUtils.createShape(tintColor, pos));
        addState(new int[]{android.R.attr.state_focused}, DeviceUtils.createShape(tintColor, pos));
        addState(new int[]{android.R.attr.state_selected}, DeviceUtils.createShape(tintColor, pos));

        // A transparent tint gets no ripple on any version, and the default entry is then an
        // invisible ColorDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && tintColor != Color.TRANSPARENT) {
            int pressedColor = DeviceUtils.blendColor(tintColor, 0.3f);
            addState(new int[]{}, new RippleDrawable(ColorStateList.valueOf(pressedColor), null, null));
        } else {
            addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        }

        int shortAnimTime = resources.getInteger(android.R.integer.config_shortAnimTime);
        setEnterFadeDuration(shortAnimTime);
        setExitFadeDuration(shortAnimTime);
    }
}
