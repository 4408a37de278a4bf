package hr.cs.aviion.core.skin.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.menu.ActionMenuItemView;

import f.a.a.a.t.drawable.CircleSelectorDrawable;

/**
 * Skinnable implementation of ActionMenuItemView with CircleSelectorDrawable as background
 */

public class SkinnableActionMenuItemView extends ActionMenuItemView {
    /**
     * Constructor
     *
     * @param context      activity
     * @param attrs        attributeset
     * @param highlightColor highlight color
     */
    public SkinnableActionMenuItemView(Context context, AttributeSet attrs, int highlightColor) {
        super(context, attrs);
        // Replaces any background set through attrs with a CircleSelectorDrawable built from
        // highlightColor.
        this.setBackground(new CircleSelectorDrawable(getResources(), highlightColor, true));
    }
}
