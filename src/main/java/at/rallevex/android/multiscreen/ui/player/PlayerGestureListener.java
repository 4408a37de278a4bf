package at.rallevex.android.multiscreen.ui.player;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.epg.list.EpgListFragment;

/**
 * Turns double taps on seekable content into summed 10-second skips. Taps that follow each other
 * within 500 ms add up, and the total is applied once they stop.
 */
public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

    public OnPlayerGestureListener listener;
    public final int SKIP_TAP_THRESHOLD = 500;
    public View touchedView;
    public boolean isLive;
    public final int edgeSwipeMin;

    public Runnable finalizeSkipMode;
    public boolean skipMode;
    public static final int SKIP_STEP_SEC = 10;
    public long lastTapTime;
    public int skipSeconds = 0;

    private void resetSkipIndicators() {
        listener.onSkipIndicatorsChanged(SKIP_STEP_SEC, SKIP_STEP_SEC, false, false);
    }

    /**
     * A tap right of the display's middle adds a step and a tap left of it subtracts one. For
     * example, two right taps and one left tap give +10. The indicators show the total on one side
     * and the default step on the other.
     */
    private void updateSkipIndicators(float x) {
        int displayWidth = 0;
        if (listener instanceof PlayerControlsFragment
                && ((PlayerControlsFragment) listener).getActivity() != null) {
            Display display = ((PlayerControlsFragment) listener).getActivity().getWindowManager().getDefaultDisplay();
            displayWidth = display.getWidth();
            if (x > (float)displayWidth / 2) {
                skipSeconds += SKIP_STEP_SEC;
            } else {
                skipSeconds -= SKIP_STEP_SEC;
            }

            if (skipSeconds < 0) {
                listener.onSkipIndicatorsChanged((skipSeconds * -1), SKIP_STEP_SEC, true, false);
            } else if (skipSeconds > 0) {
                listener.onSkipIndicatorsChanged(SKIP_STEP_SEC, skipSeconds, false, true);
            } else {
                resetSkipIndicators();
            }
        } else {
            // Without a host activity the running total stays as it is and the indicators reset.
            resetSkipIndicators();
        }
    }

    public boolean isInSkipMode() {
        return skipMode;
    }

    /**
     * The listener must be a PlayerControlsFragment attached to an activity, because the cast and
     * the theme lookup always run.
     */
    public PlayerGestureListener(final OnPlayerGestureListener listener, boolean isLive) {
        this.listener = listener;
        this.isLive = isLive;

        Resources.Theme theme = ((PlayerControlsFragment)listener).getActivity().getTheme();
        TypedArray styledAttributes = theme.obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
        // The edge-swipe zone is as wide as the theme's action bar height, or 0 if the theme does
        // not define one.
        edgeSwipeMin = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();

        finalizeSkipMode = new Runnable() {
            @Override
            public void run() {
                // This is posted after every tap. Posts made before a later tap find a newer
                // lastTapTime and do nothing, so only the post after the last tap applies the
                // skip.
                if (lastTapTime + SKIP_TAP_THRESHOLD < System.currentTimeMillis()) {
                    // skip and finalize
                    listener.onSkipBy(skipSeconds);
                    skipMode = false;
                    skipSeconds = 0;

                    // hide the indicators a bit later
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // if it is not being touched meanwhile
                            if (!skipMode) {
                                resetSkipIndicators();
                            }
                        }
                    }, (SKIP_TAP_THRESHOLD * 3));
                }
            }
        };
    }

    public void setTouchedView(View view) {
        this.touchedView = view;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (listener instanceof PlayerControlsFragment
                && ((PlayerControlsFragment) listener).isChannelListButtonAvailable()) {
            // A fling counts only if it starts inside the zone and ends past it.
            boolean fromLeftEdge = e1.getX() < edgeSwipeMin;
            boolean toRightOfEdge = e2.getX() > edgeSwipeMin;

            if (fromLeftEdge && toRightOfEdge) {
                if (((PlayerControlsFragment) listener).getFragmentManager() != null) {
                    EpgListFragment epgListFragment = (EpgListFragment) ((PlayerControlsFragment) listener).getFragmentManager().findFragmentByTag(EpgListFragment.TAG);
                    if (epgListFragment != null) {
                        ((PlayerControlsFragment) listener).toggleControllerVisibility();
                        epgListFragment.showEpgList();
                    }
                }
                // The fling is consumed even when no EPG list fragment is found.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Live content cannot skip, so the double tap does nothing here.
        if (!isLive) {
            if (!skipMode) {
                // first tap
                lastTapTime = System.currentTimeMillis();
                skipMode = true;

                updateSkipIndicators(e.getX());

                new Handler(Looper.getMainLooper()).postDelayed(finalizeSkipMode, SKIP_TAP_THRESHOLD);

            }
        }
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Trigger single tap only if not in skip mode
        if (!skipMode) {
            listener.onSingleTap(touchedView);
        }
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Taps within 500 ms of the previous tap add another step. A later tap ends skip mode,
        // drops the running total and acts as a plain tap.
        if (skipMode) {
            // if one more tap comes in - proceed with skipping
            if (lastTapTime + SKIP_TAP_THRESHOLD >= System.currentTimeMillis()) {
                // logic for second tap
                lastTapTime = System.currentTimeMillis();
                // setting and updating skip mode state
                updateSkipIndicators(e.getX());
            } else {
                // In skip mode but not the second tap, trigger single tap
                skipMode = false;
                skipSeconds = 0;
                listener.onSingleTap(touchedView);
            }
            // Reposting restarts the 500 ms wait, measured from this tap.
            new Handler(Looper.getMainLooper()).postDelayed(finalizeSkipMode, SKIP_TAP_THRESHOLD);
        }
        return super.onSingleTapUp(e);
    }
}
