package com.telvanex.voplayer;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Keeps the native video output aligned with this view's on-screen rectangle. It follows the
 * surface lifecycle through the holder callbacks.
 */
public class VOSurfaceViewAmlogic extends SurfaceView implements SurfaceHolder.Callback {
    // Position and size of the view on screen, refreshed by refreshScreenRect().
    public int top = 0, left = 0, width = 0, height = 0;

    // the current surface resizing mode
    public int aspectMode = 0;

    // the horizontal scale applied to content
    public float scale = 1.f;

    // the width of content after scaling
    public int mContentOriginalWidth = 0;

    // the height of the content
    public int mContentHeight = 0;

    // the last screen mode applied (0 or 1)
    public int mContentPolicy = 0;

    // store the previous black screen policy (surface created)
    public int mPreviousBlackScreenPolicy = 0;

    public VOSurfaceViewAmlogic(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers for surface events so the output is positioned on create and resize, and the
        // native state is restored on destroy.
        getHolder().addCallback(this);
    }

    // ----------------------------------------------------------------------------
    // Native methods

    // moves and resizes the video output
    public final native void _set_virtual_position(int left, int top, int width, int height);

    public final native void _set_screen_mode(int mode);

    public final native void _set_black_screen_policy(int policy);

    public final native int _get_black_screen_policy();

    // ----------------------------------------------------------------------------
    // Methods implemented in this class

    // Places the video output on the whole view
    public final void applyVideoPosition() {
        // compute the position of the video view
        refreshScreenRect();

        // Apply requested changes
        _set_virtual_position(left, top, width, height);

        // Policy 1 overwrites the value saved in surfaceCreated. surfaceDestroyed puts the saved
        // value back.
        _set_black_screen_policy(1);
    }

    // updates the video output to match the bounding rectangle.
    public final void updateLayout(int aspect, int decodedWidth, int decodedHeight) {
        // Starts from the last applied mode, so a scale of 0.1 or less keeps the previous screen
        // mode unchanged.
        int screenMode = mContentPolicy;

        // switch the screen mode when the scale is noticeably different from 1
        if(0.1 < scale){
            // Scales within 0.98..1.02 count as unscaled (mode 0), so rounding noise does not
            // toggle the mode.
            if((scale < 0.98) || (1.02 < scale)){
                screenMode = 1;
            }
            else{
                screenMode = 0;
            }
            mContentPolicy = screenMode;
        }
        _set_screen_mode(screenMode);

        // compute the position of the video view
        refreshScreenRect();

        // Don't try to resize the output until the decoded size is known.
        if (decodedWidth > 0 &&
                decodedHeight > 0) {

            // a negative aspect keeps the current mode
            if (aspect >= 0) {
                // The mode persists across calls. A later call with a negative aspect reuses it.
                aspectMode = aspect;
            }

            // compute the target size of the surface view
            int ouptutWidth = (int) (decodedWidth * scale);
            int outputHeight = decodedHeight;

            // Computation of the surface layout
            mContentOriginalWidth = ouptutWidth;
            mContentHeight = outputHeight;
            switch (aspectMode) {
                case 0:
                    // Compares aspect ratios by cross-multiplying to stay in integers. Example: a
                    // 1920x1080 view with 1440x1080 output gives 1920*1080 > 1440*1080. The
                    // content is height-limited, so it is 1440 wide and offset by (1920-1440)/2 =
                    // 240.
                    if (width * decodedHeight > ouptutWidth * height) {
                        int ajust_width = ouptutWidth * height / decodedHeight;
                        int vl = (width - ajust_width) / 2;
                        int vt = top;
                        _set_virtual_position(left + vl, vt, ajust_width, height);
                    } else {
                        // The content is width-limited: full view width, reduced height, centred
                        // vertically inside the view.
                        int ajust_height = decodedHeight * width / ouptutWidth;
                        int vl = left;
                        int vt = (height - ajust_height) / 2;
                        _set_virtual_position(vl, vt + top, width, ajust_height);
                    }
                    break;
                case 1:
                    // Stretches to the whole view regardless of content ratio.
                    _set_virtual_position(left, top, width, height);
                    break;
                case 2: // fill
                    // The content overflows the view on one axis. The adjusted value is reused to
                    // hold half of the excess, and the origin moves back by that amount.
                    if (width * decodedHeight > ouptutWidth * height) {
                        int ajust_height = decodedHeight * width / ouptutWidth;
                        int ajust_width = width;
                        ajust_height = (ajust_height - height) / 2;
                        _set_virtual_position(left, top - ajust_height, ajust_width, height + 2 * ajust_height);
                    } else {
                        int ajust_width = ouptutWidth * height / decodedHeight;
                        int ajust_height = height;
                        ajust_width = (ajust_width - width) / 2;
                        _set_virtual_position(left - ajust_width, top, width + 2 * ajust_width, ajust_height);
                    }
                    break;
                default:
                    // Any other aspect mode falls back to covering the whole view.
                    applyVideoPosition();
                    break;
            }
        }
    }

    /**
     * Adds the drawing rect to the on-screen location, turning view-local bounds into screen
     * coordinates for the native calls.
     */
    public final void refreshScreenRect(){
        Rect bounding_rect = new Rect();
        this.getDrawingRect(bounding_rect);

        int[] location0 = new int[2];
        this.getLocationOnScreen(location0);

        left   = bounding_rect.left + location0[0];
        top    = bounding_rect.top + location0[1];

        width  = bounding_rect.width();
        height = bounding_rect.height();
    }

    // ----------------------------------------------------------------------------
    // Callbacks, private to the SurfaceView mechanism

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        applyVideoPosition();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Must run before applyVideoPosition, which sets the policy to 1, so the earlier value is
        // the one restored later.
        mPreviousBlackScreenPolicy = _get_black_screen_policy();
        applyVideoPosition();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Resets to screen mode 0 and restores the saved policy, so the state set while the
        // surface existed does not outlive it.
        _set_screen_mode(0);
        _set_black_screen_policy(mPreviousBlackScreenPolicy);
    }
}
