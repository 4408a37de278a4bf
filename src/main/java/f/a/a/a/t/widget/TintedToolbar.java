/*
 * Toolbar coloured from the skin: the overflow icon and title use the text colour, and the
 * subtitle uses the secondary colour. Children created by super() and children added later both
 * pass through onViewAdded. That method gives image buttons a circular selector background and a
 * text-colour tint, and centres each child vertically.
 */
package f.a.a.a.t.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import app.ui.skin.SkinColors;

import f.a.a.a.t.drawable.CircleSelectorDrawable;

public class TintedToolbar extends Toolbar {

    public SkinColors colors;

    public TintedToolbar(Context context, AttributeSet attrs, SkinColors cc) {
        super(context, attrs);

        colors = cc;
        if (getOverflowIcon() != null) {
            getOverflowIcon().setColorFilter(cc.textColor(), PorterDuff.Mode.SRC_ATOP);
        }
        setTitleTextColor(cc.textColor());
        setSubtitleTextColor(cc.secondaryColor());
        // Children that super() added (a navigation icon from the attributes) are restyled now.
        for (int i = 0; i < getChildCount(); i++) {
            onViewAdded(getChildAt(i));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // While super() is still running colors is unset; the constructor restyles these children.
        if (colors == null) {
            return;
        }

        if (child instanceof ImageButton) {
            child.setBackground(new CircleSelectorDrawable(getResources(), colors.primaryColor(), true));
            // Every ImageButton is an ImageView, so this cast cannot fail.
            ImageView imageView = (ImageView) child;
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setColorFilter(colors.textColor(), PorterDuff.Mode.SRC_ATOP);
        }
        ((Toolbar.LayoutParams) child.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
    }
}
