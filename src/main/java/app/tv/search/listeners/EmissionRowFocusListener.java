/*
 * Keeps the outer category list in step with focus: whenever an emission row's view gains or loses
 * focus, categoryList smooth-scrolls to the row's sectionOffset, since hasFocus is never checked.
 */
package app.tv.search.listeners;

import android.view.View;

import at.rallevex.android.multiscreen.tvstarinski.search.TvSearchActivity;

public class EmissionRowFocusListener implements View.OnFocusChangeListener {

    public final TvSearchActivity.EmissionAdapter row;

    public EmissionRowFocusListener(TvSearchActivity.EmissionAdapter row) {
        this.row = row;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        row.activity.binding.categoryList.smoothScrollToPosition(row.sectionOffset);
    }

}
