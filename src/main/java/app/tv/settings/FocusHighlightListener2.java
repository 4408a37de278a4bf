/*
 * Changes a view's background on focus: getThemeColor("colour_text_2", 0.08f) when it gains focus,
 * and the same colour with 0f when it loses focus. The constructor takes the adapter but keeps no
 * reference to it.
 */
package app.tv.settings;

import android.view.View;

import app.ui.helpers.AppUiUtils;

public class FocusHighlightListener2 implements View.OnFocusChangeListener {

    public FocusHighlightListener2(FavouriteListsFragment.FavouriteListAdapter host) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.setBackgroundColor(AppUiUtils.getThemeColor("colour_text_2", 0.08f));
        } else {
            v.setBackgroundColor(AppUiUtils.getThemeColor("colour_text_2", 0f));
        }
    }
}
