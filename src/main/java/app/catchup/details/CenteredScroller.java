package app.catchup.details;

import android.content.Context;

import b.x.d.p;

//Internal: smooth scroller used to bring the selected episode into view
public class CenteredScroller extends p {

    /**
     * Smooth scroller for the horizontal episode list. displayAsset sets the target before
     * starting it.
     */
    public CenteredScroller(SeriesFragment fragment, Context context) {
        super(context);
    }

    @Override
    public int k() {
        return -1;
    }

}
