/*
 * Linear layout manager that reports horizontal scrolling as possible only while
 * programmaticScroll is true, so the list moves sideways only when code raises that flag around a
 * scroll call.
 */
package hr.cs.aviion.core.tv.grid;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class TvEpgGridHorizontalLayoutManager extends LinearLayoutManager {
    public boolean programmaticScroll;

    public TvEpgGridHorizontalLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollHorizontally() {
        return this.programmaticScroll;
    }
}
