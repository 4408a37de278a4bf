/*
 * Tints a focused view with the theme colour colour_text_2 at 8% alpha and makes the tint fully
 * transparent again when focus leaves; the adapter argument is not stored.
 */
package app.tv.settings;

import android.view.View;

import app.ui.helpers.AppUiUtils;

public class ItemFocusListener implements View.OnFocusChangeListener {
    public ItemFocusListener(SettingsMenuFragment2.MenuAdapter adapter) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.setBackgroundColor(AppUiUtils.getColorWithAlpha("colour_text_2", 0.08f));
        } else {
            v.setBackgroundColor(AppUiUtils.getColorWithAlpha("colour_text_2", 0.00f));
        }
    }
}
