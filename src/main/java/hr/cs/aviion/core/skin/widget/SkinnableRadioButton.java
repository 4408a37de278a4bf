/*
 * Tints a radio button's button drawable with one color when it is built with a color. The
 * context-only constructor keeps the default look.
 */
package hr.cs.aviion.core.skin.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import d.g.DeviceUtils;

/**
 * Skinnable implementation of radiobutton.
 */

public class SkinnableRadioButton extends AppCompatRadioButton {

    /**
     * Used from code without attributes, and no tint is set.
     */
    public SkinnableRadioButton(Context context) {
        super(context);
    }

    /**
     * Constructor.
     *
     * @param context activity
     * @param attrs attribute set
     */
    public SkinnableRadioButton(Context context, AttributeSet attrs, int radioButtonColor) {
        super(context, attrs);

        setSupportButtonTintList(DeviceUtils.singleColorStateList(radioButtonColor));
    }

}
