/*
 * Reports a click on a floating menu row by passing the item's type and title to the screen that
 * hosts the row.
 */
package app.home;

import android.view.View;

import app.locale.SelectableAdapter;

import at.rallevex.android.multiscreen.ui.home.HomeMenuItem;

public class FabMenuClickListener
implements
View.OnClickListener {

    private final SelectableAdapter.BindingViewHolder holder;
    private final HomeMenuItem item;

    public FabMenuClickListener(FabMenuAdapter adapter, SelectableAdapter.BindingViewHolder holder, HomeMenuItem item) {
        this.holder = holder;
        this.item = item;
    }

    /**
     * Precondition: the row view's context must implement HomeMenuListener.
     */
    @Override
    public void onClick(View v) {
        ((HomeMenuListener)holder.itemView.getContext()).onMenuClick(item.type, item.title);
    }
}
