/*
 * Click handler that performs a back press on the fragment's settings activity, but only when that
 * activity exists and is not finishing.
 */
package app.tv.settings;

import android.view.View;

public class BackClickListener2 implements View.OnClickListener {

	public final SettingsMenuFragment fragment;

	public BackClickListener2(SettingsMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.activity != null && !fragment.activity.isFinishing())
			fragment.activity.onBackPressed();
	}
}
