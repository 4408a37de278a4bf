/*
 * Click handler that switches the activity's floating action menu between shown and hidden. It
 * reads the current state from the activity on every click, so it never holds a stale copy.
 */
package app.home;

import android.view.View;

import at.rallevex.android.multiscreen.ui.home.HomeActivity;

public class MenuToggleListener implements View.OnClickListener {
    public final HomeActivity activity;

    public MenuToggleListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isFabMenuVisible()) {
            activity.setFabMenuVisible(false);
        } else {
            activity.setFabMenuVisible(true);
        }
    }
}
