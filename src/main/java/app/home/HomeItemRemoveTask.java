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

    @Override
    public void run() {
        adapter.items.remove(item);
        adapter.notifyItemRemoved(position);
    }
}
