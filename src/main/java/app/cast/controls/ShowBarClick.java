/*
 * Click listener that calls CastControlsActivity.seek on its activity with true; HideBarClick
 * makes the same call with false.
 */
package app.cast.controls;

import android.view.View;

import at.rallevex.android.multiscreen.ui.cast.CastControlsActivity;

public class ShowBarClick implements View.OnClickListener {

    public final CastControlsActivity activity;

    public ShowBarClick(CastControlsActivity castControlsActivity) {
        this.activity = castControlsActivity;
    }

    @Override
    public void onClick(View view) {
        CastControlsActivity.seek(this.activity, true);
    }
}
