/*
 * Same skin colouring as the plain checked text view, plus the start compound icon tinted with the
 * primary colour.
 */
package f.a.a.a.t.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import app.ui.skin.SkinColors;

import f.a.a.a.t.drawable.RippleStateDrawable;

public class TintedCheckedTextViewWithIcon extends AppCompatCheckedTextView {

    public TintedCheckedTextViewWithIcon(Context context, AttributeSet attrs, SkinColors cc) {
        super(context, attrs);

        setTextColor(cc.textColor());
        if (getCheckMarkDrawable() != null) {
            getCheckMarkDrawable().setColorFilter(cc.primaryColor(), PorterDuff.Mode.SRC_ATOP);
        }
        // Index 0 of getCompoundDrawables is the left drawable; the other three sides are left
        // untinted, and nothing happens when no left icon is set.
        if (getCompoundDrawables()[0] != null) {
            getCompoundDrawables()[0].setColorFilter(cc.primaryColor(), PorterDuff.Mode.SRC_ATOP);
        }
        setBackground(new RippleStateDrawable(getResources(), cc.primaryColor()));
    }
}
