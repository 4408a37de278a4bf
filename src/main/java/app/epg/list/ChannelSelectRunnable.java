/*
 * ChannelAdapter.onBindViewHolder posts this with a 50 ms delay for landscape rows while the EPG
 * list is visible. When it runs, it turns the bound row's chevron on if that row's position is the
 * first visible one and off otherwise, using the fragment and recycler view held by the adapter.
 */
package app.epg.list;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.locale.SelectableAdapter;

public class ChannelSelectRunnable implements Runnable {

    public final ChannelAdapter adapter;

    public final int position;

    public final SelectableAdapter.BindingViewHolder holder;

    public ChannelSelectRunnable(ChannelAdapter adapter,
                                 int position,
                                 SelectableAdapter.BindingViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Without a layout manager nothing changes; the cast below assumes a LinearLayoutManager.
        if (adapter.recyclerView.getLayoutManager() != null) {
            if (((LinearLayoutManager) adapter.recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == position) {
                adapter.fragment.setChevronIcon(((ChannelAdapter.ChannelViewHolder) holder).arrowIcon, true);
            } else {
                adapter.fragment.setChevronIcon(((ChannelAdapter.ChannelViewHolder) holder).arrowIcon, false);
            }
        }
    }
}
