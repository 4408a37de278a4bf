package app.home;

import at.rallevex.android.multiscreen.ui.home.HomeMenuItem;

/**
 * Posted to the row's list view so that the empty section is removed outside the bind pass.
 */
public class HomeItemRemoveTask
implements
Runnable {

    private final HomeSectionAdapter adapter;
    private final HomeMenuItem item;
    private final int position;

    public HomeItemRemoveTask(HomeSectionAdapter adapter, HomeMenuItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    /**
     * Removes the item where it is now: an earlier task may have removed a row above it since it was drawn,
     * and a row drawn twice posts twice (the second finds it gone).
     */
    @Override
    public void run() {
        int now = adapter.items.indexOf(item);
        if (now >= 0) {
            adapter.items.remove(now);
            adapter.notifyItemRemoved(now);
        }
    }
}
