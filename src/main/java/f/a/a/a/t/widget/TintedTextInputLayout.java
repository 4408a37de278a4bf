/*
 * Text input layout coloured from the skin. In primary mode the text colour serves as both the
 * active colour and the accent; otherwise the secondary colour is active and the primary colour is
 * the accent. The error text always gets a named app colour. applyTint writes the hint and error
 * colours through reflection, then tints the password toggle through the public API.
 */
package f.a.a.a.t.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

import app.ui.helpers.AppUiUtils;

import app.ui.skin.SkinColors;

import com.google.android.material.textfield.TextInputLayout;

import d.g.DeviceUtils;

import java.lang.reflect.Field;

public class TintedTextInputLayout extends TextInputLayout {

    public TintedTextInputLayout(Context context, AttributeSet attrs, SkinColors cc, boolean primary) {
        super(context, attrs);

        if (primary) {
            applyTint(cc.textColor(), cc.textColor(), AppUiUtils.getColor("colour_shape_3"));
        } else {
            applyTint(cc.secondaryColor(), cc.primaryColor(), AppUiUtils.getColor("colour_shape_3"));
        }
    }

    public final void applyTint(int textActiveColor, int primaryColor, int errorActiveColor) {
        // Hint and error colours are only reachable through private fields of TextInputLayout and
        // of its indicator controller
        try {
            Field mFocusedTextField = TextInputLayout.class.getDeclaredField("focusedTextColor");
            mFocusedTextField.setAccessible(true);
            mFocusedTextField.set(this, DeviceUtils.createFocusedColorStateList(textActiveColor, primaryColor));

            Field mDefaultTextField = TextInputLayout.class.getDeclaredField("defaultHintTextColor");
            mDefaultTextField.setAccessible(true);
            mDefaultTextField.set(this, DeviceUtils.createDefaultColorStateList(textActiveColor));

            Field mErrorField = TextInputLayout.class.getDeclaredField("indicatorViewController");
            mErrorField.setAccessible(true);
            Object indicatorViewController = mErrorField.get(this);
            Field errorViewField = indicatorViewController.getClass().getDeclaredField("errorView");
            errorViewField.setAccessible(true);
            final TextView errorView = (TextView) errorViewField.get(indicatorViewController);
            errorView.setTextColor(errorActiveColor);
            errorView.requestLayout();
        } catch (Exception e) {}

        // The first matching row wins, so order matters: disabled and focused gives the disabled
        // colour, enabled and focused gives primaryColor, and any other enabled state falls to the
        // empty row.
        int[][] states0 = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };
        int[] colors0 = new int[]{
                DeviceUtils.disabledColor(textActiveColor),
                primaryColor,
                primaryColor,
                textActiveColor
        };
        setPasswordVisibilityToggleTintList(new ColorStateList(states0, colors0));
    }
}
