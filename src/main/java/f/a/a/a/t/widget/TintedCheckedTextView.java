/*
 * Checked text view coloured from the skin: text in the skin text colour, the check mark tinted
 * with the primary colour when the attributes supplied one, and a RippleStateDrawable background
 * in the primary colour.
 */
package f.a.a.a.t.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import app.ui.skin.SkinColors;

import f.a.a.a.t.drawable.RippleStateDrawable;

public class TintedCheckedTextView extends AppCompatCheckedTextView {

    public TintedCheckedTextView(Context context, AttributeSet attrs, SkinColors cc) {
        super(context, attrs);

        setTextColor(cc.textColor());
        if (getCheckMarkDrawable() != null) {
            getCheckMarkDrawable().setColorFilter(cc.primaryColor(), PorterDuff.Mode.SRC_ATOP);
        }
        setBackground(new RippleStateDrawable(getResources(), cc.primaryColor()));
    }
}
