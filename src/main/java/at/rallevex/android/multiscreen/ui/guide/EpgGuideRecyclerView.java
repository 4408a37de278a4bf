/*
 * A vertical list of channel rows that sorts each touch gesture into a tap, a horizontal drag or a
 * vertical drag. It shares the static moved and horizontalGesture flags with the emission lists. A
 * tap is forwarded either to the row's emission list or to the channel column, and interception
 * hands vertical drags to this list.
 */
package at.rallevex.android.multiscreen.ui.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.epg.guide.ChannelListAdapter;

import at.rallevex.android.multiscreen.R;

public class EpgGuideRecyclerView extends RecyclerView {

    /**
     * Set once the finger has moved more than 20 px on either axis since the last down;
     * EpgGuideEmissionsRecyclerView reads it to tell taps from drags.
     */
    public static boolean moved;

    public static boolean horizontalGesture = true;
    public double downX;
    public double downY;
    public boolean gestureUndecided = true;
    /**
     * x boundary between the channel column and the emissions part of a row.
     */
    public int channelWidth;

    public EpgGuideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        setItemAnimator(null);
        setFadingEdgeLength(getResources().getDimensionPixelOffset(R.dimen.epg_guide_fading_edge_width));
        setVerticalFadingEdgeEnabled(true);
        channelWidth = getResources().getDimensionPixelSize(R.dimen.channel_width);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Vertical flings run at half speed, for example 3000 becomes 1500; horizontal velocity is
        // unchanged.
        velocityY = (int) ((double) velocityY * 0.5);
        return super.fling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (double) e.getX();
                downY = (double) e.getY();
                moved = false;
                // Each new gesture must be classified again.
                gestureUndecided = true;
                break;
            case MotionEvent.ACTION_MOVE:
                double x = (double) e.getX();
                double y = (double) e.getY();
                double deltaX = Math.abs(x - downX);
                double deltaY = Math.abs(y - downY);
                if (!moved && (deltaX > 20 || deltaY > 20)) {
                    moved = true;
                }
                if (gestureUndecided) {
                    // Until one axis passes 5 px, moves are consumed before any child sees them.
                    // The larger delta then fixes the direction: dx 8 and dy 3 is horizontal, and
                    // a tie counts as vertical.
                    if (deltaX < 5 && deltaY < 5) {
                        return true;
                    } else {
                        horizontalGesture = deltaX > deltaY;
                        gestureUndecided = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // After a drag the lift takes the normal path, so no click happens.
                if (moved) {
                    break;
                }

                View child = findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    if (e.getSource() != R.id.epg_grid_time_recycler_view) {
                        ChannelListAdapter.ChannelViewHolder channelHolder = (ChannelListAdapter.ChannelViewHolder) getChildViewHolder(child);
                        if (channelHolder != null) {
                            // Taps right of the channel column go to the row's emission list,
                            // which clicks the item under x; taps on the column click the row's
                            // bottom divider.
                            if (downX > channelWidth) {
                                channelHolder.binding.emissionsList.dispatchTouchEvent(e);
                            } else {
                                channelHolder.binding.bottomDivider.performClick();
                            }
                        }
                    }
                }
                // A lift without movement is always consumed, even with no child under it.
                return true;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void setRecyclerListener(RecyclerListener mRecyclerListener) {
        super.setRecyclerListener(mRecyclerListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Before the direction is known, default interception applies; afterwards this list takes
        // vertical drags and leaves horizontal ones to the emission lists.
        if (gestureUndecided) {
            return super.onInterceptTouchEvent(e);
        } else {
            return !horizontalGesture;
        }
    }
}
