package app.assets.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Simple decoration used to add margins around grid items.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public int spanCount;

    /**
     * Create a new decoration.
     *
     * @param spacing   Value for left/right margin and top margin for the first row of items.
     * @param spanCount Number of grid columns.
     */
    public GridSpacingDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example with spacing 30 and spanCount 3: column 0 gets left 30 and right 10, column 1
        // gets 20 and 20, column 2 gets 10 and 30.
        int column = position % spanCount;

        // Neighbouring offsets add up to spacing, so inner gaps match the outer edges; integer
        // division can round by a pixel.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;

        // Only the first row gets a top gap; every row gets a bottom gap.
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }

}
