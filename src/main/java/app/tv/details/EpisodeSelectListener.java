/*
 * Switches the owner fragment to a clicked season: marks it selected, stores its reference ID in
 * seriesName and requests page 1 of its episodes.
 */
package app.tv.details;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.epg3.ItemClickHelper;

import hr.cs.aviion.core.model.VideoStoreItem;

public class EpisodeSelectListener implements ItemClickHelper.OnItemClickListener {
    public final VodDetailsFragment2 owner;

    public EpisodeSelectListener(VodDetailsFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(RecyclerView parent, int index, View view) {
        owner.seasonAdapter.selectedIndex = index;

        VideoStoreItem item = owner.seasonAdapter.seasons.get(index);

        owner.seriesRefId = null;
        owner.seriesName = item.getReferenceID();
        owner.host.showProgressDialog(true);
        // With selectFirst false and scrollToTop true, the callback dismisses the progress dialog
        // and scrolls the episodes back to the start instead of loading asset details.
        owner.vodPresenter.getSeriesContent(owner.seriesRef, owner.seriesName, 1).enqueue(owner.new DetailsLoadCallback(false, true));
    }
}
