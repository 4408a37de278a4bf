/*
 * While it has focus, a view's background is tinted with colour_text_2 at 0.08 alpha; when focus
 * leaves, it is set to the same colour at zero alpha.
 */
package app.tv.settings;

import android.view.View;

import app.ui.helpers.AppUiUtils;

public class FocusHighlightListener implements View.OnFocusChangeListener {

    public FocusHighlightListener(DeviceListFragment.DeviceAdapter deviceAdapter) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.setBackgroundColor(AppUiUtils.getColorWithAlpha("colour_text_2", 0.08f));
        }
        else {
            v.setBackgroundColor(AppUiUtils.getColorWithAlpha("colour_text_2", 0.0f));
        }
    }
}
