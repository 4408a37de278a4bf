/*
 * Builds a circular highlight: one filled oval in the given colour is shared by the pressed,
 * focused and selected entries. When regardBrightness is false or the device predates Lollipop,
 * presses show the oval and the idle state is transparent. Otherwise no pressed entry is added and
 * the catch-all becomes a ripple in the fill colour limited to a circle; state changes fade over
 * the short animation time.
 */
package f.a.a.a.t.drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;

@SuppressWarnings({"SameParameterValue"})
public class CircleSelectorDrawable extends StateListDrawable
{
    public CircleSelectorDrawable(Resources resources, int fillColor, boolean regardBrightness)
    {
        super();

        ShapeDrawable selectedDrawableOval = new ShapeDrawable(new OvalShape());
        Paint paint = selectedDrawableOval.getPaint();
        paint.setColor(fillColor);

        // Same test as the catch-all below, so exactly one of the oval pressed entry or the ripple
        // gives press feedback.
        if ((!regardBrightness || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP))
        {
            addState(new int[]
                    {
                            android.R.attr.state_pressed,
                    }, selectedDrawableOval);
        }

        addState(new int[]
                {
                        android.R.attr.state_focused,
                }, selectedDrawableOval);

        addState(new int[]
                {
                        android.R.attr.state_selected,
                }, selectedDrawableOval);

        if (!regardBrightness || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        else
        {
            // The third argument is the ripple's mask; only its oval outline matters, so its paint
            // colour is irrelevant and the ripple stays inside the circle.
            addState(new int[0], new RippleDrawable(ColorStateList.valueOf(fillColor), null, new ShapeDrawable(new OvalShape())));
        }

        setEnterFadeDuration(resources.getInteger(android.R.integer.config_shortAnimTime));
        setExitFadeDuration(resources.getInteger(android.R.integer.config_shortAnimTime));
    }
}
