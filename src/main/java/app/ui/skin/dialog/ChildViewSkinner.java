/*
 * Recolours dialog rows as they are attached. Registered as a ViewGroup's hierarchy listener, it
 * looks for an android.R.id.text1 view in each added child, gives it the skin's text colour and
 * tints its left compound drawable; colours are read from the builder at each addition, and
 * removals are ignored.
 */
package app.ui.skin.dialog;

import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.base.ColorPalette;

public class ChildViewSkinner implements ViewGroup.OnHierarchyChangeListener
{
    public final SkinnedAlertBuilder skin;

    public ChildViewSkinner(SkinnedAlertBuilder skin)
    {
        super();
        this.skin = skin;
    }

    @Override
    public void onChildViewAdded(View parent, View child)
    {
        // findViewById also matches the child itself, so a row that is itself this TextView is
        // handled; children without it are skipped.
        TextView textView = child.findViewById(android.R.id.text1);
        if (textView != null)
        {
            textView.setTextColor(((ColorPalette) skin.colors).getTextColor());
            // Element 0 is the left drawable; both branches require a tint list, though older
            // devices colour with the palette's single tint colour.
            if (textView.getCompoundDrawables() != null && textView.getCompoundDrawables()[0] != null && skin.tintList != null)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    textView.getCompoundDrawables()[0].setTintList(skin.tintList);
                }
                else
                {
                    textView.getCompoundDrawables()[0].setColorFilter(((ColorPalette) skin.colors).getTintColor(), PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child)
    {
    }
}
