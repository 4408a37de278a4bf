package app.tv.settings;

import android.view.View;

import app.home.actions.ThemeColors;

public class ItemFocusListener implements View.OnFocusChangeListener {
    public ItemFocusListener(SettingsMenuFragment2.MenuAdapter adapter) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // While focused, the row is tinted colour_text_2 at 8% alpha. The tint is cleared when
        // focus leaves.
        if (hasFocus) {
            v.setBackgroundColor(ThemeColors.getThemeColorWithAlpha("colour_text_2", 0.08f));
        } else {
            v.setBackgroundColor(ThemeColors.getThemeColorWithAlpha("colour_text_2", 0.00f));
        }
    }
}
