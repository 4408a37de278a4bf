/*
 * Builds a row background whose look follows view state. A StateListDrawable uses the first entry
 * whose states all match, so the order below decides precedence. Focus shows the background colour
 * with a bottom border line, selection an optional solid colour, and press feedback is a flat
 * colour before Lollipop or a ripple from the catch-all entry after it; transitions fade over the
 * system short animation time.
 */
package f.a.a.a.t.drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

import app.epg.binding.DimenResources;
import d.g.DeviceUtils;

@SuppressWarnings({"SameParameterValue"})
public class BorderSelectorDrawable extends StateListDrawable
{
    public BorderSelectorDrawable(Resources resources, int rippleColor, int backgroundColor, int strokeColor, int selectedColor)
    {
        super();

        int borderSize = resources.getDimensionPixelSize(DimenResources.selector_border);

        GradientDrawable gradient1 = new GradientDrawable();
        gradient1.setColor(Color.TRANSPARENT);
        gradient1.setStroke(borderSize, strokeColor);

        LayerDrawable layer1 = new LayerDrawable(new Drawable[]
                {
                        new ColorDrawable(backgroundColor),
                        gradient1,
                });
        // moves the stroke's left, top and right edges out of bounds so only the bottom line shows
        layer1.setLayerInset(1, -borderSize, -borderSize, -borderSize, 0);

        // From Lollipop on, the ripple in the catch-all entry reacts to presses itself, so a
        // separate pressed entry is only needed on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            addState(new int[]
                    {
                            android.R.attr.state_pressed,
                    }, new ColorDrawable(rippleColor));
        }

        // Added before the selected entry, so a view that is both focused and selected shows the
        // border, not the selected colour.
        addState(new int[]
                {
                        android.R.attr.state_focused,
                }, layer1);

        // A transparent selected colour adds no entry, so a selected view falls through to the
        // catch-all.
        if (selectedColor != Color.TRANSPARENT)
        {
            addState(new int[]
                    {
                            android.R.attr.state_selected,
                    }, new ColorDrawable(selectedColor));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&  rippleColor != Color.TRANSPARENT)
        {
            // The ripple colour is passed through withAlpha with 0.3 before use; the single empty
            // state set in the ColorStateList makes it apply in every state.
            int rippleColor2 = DeviceUtils.withAlpha(rippleColor, 0.3f);
            addState(new int[0], new RippleDrawable(new ColorStateList(new int[][]
                    {
                            new int[]
                                    {
                                    },
                    }, new int[]
                    {
                            rippleColor2,
                    }), null, null));
        }
        else
        {
            // An empty state set matches any state, so this transparent entry keeps a drawable for
            // every state and must stay last.
            addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        }

        setEnterFadeDuration(resources.getInteger(android.R.integer.config_shortAnimTime));
        setExitFadeDuration(resources.getInteger(android.R.integer.config_shortAnimTime));
    }
}
