package hr.cs.aviion.core.skin.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Skinnable implementation of ProgressBar which colors only indeterminateDrawable.
 */

@SuppressWarnings("deprecation")
public class SkinnableProgressBar extends ProgressBar {

    /**
     * Constructor
     *
     * @param context context
     * @param attrs attribute set
     * @param progressBarTintColor color
     */
    public SkinnableProgressBar(Context context, AttributeSet attrs, int progressBarTintColor) {
        // Determinate progress keeps its default colours. SRC_ATOP keeps the drawable's shape and
        // replaces its colour.
        super(context, attrs);

        // change color for indeterminate drawable
        getIndeterminateDrawable().setColorFilter(progressBarTintColor, PorterDuff.Mode.SRC_ATOP);
    }
}
