/*
 * Binds each catalog row as a tappable title plus a horizontal list of that row's emissions, which
 * EpgAdapter renders. Each bind stores the tile's context in the public context field.
 * CatalogItemClickListener later reads that field to start the grid screen, so it holds whichever
 * view was bound most recently.
 */
package app.ui.catalog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.locale.SelectableAdapter;
import app.ui.binding.CatalogItemBinding;

import at.rallevex.android.multiscreen.ui.home.CatalogItem;

import java.util.ArrayList;

public class CatalogAdapter extends SelectableAdapter {

    public Context context;

    public CatalogAdapter(ArrayList items) {
        super(items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        BindingViewHolder<CatalogItemBinding> holder = (BindingViewHolder<CatalogItemBinding>) holder1;

        this.context = holder.itemView.getContext();
        CatalogItem item = (CatalogItem) items.get(position);
        // Both posters are hidden on every bind, so a recycled row view never shows a poster here.
        holder.binding.itemPosterPrimary.setVisibility(View.GONE);
        holder.binding.itemPosterSecond.setVisibility(View.GONE);
        holder.binding.itemTitle.setText(item.subtitle);
        // Reads the first emission's start time for the click listener, so a row needs at least
        // one emission; get(0) throws on an empty list.
        long epgTime = item.emissions.get(0).getTimeStart().getTime();
        holder.binding.itemTitle.setOnClickListener(new CatalogItemClickListener(this, item, epgTime));
        // Each bind builds a fresh horizontal layout manager and a new EpgAdapter over this row's
        // emission list.
        holder.binding.itemList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.binding.itemList.setAdapter(new EpgAdapter(item.emissions));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindingViewHolder<>(CatalogItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }
}
