/*
 * Delays poster updates while the user moves focus through an asset row of the search screen. Each
 * focus change posts a 600 ms task on the row's root layout. The task shows a poster only if the
 * same position still holds focus and the row's adapter is an asset adapter. The poster appears
 * only when the session allows the asset's rating or a PIN session is valid; otherwise the poster
 * is cleared with null.
 */
package app.tv.search.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.epg3.ItemClickHelper;
import app.home.actions.AccessRules;
import app.home.actions.SessionData;
import app.text.TextChecks;
import app.ui.binding.HorizontalGridBinding;

import at.rallevex.android.multiscreen.tvstarinski.search.TvSearchActivity;

import hr.cs.aviion.core.model.Asset;

public class AssetFocusImageListener implements ItemClickHelper.OnItemFocusChangeListener {

    public final TvSearchActivity.SectionAdapter host;
    public final HorizontalGridBinding binding;

    public AssetFocusImageListener(TvSearchActivity.SectionAdapter host, HorizontalGridBinding binding) {
        this.host = host;
        this.binding = binding;
    }

    @Override
    public void onItemFocusChange(final RecyclerView recyclerView, final int position, View view, final boolean hasFocus) {
        // Update the poster only if the item still holds the focus after the delay
        binding.rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Comparing against the currently focused child drops stale tasks: moving quickly
                // from position 2 to 5 queues two tasks, but only the one for 5 passes this test.
                if (hasFocus && position == recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild())
                        && recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof TvSearchActivity.AssetAdapter) {
                    TvSearchActivity.AssetAdapter adapter = (TvSearchActivity.AssetAdapter) recyclerView.getAdapter();
                    if (position >= 0 && position < adapter.getItemCount()) {
                        Asset asset = (Asset) adapter.getItems().get(position);
                        if (SessionData.instance.isContentAllowed(asset.getContentRating())
                                || AccessRules.isPinSessionValid()) {
                            // Landscape art is preferred; an empty landscape path falls back to
                            // the portrait one.
                            TvSearchActivity.showPoster(host.activity, TextChecks.isEmptyString(asset.getPosterLandscape()) ? asset.getPosterPortrait() : asset.getPosterLandscape());
                        } else {
                            TvSearchActivity.showPoster(host.activity, null);
                        }
                    }
                }
            }
        }, 600);
    }
}
