/*
 * Opens an emission from the search results once AccessRules.checkEmissionAccess approves it. The
 * clicked emission and the adapter's whole list go into a parameter map under "epg" and
 * "other_emissions". The same list is also passed to openEmission, so the opened screen receives
 * the neighbouring results along with the chosen one.
 */
package app.tv.search.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.epg3.ItemClickHelper;
import app.home.actions.AccessRules;

import at.rallevex.android.multiscreen.tvstarinski.search.TvSearchActivity;

import hr.cs.aviion.core.model.Emission;

import java.util.ArrayList;
import java.util.HashMap;

public class EmissionItemClickListener implements ItemClickHelper.OnItemClickListener {

    public final TvSearchActivity.SectionAdapter host;

    public EmissionItemClickListener(TvSearchActivity.SectionAdapter host) {
        this.host = host;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View view) {
        if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof TvSearchActivity.EmissionAdapter) {
            TvSearchActivity.EmissionAdapter adapter = (TvSearchActivity.EmissionAdapter) recyclerView.getAdapter();
            Emission emission = (Emission) adapter.getItems().get(position);
            ArrayList<Emission> array = adapter.getItems();
            HashMap<String, Object> params = new HashMap<>();
            params.put("epg", emission);
            params.put("other_emissions", array);
            // When the check returns false, nothing is opened here.
            if (AccessRules.checkEmissionAccess(emission, host.activity, host.activity, params)) {
                TvSearchActivity.openEmission(host.activity, emission, array);
            }
        }
    }
}
