package app.epg.guide;

import at.rallevex.android.multiscreen.ui.guide.EpgGuideActivity;

/**
 * Runnable that scrolls the guide to the selected item
 *
 */
public class GuideRefreshTask implements Runnable {
    public final EpgGuideActivity activity;

    public GuideRefreshTask(EpgGuideActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs the activity's scroll to the selected item whenever the holder of this Runnable
        // executes it.
        EpgGuideActivity.scrollToSelected(activity);
    }
}
