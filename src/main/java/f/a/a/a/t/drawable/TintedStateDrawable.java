/*
 * Wraps one drawable in a state list whose state callback recolours it. Enabled and pressed,
 * selected, activated or checked gives a SRC_ATOP tint; disabled gives 40% alpha with no tint;
 * anything else gives plain full opacity. The single entry uses an empty state set, so it is shown
 * in every state and only the filter and alpha change.
 */
package f.a.a.a.t.drawable;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class TintedStateDrawable extends StateListDrawable {
    public final int tintColor;
    /**
     * When false, pressed alone no longer tints, but selected, activated or checked still do.
     */
    public boolean pressTintEnabled;

    public TintedStateDrawable(Resources res, int id, int tintColor) {
        this.tintColor = tintColor;
        this.pressTintEnabled = true;

        try {
            // mutate gives this drawable its own state, so the filter and alpha set later do not
            // reach other drawables loaded from the same resource.
            addState(new int[]{}, res.getDrawable(id).mutate());
        } catch (NullPointerException e) {
            addState(new int[]{}, res.getDrawable(id)); // fallback
            e.printStackTrace();
        }

        int shortAnimTime = res.getInteger(android.R.integer.config_shortAnimTime);
        setEnterFadeDuration(shortAnimTime);
        setExitFadeDuration(shortAnimTime);
    }

    public TintedStateDrawable(Resources res, Drawable drawable, int tintColor) {
        this.tintColor = tintColor;
        this.pressTintEnabled = true;

        addState(new int[]{}, drawable);

        int shortAnimTime = res.getInteger(android.R.integer.config_shortAnimTime);
        setEnterFadeDuration(shortAnimTime);
        setExitFadeDuration(shortAnimTime);
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean enabled = false, pressed = false, selected = false, activated = false, checked = false;

        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_pressed) {
                pressed = true;
            } else if (state == android.R.attr.state_selected) {
                selected = true;
            } else if (state == android.R.attr.state_activated) {
                activated = true;
            } else if (state == android.R.attr.state_checked) {
                checked = true;
            }
        }

        mutate();
        // Example: enabled and pressed with pressTintEnabled false takes the third branch, with
        // full alpha and no tint, unless selected, activated or checked is also present. A state
        // set without state_enabled always takes the disabled branch, even when pressed.
        if (enabled && ((pressTintEnabled && pressed) || selected || activated || checked)) {
            setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
            setAlpha(255);
        } else if (!enabled) {
            // The disabled branch clears any tint from the previous state, so only the 40% alpha
            // shows.
            setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP);
            setAlpha(102);
        } else {
            setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP);
            setAlpha(255);
        }
        invalidateSelf();

        return super.onStateChange(stateSet);
    }

    @Override
    public boolean isStateful() {
        return true;
    }
}
