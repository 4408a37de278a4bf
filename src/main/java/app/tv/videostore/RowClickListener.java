/*
 * Routes a click in a section's horizontal row to the fragment's openItem, passing that row's item
 * list and the clicked position. SectionAdapter builds exactly one of the two row adapters and
 * passes the other as null. So the non-null one decides whose list is used, and the index is read
 * against that list.
 */
package app.tv.videostore;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.epg3.ItemClickHelper;

public class RowClickListener implements ItemClickHelper.OnItemClickListener {
    public final VideoStoreFragment.SectionAdapter adapter;
    public final VideoStoreFragment.EpisodeRowAdapter episodeAdapter;
    public final VideoStoreFragment.PosterRowAdapter posterAdapter;

    public RowClickListener(VideoStoreFragment.SectionAdapter sectionAdapter, VideoStoreFragment.EpisodeRowAdapter episodeRowAdapter, VideoStoreFragment.PosterRowAdapter posterRowAdapter) {
        this.adapter = sectionAdapter;
        this.episodeAdapter = episodeRowAdapter;
        this.posterAdapter = posterRowAdapter;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int i, View view) {
        VideoStoreFragment.EpisodeRowAdapter episodeRowAdapter = this.episodeAdapter;
        // The episode adapter is checked first; only when it is null is the poster adapter's list
        // read.
        if (episodeRowAdapter != null) {
            VideoStoreFragment.openItemAt(this.adapter.fragment, episodeRowAdapter.getItems(), i);
        } else {
            VideoStoreFragment.openItemAt(this.adapter.fragment, this.posterAdapter.getItems(), i);
        }
    }
}
