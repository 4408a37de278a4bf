/*
 * Computes letterbox or crop padding so that a video frame of a given aspect ratio fits inside a
 * source area of sourceWidth by sourceHeight. Callers set the public source size and scale fields,
 * then call layoutVideo, which stores the frame size and mode and writes the four padding fields.
 * The padding is only stored in fields; nothing in this class applies it to the view.
 */
package app.subtitle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class AspectSurfaceView extends SurfaceView {

    public int sourceWidth = 0;
    public int sourceHeight = 0;
    public int bottomPadding = 0;
    public int topPadding = 0;
    public int leftPadding = 0;
    public int rightPadding = 0;
    /**
     * These stay -1 until layoutVideo receives a positive frame width and height.
     */
    public int frameWidth = -1;
    public int frameHeight = -1;
    /**
     * This multiplies only the frame width, so any value other than 1 changes the effective aspect
     * ratio used for the padding.
     */
    public float scale = 1;
    public int scalingMode = 0;

    public AspectSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void layoutVideo(int scalingMode, int frameWidth, int frameHeight) {
        // A zero or negative frame dimension leaves every field unchanged, and a negative
        // scalingMode keeps the previously stored mode.
        if (frameWidth > 0 && frameHeight > 0) {
            if (scalingMode >= 0) {
                this.scalingMode = scalingMode;
            }
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;

            // This is truncated to int, and in fit mode it must stay above zero because the
            // vertical-padding branch divides by it.
            int scaledWidth = (int) (frameWidth * scale);

            // Mode 0 fits and mode 2 fills; any other mode clears all padding. Fit example: a
            // 1920x1080 source with a 4x3 frame gives 1920*3 > 4*1080, so left and right padding
            // are (1920 - 1080*4/3) / 2 = 240.
            switch (this.scalingMode) {
                case 0:
                    // Fit: pad the sides that exceed the frame's aspect ratio.
                    if (sourceWidth * frameHeight > scaledWidth * sourceHeight) {
                        topPadding = 0;
                        bottomPadding = 0;
                        rightPadding = leftPadding = (sourceWidth - ((sourceHeight * scaledWidth) / frameHeight)) / 2;
                    } else {
                        bottomPadding = topPadding = (sourceHeight - ((sourceWidth * frameHeight) / scaledWidth)) / 2;
                        leftPadding = 0;
                        rightPadding = 0;
                    }
                    break;
                case 2:
                    // Fill: the opposite test yields negative padding, cropping the video.
                    if (sourceHeight * scaledWidth > sourceWidth * frameHeight) {
                        topPadding = 0;
                        bottomPadding = 0;
                        rightPadding = leftPadding = (int) (((double) sourceWidth) - (((((double) sourceHeight) * ((double) scaledWidth)) / ((double) frameHeight)))) / 2;
                    } else {
                        rightPadding = leftPadding = 0;
                        bottomPadding = topPadding = (int) (((double) sourceHeight) - (((((double) sourceWidth) * ((double) frameHeight)) / ((double) scaledWidth)))) / 2;
                    }
                    break;
                default:
                    topPadding = 0;
                    bottomPadding = 0;
                    leftPadding = 0;
                    rightPadding = 0;
                    break;
            }
        }
    }
}
