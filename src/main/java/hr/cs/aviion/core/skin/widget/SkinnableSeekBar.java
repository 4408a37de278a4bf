package hr.cs.aviion.core.skin.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Skinnable implementation of SeekBar which colors seekbar and thumb.
 */

public class SkinnableSeekBar extends AppCompatSeekBar {

    /**
     * Constructor
     *
     * @param context context
     * @param attrs attribute set
     */
    public SkinnableSeekBar(Context context, AttributeSet attrs, int seekBarColor) {
        // The thumb and the progress drawable may each be absent, so each is tinted only when
        // present, both with seekBarColor.
        super(context, attrs);

        // Sets a color filter with the given color
        final Drawable thumb = getThumb();
        if (thumb != null) {
            thumb.setColorFilter(seekBarColor, PorterDuff.Mode.SRC_ATOP);
        }

        // set progressbar
        if (getProgressDrawable() != null) {
            getProgressDrawable().setColorFilter(seekBarColor, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
