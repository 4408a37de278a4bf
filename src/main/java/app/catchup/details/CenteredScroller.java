package app.catchup.details;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

//Internal: smooth scroller used to bring the selected episode into view
public class CenteredScroller extends LinearSmoothScroller {

    /**
     * Smooth scroller for the horizontal episode list. displayAsset sets the target before
     * starting it.
     */
    public CenteredScroller(SeriesFragment fragment, Context context) {
        super(context);
    }

    @Override
    public int getHorizontalSnapPreference() {
        return -1;
    }

}
