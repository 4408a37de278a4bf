/*
 * Builds a bordered, optionally rounded background from three stroked GradientDrawables: one with
 * a transparent fill for selection, one filled with the background colour, or the ripple colour
 * for messages, for focus, and one filled with the ripple colour for pressed combinations. When
 * regardBrightness is false or before Lollipop, press states get explicit entries; otherwise press
 * feedback comes from a ripple catch-all. Because the first matching entry wins, combined pressed
 * states precede plain focus and selection.
 */
package f.a.a.a.t.drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

import app.epg.binding.DimenResources;
import app.epg3.Layouts;
import d.g.DeviceUtils;

@SuppressWarnings({"SameParameterValue"})
public class CornerSelectorDrawable extends StateListDrawable
{
    public CornerSelectorDrawable(Resources resources, int rippleColor, int backgroundColor, int strokeColor, boolean rounded, boolean regardBrightness, boolean message)
    {
        super();

        int borderSize = resources.getDimensionPixelSize(DimenResources.selector_border);

        GradientDrawable gradient1 = new GradientDrawable();
        gradient1.setColor(Color.TRANSPARENT);
        gradient1.setStroke(borderSize, strokeColor);
        if (rounded)
        {
            // setCornerRadius takes pixels, so the rounding is 10 px regardless of screen density;
            // all three shapes use the same radius.
            gradient1.setCornerRadius(10);
        }

        GradientDrawable gradient2 = new GradientDrawable();
        gradient2.setColor(message ? rippleColor : backgroundColor);
        gradient2.setStroke(borderSize, strokeColor);
        if (rounded)
        {
            gradient2.setCornerRadius(10);
        }

        GradientDrawable gradient3 = new GradientDrawable();
        gradient3.setColor(rippleColor);
        gradient3.setStroke(borderSize, strokeColor);
        if (rounded)
        {
            gradient3.setCornerRadius(10);
        }

        // Pressed with selected or focused keeps the stroke through gradient3; a press alone uses
        // DeviceUtils.createShape with the ripple colour, asked for a FULL position when rounded
        // and NONE otherwise.
        if ((!regardBrightness || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP))
        {
            addState(new int[]
                    {
                            android.R.attr.state_pressed, android.R.attr.state_selected
                    }, gradient3);
            addState(new int[]
                    {
                            android.R.attr.state_pressed, android.R.attr.state_focused
                    }, gradient3);
            addState(new int[]
                    {
                            android.R.attr.state_pressed
                    }, DeviceUtils.createShape(rippleColor, rounded ? Layouts.Position.FULL : Layouts.Position.NONE));
        }

        addState(new int[]
                {
                        android.R.attr.state_focused,
                }, gradient2);

        addState(new int[]
                {
                        android.R.attr.state_selected,
                }, gradient1);

        // With message set this empty entry matches every state not caught above, so idle message
        // rows show the background colour.
        if (message)
        {
            addState(new int[0], new ColorDrawable(backgroundColor));
        }

        if (regardBrightness && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && rippleColor != Color.TRANSPARENT)
        {
            // The ripple colour is passed through withAlpha with 0.3 before use; the ripple gets
            // no content or mask layer.
            addState(new int[0], new RippleDrawable(ColorStateList.valueOf(DeviceUtils.withAlpha(rippleColor, 0.3f)), null, null));
        }
        else
        {
            addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        }

        setEnterFadeDuration(resources.getInteger(android.R.integer.config_shortAnimTime));
        setExitFadeDuration(resources.getInteger(android.R.integer.config_shortAnimTime));
    }
}
