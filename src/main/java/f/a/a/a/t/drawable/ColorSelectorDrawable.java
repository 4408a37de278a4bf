/*
 * Flat colour background for list items. Entries that combine pressed with focused or selected
 * come first, so a pressed item keeps its focus or selection colour instead of the press colour;
 * for example {selected, pressed} matches the second entry and shows selectedColor. A transparent
 * rippleColor omits the plain pressed entry, so a pressed item that is neither focused nor
 * selected shows the background colour.
 */
package f.a.a.a.t.drawable;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

@SuppressWarnings({"SameParameterValue"})
public class ColorSelectorDrawable extends StateListDrawable
{
    public ColorSelectorDrawable(int backgroundColor, int rippleColor, int focusedColor, int selectedColor)
    {
        super();

        addState(new int[]
                {
                        android.R.attr.state_focused, android.R.attr.state_pressed,
                }, new ColorDrawable(focusedColor));

        addState(new int[]
                {
                        android.R.attr.state_selected, android.R.attr.state_pressed,
                }, new ColorDrawable(selectedColor));

        if (rippleColor != Color.TRANSPARENT)
            addState(new int[]
                    {
                            android.R.attr.state_pressed,
                    }, new ColorDrawable(rippleColor));

        addState(new int[]
                {
                        android.R.attr.state_focused,
                }, new ColorDrawable(focusedColor));

        addState(new int[]
                {
                        android.R.attr.state_selected,
                }, new ColorDrawable(selectedColor));

        addState(new int[0], new ColorDrawable(backgroundColor));
    }
}
