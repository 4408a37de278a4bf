/*
 * Click listener that calls CastControlsActivity.seek on its activity with false; ShowBarClick
 * makes the same call with true.
 */
package app.cast.controls;

import android.view.View;

import at.rallevex.android.multiscreen.ui.cast.CastControlsActivity;

public class HideBarClick implements View.OnClickListener {

    public final CastControlsActivity activity;

    public HideBarClick(CastControlsActivity castControlsActivity) {
        this.activity = castControlsActivity;
    }

    @Override
    public void onClick(View view) {
        CastControlsActivity.seek(this.activity, false);
    }
}
