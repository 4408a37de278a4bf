package hr.cs.aviion.core.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class SmartFocusScrollView extends ScrollView {

    /**
     * Smart focus scroll view constructor.
     *
     * @param   context     Context from which this view is created.
     * @param   attrs       Attributes which define view apperance.
     */
    public SmartFocusScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Recomputed on every layout pass, so focusability follows changes in content size.
        super.onLayout(changed, l, t, r, b);
        // focusable only when the content is taller than the view
        boolean mustBeFocusable = false;
        View child = getChildAt(0);

        // Only the first child counts, and equal heights fit: a 500 px view with a 480 px child
        // and 10 + 10 padding stays unfocusable.
        if ((child != null) && (getHeight() < (child.getHeight() + this.getPaddingTop() + this.getPaddingBottom())))
            mustBeFocusable = true;

        this.setFocusable(mustBeFocusable);
    }
}
