/*
 * Focus listener that tints a view with colour_text_2 at 8% alpha while it has focus, and sets the
 * same colour at zero alpha, which is fully transparent, when focus leaves.
 */
package app.tv.settings;

import android.view.View;

import app.ui.helpers.AppUiUtils;

public class FocusBackgroundListener implements View.OnFocusChangeListener {

	public FocusBackgroundListener(ProfileListFragment.ProfileAdapter adapter) {

	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			view.setBackgroundColor(AppUiUtils.getColorWithAlpha("colour_text_2", 0.08f));
		} else {
			view.setBackgroundColor(AppUiUtils.getColorWithAlpha("colour_text_2", 0.0f));
		}
	}
}
