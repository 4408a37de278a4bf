/*
 * Builder for a state list that reacts to the enabled state. The constructor tints the base
 * drawable, addFocusedTint adds focused entries tinted from that base, and build appends the base
 * as the catch-all and returns the shared state list. Focused entries must be added before build,
 * or the empty entry matches first and hides them.
 */
package f.a.a.a.t.wrapper;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class TintedDrawableBuilder {
    public StateListDrawable stateDrawable = new StateListDrawable() {
        @Override
        public boolean onStateChange(int[] stateSet) {
            boolean enabled = false;
            // A null state set, or one without state_enabled, counts as disabled and gives alpha
            // 102, which is 40% of 255.
            if (stateSet != null) {
                for (int i = 0; i < stateSet.length; i++) {
                    if (android.R.attr.state_enabled == stateSet[i]) {
                        enabled = true;
                        break;
                    }
                }
            }
            if (enabled) {
                setAlpha(255);
            }else {
                setAlpha(102);
            }
            return super.onStateChange(stateSet);
        }
    };
    public Drawable baseDrawable;

    public TintedDrawableBuilder(Drawable drawable, int defaultColor) {
        baseDrawable = tint(drawable, defaultColor);
    }

    public TintedDrawableBuilder addFocusedTint(int focusedColor) {
        Drawable focused = tint(baseDrawable ,focusedColor);
        stateDrawable.addState(new int[]{android.R.attr.state_focused}, focused);
        return this;
    }

    public Drawable build() {
        stateDrawable.addState(new int[]{}, baseDrawable);
        return stateDrawable;
    }

    public final Drawable tint(Drawable drawable, int color) {
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
        // A transparent colour returns the given drawable untouched. Otherwise, when a constant
        // state exists, a new instance made from it is the one filtered; without a constant state,
        // the passed drawable itself is mutated and filtered.
        if (color != Color.TRANSPARENT) {
            if (drawable.getConstantState() != null) {
                drawable = drawable.getConstantState().newDrawable();
            }
            drawable.mutate();
            drawable.setColorFilter(color, mode);
        }
        return drawable;
    }
}
