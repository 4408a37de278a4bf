/*
 * Linear layout manager that reports vertical scrolling as possible only while programmaticScroll
 * is true; otherwise RecyclerView treats the list as unable to scroll vertically.
 */
package hr.cs.aviion.core.tv.grid;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class TvEpgGridVerticalLayoutManager extends LinearLayoutManager {
    public boolean programmaticScroll;

    public TvEpgGridVerticalLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        return this.programmaticScroll;
    }
}
