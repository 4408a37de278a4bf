/*
 * Switch whose thumb is a two-entry state list: one drawable tinted with the primary colour for
 * the checked state, and another tinted with the secondary colour for everything else. Before
 * Lollipop it also gets a border selector background built from the primary colour and a shaded
 * variant.
 */
package f.a.a.a.t.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Switch;

import app.epg.binding.DrawableIds;

import app.ui.skin.SkinColors;

import d.g.DeviceUtils;

import f.a.a.a.t.drawable.BorderSelectorDrawable;

public class TintedSwitch extends Switch {

    @SuppressLint("PrivateResource")
    public TintedSwitch(Context context, AttributeSet attrs, SkinColors cc) {
        super(context, attrs);

        Drawable on, off;

        on = getResources().getDrawable(DrawableIds.abc_btn_switch_to_on_mtrl_00012);
        off = getResources().getDrawable(DrawableIds.abc_btn_switch_to_on_mtrl_00001);
        // Both drawables are needed; if either is null the theme's thumb is kept.
        if (on != null && off != null) {
            on.setColorFilter(cc.primaryColor(), PorterDuff.Mode.SRC_ATOP);
            off.setColorFilter(cc.secondaryColor(), PorterDuff.Mode.SRC_ATOP);
            StateListDrawable style = new StateListDrawable();
            // The checked entry must come before the empty catch-all, since the first matching
            // entry is drawn.
            style.addState(new int[]{android.R.attr.state_checked}, on);
            style.addState(new int[]{}, off);
            setThumbDrawable(style);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int pressedColor = DeviceUtils.shadeColor(cc.primaryColor(), 0.2f);
            setBackground(new BorderSelectorDrawable(getContext().getResources(), pressedColor, pressedColor, cc.primaryColor(), pressedColor));
        }
    }
}
