/*
 * Emission counterpart of the asset poster listener. Each focus change in an emission row posts a
 * 600 ms task on the row's root layout. The task updates the poster only if the same position is
 * still focused and the adapter is an emission adapter. The poster comes from the emission's image
 * path, but it is cleared with null when the emission's channel is adult-restricted and no PIN
 * session is valid.
 */
package app.tv.search.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.home.actions.AccessRules;
import app.home.actions.SessionData;
import app.epg3.ItemClickHelper;
import app.ui.binding.HorizontalGridBinding;

import at.rallevex.android.multiscreen.tvstarinski.search.TvSearchActivity;

import hr.cs.aviion.core.model.Emission;

public class EmissionFocusImageListener implements ItemClickHelper.OnItemFocusChangeListener {

    public final TvSearchActivity.SectionAdapter host;
    public final HorizontalGridBinding binding;

    public EmissionFocusImageListener(TvSearchActivity.SectionAdapter host, HorizontalGridBinding binding) {
        this.host = host;
        this.binding = binding;
    }

    @Override
    public void onItemFocusChange(final RecyclerView recyclerView, final int position, View view, final boolean hasFocus) {
        // Update the poster only if the item still holds the focus after the delay
        binding.rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasFocus && position == recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild())
                        && recyclerView.getAdapter() instanceof TvSearchActivity.EmissionAdapter) {
                    TvSearchActivity.EmissionAdapter adapter = (TvSearchActivity.EmissionAdapter) recyclerView.getAdapter();
                    // The bounds check protects the get below when the list has shrunk during the
                    // delay.
                    if (position >= 0 && position < adapter.getItemCount()) {
                        Emission emission = (Emission) adapter.getItems().get(position);
                        if (SessionData.instance.isAdultRestricted(emission.getChannelReferenceID())
                                && !AccessRules.isPinSessionValid()) {
                            TvSearchActivity.showPoster(host.activity, null);
                        } else {
                            TvSearchActivity.showPoster(host.activity, emission.getImagePath());
                        }
                    }
                }
            }
        }, 600);
    }
}
