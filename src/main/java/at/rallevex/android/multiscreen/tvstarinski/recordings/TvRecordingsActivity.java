/*
 * Runs the recordings screen as a dual-pane home activity with its menu hidden, and puts an
 * EpgListFragment in the content pane. On restart, it finds the entries the fragment showed before
 * that are gone from its current emissions, and tells the fragment's adapter about each removal so
 * the list can animate it out.
 */
package at.rallevex.android.multiscreen.tvstarinski.recordings;

import android.os.Bundle;

import app.home.actions.DualPaneHomeActivity;

import app.epg.ui.EpgListFragment;

import app.locale.ConfigProperties;

import app.epg3.ChannelGuide;

import hr.cs.aviion.core.model.Emission;

import java.util.ArrayList;

public class TvRecordingsActivity extends DualPaneHomeActivity {

    public EpgListFragment recordingsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These fields are set before super.onCreate so they already hold their values while the
        // base class's onCreate runs.
        menuMode = MenuMode.HIDDEN;
        menuVisible = false;
        super.onCreate(savedInstanceState);
        setTitle(ConfigProperties.getProperty("home.menu.recordings"));

        if (recordingsFragment == null) {
            recordingsFragment = new EpgListFragment();
            showContentFragment(recordingsFragment);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The removal pass runs only when the guide now holds fewer recordings than the fragment
        // showed before. For example, if previous is [A,B,C] and current emissions are [A,C], then
        // A advances position to 1, B is missing so notifyItemRemoved(1) is called, and C advances
        // position to 2.
        if (recordingsFragment != null && recordingsFragment.previousEmissions != null && recordingsFragment.previousEmissions.size() > ChannelGuide.getInstance().getRecordings().size()) {
            // delete emission
            int position = 0;
            // position tracks the index in the list the adapter shows, after the removals already
            // reported.
            for (Emission em : recordingsFragment.previousEmissions) {
                if (!recordingsFragment.emissions.contains(em)) {
                    recordingsFragment.adapter.notifyItemRemoved(position);
                    // Every missing emission is reported; the following items shift up by one,
                    // so position is not advanced.
                    continue;
                }
                position++;
            }
        }
    }

    /**
     * Clicks are not acted on here; the body is empty.
     */
    @Override
    public void onItemClicked(Object obj, int pos) {

    }

}
