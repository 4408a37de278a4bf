package at.rallevex.android.multiscreen.ui.grid;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager whose only change from GridLayoutManager is that supportsPredictiveItemAnimations always returns false.
 */
public class CustomGridLayoutManager extends GridLayoutManager {
    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CustomGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Always false, whatever the span count or content; everything else is inherited.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
