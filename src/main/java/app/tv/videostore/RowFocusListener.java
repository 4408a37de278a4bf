/*
 * Reacts to focus moving within a section row. It first expands or collapses the activity's menu
 * from the section list's focused position. After a 600 ms delay it then loads the focused item's
 * image into the fragment's large poster view. The delayed task only acts if the same position is
 * still the grid's focused child, so scrolling quickly across items loads only the one focus
 * settles on. Episode rows show the item's landscape poster and poster rows show its icon. An
 * out-of-range position, or a rating that is not allowed with no valid PIN session, clears the
 * poster instead.
 */
package app.tv.videostore;

import android.view.View;

import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import app.epg3.ItemClickHelper;
import app.home.actions.AccessRules;
import app.home.actions.SessionData;

import hr.cs.aviion.core.model.VideoStoreItem;

public class RowFocusListener implements ItemClickHelper.OnItemFocusChangeListener {
    public final VideoStoreFragment.SectionAdapter adapter;
    public final VideoStoreFragment.EpisodeRowAdapter episodeAdapter;
    public final VideoStoreFragment.PosterRowAdapter posterAdapter;

    public RowFocusListener(VideoStoreFragment.SectionAdapter sectionAdapter, VideoStoreFragment.EpisodeRowAdapter episodeRowAdapter, VideoStoreFragment.PosterRowAdapter posterRowAdapter) {
        this.adapter = sectionAdapter;
        this.episodeAdapter = episodeRowAdapter;
        this.posterAdapter = posterRowAdapter;
    }

    @Override
    public void onItemFocusChange(RecyclerView recyclerView, final int position, View view, boolean hasFocus) {
        // A negative position means no item, so the delayed work is skipped and the poster is
        // cleared at once.
        if (position >= 0) {
            VideoStoreFragment videoStoreFragment = this.adapter.fragment;
            // The menu is expanded only while the section list reports a focused child position
            // below 1.
            videoStoreFragment.activity.setMenuExpanded(videoStoreFragment.binding.leftList.getFocusedChildPosition() < 1);
            // Posting on the large image view delays the load; each focus change queues its own
            // task, and the position check inside makes stale ones do nothing.
            this.adapter.fragment.binding.imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HorizontalGridView horizontalGridView;
                    if (RowFocusListener.this.episodeAdapter != null) {
                        HorizontalGridView horizontalGridView2 = (HorizontalGridView) RowFocusListener.this.episodeAdapter.recyclerView;
                        // Compares against the grid's currently focused child, so a task left over
                        // after focus has moved on does nothing.
                        if (horizontalGridView2 != null && position == horizontalGridView2.getChildAdapterPosition(horizontalGridView2.getFocusedChild())) {
                            // Shows no image when the index is beyond the items, or when the rating
                            // is not allowed and no PIN session is valid.
                            if (position >= RowFocusListener.this.episodeAdapter.getItems().size() || (!SessionData.instance.isContentAllowed(((VideoStoreItem) RowFocusListener.this.episodeAdapter.getItems().get(position)).getContentRating()) && !AccessRules.isPinSessionValid())) {
                                VideoStoreFragment.showPoster(RowFocusListener.this.adapter.fragment, null);
                            } else {
                                VideoStoreFragment.showPoster(RowFocusListener.this.adapter.fragment, ((VideoStoreItem) RowFocusListener.this.episodeAdapter.getItems().get(position)).getPosterLandscape());
                            }
                        }
                    } else if ((horizontalGridView = (HorizontalGridView) RowFocusListener.this.posterAdapter.recyclerView) != null && position == horizontalGridView.getChildAdapterPosition(horizontalGridView.getFocusedChild())) {
                        // Same checks for poster rows, except that an allowed item shows its icon
                        // rather than a landscape poster.
                        if (position >= RowFocusListener.this.posterAdapter.getItems().size() || (!SessionData.instance.isContentAllowed(((VideoStoreItem) RowFocusListener.this.posterAdapter.getItems().get(position)).getContentRating()) && !AccessRules.isPinSessionValid())) {
                            VideoStoreFragment.showPoster(RowFocusListener.this.adapter.fragment, null);
                        } else {
                            VideoStoreFragment.showPoster(RowFocusListener.this.adapter.fragment, ((VideoStoreItem) RowFocusListener.this.posterAdapter.getItems().get(position)).getIcon());
                        }
                    }
                }
            }, 600L);
            return;
        }
        // Reached only for a negative position.
        VideoStoreFragment.showPoster(this.adapter.fragment, null);
    }
}
