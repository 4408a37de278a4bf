/*
 * Keeps focus on the last attached child when right is pressed on it in a horizontal list. Every
 * other case returns null and leaves the focus search to the default behavior.
 */
package hr.cs.aviion.core.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Fix for horizontal recyclerview loosing focus on its last item if pushing right past the last item.
 */

public class HorizontalLayoutManager extends LinearLayoutManager {

    public HorizontalLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        if (getOrientation() != HORIZONTAL) {
            return null;
        }
        if (focused != null) {
            // The last child currently attached to the RecyclerView; when the list has no
            // children, this is null and never matches the focused view.
            View lastChild = getChildAt(getChildCount() - 1);
            if (focused == lastChild && direction == View.FOCUS_RIGHT) {
                return focused;
            }
        }
        return null;
    }
}
