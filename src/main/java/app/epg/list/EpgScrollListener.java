/*
 * Tracks scrolling of the landscape channel list. A drag closes an open programme strip; when
 * scrolling stops, the list snaps to the row mostly on screen and reopens the strip for that
 * channel. onScrolled records the first visible position and the time of the last stop, which the
 * stop handler uses to pick the row and to avoid snapping again within 600 ms. Reopening goes
 * through the list's context, which must implement LivePlayerClickListener; when the strip was not
 * open, the fragment's auto-hide timer restarts instead.
 */
package app.epg.list;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.ui.player.LivePlayerClickListener;

import hr.cs.aviion.core.model.Channel;

public class EpgScrollListener extends RecyclerView.OnScrollListener {
    public EpgListFragment fragment;
    /**
     * Set when a drag starts with the strip open, so the strip reopens after the snap even though
     * it was closed during the drag.
     */
    public Boolean openEpgOnIdle = Boolean.FALSE;
    /**
     * Adapter position of the first visible row, refreshed on every scroll step.
     */
    public int firstVisiblePosition;
    /**
     * On each scroll step it takes lastScrollTime, so it holds the time of the stop before the
     * current scroll.
     */
    public long previousScrollTime = 0;
    public long lastScrollTime;

    public EpgScrollListener(EpgListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // The list's adapter must be a ChannelAdapter.
        ChannelAdapter adapter = (ChannelAdapter) recyclerView.getAdapter();

        switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                // A drag stops the auto-hide timer. An open strip is closed for the drag and
                // remembered.
                fragment.cancelHide();
                if (fragment.isEpgVisible()) {
                    openEpgOnIdle = Boolean.TRUE;
                    fragment.setChannel(null);
                }

                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                int position = -1;
                // The snap's own smoothScrollToPosition copies this stop time into
                // previousScrollTime, so if that scroll stops within 600 ms it does not snap a
                // second time.
                lastScrollTime = System.currentTimeMillis();
                //only snap if the previous scroll event is older than 600 ms
                if (previousScrollTime + 600L < lastScrollTime) {
                    //get first shown child
                    View view = recyclerView.getChildAt(0);
                    // With no child, both values stay 0 and 0 < 0 fails, so the first visible
                    // position is kept.
                    int bottom = 0;
                    int height = 0;
                    // Example: with 160-pixel rows, a first child ending at 70 pixels is below
                    // half (80), so the next row is chosen; one ending at 100 keeps the first
                    // visible row.
                    if (view != null) {
                        bottom = view.getBottom();
                        height = view.getHeight();
                    }

                    //if first item is mostly scrolled out
                    if (bottom < Math.round(height / 2f)) {
                        //we choose next view to show
                        position = firstVisiblePosition + 1;
                    } else {
                        //otherwise current is displayed
                        position = firstVisiblePosition;
                    }

                    if (position == -1) {
                        return;
                    }

                    adapter.refresh();
                    final int p = position;
                    final RecyclerView rv = recyclerView;
                    // The scroll runs after the current pass, and the position is checked against
                    // the item count at that time.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (p > -1 && p < adapter.getItemCount()) {
                                rv.smoothScrollToPosition(p);
                            }
                        }
                    });

                    //reopen the epg list for the snapped channel if it was open before dragging
                    if ((fragment.isEpgVisible() || openEpgOnIdle)) {
                        // The chosen position can be one past the last item (first visible plus
                        // one), so it is checked before the channel is read.
                        if (position < adapter.getItems().size()) {
                            Channel channel = (Channel) adapter.getItems().get(position);
                            ((LivePlayerClickListener) recyclerView.getContext()).onOpenEpgList(channel, position);
                        }
                        openEpgOnIdle = Boolean.FALSE;
                    } else {
                        // With the strip closed, the panel's auto-hide timer restarts after the
                        // user's scroll.
                        fragment.scheduleAutoHide();
                    }
                }

                break;
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        //save last scroll time for comparing on idle
        previousScrollTime = lastScrollTime;
        // The layout manager must be a LinearLayoutManager.
        if (recyclerView.getLayoutManager() != null) {
            firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }
    }
}
