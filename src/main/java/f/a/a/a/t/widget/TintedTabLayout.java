/*
 * Tab layout coloured from the skin: the indicator is in the primary colour, and tab text goes
 * from the secondary colour when normal to the text colour when selected. When the tab strip is
 * added as a child, a hierarchy listener on it gives every tab view added afterwards its own
 * TabIndicatorDrawable, which reads the primary colour stored in tabColor.
 */
package f.a.a.a.t.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.epg.binding.DimenResources;

import app.ui.skin.SkinColors;

import com.google.android.material.tabs.TabLayout;

import d.g.DeviceUtils;

public class TintedTabLayout extends TabLayout {

    public int tabColor;

    public TintedTabLayout(Context context, AttributeSet attrs, SkinColors cc) {
        super(context, attrs);

        setSelectedTabIndicatorColor(cc.primaryColor());
        setTabTextColors(cc.secondaryColor(), cc.textColor());
        tabColor = cc.primaryColor();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

        // Every direct child must be a LinearLayout, or this cast throws ClassCastException; tabs
        // already in the strip before the listener is set get no indicator drawable.
        LinearLayout linearLayout = (LinearLayout) child;
        linearLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Each tab needs a fresh instance because a drawable keeps one set of bounds and
                // state for the view that owns it.
                child.setBackground(new TabIndicatorDrawable());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {}
        });
    }

    public class TabIndicatorDrawable extends StateListDrawable {

        public TabIndicatorDrawable() {
            int border = getResources().getDimensionPixelSize(DimenResources.selector_border);
            // tabColor is read when each drawable is built, so a later change affects only tabs
            // added after it.
            int pressedColor = DeviceUtils.shadeColor(tabColor, 0.2f);

            Drawable gd = new GradientDrawable();
            ((GradientDrawable) gd).setColor(pressedColor);
            ((GradientDrawable) gd).setStroke(border, tabColor);
            addState(new int[]{android.R.attr.state_focused}, gd);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int pressedColor0 = DeviceUtils.blendColor(tabColor, 0.3f);
                addState(new int[]{}, new RippleDrawable(ColorStateList.valueOf(pressedColor0), null, null));
            } else {
                addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
            }

            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
            setEnterFadeDuration(shortAnimTime);
            setExitFadeDuration(shortAnimTime);
        }
    }
}
