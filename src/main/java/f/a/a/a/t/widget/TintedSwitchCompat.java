/*
 * SwitchCompat with the same primary and secondary thumb state list and the same pre-Lollipop
 * border selector as the plain switch. Before Lollipop each tinted thumb is first rasterized: it
 * is drawn once into a bitmap, so the filter's result becomes fixed pixels, and the state list
 * holds those bitmap copies.
 */
package f.a.a.a.t.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import app.epg.binding.DrawableIds;

import app.ui.skin.SkinColors;

import d.g.DeviceUtils;

import f.a.a.a.t.drawable.BorderSelectorDrawable;

public class TintedSwitchCompat extends SwitchCompat {

    @SuppressLint("PrivateResource")
    public TintedSwitchCompat(Context context, AttributeSet attrs, SkinColors cc) {
        super(context, attrs);

        Drawable on, off;

        on = getResources().getDrawable(DrawableIds.abc_btn_switch_to_on_mtrl_00012);
        off = getResources().getDrawable(DrawableIds.abc_btn_switch_to_on_mtrl_00001);
        if (on != null && off != null) {
            on.setColorFilter(cc.primaryColor(), PorterDuff.Mode.SRC_ATOP);
            off.setColorFilter(cc.secondaryColor(), PorterDuff.Mode.SRC_ATOP);

            // The colour filter set above is applied while drawing, so rasterizing must come after
            // setColorFilter to capture the tint.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                on = rasterize(context, on);
                off = rasterize(context, off);
            }
            StateListDrawable style = new StateListDrawable();
            style.addState(new int[]{android.R.attr.state_checked}, on);
            style.addState(new int[]{}, off);
            setThumbDrawable(style);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int pressedColor = DeviceUtils.shadeColor(cc.primaryColor(), 0.2f);
            setBackground(new BorderSelectorDrawable(getContext().getResources(), pressedColor, pressedColor, cc.primaryColor(), pressedColor));
        }
    }

    /**
     * Draws the drawable at its intrinsic size into a new ARGB_8888 bitmap and returns it as a
     * BitmapDrawable. The intrinsic width and height must be positive, or Bitmap.createBitmap
     * throws. The LayerDrawable wrapper takes the child's intrinsic size, and setBounds on it
     * stretches the child over the full bitmap.
     */
    public final Drawable rasterize(Context context, Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable layer = new LayerDrawable(new Drawable[]{drawable});
        layer.setBounds(0, 0, layer.getIntrinsicWidth(), layer.getIntrinsicHeight());
        layer.draw(canvas);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
