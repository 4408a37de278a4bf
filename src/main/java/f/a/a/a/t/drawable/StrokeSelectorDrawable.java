/*
 * Background that shows the fill colour framed by a stroke of the selector_border width while
 * focused and the plain fill otherwise; the focused entry is added first because the empty
 * catch-all matches any state.
 */
package f.a.a.a.t.drawable;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import app.epg.binding.DimenResources;

@SuppressWarnings({"SameParameterValue"})
public class StrokeSelectorDrawable extends StateListDrawable
{
    public StrokeSelectorDrawable(Resources resources, int backgroundColor, int strokeColor)
    {
        super();

        int borderSize = resources.getDimensionPixelSize(DimenResources.selector_border);

        GradientDrawable gradient = new GradientDrawable();
        gradient.setColor(backgroundColor);
        gradient.setStroke(borderSize, strokeColor);

        addState(new int[]
                {
                        android.R.attr.state_focused,
                }, gradient);
        addState(new int[0], new ColorDrawable(backgroundColor));
    }
}
