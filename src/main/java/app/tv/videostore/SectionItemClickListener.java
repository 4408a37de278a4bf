/*
 * Opens the clicked item of a section row, choosing how to read the row's list from the stored
 * position value. SectionAdapter fills that value with the type ordinal of the section's first
 * item. A value of 8 casts the grid's adapter to PosterRowAdapter and any other value to
 * EpisodeRowAdapter, which matches the adapter SectionAdapter built for that ordinal.
 */
package app.tv.videostore;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.epg3.ItemClickHelper;

public class SectionItemClickListener implements ItemClickHelper.OnItemClickListener {
    public final VideoStoreFragment.SectionAdapter adapter;
    public final int position;

    public SectionItemClickListener(VideoStoreFragment.SectionAdapter sectionAdapter, int i) {
        this.adapter = sectionAdapter;
        this.position = i;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int i, View view) {
        if (this.position == 8) {
            VideoStoreFragment.openItemAt(this.adapter.fragment, ((VideoStoreFragment.PosterRowAdapter) recyclerView.getAdapter()).getItems(), i);
        } else {
            VideoStoreFragment.openItemAt(this.adapter.fragment, ((VideoStoreFragment.EpisodeRowAdapter) recyclerView.getAdapter()).getItems(), i);
        }
    }
}
