/*
 * Spinner whose background is a LayerDrawable drawn in array order: a solid bgColor layer, then a
 * border selector built from the primary colour and a shaded variant, then, only when halfAlpha is
 * true, the dropdown arrow tinted in the text colour. The popup background, if present, is tinted
 * with the popup colour.
 */
package f.a.a.a.t.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.res.ResourcesCompat;

import app.epg.binding.DrawableIds;

import app.ui.skin.SkinColors;

import d.g.DeviceUtils;

import f.a.a.a.t.drawable.BorderSelectorDrawable;

public class TintedSpinner extends AppCompatSpinner {

    @SuppressLint("PrivateResource")
    public TintedSpinner(Context context, AttributeSet attrs, SkinColors cc, int bgColor, boolean halfAlpha) {
        super(context, attrs);

        int pressedColor = DeviceUtils.shadeColor(cc.primaryColor(), 0.2f);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.abc_spinner_mtrl_am_alpha, getContext().getTheme());
        // If the arrow resource cannot be loaded, the whole layered background is skipped and the
        // inflated background stays, while the popup tint below still runs.
        if (drawable != null) {
            // Mutated before filtering so the text-colour tint stays on this copy.
            drawable = drawable.mutate();
            drawable.setColorFilter(cc.textColor(), PorterDuff.Mode.SRC_ATOP);
            Drawable[] array;
            if (halfAlpha) {
                array = new Drawable[]{new ColorDrawable(bgColor), new BorderSelectorDrawable(getResources(), pressedColor, pressedColor, cc.primaryColor(), 0), drawable};
            } else {
                array = new Drawable[]{new ColorDrawable(bgColor), new BorderSelectorDrawable(getResources(), pressedColor, pressedColor, cc.primaryColor(), 0)};
            }
            setBackground(new LayerDrawable(array));
        }
        if (getPopupBackground() != null) {
            getPopupBackground().setColorFilter(cc.popupColor(), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
