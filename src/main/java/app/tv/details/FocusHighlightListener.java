/*
 * Tints a view's background with the "colour_text_2" skin colour at alpha 0.2 while focused and
 * alpha 0 when unfocused.
 */
package app.tv.details;

import android.view.View;

import app.ui.helpers.AppUiUtils;

public final class FocusHighlightListener implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            v.setBackgroundColor(AppUiUtils.getColorWithAlpha("colour_text_2", 0.2f));
        } else {
            v.setBackgroundColor(AppUiUtils.getColorWithAlpha("colour_text_2", 0f));
        }
    }
}
