package com.telvanex.voplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

/**
 * Stands in for the player SDK's video view (which drives its renderer stack: VOSurfaceViewVideo, the
 * OpenGL, Amlogic and texture views, the subtitle web view and the ad banner; those are built, but this
 * stand-in drives none of them). A plain layout holding one SurfaceView, whose holder the app listens
 * to; nothing is drawn into it.
 */
public class VOSurfaceView extends RelativeLayout {
    public final SurfaceView video;

    public VOSurfaceView(Context context) {
        this(context, null);
    }

    public VOSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        video = new SurfaceView(context, attributeSet);
        addView(video, 0, new RelativeLayout.LayoutParams(-1, -1));
    }

    public SurfaceHolder getHolder() {
        return video.getHolder();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** The SDK lays the banner bitmap beside the video; the stand-in draws no ad. */
    public final void showAdBanner(Bitmap bitmap) {
    }
}
