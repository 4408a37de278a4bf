/*
 * Menu list row that takes its colours from a SkinColors kept from construction. On attach it
 * paints the parent container's background and the title inside the parent's leading FrameLayout.
 * After inflation it sets a border selector background, and each child added later is recoloured
 * by type.
 */
package f.a.a.a.t.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.appcompat.view.menu.ListMenuItemView;

import app.ui.skin.SkinColors;

import d.g.DeviceUtils;

import f.a.a.a.t.drawable.BorderSelectorDrawable;

public class TintedListMenuItemView extends ListMenuItemView {

    public final SkinColors colors;

    public TintedListMenuItemView(Context context, AttributeSet attrs, SkinColors cc) {
        super(context, attrs);

        colors = cc;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        ViewParent parent = getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            group.setBackgroundColor(colors.backgroundColor());
            // Only a FrameLayout in first position is searched, and it is searched with the
            // platform android.R.id.title rather than the appcompat id used in onViewAdded.
            if (group.getChildCount() > 0 && group.getChildAt(0) instanceof FrameLayout) {
                TextView textView = group.getChildAt(0).findViewById(android.R.id.title);
                if (textView != null) {
                    textView.setTextColor(colors.textColor());
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The pressed colour is a shaded primary colour and is passed for three of the selector's
        // four colour arguments.
        int pressedColor = DeviceUtils.shadeColor(colors.primaryColor(), 0.2f);
        setBackground(new BorderSelectorDrawable(getResources(), pressedColor, pressedColor, colors.primaryColor(), pressedColor));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

        // RadioButton is itself a TextView, so it must be tested first; otherwise it would be
        // recoloured and keep its background.
        if (child instanceof RadioButton) {
            child.setBackground(null);
        } else if (child instanceof TextView) {
            ((TextView) child).setTextColor(colors.textColor());
        } else if (child instanceof ImageView) {
            ((ImageView) child).setColorFilter(colors.textColor(), PorterDuff.Mode.SRC_ATOP);
        } else if (child instanceof ViewGroup) {
            TextView textView = child.findViewById(R.id.title);
            if (textView != null) {
                textView.setTextColor(colors.textColor());
            }
        }
    }
}
