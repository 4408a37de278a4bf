/*
 * A horizontal list of one channel's emissions inside a guide row. scrollToCurrentEmission finds
 * the emission running at selectedDate, shows its details and scrolls to it. dispatchTouchEvent
 * turns a tap that did not move into a click on the item under the finger, using the moved flag
 * kept by EpgGuideRecyclerView.
 */
package at.rallevex.android.multiscreen.ui.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.epg.guide.ChannelListAdapter;
import app.epg.guide.EmissionScrollListener;
import app.epg.guide.EmissionTouchListener;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;

public class EpgGuideEmissionsRecyclerView extends RecyclerView {

    /**
     * Shared by every instance and reassigned by each constructor. It is cleared on detach only
     * when it is this view's own context and that activity is destroyed.
     */
    public static EpgGuideActivity activity;

    public EpgGuideEmissionsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        activity = (EpgGuideActivity) context;
        setOnTouchListener(new EmissionTouchListener(this));
        addOnScrollListener(new EmissionScrollListener(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (activity == getContext() && activity.isDestroyed()) {
            activity = null;
        }
    }

    /**
     * The argument is the row's position in the guide recycler; a position outside the adapter's
     * channels does nothing.
     */
    public void scrollToCurrentEmission(int getAdapterPosition, boolean smooth) {
        if (getAdapterPosition > -1 && getAdapterPosition < ((ChannelListAdapter) activity.binding.guideRecycler.getAdapter()).channels.size()) {
            Channel ch = ((ChannelListAdapter) activity.binding.guideRecycler.getAdapter()).channels.get(getAdapterPosition);
            if (ch.getEpgList() != null && !ch.getEpgList().isEmpty()) {
                Emission guess = null;
                int i = 0;
                // This finds the first emission ending after selectedDate. For emissions ending at
                // 14:00 and 15:00 and a selected time of 14:37, i is 1.
                for (; i < ch.getEpgList().size(); i++) {
                    guess = ch.getEpgList().get(i);
                    if (guess.getTimeEnd().after(EpgGuideActivity.selectedDate)) {
                        break;
                    }
                }

                // no emission ends after the selected time
                if (i >= ch.getEpgList().size()) {
                    // With every emission ended, the list goes to the last one when selectedDate
                    // is past its end, for example 23:30 after a 23:00 end. If selectedDate equals
                    // that end exactly, it goes to index 0.
                    if (guess != null && EpgGuideActivity.selectedDate.after(guess.getTimeEnd())) {
                        i = ch.getEpgList().indexOf(guess);
                    } else {
                        i = 0;
                    }
                }

                // getParent is the row view, which showEmissionDetails requires to be a direct
                // child of the guide recycler.
                activity.showEmissionDetails((View) getParent(), ch.getEpgList().get(i));
                if (smooth) {
                    smoothScrollToPosition(i);
                } else {
                    // A non-smooth scroll puts the emission at the list's start edge.
                    if (getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(i, 0);
                    } else {
                        scrollToPosition(i);
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (getAdapter() != null && getAdapter().getItemCount() == 0) {
            // A list with no emissions consumes every touch.
            return true;
        }
        // Events other than a finger lift, and the end of a dragged gesture, go through normal
        // dispatch.
        if ((e.getAction() != MotionEvent.ACTION_UP) || EpgGuideRecyclerView.moved) {
            return super.dispatchTouchEvent(e);
        } else {
            // Only the horizontal position picks the item. x is shifted by this view's left
            // offset, so an event forwarded in the outer recycler's coordinates maps onto this
            // list.
            View child = findChildViewUnder(e.getX() - getLeft(), 0);
            if (child != null) {
                child.performClick();
            }
            return true;
        }
    }
}
